/*
 * Lists the members of the current house. loadMembers reads the last house from HouseDao and shows
 * a not-bound message when there is none. It reveals the title-bar add button when the house's
 * appMemberType is 0, and otherwise requests "getRoomMembers" for that house with
 * MemberListCallback. The list is reloaded whenever a started screen returns RESULT_OK. A local
 * receiver for the "FAMILY_CHANGE" action is registered in initView and removed in onDestroy.
 */
package com.telvozo.cloud.settings.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.settings.adapter.FamilyMemberAdapter;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.RemoteService;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.DialogUtils;
import com.telvozo.core.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 家庭管理-》家庭成员管理
 */
public class FamilyMemberActivity extends AppBaseActivity{
    private final String tag = "FamilyMemberActivity";

    ListView  memberList;

    TextView  emptyText;

    House house;
    FamilyMemberAdapter adapter;
    ProgressDialog progressDialog;

    ImageButton addButton;
    private LocalBroadcastManager broadcastManager;
    /**
     * Created together with the field so that the very same instance can be passed to
     * unregisterReceiver in onDestroy; LocalBroadcastManager finds receivers by object.
     */
    private BroadcastReceiver receiver = new FamilyChangeReceiver(this);

    @Override
    protected void initView() {
        broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.registerReceiver(receiver, new IntentFilter("FAMILY_CHANGE"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_family_member);
        // The add button is built in code, placed in the title bar's right container and kept
        // hidden; loadMembers alone decides whether it becomes visible.
        addButton = new ImageButton(this);
        addButton.setBackground(null);
        addButton.setImageResource(R.drawable.selector_bg_btn_add_1);
        addButton.setOnClickListener(new AddMemberClickListener(this));
        rightContainer.addView(addButton);
        addButton.setVisibility(View.GONE);
        memberList = (ListView) findViewById(R.id.lv);
         emptyText = (TextView) findViewById(R.id.tipNoRecord);
        // The adapter starts with no list, so it reports zero rows until member data is set on it.
        adapter = new FamilyMemberAdapter(this);
        memberList.setAdapter(adapter);
        memberList.setOnItemClickListener(new MemberItemClickListener(this));
        progressDialog = DialogUtils.createLoadingDialog(context);
    }

    @Override
    protected void initListener() {

        // 加载家庭成员信息
          loadMembers();

    };

    /** 加载家庭成员信息 */
    protected void loadMembers() {
        AppLog.verbose(tag, "getRoomMember");

        house = HouseDao.getInstance().getLastHouse();

        // With no house there is nothing to query: the list is hidden, the message is shown, and
        // no request is sent.
        if (house == null) {
            emptyText.setText(R.string.not_binding_homes);

            memberList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            return;
        }

        // Only houses whose appMemberType is 0 get the add button.
        if (house.appMemberType == 0) {
            addButton.setVisibility(View.VISIBLE);
        }

        // Without a connection only a toast appears; the list and the empty text keep whatever
        // state they already had.
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return;
        }

        progressDialog.show();

        MemberListCallback callback = new MemberListCallback(this);

        // The house's neighNo and deviceNo are the only request parameters.
        List<RequestParameter> parameterList = new ArrayList<RequestParameter>();
        parameterList.add(new RequestParameter("neighNo", house.neighNo));
        parameterList.add(new RequestParameter("deviceNo", house.deviceNo));

        RemoteService.getInstance().invoke(this, "getRoomMembers", parameterList, callback);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK reloads the members whatever the request code, because initListener just
        // calls loadMembers; FamilyMemberDetailsActivity.start, for example, uses request code 0.
        if (resultCode == RESULT_OK) {
            initListener();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // broadcastManager is null only if initView never ran, so this avoids unregistering a
        // receiver that was never registered.
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
        }
    }
}
