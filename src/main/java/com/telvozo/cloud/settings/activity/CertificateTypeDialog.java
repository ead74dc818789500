/*
 * Radio-button list dialog of strings, built with the details activity, the item list and a click
 * listener passed straight to the parent.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telvozo.core.dialog.RadioButtonListDialog;

import java.util.List;

class CertificateTypeDialog extends RadioButtonListDialog<String> {
    final FamilyMemberDetailsActivity activity;

    CertificateTypeDialog(FamilyMemberDetailsActivity activity, Context context, List list, AdapterView.OnItemClickListener listener) {
        super(context, list, listener);
        this.activity = activity;
    }

    /**
     * Fills a row's text view with the item string unchanged.
     */
    @Override
    public void bindItem(TextView textView, String value) {
        textView.setText(value);
    }
}
