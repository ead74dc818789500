/*
 * Lets the user choose at most one of two Bluetooth unlock modes, stored as TelvozoPref's unlock
 * option: BLE_SHAKE, BLE_AUTO or NONE. initData binds the views, attaches the row click listeners
 * and the check listeners, then checks the box that matches the stored option before setting
 * initialized, so restoring the state writes the preference again but shows no toast. Checking one
 * box unchecks the other, and every check change starts BTScanService with type 5.
 */
package com.telvozo.cloud.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;

import com.telvozo.cloud.R;
import com.telvozo.cloud.access.services.BTScanService;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.ToastUtils;

/**
 * 开锁设置
 */
public class UnlockOptionActivity extends AppBaseActivity implements OnCheckedChangeListener {

    /**
     * 蓝牙开锁
     */
    private LinearLayout bleShakeLayout;
    /**
     * 手机貼近
     */
    private LinearLayout bleAutoLayout;

    CheckBox bleShakeCheckBox;
    CheckBox bleAutoCheckBox;
    /**
     * False while initData restores the stored option; it suppresses only the success toast, not
     * the preference write or the service start.
     */
    private boolean initialized;

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_unlock_option);
        bleShakeLayout = (LinearLayout) findViewById(R.id.llUnlockBleShake);
        bleAutoLayout = (LinearLayout) findViewById(R.id.llUnlockBleAuto);
        bleShakeCheckBox = (CheckBox) findViewById(R.id.cbUnlockBleShake);
        bleAutoCheckBox = (CheckBox) findViewById(R.id.cbUnlockBleAuto);
        bleShakeLayout.setOnClickListener(new ToggleFirstCheckListener(this));
        bleAutoLayout.setOnClickListener(new ToggleSecondCheckListener(this));

        bleShakeCheckBox.setOnCheckedChangeListener(this);
        bleAutoCheckBox.setOnCheckedChangeListener(this);

        // Any option other than the two BLE values leaves both boxes unchecked and fires no
        // callback.
        switch (TelvozoPref.getUnlockOption()) {
            case TelvozoType.UnlockOption.BLE_SHAKE:
                bleShakeCheckBox.setChecked(true);
                break;
            case TelvozoType.UnlockOption.BLE_AUTO:
                bleAutoCheckBox.setChecked(true);
                break;
            default:
                break;
        }
        initialized = true;
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == bleShakeCheckBox) {
            // setChecked with the value the box already has does not fire the listener again, so
            // this line causes no recursion.
            bleShakeCheckBox.setChecked(isChecked);
            //选中的情况下取消另一个选项
            if (isChecked) {
                // If the other box was checked, this re-enters onCheckedChanged for it with false;
                // that nested call still finds this box checked, so it writes nothing but starts
                // BTScanService, and a switch of modes therefore starts the service twice.
                bleAutoCheckBox.setChecked(false);
                TelvozoPref.setUnlockOption(TelvozoType.UnlockOption.BLE_SHAKE);
                if (initialized) {
                    ToastUtils.showToast(context, R.string.setting_succ);
                }
            }
        } else if (buttonView == bleAutoCheckBox) {
            bleAutoCheckBox.setChecked(isChecked);
            if (isChecked) {
                bleShakeCheckBox.setChecked(false);
                TelvozoPref.setUnlockOption(TelvozoType.UnlockOption.BLE_AUTO);
                if (initialized) {
                    ToastUtils.showToast(context, R.string.setting_succ);
                }
            }
        }
        // Reached when an uncheck leaves neither box checked, e.g. unchecking the only checked
        // box, which stores NONE.
        if (!bleAutoCheckBox.isChecked() && !bleShakeCheckBox.isChecked()) {
            TelvozoPref.setUnlockOption(TelvozoType.UnlockOption.NONE);
            if (initialized) {
                ToastUtils.showToast(context, R.string.setting_succ);
            }
        }

        // Runs on every change, including nested and restoring calls; the "type" extra 5 is passed
        // to BTScanService as it stands.
        Intent intent = new Intent(context, BTScanService.class);
        intent.putExtra("type", 5);
        startService(intent);
    }

}
