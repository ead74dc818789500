/*
 * Clickable text span on the repair detail screen that draws in a fixed colour and, when tapped,
 * opens RepairFeedbackDetailActivity with the feedback details attached to the intent.
 */
package com.telvozo.cloud.community.repair.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.telvozo.cloud.community.repair.entity.RepairFeedbackDetails;

class FeedbackDetailSpan extends ClickableSpan {
    private RepairFeedbackDetails feedbackDetails;
    private final int textColor;
    final RepairDetailActivity activity;

    public FeedbackDetailSpan(RepairDetailActivity activity, RepairFeedbackDetails result, int textColor) {
        this.activity = activity;
        this.textColor = textColor;
        this.feedbackDetails = result;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent();
        intent.setClass(activity, RepairFeedbackDetailActivity.class);

        Bundle bundle = new Bundle();
        // The details go in as a Serializable extra under REPAIR_FEEDBACK_DETAIL_KEY, so the
        // detail screen must read that same key.
        bundle.putSerializable("REPAIR_FEEDBACK_DETAIL_KEY", feedbackDetails);
        intent.putExtras(bundle);
        activity.startActivity(intent);

    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Since super is not called, the text takes this colour but not the underline that
        // ClickableSpan would otherwise apply.
        textPaint.setColor(textColor);
    }
}
