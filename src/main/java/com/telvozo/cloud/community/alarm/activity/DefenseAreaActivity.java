/*
 * Lists the defense areas of the current house, fetched from the property server, and offers a
 * save button. onCreate sets up the views, registers DefenseAreaReceiver for
 * GET_ALARM_DEFENSE_LIST and SET_ALARM_DEFENSE, and calls loadDefenseArea. That method starts a 5
 * s timer and a loading dialog and sends a JSON command addressed by byte ids.
 * handleDefenseResponse closes the dialog, replaces the list from the reply's defenceAttrs and
 * copies it into AlarmDefenseCache, and finishWithResult returns RESULT_OK so that AlarmActivity
 * redraws its rows.
 */
package com.telvozo.cloud.community.alarm.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.alarm.adapter.AlarmDefenseAdapter;
import com.telvozo.cloud.community.alarm.command.CommandSender;
import com.telvozo.cloud.community.alarm.entity.AlarmDefense;
import com.telvozo.cloud.community.alarm.service.AlarmDefenseCache;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.ui.ListDividerDecoration;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ByteUtils;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class DefenseAreaActivity extends AppBaseActivity {

    private final String tag = "DefenseAreaActivity";

    private LinearLayout emptyView;
    private RecyclerView recyclerView;

    /**
     * Refilled from each good reply; the same list reference is given to both the adapter and the
     * cache.
     */
    private List<AlarmDefense> defenseList = new ArrayList<>();
    ProgressDialog progressDialog;
    /**
     * Created for each request in loadDefenseArea and cancelled in onDestroy.
     */
    CountDownTimer timeoutTimer;
    AlarmDefenseAdapter adapter;
    AlarmDefenseCache defenseManager = AlarmDefenseCache.getInstance();
    private LocalBroadcastManager broadcastManager;

    // Lets the broadcast receiver pass a response to the private handler
    static void dispatchDefenseResponse(DefenseAreaActivity activity, String msg) {
        activity.handleDefenseResponse(msg);
    }

    /**
     * All setup lives here, so the base class init hooks below are left empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_defense_area);

        emptyView = (LinearLayout) findViewById(R.id.alarm_nothing_view);
        recyclerView = (RecyclerView) findViewById(R.id.alarm_defense_area_list);
        progressDialog = DialogUtils.createLoadingDialog(context);
        broadcastManager = LocalBroadcastManager.getInstance(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("GET_ALARM_DEFENSE_LIST");
        filter.addAction("SET_ALARM_DEFENSE");
        // receiver is declared at the end of the class, but all field initializers run at
        // construction, before onCreate, so it is already set here.
        broadcastManager.registerReceiver(receiver, filter);

        rightButton.setText(R.string.save);
        rightButton.setOnClickListener(new SaveClickListener(this));

        adapter = new AlarmDefenseAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new ListDividerDecoration(context, LinearLayoutManager.VERTICAL));

        // The first request is sent as soon as the views exist.
        loadDefenseArea();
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

    @Override
    protected void onDestroy() {
        // Resources are released before super.onDestroy, and each one is nulled after release.
        progressDialog.cancel();
        progressDialog = null;
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            broadcastManager = null;
        }
        super.onDestroy();
    }

    /**
     * RESULT_OK makes AlarmActivity.onActivityResult redraw its list.
     */
    final void finishWithResult() {
        Intent intent = new Intent();
        intent.setClass(DefenseAreaActivity.this, AlarmActivity.class);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void loadDefenseArea() {
        AppLog.info2(tag, "loadDefenseArea");

        // With no network or no house, no request is sent and the empty view is shown, which also
        // hides the save button.
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            showContent(false);
        } else {
            House house = HouseDao.getInstance().getLastHouse();
            if (house == null) {
                showContent(false);
                return;
            }

            // DefenseCountDownTimer runs for 5000 ms with a 100 ms tick.
            timeoutTimer = new DefenseCountDownTimer(this, 5000, 100);
            timeoutTimer.start();
            progressDialog.show();

            // The source id is built from a fixed device type string and the account id; the
            // target id is the house's propertyAddr parsed as hex.
            byte[] sourceId = ByteUtils.deviceTypeToBytes("0001", User.getInstance().getAccountId());
            byte[] targetId = ByteUtils.hexToBytes(house.propertyAddr);

            // appId is the account id offset by 16^12
            BigDecimal temp = new BigDecimal(User.getInstance().getAccountId());
            BigDecimal len = new BigDecimal(16);
            // Worked example: 16^12 is 281474976710656, so account id 25 gives appId
            // 281474976710681.
            BigDecimal appId = temp.add(len.pow(12));

            // The request is built with fastjson's JSONObject, while replies are parsed with
            // org.json, which is why that class is fully qualified in handleDefenseResponse.
            JSONObject requestJsonObj = new JSONObject();
            requestJsonObj.put("cmdType", TelvozoType.ProtocolCmdType.ALARM_DEFENSE);
            requestJsonObj.put("operateType", TelvozoType.ProtocolOperateType.GET_ALARM_DEFENSE_AREAS);
            requestJsonObj.put("version", TelvozoConst.PROPERTY_AGREEMENT_VERSION);

            JSONObject destInfoObj = new JSONObject();
            // homeNo is the house's deviceNo after CommonUtils.formatSerial, and appId is sent as
            // its decimal string.
            destInfoObj.put("homeNo", CommonUtils.formatSerial(house.deviceNo));
            destInfoObj.put("appId", appId.toString());

            requestJsonObj.put("destInfo", destInfoObj);
            CommandSender.sendJson(requestJsonObj, sourceId, targetId);
        }
    }

    /**
     * Sets the empty view and the save button from the adapter's row count, not from defenseList.
     */
    final void updateEmptyView() {
        if (adapter.getItemCount() != 0) {
            showContent(true);
        } else {
            showContent(false);
        }
    }

    private void showContent(boolean hasItems) {
        if (hasItems) {
            emptyView.setVisibility(View.GONE);
            rightButton.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.GONE);
        }
    }

    private void handleDefenseResponse(String msg) {
        AppLog.info2(tag, msg);
        // The dialog is closed first, so any reply, including one whose code is not 1, ends the
        // loading state.
        progressDialog.cancel();
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(msg);
            int code = jsonObject.optInt("code");
            if (code == 1) {
                // A good reply without defenceAttrs leaves the current list and the cache
                // unchanged and only updates the empty view.
                if (jsonObject.optJSONArray("defenceAttrs") == null) {
                    updateEmptyView();
                    return;
                }
                List<AlarmDefense> defences = JSON.parseArray(jsonObject.optJSONArray("defenceAttrs").toString(), AlarmDefense.class);
                // defenseList is cleared and refilled in place rather than replaced.
                defenseList.clear();
                defenseList.addAll(defences);
                adapter.setDefenses(defenseList);
                defenseManager.overwriteAll(defenseList);
                updateEmptyView();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Registered in onCreate for the two defense actions and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver = new DefenseAreaReceiver(this);
}
