/*
 * Shows alarm defence areas in a RecyclerView, each row with its area label, alarm type and an
 * editable remark. setDefenses fills each defence's addressRemark from AlarmDefenseCache, falling
 * back to its address. bindDefenseHolder then puts that remark in the row's input and attaches a
 * fresh AlarmDefenseRemarkWatcher tied to that defence. The watcher is kept in the input's tag so
 * the next bind of a reused row can detach it first.
 */
package com.telvozo.cloud.community.alarm.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.alarm.entity.AlarmDefense;
import com.telvozo.cloud.community.alarm.service.AlarmDefenseCache;
import com.telvozo.core.util.TextLengthFilter;

import java.util.List;

public class AlarmDefenseAdapter extends RecyclerView.Adapter {

    private Context context;

    private List<AlarmDefense> defenses;
    /**
     * Shared singleton cache that setDefenses consults for remarks saved earlier, looked up by
     * defence area number.
     */
    private AlarmDefenseCache defenseManager;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createDefenseHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindDefenseHolder((AlarmDefenseViewHolder) holder, position);
    }

    public AlarmDefenseAdapter(Context context) {
        this.context = context;
        this.defenseManager = AlarmDefenseCache.getInstance();
    }

    /**
     * The list must be non-null, and its elements are changed in place, so the caller's objects
     * end up carrying the chosen remark. Example: if the cache holds an empty remark for area 2,
     * that defence's remark becomes its own address.
     */
    public void setDefenses(List<AlarmDefense> defenses) {
        this.defenses = defenses;

        for (int i = 0; i < this.defenses.size(); i++) {

            final AlarmDefense defense = this.defenses.get(i);
            final AlarmDefense defenseInCache = defenseManager.getDefense(defense.defenceAreaNo);
            if (null != defenseInCache && !TextUtils.isEmpty(defenseInCache.addressRemark)) {
                defense.addressRemark = defenseInCache.addressRemark;
            } else {
                defense.addressRemark = defense.address;
            }
        }

        notifyDataSetChanged();
    }

    public List<AlarmDefense> getDefenses() {
        return defenses;
    }

    public AlarmDefenseViewHolder createDefenseHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alarm_defense_area_layout, parent, false);
        return new AlarmDefenseViewHolder(view);
    }

    public void bindDefenseHolder(AlarmDefenseViewHolder holder, final int position) {
        final AlarmDefense defense = defenses.get(position);

        String areaName = String.format(context.getResources().getString(R.string.alarm_defence_area), defense.defenceAreaNo);
        holder.areaNameView.setText(areaName);
        holder.alarmTypeView.setText(defense.alarmType);

        // A new filter array is set on each bind, replacing any earlier filters, with a limit of
        // 20 passed to TextLengthFilter.
        holder.remarkInput.setFilters(new InputFilter[]{new TextLengthFilter(context, 20)});
        holder.remarkInput.setOnClickListener(new AlarmDefenseRemarkClickListener(this, holder));

        // 移除复用视图上的旧监听，避免修改到其他防区的备注
        if (holder.remarkInput.getTag() instanceof TextWatcher) {
            holder.remarkInput.removeTextChangedListener((TextWatcher) holder.remarkInput.getTag());
        }
        // The old watcher is removed before this setText so it cannot fire for the previous
        // defence, and the new one is added only after it so that binding does not trigger it.
        holder.remarkInput.setText(defense.addressRemark);
        TextWatcher watcher = new AlarmDefenseRemarkWatcher(this, defense);
        holder.remarkInput.addTextChangedListener(watcher);
        holder.remarkInput.setTag(watcher);
    }

    @Override
    public int getItemCount() {
        // Returns zero until setDefenses has run.
        return defenses == null ? 0 : defenses.size();
    }
}
