/*
 * Sets up a shared custom action bar for subclass activities and runs their setup hooks in a fixed
 * order. onCreate inflates ui_actionbar, keeps its buttons and containers in fields for
 * subclasses, shows the activity title and wires the back button. It then calls initView and
 * initData, applies a white status bar, and calls initListener last. Title changes are copied into
 * the custom title view, a touch released outside a focused EditText hides the soft keyboard, and
 * checkNetwork shows a toast when there is no connection.
 */
package com.telvozo.core.base;

import android.app.ActionBar;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvozo.cloud.R;
import com.telvozo.core.http.activity.BaseActivity;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.StatusBarUtil;
import com.telvozo.core.util.ToastUtils;

public abstract class AppBaseActivity extends BaseActivity {
    public TextView leftButton;
    public TextView rightButton;

    protected ImageButton backButton;
    protected LinearLayout centerContainer;
    protected LinearLayout leftContainer;
    protected LinearLayout rightContainer;
    protected TextView titleView;
    protected ImageButton rightImageButton;
    protected TextView rightSecondButton;

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    protected abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = this.getActionBar();
        // Without an action bar none of the view fields are assigned and they stay null, so
        // subclasses and setTitle must not rely on them in that case.
        if (actionBar != null) {
            // setElevation exists only from API 21; a value of 0 removes the bar's shadow.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                actionBar.setElevation(0);
            }

            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(R.layout.ui_actionbar);
            // setDisplayOptions replaces every display flag, so DISPLAY_SHOW_CUSTOM alone hides
            // the default title and home icon and leaves only the custom layout.
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

            backButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.actionbar_back);
            titleView = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_title_textview);

            centerContainer = (LinearLayout) actionBar.getCustomView().findViewById(R.id.ll_actionbar_center);
            leftContainer = (LinearLayout) actionBar.getCustomView().findViewById(R.id.ll_actionbar_left);
            rightContainer = (LinearLayout) actionBar.getCustomView().findViewById(R.id.ll_actionbar_right);

            leftButton = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_btn_left);
            rightImageButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.actionbar_ib_right);
            rightButton = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_btn_right);
            rightSecondButton = (TextView) actionBar.getCustomView().findViewById(R.id.actionbar_btn_right1);

            titleView.setText(this.getTitle());
            // The back button goes through onBackPressed rather than finish, so any back handling
            // a subclass adds still applies.
            backButton.setOnClickListener(new BackClickListener(this));
        }

        initView();

        // initData runs after initView, so it can fill the views that initView prepared, and
        // initListener runs only after initData returns.
        initData(savedInstanceState);

        //重新设置状态栏
        StatusBarUtil.setColor(this, getResources().getColor(R.color.white));

        initListener();
    }

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        // Needs titleView, which exists only when onCreate found an action bar.
        titleView.setText(titleId);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleView.setText(title);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item simply finishes the activity; every other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 判断网络是否有连接
     */
    protected boolean checkNetwork() {
        // Uses the context field inherited from BaseActivity and returns false after the toast, so
        // callers can skip their request.
        if (!NetworkStatus.isNetworkConnected()) {
            ToastUtils.showToast(context, R.string.noNetworkConnect);
            return false;
        }
        return true;
    }

    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private boolean isOutsideView(View v, MotionEvent event) {
        // Only EditText focus counts; a null or other focused view returns false, so the keyboard
        // is left as it is.
        if (v != null && v instanceof EditText) {
            int location[] = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            // The comparisons are strict, so the edges count as outside: with left 100 and width
            // 200, right is 300, so x 300 is outside and x 150 is inside when y also lies between
            // top and bottom.
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        } else {
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only the release of a touch is checked, so presses and drags inside the field do not
            // close the keyboard early.
            case MotionEvent.ACTION_UP:
                if (isOutsideView(this.getCurrentFocus(), event)) {
                    hideKeyboard(this.getCurrentFocus().getWindowToken());
                }
                break;
            default:
                break;
        }
        // The event is always forwarded, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(event);
    }
}
