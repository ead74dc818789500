/*
 * Collects a visit date, start time and leave time, checks them, saves them as a VisitScheOB and
 * opens QrCodeActivity with the period. onCreate fills the three labels with today, the current
 * time and the time four hours later, and attaches listeners that open the pickers. The shown date
 * and start-time confirm listeners write both a label and the matching int fields. submit checks
 * only the label texts: it rejects a date that DateUtils.daysBetween puts more than 7 days from
 * today or that falls before today, a start earlier than now when the date is today, and a leave
 * time not after the start or more than four hours after it.
 */
package com.telvozo.cloud.settings.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.telvozo.cloud.R;
import com.telvozo.cloud.settings.entity.VisitScheOB;
import com.telvozo.cloud.settings.schedule.VisitScheRepository;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 访客时间选择
 */
public class VisitorActivity extends AppBaseActivity {

    /**
     * pickedMonth holds a zero-based month, as Calendar and DatePicker report it; the hour and
     * minute pairs seed the time pickers each time they open.
     */
    int pickedYear;
    int pickedMonth;
    int pickedDay;
    int startHour;
    int startMinute;
    int leaveHour;
    int leaveMinute;
    /**
     * Package-private so the listener classes in this package can read and set them; submit reads
     * these labels, not the int fields.
     */
    TextView dateFromView;
    TextView timeFromView;
    TextView timeLeaveView;
    private Button nextButton;
    /**
     * Reused by showDatePicker to split the minimum date into year, month and day; onCreate uses
     * its own local Calendar.
     */
    private final Calendar calendar = Calendar.getInstance();

    private VisitScheOB schedule;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        dateFromView = (TextView) findViewById(R.id.tv_date_from);
        timeFromView = (TextView) findViewById(R.id.tv_time_from);
        timeLeaveView = (TextView) findViewById(R.id.tv_time_leave);
        nextButton = (Button) findViewById(R.id.bt_next);

