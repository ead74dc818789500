/*
 * Drives a one-button lift call screen. The button's listener marks the call as started and sends
 * the request. The reply comes back as a local broadcast with action CALL_LIFT. updateCallState
 * sets the button, the dialog and the Handler for each state: state 0 arms a 10-second timeout,
 * and states 1 and -1 clear pending tasks, show a result and schedule the dialog's dismissal. The
 * receiver, the click listener and the three Runnables reach back through the package-private
 * fields loadingDialog and house, so those fields must stay visible within the package.
 */
package com.telvozo.cloud.community.calllift.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Button;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.dialog.LoadingDialog;

public class CallLiftActivity extends AppBaseActivity {
    private TextView floorLabel;
    private Button callButton;
    LoadingDialog loadingDialog;
    House house;
    private LocalBroadcastManager broadcastManager;
    private final String TAG = "CallLiftActivity";
    /**
     * The timeout and dismiss tasks share this Handler, so removeCallbacksAndMessages(null) on it
     * clears every pending task at once.
     */
    private Handler handler = new Handler();
    /**
     * Created along with the other fields, before initView registers it; onDestroy unregisters it.
     */
    private BroadcastReceiver liftReceiver = new CallLiftReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog, stops broadcasts and drops every pending task, so none of them
        // touches the activity after it is gone.
        loadingDialog.cancel();
        broadcastManager.unregisterReceiver(liftReceiver);
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    protected void initView() {
        // house is read once here; initListener and the click listener both use this value.
        house = HouseDao.getInstance().getLastHouse();
        broadcastManager = LocalBroadcastManager.getInstance(context);
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CALL_LIFT");
        broadcastManager.registerReceiver(liftReceiver, intentFilter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_call_lift);
        floorLabel = (TextView) findViewById(R.id.tv_home_floor);
        callButton = (Button) findViewById(R.id.btn_call_lift);
        loadingDialog = new LoadingDialog(this);

        //点击事件
        callButton.setOnClickListener(new CallLiftClickListener(this));

    }

    @Override
    protected void initListener() {
        // Reads house from initView and floorLabel from initData, so both must have run first. The
        // length check guards substring(4, 6): for a deviceNo of "12345678" the label shows "56"
        // followed by the building text. Otherwise the button keeps the enabled state the layout
        // gives it.
        if (house != null && house.deviceNo.length() > 7) {
            floorLabel.setText(house.deviceNo.substring(4, 6)
                    + getString(R.string.building));
            callButton.setEnabled(true);
        }

    }

    /**
     * 刷新界面
     * @param state -1 请求失败 0 请求开始 1 请求成功
     */
    void updateCallState(int state) {
        switch (state) {
            case 0 :
                //按钮失效
                callButton.setEnabled(false);
                //对话框为加载样式
                loadingDialog.showLoadingView();
                loadingDialog.setMessage(R.string.calling_lift);
                // 10000 ms timeout; if no reply clears it, CallLiftTimeoutTask reports state -1.
                handler.postDelayed(new CallLiftTimeoutTask(this), 10000L);
                break;
            // Success and failure both clear every pending task first, so the timeout armed by
            // state 0 cannot later turn a reported result into a failure.
            case 1 :
                // 移除超时消息
                handler.removeCallbacksAndMessages(null);
                //控制对话框和按钮状态
                callButton.setEnabled(true);
                //显示成功图片
                loadingDialog.showImage(R.drawable.ic_call_lift_succeed);
                //提示呼梯成功
                loadingDialog.setMessage(R.string.call_lift_succeed);
                //2秒后移除对话框
                handler.postDelayed(new CallLiftSuccessDismiss(this), TelvozoConst.DIALOG_CLOSE_DELAY_TIME);
                break;
            case -1 :
                //移除超时消息
                handler.removeCallbacksAndMessages(null);
                //控制对话框和按钮状态
                callButton.setEnabled(true);
                //显示失败图片
                loadingDialog.showImage(R.drawable.ic_call_lift_failure);
                //提示呼梯失败
                loadingDialog.setMessage(R.string.call_lift_failure);
                handler.postDelayed(new CallLiftFailureDismiss(this), TelvozoConst.DIALOG_CLOSE_DELAY_TIME);
                break;
            default:
        }
        // Every state ends by showing the dialog, including an unknown value that changes nothing
        // else.
        loadingDialog.show();
    }
}
