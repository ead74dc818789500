/*
 * Opens VisitScheActivity with the current date, start and leave label texts as the extras
 * "strDate", "strFrom" and "strLeave". The labels are read at click time, so whatever they show is
 * passed, whether or not submit would accept it.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Intent;
import android.view.View;

class VisitorProgrammeClickListener implements View.OnClickListener {

    final VisitorActivity activity;

    VisitorProgrammeClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String strDateFrom = this.activity.dateFromView.getText().toString();
        String strTimeFrom = this.activity.timeFromView.getText().toString();
        String strTimeLeave = this.activity.timeLeaveView.getText().toString();

        Intent intent = new Intent(this.activity.context, VisitScheActivity.class);

        intent.putExtra("strDate", strDateFrom);
        intent.putExtra("strFrom", strTimeFrom);
        intent.putExtra("strLeave", strTimeLeave);

        this.activity.startActivity(intent);
    }
}
