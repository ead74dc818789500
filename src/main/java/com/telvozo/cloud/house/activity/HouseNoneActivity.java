/*
 * Hosts two add-house fragments, one for scanning and one for registration, switched by a radio
 * group placed in the title area. Both fragments are added once to the same container and then
 * shown or hidden, so each keeps its state while the other tab is active.
 */
package com.telvozo.cloud.house.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.telvozo.cloud.R;
import com.telvozo.cloud.house.add.RegistrationToAddFragment;
import com.telvozo.cloud.house.add.ScanToAddFragment;
import com.telvozo.core.base.AppBaseActivity;

public class HouseNoneActivity extends AppBaseActivity{
    private final String TAG = "HouseNoneActivity";

    private FragmentManager fragmentManager;
    private RadioGroup tabGroup;

    /**
     * Null until the first switchTab, unless restored by the fragment manager. Null means the
     * fragment has not been added yet.
     */
    private ScanToAddFragment scanFragment = null;
    /**
     * Same rule as scanFragment, with its own class-name tag.
     */
    private RegistrationToAddFragment registrationFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        // Looking up by class-name tags reuses fragments the manager restored, so switchTab does
        // not add a second copy after recreation.
        scanFragment = (ScanToAddFragment) fragmentManager.findFragmentByTag(ScanToAddFragment.class.getName());
        registrationFragment = (RegistrationToAddFragment) fragmentManager.findFragmentByTag(RegistrationToAddFragment.class.getName());
        //设置首页和物业选项卡
        tabGroup = (RadioGroup) View.inflate(context, R.layout.ui_actionbar_tab_home_management, null);
        tabGroup.setOnCheckedChangeListener(new RadioCheckedListener(this));
        centerContainer.removeAllViews();
        centerContainer.addView(tabGroup);
        // 进入之后默认选中首页
        switchTab(0);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_house_none);
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initListener() {
    }

    /**
     * Builds one transaction that first adds any fragment not yet added, then hides one and shows
     * the other. Index 0 shows scanning and 1 shows registration; any other index only adds.
     */
    void switchTab(int index) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Both fragments are added together even when only one is shown, so a later switch only
        // hides and shows.
        if (scanFragment == null) {
            scanFragment = new ScanToAddFragment();
            //添加到fragment中，但是不提交，等待统一switch
            transaction.add(R.id.fl_container, scanFragment, ScanToAddFragment.class.getName());
        }
        if (registrationFragment == null) {
            registrationFragment = new RegistrationToAddFragment();
            //添加到fragment中，但是不提交，等待统一switch
            transaction.add(R.id.fl_container, registrationFragment, RegistrationToAddFragment.class.getName());
        }
        switch (index) {
            case 0:
                transaction.hide(registrationFragment);
                transaction.show(scanFragment);
                break;
            case 1:
                transaction.hide(scanFragment);
                transaction.show(registrationFragment);
                break;
        }
        //提交所有未提交的tab
        transaction.commit();
    }
}
