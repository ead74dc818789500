/*
 * Shows a dialog with one button, using the dialog_i_see layout, that the back key and outside
 * taps cannot close. The button runs the caller's click listener. When no listener was given, a
 * listener that only dismisses the dialog is used instead.
 */
package com.telvozo.core.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.telvozo.cloud.R;

public class AcknowledgeDialog extends Dialog {
    private Context context;

    private View.OnClickListener clickListener = null;

    public AcknowledgeDialog(Context context, View.OnClickListener clickListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.clickListener = clickListener;
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_i_see);
        Button btn = (Button) findViewById(R.id.btn);
        // A listener supplied by the caller replaces the dismiss behaviour entirely, so that
        // listener must dismiss the dialog itself if the dialog should close.
        if (this.clickListener == null){
            btn.setOnClickListener(new AcknowledgeDialogDismissListener(this));
        }else {
            btn.setOnClickListener(this.clickListener);
        }
    }
}
