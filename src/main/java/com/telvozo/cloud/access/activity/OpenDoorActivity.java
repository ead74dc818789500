/*
 * Hosts the door-access screen, with three action-bar tabs that each show a fragment in one shared
 * container. initData builds the layout, wires the three tab areas to onClick and selects tab 0.
 * Each click maps left, middle and right to indices 0, 1 and 2 and calls setTabSelection, which
 * creates the fragments on first use and afterwards only hides and shows them. Destroying the
 * activity sends a start request with type 4 to BTScanService.
 */
package com.telvozo.cloud.access.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.fragment.AccessBleFragment;
import com.telvozo.cloud.access.fragment.AccessQrFragment;
import com.telvozo.cloud.access.fragment.AccessRemoteFragment;
import com.telvozo.cloud.access.services.BTScanService;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.util.AppLog;

public class OpenDoorActivity extends AppBaseActivity implements View.OnClickListener {

    private final String TAG = "OpenDoorActivity";

    /**
     * Tab touch targets; each has a text label and an indicator view below it, and all are
     * restyled on every selection.
     */
    private RelativeLayout layoutActionbarLeft,layoutActionbarMiddle,layoutActionbarRight;
    private TextView txtActionbarLeft,txtActionbarMiddle,txtActionbarRight;
    private View viewActionbarLeft,viewActionbarMiddle,viewActionbarRight;


    /**
     * setTabSelection creates these on first use and keeps them for the activity's lifetime, so
     * each fragment is added to the container only once.
     */
    private AccessBleFragment bleFragment = null;
    private AccessQrFragment qrFragment = null;
    private AccessRemoteFragment remoteFragment = null;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // setContentView must run before the findViewById calls below; otherwise they find nothing
        // in this activity's layout.
        setContentView(R.layout.fragment_home_access);
        layoutActionbarLeft = (RelativeLayout) findViewById(R.id.ll_actionbar_left);
        layoutActionbarMiddle = (RelativeLayout) findViewById(R.id.ll_actionbar_middle);
        layoutActionbarRight = (RelativeLayout) findViewById(R.id.ll_actionbar_right);

        txtActionbarLeft = (TextView) findViewById(R.id.txt_actionbar_left);
        txtActionbarMiddle = (TextView) findViewById(R.id.txt_actionbar_middle);
        txtActionbarRight = (TextView) findViewById(R.id.txt_actionbar_right);
        viewActionbarLeft = findViewById(R.id.view_actionbar_left);
        viewActionbarMiddle = findViewById(R.id.view_actionbar_middle);
        viewActionbarRight = findViewById(R.id.view_actionbar_right);

        // All three areas share this activity as their listener, and onClick tells them apart by
        // view id.
        layoutActionbarLeft.setOnClickListener(this);
        layoutActionbarMiddle.setOnClickListener(this);
        layoutActionbarRight.setOnClickListener(this);

        // Starts on tab 0, the left tab, which shows the QR fragment.
        setTabSelection(0);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     *
     * @param index
     *            每个tab页对应的下标。
     */
    private void setTabSelection(int index) {
        AppLog.info2(TAG,"setTabSelection "+index);
        FragmentManager fm = getSupportFragmentManager();
        // 开启一个Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // All three fragments are added in the same transaction on the first call, whatever the
        // index, so the switch below can hide and show any of them. Later calls skip these blocks.
        if(bleFragment == null)
        {
            bleFragment = new AccessBleFragment();
            bleFragment.setActivity(this);
            transaction.add(R.id.fragment_container_access, bleFragment);
        }
        if(qrFragment == null)
        {
            qrFragment = new AccessQrFragment();
            qrFragment.setActivity(this);
            transaction.add(R.id.fragment_container_access, qrFragment);
        }
        if(remoteFragment == null)
        {
            remoteFragment = new AccessRemoteFragment();
            remoteFragment.setActivity(this);
            transaction.add(R.id.fragment_container_access, remoteFragment);
        }

        // Index 0 selects the left tab and QR fragment, 1 the middle tab and Bluetooth fragment,
        // and 2 the right tab and remote fragment. The chosen tab gets the selector_txt_btn_5 text
        // color and a textColorBlue1 indicator; the other tabs get textColorBlack2 and qr_gray.
        // Any other index changes no styling or visibility.
        switch (index) {
            case 0:
                // 选中左侧tab时，改变文字颜色和下方指示条背景
                txtActionbarLeft.setTextColor(getResources().getColor(R.color.selector_txt_btn_5));
                txtActionbarMiddle.setTextColor(getResources().getColor(R.color.textColorBlack2));
                txtActionbarRight.setTextColor(getResources().getColor(R.color.textColorBlack2));
                viewActionbarLeft.setBackgroundResource(R.color.textColorBlue1);
                viewActionbarMiddle.setBackgroundResource(R.color.qr_gray);
                viewActionbarRight.setBackgroundResource(R.color.qr_gray);

                transaction.hide(bleFragment);
                transaction.hide(remoteFragment);
                transaction.show(qrFragment);
                break;
            case 1:
                txtActionbarLeft.setTextColor(getResources().getColor(R.color.textColorBlack2));
                txtActionbarMiddle.setTextColor(getResources().getColor(R.color.selector_txt_btn_5));
                txtActionbarRight.setTextColor(getResources().getColor(R.color.textColorBlack2));
                viewActionbarLeft.setBackgroundResource(R.color.qr_gray);
                viewActionbarMiddle.setBackgroundResource(R.color.textColorBlue1);
                viewActionbarRight.setBackgroundResource(R.color.qr_gray);

                transaction.hide(qrFragment);
                transaction.hide(remoteFragment);
                transaction.show(bleFragment);
                break;
            case 2:
                txtActionbarLeft.setTextColor(getResources().getColor(R.color.textColorBlack2));
                txtActionbarMiddle.setTextColor(getResources().getColor(R.color.textColorBlack2));
                txtActionbarRight.setTextColor(getResources().getColor(R.color.selector_txt_btn_5));
                viewActionbarLeft.setBackgroundResource(R.color.qr_gray);
                viewActionbarMiddle.setBackgroundResource(R.color.qr_gray);
                viewActionbarRight.setBackgroundResource(R.color.textColorBlue1);

                transaction.hide(qrFragment);
                transaction.hide(bleFragment);
                transaction.show(remoteFragment);
                break;
        }

        // The hide and show calls above take effect only once this commit runs.
        transaction.commit();
    }


    @Override
    public void onClick(View v) {
        // Clicks from any view other than the three tab areas fall to default and are ignored.
        switch (v.getId()){
            case R.id.ll_actionbar_left:
                setTabSelection(0);
                break;
            case R.id.ll_actionbar_middle:
                setTabSelection(1);
                break;
            case R.id.ll_actionbar_right:
                setTabSelection(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Every destruction of this screen issues this startService call with extra type 4, after
        // super.onDestroy has run.
        Intent intent = new Intent(context, BTScanService.class);
        intent.putExtra("type", 4);
        startService(intent);
    }
}
