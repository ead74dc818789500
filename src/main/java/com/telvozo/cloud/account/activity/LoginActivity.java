/*
 * Login screen. It validates the typed credentials, then starts AccountUtils.login with a progress
 * dialog and a 30-second timer, and listens through a local broadcast receiver for the
 * tcpLanLogonReturn and httpLogonReturn results. Failures end in handleLogonFail, which uses
 * logonResultHttp and logonErrorCode to ignore a late failure after HTTP success, route code 2018
 * to LoginCheckActivity, or show a mapped error. Saved account names feed a dropdown popup with a
 * delete confirmation, and chooseServer offers a single-choice list of server hosts. goHome saves
 * the account list and replaces this screen with HomeActivity.
 */
package com.telvozo.cloud.account.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.account.popup.AccountPopupWindow;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.service.HeartbeatService;
import com.telvozo.core.base.AppBaseActivity;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.dialog.ConfirmDialog;
import com.telvozo.core.util.AccountUtils;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.StatusBarUtil;
import com.telvozo.core.util.ToastUtils;

import java.util.List;

public class LoginActivity extends AppBaseActivity {

    EditText usernameEdit;
    EditText passwordEdit;

    private Button loginButton;
    private Button forgetPwdButton;
    private Button registerButton;

    private Spinner serverSpinner;

    ProgressDialog progressDialog;
    CountDownTimer countDownTimer;

    ImageView arrowsDown;
    ImageView displayPassword;

    private String username;
    private String password;

    AccountPopupWindow accountPopup;
    /**
     * Read from TelvozoPref when the activity object is built, before initData decides whether to
     * show the dropdown.
     */
    List<String> accountList = TelvozoPref.getAccountList();

    int downY;
    int downX;

    // 服务器地址
    String[] serverHosts = new String[]{
            "rd.iot.example:443",
            "test.iot.example:443",
            "test2.iot.example:443",
            "develop.iot.example:8443"
    };
    private String[] tcpHosts = new String[0];
    private String[] backupHosts = new String[0];

    private LocalBroadcastManager broadcastManager;

    int deleteAccountIndex;
    /**
     * Both start at -1 and are reset to -1 before each login. handleLogonFail treats 1 as HTTP
     * success and 0 as HTTP failure; any other value falls back to the generic message.
     */
    int logonResultHttp = -1;
    int logonErrorCode = -1;

    ConfirmDialog deleteConfirmDialog;

    private BroadcastReceiver logonReceiver = new LoginStatusReceiver(this);

    /**
     * Index into serverHosts that chooseServer preselects; it keeps its previous value when no
     * host matches.
     */
    int selectedServer = 0;
    /**
     * Its pending posts are cleared in onDestroy so nothing runs on a destroyed activity.
     */
    Handler handler = new Handler();

    private final String logTag = "LoginActivity";

    /**
     * Static bridge that lets other classes reach handleLogonFail on a given activity.
     */
    static void notifyLogonFail(LoginActivity activity, String errorMsg) {
        activity.handleLogonFail(errorMsg);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        setContentView(R.layout.activity_login);

        loginButton = (Button) findViewById(R.id.login_button);
        forgetPwdButton = (Button) findViewById(R.id.foretPwd_button);
        registerButton = (Button) findViewById(R.id.register_button);
        usernameEdit = (EditText) findViewById(R.id.username_edittext);
        passwordEdit = (EditText) findViewById(R.id.password_edittext);
        arrowsDown = (ImageView) findViewById(R.id.iv_arrows_down);
        displayPassword = (ImageView) findViewById(R.id.iv_display_password);

        // With no saved accounts, the popup and the delete dialog are never created and stay null,
        // even though the arrow still gets its click listener.
        if (!this.accountList.isEmpty()) {
            // 有上次登录的账户时显示下拉控件
            arrowsDown.setVisibility(View.VISIBLE);
            // 实例化弹出框和对话框
            accountPopup = new AccountPopupWindow(context, accountList,
                    new AccountItemClickListener(this),
                    new AccountDeleteClickListener(this));
            accountPopup.setOnDismissListener(new DropdownDismissListener(this));
            deleteConfirmDialog = new ConfirmDialog(this);
            deleteConfirmDialog.setOkText(R.string.delete);
            deleteConfirmDialog.setOkTextColor(getResources().getColorStateList(R.color.selector_txt_btn_red));
            deleteConfirmDialog.setListener(new DeleteAccountDialogListener(this));
        }

        arrowsDown.setOnClickListener(new DropdownToggleListener(this));
        displayPassword.setOnClickListener(new PasswordVisibilityListener(this));
        loginButton.setOnClickListener(new LoginActionListener(this));
        forgetPwdButton.setOnClickListener(new ForgotPwdListener(this));
        registerButton.setOnClickListener(new RegisterClickListener(this));

        serverSpinner = (Spinner) findViewById(R.id.Spinner01);
        findViewById(R.id.iv_logo).setOnClickListener(new SecretMenuClickListener(this));
        this.loginButton.setOnTouchListener(new LoginTouchListener(this));
    }