        // Today is written as default-locale yyyy-MM-dd; submit formats today the same way, so its
        // string comparison of dates lines up.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String strDate = format.format(new Date());
        String strTime = DateUtils.getCurrentHourMinute();
        Calendar calendar = Calendar.getInstance();
        this.pickedYear = calendar.get(Calendar.YEAR);
        this.pickedMonth = calendar.get(Calendar.MONTH);
        this.pickedDay = calendar.get(Calendar.DATE);
        this.startHour = calendar.get(Calendar.HOUR_OF_DAY);
        this.startMinute = calendar.get(Calendar.MINUTE);
        // Setting HOUR_OF_DAY past 23 rolls into the next day under the default lenient Calendar,
        // e.g. 21:15 becomes 01:15; only hour and minute are kept, so the leave label shows 01:15
        // while the date label keeps today.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY) + 4);
        this.leaveHour = calendar.get(Calendar.HOUR_OF_DAY);
        this.leaveMinute = calendar.get(Calendar.MINUTE);
        Date leaveDate = calendar.getTime();
        dateFromView.setText(strDate);
        timeFromView.setText(strTime);
        timeLeaveView.setText(formatTime(leaveDate));
        dateFromView.setOnClickListener(new VisitorDateClickListener(this));
        timeFromView.setOnClickListener(new VisitorStartTimeClickListener(this));
        timeLeaveView.setOnClickListener(new VisitorLeaveTimeClickListener(this));
        nextButton.setOnClickListener(new VisitorNextClickListener(this));
        Button moreSetting = new Button(this.context);
        moreSetting.setText(R.string.programme);
        moreSetting.setBackground(null);
        moreSetting.setTextColor(getResources().getColor(R.color.selector_txt_btn_3));
        moreSetting.setOnClickListener(new VisitorProgrammeClickListener(this));
    }

    /**
     * Produces a zero-padded 24-hour HH:mm, the same form that submit parses and compares.
     */
    private static String formatTime(Date time) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(time);
    }


    final void showDatePicker() {
        AlertDialog.Builder dateDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dateDialogView = inflater.inflate(R.layout.date_dialog, null);
        final DatePicker picker = (DatePicker) dateDialogView
                .findViewById(R.id.date_picker);
        picker.setCalendarViewShown(false);

        long toSubtract = 1000;
        // 7 * 24 * 60 * 60 * 1000 = 604800000 ms, seven days; the int product fits before it is
        // widened to long.
        long toAdd = 7 * 24 * 60 * 60 * 1000;
        long minDate = DateUtils.currentTimeMillis() - toSubtract;
        long maxDate = DateUtils.currentTimeMillis() + toAdd;

        picker.setMinDate(minDate);
        picker.setMaxDate(maxDate);

        // The picker opens at the minimum date, i.e. today, not at any date picked earlier.
        calendar.setTimeInMillis(minDate);
        picker.init(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DATE),
                null);

        dateDialog.setView(dateDialogView);
        // Not cancelable, so the dialog closes only through its confirm or cancel button.
        dateDialog.setCancelable(false);

        dateDialog.setPositiveButton(R.string.confirm, new VisitorDateConfirmListener(this, picker));
        dateDialog.setNegativeButton(R.string.cancel, new VisitorDateCancelListener(this));

        AlertDialog dialog = dateDialog.create();
        dialog.show();
    }

    final void showStartTimePicker() {
        AlertDialog.Builder dateDialog = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View timeDialogView = inflater.inflate(R.layout.ui_time_dialog, null);
        final TimePicker picker = (TimePicker) timeDialogView
                .findViewById(R.id.time_picker);
        picker.setIs24HourView(true);
        // Seeded from the start fields, so a reopened dialog shows the last confirmed start time.
        picker.setCurrentHour(startHour);
        picker.setCurrentMinute(startMinute);
        dateDialog.setView(timeDialogView);
        dateDialog.setCancelable(false);
        dateDialog.setPositiveButton(R.string.confirm, new VisitorTimeConfirmListener(this, picker));
        dateDialog.setNegativeButton(R.string.cancel, new VisitorTimeCancelListener(this));
        AlertDialog dialog = dateDialog.create();
        dialog.show();
    }

    final void showLeaveTimePicker() {
        AlertDialog.Builder dateDialog = new AlertDialog.Builder(this);

        LayoutInflater inflater = getLayoutInflater();
        View timeDialogView = inflater.inflate(R.layout.ui_time_leave_dialog, null);
        final TimePicker picker = (TimePicker) timeDialogView
                .findViewById(R.id.time_leave_picker);
        picker.setIs24HourView(true);
        // Seeded from leaveHour and leaveMinute, which onCreate sets to the current time plus four
        // hours.
        picker.setCurrentHour(leaveHour);
        picker.setCurrentMinute(leaveMinute);
        dateDialog.setView(timeDialogView);
        dateDialog.setCancelable(false);
        dateDialog.setPositiveButton(R.string.confirm, new VisitorLeaveTimeConfirmListener(this, picker));
        dateDialog.setNegativeButton(R.string.cancel, new VisitorLeaveTimeCancelListener(this));
        AlertDialog dialog = dateDialog.create();
        dialog.show();
    }

    /**
     * Each failed check shows the effective_time toast and returns; only when all checks pass is
     * the schedule saved and QrCodeActivity started.
     */
    final void submit() {
        String strDateFrom = dateFromView.getText().toString();
        String strTimeFrom = timeFromView.getText().toString();
        String strTimeLeave = timeLeaveView.getText().toString();
        // num stays 0 if daysBetween cannot parse, and the time check below then treats the date
        // as today.
        int num = 0;
        String now = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        try {
            num = DateUtils.daysBetween(now, strDateFrom);
            if (num > 7) {
                ToastUtils.showToast(context, R.string.effective_time);
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // HH:mm parses to a time on the epoch day, so the difference of two parsed values is the
        // gap within a day; e.g. 09:00 to 13:00 is 14400000 ms, exactly the 4 * 60 * 60 * 1000
        // limit, which is still accepted.
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        try {
            Date leaveTime = df.parse(strTimeLeave);
            Date startTime = df.parse(strTimeFrom);
            long duration = leaveTime.getTime() - startTime.getTime();//这样得到的差值是毫秒级别
            // Formatting now and parsing it back drops the date, so startFromNow compares only
            // times of day; e.g. a start of 09:00 at 09:30 gives -1800000, which is rejected for
            // today's date.
            Date date = df.parse(df.format(new Date()));
            long startFromNow = startTime.getTime() - date.getTime();
            if (num == 0 && startFromNow < 0) {
                ToastUtils.showToast(context, R.string.effective_time);
                return;
            }
            if (duration <= 0 || duration > 4 * 60 * 60 * 1000) {
                ToastUtils.showToast(context, R.string.effective_time);
                return;
            }
        } catch (Exception e) {

        }
        // Empty labels are rejected here; in that case the parse block above has already thrown
        // and been ignored.
        if (strDateFrom.length() == 0 || strTimeFrom.length() == 0 || strTimeLeave.length() == 0) {
            ToastUtils.showToast(context, R.string.effective_time);
        } else {
            // Zero-padded HH:mm strings sort in time order, so the text comparison agrees with the
            // times, e.g. "09:30" before "13:00" passes.
            if (strTimeLeave.compareTo(strTimeFrom) <= 0) {
                ToastUtils.showToast(context, R.string.effective_time);
                return;
            }
            // yyyy-MM-dd strings sort by date, so this rejects a date before today.
            if (strDateFrom.compareTo(now) < 0) {
                ToastUtils.showToast(context, R.string.effective_time);
                return;
            }
            // The schedule is saved before the QR screen opens, so it is listed in
            // VisitScheActivity even if QR generation fails later.
            schedule = new VisitScheOB();
            schedule.startDate = strDateFrom;
            schedule.startTime = strTimeFrom;
            schedule.endTime = strTimeLeave;
            VisitScheRepository.getInstance().save(schedule);
            // Date and time are joined by three spaces, which QrCodeActivity strips along with
            // dashes and colons; "endTime" carries the leave time alone for QrCodeActivity's
            // label.
            String starTime = strDateFrom + "   " + strTimeFrom;
            String endTimeSum = strDateFrom + "   " + strTimeLeave;
            Intent intent = new Intent(context, QrCodeActivity.class);
            intent.putExtra("starTime", starTime);
            intent.putExtra("endTime", strTimeLeave);
            intent.putExtra("endTimeSum", endTimeSum);
            startActivity(intent);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initListener() {

    }
}
