/*
 * Hosts the three home tabs (monitor, community and my) as fragments that are created on first use
 * and switched by hiding and showing. It also routes the launch intent. initView registers a local
 * receiver for call, property-message, login and house changes, and initData builds the badge dot
 * and reads the current house. initListener wires the title buttons and the tab group, selects the
 * monitor tab and handles the intent; onNewIntent repeats that handling for later intents. showTab
 * keeps the title and right-hand buttons in step with currentTab.
 */
package com.telvozo.cloud.home.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.services.BTScanService;
import com.telvozo.cloud.community.fragment.CommunityFragment;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.service.HeartbeatService;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.intercom.activity.IntercomCallActivity;
import com.telvozo.cloud.monitor.fragment.MonitorFragment;
import com.telvozo.cloud.my.fragment.MyFragment;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.VersionUtils;

import java.util.ArrayList;

/**
 * 主界面: 监控、社区、我的三个标签页
 */
public class HomeActivity extends AppBaseActivity {

    private static final String logTag = "HomeActivity";

    // 当前标签页: 0监控 1社区 2我的
    int currentTab = -1;
    // 社区页标题(当前小区名)
    String title;
    // 当前户号
    House house;
    // 消息记录图标旁的新消息提示
    View badgeView;

    private RadioGroup tabGroup;
    /**
     * Indexed by tab number; a slot stays null until that tab is first shown.
     */
    private final Fragment[] fragments = new Fragment[3];
    private LocalBroadcastManager broadcastManager;
    /**
     * Registered in initView and unregistered in onDestroy on the same manager.
     */
    private HomeBroadcastReceiver homeReceiver;

    @Override
    protected void initView() {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        homeReceiver = new HomeBroadcastReceiver(this);
        IntentFilter filter = new IntentFilter();
        // HomeBroadcastReceiver receives only these four local actions.
        filter.addAction("callRecordChanged");
        filter.addAction("NEW_PROPERTY_MESSAGE");
        filter.addAction("LOGIN_SUCCESS");
        filter.addAction("houseChanged");
        broadcastManager.registerReceiver(homeReceiver, filter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home);
        tabGroup = (RadioGroup) findViewById(R.id.home_tab_group);
        // The badge is a fixed-size dot added to the right title area, and it starts hidden.
        int dotSize = getResources().getDimensionPixelSize(R.dimen.home_badge_size);
        badgeView = new View(context);
        badgeView.setBackgroundResource(R.drawable.home_badge_dot);
        badgeView.setLayoutParams(new LinearLayout.LayoutParams(dotSize, dotSize));
        badgeView.setVisibility(View.GONE);
        if (rightContainer != null) {
            rightContainer.addView(badgeView);
        }

        // 主界面没有返回键,右侧为消息记录和安防
        if (backButton != null) {
            backButton.setVisibility(View.GONE);
        }
        // Sets house and title; showTab(1) later shows whatever title holds at that moment.
        refreshHouse();
    }

    @Override
    protected void initListener() {
        if (rightImageButton != null) {
            rightImageButton.setImageResource(R.drawable.home_ic_message);
            rightImageButton.setOnClickListener(new MessageRecordClickListener(this));
        }
        if (rightSecondButton != null) {
            rightSecondButton.setText(R.string.home_security);
            rightSecondButton.setOnClickListener(new SecurityClickListener(this));
        }
        // The listener is set before check, so checking the monitor button reaches it.
        tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
        tabGroup.check(R.id.home_tab_monitor);

        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, which handleIntent then treats like the
        // launch intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onDestroy() {
        broadcastManager.unregisterReceiver(homeReceiver);
        super.onDestroy();
    }

