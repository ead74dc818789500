/*
 * Presents five on/off switches backed by TelvozoPref, a back button and a link to
 * IntercomCountActivity. initViews copies each stored flag into a field and draws its switch icon;
 * onClick dispatches on the view id, inverts the matching field, writes it back and redraws the
 * icon. The two log switches also pass the new value to AppLog and IntercomLogUtils at once,
 * reading it back from TelvozoPref rather than from the field.
 */
package com.telvozo.cloud.settings.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.intercom.utils.IntercomLogUtils;
import com.telvozo.cloud.my.activity.IntercomCountActivity;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.util.AppLog;

/**
 * Debug settings screen. Each switch flips a flag read from TelvozoPref, updates its icon and
 * stores the new value.
 */
public class StatisticsActivity extends Activity implements View.OnClickListener {

    private ImageButton backButton;
    /**
     * These in-memory copies drive every toggle, so a preference changed elsewhere while this
     * screen is open is overwritten by the next tap on its switch.
     */
    private boolean rateStatistics;
    private boolean rateStatisticsFull;
    private TextView statisticsView;
    private ImageView toggleStatisticsView;
    private ImageView toggleStatisticsFullView;
    private boolean saveLogFiles;
    private boolean printLog;
    private boolean autoTalkback;
    private ImageView toggleLogView;
    private ImageView togglePrintLogView;
    private ImageView toggleAutoTalkbackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_statistics);
        initViews();
    }

    private void initViews() {
        // Flags are read only once here; the icons drawn below show these values until a tap
        // changes them.
        rateStatistics = TelvozoPref.getIsRateStatistics();
        rateStatisticsFull = TelvozoPref.getIsRateStatisticsFull();
        saveLogFiles = TelvozoPref.getSaveLogFiles();
        printLog = TelvozoPref.getPrintLog();
        autoTalkback = TelvozoPref.getAutoTalkback();
        backButton = (ImageButton) findViewById(R.id.actionbar_back);
        backButton.setOnClickListener(this);
        statisticsView = (TextView) findViewById(R.id.statistics);
        statisticsView.setOnClickListener(this);
        toggleStatisticsView = (ImageView) findViewById(R.id.toggleStatistics);
        toggleStatisticsView.setOnClickListener(this);
        // btn_switch_on marks a true flag and btn_switch_off a false one; onClick repeats the same
        // mapping.
        toggleStatisticsView.setImageResource(rateStatistics ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
        toggleStatisticsFullView = (ImageView) findViewById(R.id.toggleStatistics_full);
        toggleStatisticsFullView.setOnClickListener(this);
        toggleStatisticsFullView.setImageResource(rateStatisticsFull ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
        toggleLogView = (ImageView) findViewById(R.id.toggleLog);
        toggleLogView.setOnClickListener(this);
        toggleLogView.setImageResource(saveLogFiles ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);

        togglePrintLogView = (ImageView) findViewById(R.id.togglePrintLog);
        togglePrintLogView.setOnClickListener(this);
        togglePrintLogView.setImageResource(printLog ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);

        toggleAutoTalkbackView = (ImageView) findViewById(R.id.toggleAutoTalkback);
        toggleAutoTalkbackView.setOnClickListener(this);
        toggleAutoTalkbackView.setImageResource(autoTalkback ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
    }

    @Override
    public void onClick(View view) {
        // Ids not listed here fall through with no action; every toggle case inverts its field
        // before using it.
        switch (view.getId()) {
            case R.id.actionbar_back:
                finish();
                break;
            case R.id.statistics:
                Intent intent = new Intent(this, IntercomCountActivity.class);
                startActivity(intent);
                break;

            // The two statistics switches only store the flag and redraw; unlike the log cases
            // they notify nothing else.
            case R.id.toggleStatistics:
                rateStatistics = !rateStatistics;
                toggleStatisticsView.setImageResource(rateStatistics ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
                TelvozoPref.setIsRateStatistics(rateStatistics);
                break;
            case R.id.toggleStatistics_full:
                rateStatisticsFull = !rateStatisticsFull;
                toggleStatisticsFullView.setImageResource(rateStatisticsFull ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
                TelvozoPref.setIsRateStatisticsFull(rateStatisticsFull);
                break;
            case R.id.toggleLog:
                // The value is stored first and then read back, so AppLog and IntercomLogUtils
                // receive the persisted value; swapping the order would hand them the old one.
                saveLogFiles = !saveLogFiles;
                TelvozoPref.setSaveLogFiles(saveLogFiles);
                AppLog.setFileLogEnabled(TelvozoPref.getSaveLogFiles());
                IntercomLogUtils.setSaveToFile(TelvozoPref.getSaveLogFiles());
                toggleLogView.setImageResource(saveLogFiles ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
                break;
            case R.id.togglePrintLog:
                // Logcat output in AppLog and the IntercomLogUtils debug flag follow the stored
                // print flag, in the same store-then-read order.
                printLog = !printLog;
                TelvozoPref.setPrintLog(printLog);
                AppLog.setLogcatEnabled(TelvozoPref.getPrintLog());
                IntercomLogUtils.setDebug(TelvozoPref.getPrintLog());
                togglePrintLogView.setImageResource(printLog ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
                break;
            case R.id.toggleAutoTalkback:
                // Auto talkback is only persisted; nothing on this screen is notified of the
                // change.
                autoTalkback = !autoTalkback;
                TelvozoPref.setAutoTalkback(autoTalkback);
                toggleAutoTalkbackView.setImageResource(autoTalkback ? R.drawable.btn_switch_on : R.drawable.btn_switch_off);
                break;
        }
    }
}
