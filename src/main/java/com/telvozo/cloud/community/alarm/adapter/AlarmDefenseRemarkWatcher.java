/*
 * Text watcher bound to one AlarmDefense that copies the edit box's text into that object's
 * addressRemark after each change.
 */
package com.telvozo.cloud.community.alarm.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.telvozo.cloud.community.alarm.entity.AlarmDefense;

/**
 * Writes the edited remark back into its defence area.
 */
class AlarmDefenseRemarkWatcher implements TextWatcher {
    final AlarmDefenseAdapter adapter;
    final AlarmDefense defense;

    AlarmDefenseRemarkWatcher(AlarmDefenseAdapter adapter, AlarmDefense defense) {
        this.adapter = adapter;
        this.defense = defense;
    }

    /**
     * The two hooks before and during a change do nothing; only afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The whole text is stored, not just the changed range, so after each edit the field
        // equals the box.
        defense.addressRemark = s.toString();
    }
}