    /**
     * startCause: 0 登录后进入, 1 被迫下线(exitReason 2 异地登录, 3 密码被重置), 3 启动页进入
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // The default -1 is used when the extra is missing.
        int startCause = intent.getIntExtra("startCause", -1);
        AppLog.info2(logTag, "startCause " + startCause);
        // A forced logout shows only the dialog and returns, so no login work or call forwarding
        // happens for this intent. Without exitReason, the repeat-login text is chosen.
        if (startCause == TelvozoType.ActStartCause.FORCE_LOGOUT) {
            showExitDialog(intent.getIntExtra("exitReason", TelvozoType.UserExitCause.LOGIN_OTHERPLACE));
            return;
        }
        // isFromLogin is checked first, so an intent that is also a splash start runs only the
        // login branch.
        if (intent.getBooleanExtra("isFromLogin", false)) {
            // 登录成功后连接服务器并上报推送token
            Intent heartbeatIntent = new Intent(context, HeartbeatService.class);
            heartbeatIntent.putExtra("msgType", HeartbeatService.HTTP_LOGON);
            startService(heartbeatIntent);
            AccountUtils.setPushToken(this, (int) User.getInstance().getAccountId());
            checkUpdate();
            startBluetoothScan();
        } else if (startCause == TelvozoType.ActStartCause.SPLASH) {
            // 已登录用户从启动页进入: 重新登录,成功后会发送LOGIN_SUCCESS
            AccountUtils.reLogin(new HomeRequestCallback(this));
            checkUpdate();
            startBluetoothScan();
        }
        // Checked after either branch, so a call event is forwarded on login, on splash or on any
        // other start that is not a forced logout.
        if (intent.hasExtra("KEY_EVENT_INFO")) {
            // 门口机呼叫: 转给呼叫界面
            Intent callIntent = new Intent(context, IntercomCallActivity.class);
            callIntent.putExtras(intent.getExtras());
            startActivity(callIntent);
            // Removed after forwarding, so handling the same intent again does not open the call
            // screen twice.
            intent.removeExtra("KEY_EVENT_INFO");
        }
    }

    private void showExitDialog(int exitReason) {
        // Only USER_RESET_PWD picks the password-reset text; any other reason gets the
        // repeat-login text.
        int msgId = exitReason == TelvozoType.UserExitCause.USER_RESET_PWD ? R.string.forcedLogoutPwdReset : R.string.forcedLogoutRepeatLogin;
        // The dialog is not cancelable, so it closes only through its button and
        // LoginDialogClickListener.
        new AlertDialog.Builder(this)
                .setMessage(msgId)
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, new LoginDialogClickListener(this))
                .show();
    }

    /**
     * 启动蓝牙扫描服务(type 0 设置卡号), 与网络重连时相同
     */
    private void startBluetoothScan() {
        Intent intent = new Intent(context, BTScanService.class);
        intent.putExtra("type", 0);
        startService(intent);
    }

    /**
     * 静默检查版本更新,有新版本时弹出更新对话框
     */
    private void checkUpdate() {
        ArrayList<RequestParameter> params = new ArrayList<>();
        // Fixed project, platform and app identifiers are sent with versionNo, which is V followed
        // by parseVersion's result for the installed version name.
        params.add(new RequestParameter("projectNum", "InC-1803"));
        params.add(new RequestParameter("osName", "android"));
        params.add(new RequestParameter("appName", "eHome"));
        String verName = VersionUtils.getVersionName(context, TelvozoConst.PKG_NAME);
        params.add(new RequestParameter("versionNo", "V" + VersionUtils.parseVersion(verName)));
        params.add(new RequestParameter("packageName", getPackageName()));
        // The reply goes to UpdateCheckCallback, which holds this activity.
        RemoteService.getInstance().invoke(this, "getLatestVersionNo", params, new UpdateCheckCallback(this));
    }

    /**
     * 重新读取当前户号并更新社区页标题
     */
    void refreshHouse() {
        // With no saved house, the title falls back to the unbound-community text.
        house = HouseDao.getInstance().getLastHouse();
        if (house != null) {
            title = house.neighName;
        } else {
            title = getResources().getString(R.string.unbound_community);
        }
        // The title bar changes here only while the community tab shows; otherwise showTab(1)
        // applies title later.
        if (currentTab == 1) {
            setTitle(title);
        }
    }

    /**
     * 显示标签页: 0监控 1社区 2我的 (3商城没有页面)
     */
    void showTab(int tab) {
        // Out-of-range and current tabs are ignored. For example, tab 3 returns at once because
        // there are three slots, and a repeated tab 1 does nothing.
        if (tab < 0 || tab >= fragments.length || tab == currentTab) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        // Each fragment is created once, on its first show, and then reused.
        if (fragments[tab] == null) {
            switch (tab) {
                case 0:
                    fragments[tab] = new MonitorFragment();
                    break;
                case 1:
                    fragments[tab] = new CommunityFragment();
                    break;
                default:
                    fragments[tab] = new MyFragment();
                    break;
            }
            // 先隐藏添加再显示, 标签页同样在onHiddenChanged(false)中加载
            fm.beginTransaction().add(R.id.home_content, fragments[tab]).hide(fragments[tab])
                    .commitNowAllowingStateLoss();
        }
        // Every existing fragment is hidden and the chosen one shown in one transaction, so only
        // one tab is visible. Allowing state loss means a switch after state is saved is not
        // rejected.
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : fragments) {
            if (f != null) {
                ft.hide(f);
            }
        }
        ft.show(fragments[tab]);
        ft.commitAllowingStateLoss();
        // Set right after commit, so the next showTab with the same number returns early.
        currentTab = tab;

        // Example: switching to tab 1 sets the house-based title and shows both right buttons;
        // switching to 0 or 2 sets a fixed title and hides the buttons and the badge.
        switch (tab) {
            case 0:
                setTitle(R.string.home_tab_monitor);
                break;
            case 1:
                setTitle(title);
                break;
            default:
                setTitle(R.string.home_tab_my);
                break;
        }
        if (rightImageButton != null) {
            rightImageButton.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        }
        if (rightSecondButton != null) {
            rightSecondButton.setVisibility(tab == 1 ? View.VISIBLE : View.GONE);
        }
        // The badge is hidden when another tab shows; nothing in showTab makes it visible again.
        if (tab != 1) {
            badgeView.setVisibility(View.GONE);
        }
    }
}
