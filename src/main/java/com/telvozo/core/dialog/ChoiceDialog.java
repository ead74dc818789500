/*
 * Shows a popup with three NumberPickers over string labels: seven day labels and two 24-entry
 * hour lists. Each picker reports its index through a small listener class that writes
 * selectedDay, startHour or endHour on this dialog; day and start changes also refresh the
 * summary. Day offsets become dates through dayOf, which reads the current clock on every call.
 */
package com.telvozo.core.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.callback.StringsCallback;
import com.telvozo.core.ui.IntCallback;

import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a day (today and the six after it) and a time range on whole hours. OK hands year,
 * month, day, start and end ("HH:mm") to the callback; the caller dismisses.
 */
public class ChoiceDialog extends PopupWindow {
    private static final int DAYS = 7;

    private final Context context;
    private final TextView summary;
    private StringsCallback callback;

    /** Index of the day, 0 = today. */
    int selectedDay;
    /** Start hour. */
    int startHour;
    /** End hour. */
    int endHour;

    public ChoiceDialog(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_choice_time, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        View root = getContentView();
        setBackgroundDrawable(new ColorDrawable(0xffffffff));
        setOutsideTouchable(true);

        Calendar now = Calendar.getInstance();
        selectedDay = 0;
        // Defaults to the next whole hour, capped at 22 so that endHour = startHour + 1 stays
        // within the 0..23 picker. At 15:xx the start is 16 and the end 17; at 23:xx the cap gives
        // 22 and 23.
        startHour = Math.min(now.get(Calendar.HOUR_OF_DAY) + 1, 22);
        endHour = startHour + 1;

        // Labels are built once, at construction, for offsets 0 to 6 days from now.
        String[] days = new String[DAYS];
        for (int i = 0; i < DAYS; i++) {
            Calendar c = dayOf(i);
            days[i] = String.format(Locale.getDefault(), "%04d-%02d-%02d",
                    c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
        }
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = hourText(i);
        }
        // Pickers report indices, not labels. The day index is the offset from today and an hour
        // index equals the hour, so the listeners store newVal directly.
        setupPicker((NumberPicker) root.findViewById(R.id.choice_day_picker), days, selectedDay,
                new DaySelectListener(this));
        setupPicker((NumberPicker) root.findViewById(R.id.choice_start_picker), hours, startHour,
                new StartHourListener(this));
        setupPicker((NumberPicker) root.findViewById(R.id.choice_end_picker), hours, endHour,
                new EndHourListener(this));
        // summary must be assigned before updateView, which writes into it.
        summary = (TextView) root.findViewById(R.id.choice_summary);
        root.findViewById(R.id.choice_cancel).setOnClickListener(new DismissableDialogClickListener(this));
        root.findViewById(R.id.choice_ok).setOnClickListener(new OkClickListener(this));
        updateView();
    }

    private static void setupPicker(NumberPicker picker, String[] values, int value, final IntCallback callback) {
        picker.setMinValue(0);
        // The range 0..length-1 matches the displayed labels one to one.
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(value);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
                callback.onResult(newVal);
            }
        });
    }

    private static Calendar dayOf(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    private static String hourText(int hour) {
        return String.format(Locale.getDefault(), "%02d:00", hour);
    }

    public void setCallback(StringsCallback callback) {
        this.callback = callback;
    }

    /**
     * Same as setCallback; both set the single callback field, so the later call wins.
     */
    public void setListener(StringsCallback callback) {
        this.callback = callback;
    }

    void updateView() {
        // Shows the chosen day and start hour only; changes to the end hour do not call this.
        Calendar c = dayOf(selectedDay);
        summary.setText(String.format(Locale.getDefault(), "%04d-%02d-%02d %s",
                c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                hourText(startHour)));
    }

    void onOkClick() {
        // With no callback set, OK does nothing.
        if (callback == null) {
            return;
        }
        Calendar c = dayOf(selectedDay);
        // MONTH is zero-based, so 1 is added. Month and day are zero-padded to two digits, as in
        // "03", while the year is not padded, and hours come as "09:00".
        callback.onFields(String.valueOf(c.get(Calendar.YEAR)),
                String.format(Locale.getDefault(), "%02d", c.get(Calendar.MONTH) + 1),
                String.format(Locale.getDefault(), "%02d", c.get(Calendar.DAY_OF_MONTH)),
                hourText(startHour), hourText(endHour));
    }
}
