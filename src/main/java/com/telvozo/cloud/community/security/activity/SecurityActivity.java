/*
 * Shows the stored security state of the home equipment and lets the user switch it. onCreate
 * reads the saved state from TelvozoPref and uses it to fill the status text and enable or disable
 * the three state views. Clicks reach onViewClicked: the arming views apply state 1 or 0 directly,
 * while undeploy first opens a password dialog whose PasswordInputListener applies state 2 on a
 * match. applySecurityState is the one path that saves a new state and refreshes the buttons,
 * toast and text, so the screen and the saved value stay in step.
 */
package com.telvozo.cloud.community.security.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telvozo.cloud.R;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.dialog.EditConfirmDialog;
import com.telvozo.core.util.ToastUtils;

/**
 * State codes used throughout: 0 go-out arming, 1 at-home arming, 2 undeploy. They are saved as
 * ints through TelvozoPref.
 */
@SuppressLint("Registered")
public class SecurityActivity extends AppBaseActivity {
    @BindView(R.id.equipment_status)
    TextView mEquipmentStatus;
    @BindView(R.id.securityGoOut)
    FrameLayout mSecurityGoOut;
    @BindView(R.id.securityAtHome)
    FrameLayout mSecurityAtHome;
    @BindView(R.id.securityUndeploy)
    FrameLayout mSecurityUndeploy;


    /**
     * checkPassword compares input with this value using exact String.equals, so case and
     * whitespace must match.
     */
    private String password = "123456";//此处可修改管理员密码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        // The views must be bound before the next two calls, because both write to the bound
        // fields.
        ButterKnife.bind(this);
        //取出保存的布防状态 更改按钮可点击状态 默认显示撤防状态
        final int securityState = TelvozoPref.getSecurityEqiupmentState();
        showEquipmentStatus(securityState);//展示状态
        updateSecurityButtons(securityState);//更新按钮
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    /**
     * 更新布防撤防按钮
     */
    private void updateSecurityButtons(int securityState) {
        // Exactly one side is enabled: while armed (0 or 1) only undeploy can be pressed, and
        // while undeployed (2) or for any unknown saved value only the two arming views can be
        // pressed.
        switch (securityState) {
            case 0:
            case 1:
                mSecurityAtHome.setEnabled(false);
                mSecurityGoOut.setEnabled(false);
                mSecurityUndeploy.setEnabled(true);
                break;
            case 2:
                mSecurityAtHome.setEnabled(true);
                mSecurityGoOut.setEnabled(true);
                mSecurityUndeploy.setEnabled(false);
                break;
            default:
                mSecurityAtHome.setEnabled(true);
                mSecurityGoOut.setEnabled(true);
                mSecurityUndeploy.setEnabled(false);
        }
    }

    /**
     * 展示当前布防状态
     */
    private void showEquipmentStatus(int securityState) {
        // The text is the label, a full-width colon, then the state name; state 2 and any unknown
        // value both take the default branch, so 2 shows the equipment_status label followed by
        // hint_none.
        String state = getResources().getString(R.string.equipment_status) + "：";
        switch (securityState) {
            case 0:
                state += getResources().getString(R.string.securityGoOut);
                break;
            case 1:

                state += getResources().getString(R.string.securityAtHome);
                break;
            default:
                state += getResources().getString(R.string.hint_none);

        }
        mEquipmentStatus.setText(state);
    }

    @Override
    protected void initListener() {


    }

    @OnClick
    public void onViewClicked(View view) {
        // Arming takes effect at once, undeploy is gated by the password dialog, and any other id
        // is ignored.
        switch (view.getId()) {
            case R.id.securityAtHome:
                applySecurityState(1);
                break;
            case R.id.securityGoOut:
                applySecurityState(0);
                break;
            case R.id.securityUndeploy:
                showPasswordDialog();
                break;
            default:
                break;
        }
    }

    private void showPasswordDialog() {
        EditConfirmDialog dialog = new EditConfirmDialog(this);
        dialog.setOkText(R.string.confirm);
        dialog.setCancelText(R.string.cancel);
        dialog.setMessage(R.string.please_input_cancel_security_password);
        dialog.setEditHint(R.string.password);
        dialog.setListener(new PasswordInputListener(this, dialog));
        dialog.show();
    }

    /**
     * Package-private so PasswordInputListener can call it. The state is saved first and then the
     * buttons, toast and text are refreshed from the same value, so reopening the screen shows the
     * last applied state.
     */
    final void applySecurityState(int securityState) {
        //保存布防状态
        TelvozoPref.setSecurityEqiupmentState(securityState);
        updateSecurityButtons(securityState);
        showStateToast(securityState);
        showEquipmentStatus(securityState);
    }

    /**
     * 弹出布防状态提示
     */
    private void showStateToast(int state) {
        // Unknown state values show no toast.
        switch (state) {
            case 0:
                //外出布防
                ToastUtils.showToast(this, getResources().getString(R.string.securityGoOut_ing));
                break;
            case 1:
                //在家布防
                ToastUtils.showToast(this, getResources().getString(R.string.securityAtHome_ing));
                break;
            case 2:
                //撤防
                ToastUtils.showToast(this, getResources().getString(R.string.securityUndeploy_ing));
                break;
            default:
                break;

        }
    }

    /**
     * 检查密码是否一致
     */
    boolean checkPassword(String result) {
        // A null entry returns false, since equals on a non-null String with a null argument is
        // false.
        return password.equals(result);
    }

}
