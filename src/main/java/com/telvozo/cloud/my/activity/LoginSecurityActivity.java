/*
 * Shows the current user's authorised devices in a list and lets one be removed. initData builds
 * the views, a removal confirmation dialog and an adapter over the devices held by
 * AuthDeviceStore. initListener then asks the remote getTerminals operation for a fresh list.
 * Replies and dialog choices go to the LoginSecurity listener and callback objects, each of which
 * is given this activity. cancelAuth sends a removal request, and updateEmptyState switches
 * between the list and the empty view.
 */
package com.telvozo.cloud.my.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.my.authdevice.AuthDeviceAdapter;
import com.telvozo.cloud.my.entity.AuthDeviceEntity;
import com.telvozo.cloud.my.store.AuthDeviceStore;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.ui.ListDividerDecoration;
import com.telvozo.core.util.DialogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录管理页面板
 */
public class LoginSecurityActivity extends AppBaseActivity {
    private final String logTag = "LoginSecurityActivity";

    private LinearLayout emptyView;
    private RecyclerView recyclerView;
    private TextView tipsText;

    /**
     * Package-private, like the fields below, so the listener and callback classes of this package
     * that receive this activity can read and change them.
     */
    ProgressDialog progressDialog;
    ConfirmDialog confirmDialog;

    AuthDeviceStore authDeviceManager = AuthDeviceStore.getInstance();

    List<AuthDeviceEntity> authDevices;
    AuthDeviceAdapter deviceAdapter;
    AuthDeviceEntity selectedDevice;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login_security);

        tipsText = (TextView) findViewById(R.id.tv_list_tips);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        emptyView = (LinearLayout) findViewById(R.id.ll_recycleview_empty_view);

        progressDialog = DialogUtils.createLoadingDialog(context);

        // Configured once here for every removal prompt; the OK choice goes to
        // LoginSecurityUnbindDialogListener together with this activity.
        confirmDialog = new ConfirmDialog(this);
        confirmDialog.setMessage(R.string.remove_device_tips);
        confirmDialog.setOkText(R.string.delete);
        confirmDialog.setOkTextColor(getResources().getColorStateList(R.color.selector_txt_btn_red));
        confirmDialog.setListener(new LoginSecurityUnbindDialogListener(this));

        // The adapter is built over this list and updateEmptyState reads it, so after the list is
        // edited or reloaded updateEmptyState must run again to keep the empty view correct.
        authDevices = authDeviceManager.findForUser();
        deviceAdapter = new AuthDeviceAdapter(context, authDevices, new LoginSecurityDeviceSelectListener(
                this));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(new ListDividerDecoration(context,
                LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(deviceAdapter);
        updateEmptyState();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
        loadAuthDevices();
    }

    final void updateEmptyState() {
        // An empty list hides both the tips line and the list and shows the empty view; one or
        // more devices do the reverse.
        if (authDevices.isEmpty()) {
            tipsText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

        } else {
            emptyView.setVisibility(View.GONE);
            tipsText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /** 终端管理相关 **/
    /**
     * 获取终端列表
     */
    private void loadAuthDevices() {
        // Without a network nothing is sent and no progress dialog appears.
        if (!checkNetwork()) {
            return;
        }
        progressDialog.show();

        // 回调
        LoginSecurityTerminalListCallback terminalCallback = new LoginSecurityTerminalListCallback(this);
        ArrayList<RequestParameter> params = new ArrayList<>();
        params.add(new RequestParameter("packageName", getPackageName()));
        // The progress dialog shown above stays up until the callback or other code dismisses it.
        RemoteService.getInstance().invoke(this, "getTerminals", params, terminalCallback);
    }

    /** 终端管理--解除授权 **/
    void cancelAuth(final String terAppTerminalId) {
        // Sends the package name and the given terminal id to the remote cancelAuth operation, and
        // the reply goes to LoginSecurityDeleteCallback; with no network it returns before the
        // progress dialog is shown.
        if (!checkNetwork()) {
            return;
        }
        progressDialog.show();

        // 回调
        LoginSecurityDeleteCallback deleteCallback = new LoginSecurityDeleteCallback(this);
        ArrayList<RequestParameter> cancelAuthParams = new ArrayList<>();
        cancelAuthParams.add(new RequestParameter("packageName", getPackageName()));
        cancelAuthParams.add(new RequestParameter("appTerminalId", terAppTerminalId));
        RemoteService.getInstance().invoke(this, "cancelAuth", cancelAuthParams, deleteCallback);
    }
}
