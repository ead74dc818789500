/*
 * Non-cancelable dialog that shows face and license plate registration results for a visitor
 * booking. The constructor only stores the two statuses and three click handlers. onCreate
 * inflates the layout, binds the views, applies the statuses through refreshStatus and wires the
 * complete button. Each status is -1 to hide its row, 0 to show failure text with an underlined
 * retry link bound to its retry handler, or 1 to show success text with the link hidden.
 * updateStatus replaces both statuses and applies them again.
 */
package com.telvozo.cloud.community.visitorappointment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;

public class VisitorBookingResultDialog extends Dialog {

    private Context context;

    /**
     * Starts at -1 (row hidden), but the constructor always overwrites it.
     */
    private int faceStatus = -1;

    private int plateStatus = -1;

    private LinearLayout faceLayout;
    private LinearLayout plateLayout;
    private TextView faceText;
    private TextView faceRetryText;
    private TextView plateText;
    private TextView plateRetryText;
    private TextView completeText;

    private View.OnClickListener faceRetryListener;
    private View.OnClickListener plateRetryListener;
    private View.OnClickListener completeListener;

    /**
     * @param context 页面
     * @param face    人脸注册 0：失败，1：成功，-1：不显示
     * @param plate   车牌注册 0：失败，1：成功，-1：不显示
     */
    public VisitorBookingResultDialog(Context context, int face, int plate,
                                      View.OnClickListener faceListener,
                                      View.OnClickListener plateListener,
                                      View.OnClickListener completeListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.faceStatus = face;
        this.plateStatus = plate;
        this.faceRetryListener = faceListener;
        this.plateRetryListener = plateListener;
        this.completeListener = completeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither the back key nor a touch outside closes the dialog, so closing is left to the
        // click handlers.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(R.layout.dialog_visitor_booking_results);

        faceLayout = (LinearLayout) findViewById(R.id.ll_face);
        plateLayout = (LinearLayout) findViewById(R.id.ll_plate);
        faceText = (TextView) findViewById(R.id.tv_face);
        faceRetryText = (TextView) findViewById(R.id.tv_face_retry);
        plateText = (TextView) findViewById(R.id.tv_plate);
        plateRetryText = (TextView) findViewById(R.id.tv_plate_retry);
        completeText = (TextView) findViewById(R.id.tv_complete);

        // Must follow the findViewById calls, because refreshStatus uses every bound view.
        refreshStatus();

        completeText.setOnClickListener(completeListener);
    }

    private void refreshStatus() {
        // A value other than -1, 0 or 1 matches no case and leaves the row as the layout defines
        // it.
        switch (faceStatus) {
            case -1:
                faceLayout.setVisibility(View.GONE);
                break;
            case 0:
                faceLayout.setVisibility(View.VISIBLE);
                faceText.setText(R.string.visitor_face_registration_failed);
                // 文字添加下划线
                faceRetryText.getPaint().setFlags(faceRetryText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                faceRetryText.setVisibility(View.VISIBLE);
                // The retry listener is attached only in the failure case. A later change to 1
                // hides the link but leaves the listener set.
                faceRetryText.setOnClickListener(faceRetryListener);
                break;
            case 1:
                faceLayout.setVisibility(View.VISIBLE);
                faceText.setText(R.string.visitor_face_registration_succeed);
                faceRetryText.setVisibility(View.GONE);
                break;
        }

        switch (plateStatus) {
            case -1:
                plateLayout.setVisibility(View.GONE);
                break;
            case 0:
                plateLayout.setVisibility(View.VISIBLE);
                plateText.setText(R.string.visitor_license_plate_registration_failed);
                // OR-ing the flag keeps the paint's existing flags, and repeated refreshes leave
                // it set only once.
                plateRetryText.getPaint().setFlags(plateRetryText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
                plateRetryText.setVisibility(View.VISIBLE);
                plateRetryText.setOnClickListener(plateRetryListener);
                break;
            case 1:
                plateLayout.setVisibility(View.VISIBLE);
                plateText.setText(R.string.visitor_license_plate_registration_succeed);
                plateRetryText.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Depends on onCreate having run; before that the view fields are still null when
     * refreshStatus uses them.
     */
    public void updateStatus(int face, int plate) {
        this.faceStatus = face;
        this.plateStatus = plate;
        refreshStatus();
    }
}