    @Override
    protected void initListener() {
        // Prefills the last username and places the cursor at the end of the text.
        if (User.getInstance() != null) {
            this.usernameEdit.setText(User.getInstance().getUsername());
            this.usernameEdit.setSelection(this.usernameEdit.getText().toString().length());
        }
        StatusBarUtil.setStatusBarColor(LoginActivity.this, getResources().getColor(R.color.gray_f5f5f7));
    }


    final void goHome() {
        // Dismisses the progress dialog from doLogin before navigating.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.cancel();
        }
        // The account list is saved before HomeActivity starts, and finish() then removes this
        // screen so back does not return to it.
        TelvozoPref.setAccountList();
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("startCause", TelvozoType.ActStartCause.USER_LOGIN);
        intent.putExtra("isFromLogin", true);
        startActivity(intent);
        finish();
    }

    final void doLogin() {
        if (!checkNetwork()) {
            return;
        }

        this.username = this.usernameEdit.getText().toString();
        this.password = this.passwordEdit.getText().toString();
        // EditText lengths equal the strings read above. Checks run in this order: empty username,
        // empty password, then username length outside 1 to 20. Since empty names stop earlier,
        // the third check rejects, for example, a 21-character name and clears the field.
        int nameLength = this.usernameEdit.length();
        int pwdLength = this.passwordEdit.length();

        //验证
        if (TextUtils.isEmpty(this.username)) {
            ToastUtils.showToast(this.context, R.string.enterUsername);
            this.usernameEdit.requestFocus();
        } else if (TextUtils.isEmpty(this.password)) {
            ToastUtils.showToast(this.context, R.string.enterPwd);
            this.passwordEdit.requestFocus();
        } else if (nameLength < 1 || nameLength > 20) {
            ToastUtils.showToast(this.context, R.string.please_enter_phone);
            this.usernameEdit.setText("");
            this.usernameEdit.requestFocus();
        } else {
            // The dialog cannot be dismissed by touch or back, so the user cannot close it while
            // the login runs.
            this.progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
            this.progressDialog.setMessage(getResources().getString(R.string.doingLogin));
            this.progressDialog.setCanceledOnTouchOutside(false);
            this.progressDialog.setCancelable(false);
            this.progressDialog.show();
            // 30000 ms in 1000 ms steps bounds the wait at 30 seconds.
            this.countDownTimer = new LoginTimeoutTimer(this, 30000L, 1000L);
            this.countDownTimer.start();
            // Reset before the request so handleLogonFail does not act on a result left over from
            // an earlier attempt.
            this.logonResultHttp = -1;
            this.logonErrorCode = -1;
            AccountUtils.login(this, this.username, this.password);
        }
    }

    /**
     * Forget password and registration both open VerifyCodeActivity, told apart by cause 2 and
     * cause 1.
     */
    final void openForgetPassword() {
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtra("cause", "2");
        startActivity(intent);

    }

    protected void openRegister() {
        Intent intent = new Intent(this, VerifyCodeActivity.class);
        intent.putExtra("cause", "1");
        startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered here and unregistered in onDestroy, covering the whole life
        // of the activity.
        this.broadcastManager = LocalBroadcastManager.getInstance(this.context);
        IntentFilter filter = new IntentFilter();
        filter.addAction("tcpLanLogonReturn");
        filter.addAction("httpLogonReturn");
        this.broadcastManager.registerReceiver(this.logonReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the dialog and the timer so neither fires after the activity is gone.
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
        this.broadcastManager.unregisterReceiver(this.logonReceiver);
        this.handler.removeCallbacksAndMessages(null);
    }

    void chooseServer() {
        // Selects the first host that contains the stored server host as a substring; with no
        // match, selectedServer keeps its previous value.
        int i = 0;
        while (i < this.serverHosts.length) {
            if (this.serverHosts[i].indexOf(TelvozoPref.getNormalServerHost()) != -1) {
                this.selectedServer = i;
                break;
            } else {
                i++;
            }
        }
        // SelectedIndexListener and ServerAddressClickListener receive the choice and the confirm
        // press.
        new AlertDialog.Builder(this.context, AlertDialog.THEME_HOLO_LIGHT).setTitle(getResources().getString(R.string.select_server)).setSingleChoiceItems(this.serverHosts, this.selectedServer, new SelectedIndexListener(this)).setPositiveButton(R.string.confirm, new ServerAddressClickListener(this)).setCancelable(true).show();
    }

    void handleLogonFail(String errorMsg) {
        AppLog.verbose("LoginActivity", "handleLogonFail");
        AppLog.verbose("LoginActivity", "logonResultHttp = " + this.logonResultHttp);
        // A failure that arrives after the HTTP login already succeeded (result 1) is ignored.
        if (this.logonResultHttp == 1) {
            AppLog.info2("LoginActivity", "logonResultHttp succ, ignore.");
            return;
        }
        String message = getString(R.string.loginFail);
        if (this.logonResultHttp == 0) {
            AppLog.info2("LoginActivity", "logonResultHttp failed.");
            // Code 2018 cancels the dialog and opens LoginCheckActivity with the typed username
            // and password instead of showing an error.
            if (this.logonErrorCode == 2018) {
                if (this.progressDialog != null) {
                    this.progressDialog.cancel();
                }
                // 跳转验证码登录页面
                LoginCheckActivity.launch(this.context, this.username, this.password);
                return;
            }
            // A non-empty message from the caller is kept; otherwise one is picked from the code,
            // e.g. 2004 gives user_not_registered and an unknown code gives loginFail.
            if (TextUtils.isEmpty(errorMsg)) {
                switch (this.logonErrorCode) {
                    case 0:
                        errorMsg = getString(R.string.usernameOrPwdWrong);
                        break;
                    case 2002:
                        errorMsg = getString(R.string.accountCancelled);
                        break;
                    case 2004:
                        errorMsg = getString(R.string.user_not_registered);
                        break;
                    default:
                        errorMsg = message;
                        break;
                }
            }
        } else {
            // When no HTTP failure was recorded, such as the initial -1, the caller's message is
            // replaced by the generic loginFail text.
            errorMsg = message;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.cancel();
        }
        // Errors while showing the dialog are caught and printed, so the service stop and request
        // cancel below still run.
        try {
            new AlertDialog.Builder(this.context, AlertDialog.THEME_HOLO_LIGHT).setTitle(R.string.tip).setMessage(errorMsg).setPositiveButton(R.string.confirm, null).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // HeartbeatService is stopped and pending requests are cancelled after every failure that
        // reaches this point.
        Intent intent = new Intent(CloudApplication.getContext(), HeartbeatService.class);
        CloudApplication.getContext().stopService(intent);
        if (this.requestManager != null) {
            this.requestManager.cancelRequest();
        }
    }

}
