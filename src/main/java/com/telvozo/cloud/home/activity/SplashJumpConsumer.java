/*
 * Runs as an RxJava Consumer when the splash countdown emits. It picks the next screen from the
 * login state and finishes SplashActivity on every path.
 */
package com.telvozo.cloud.home.activity;

import android.content.Intent;

import com.telvozo.cloud.account.activity.LoginActivity;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.core.common.ActivityModel;
import com.telvozo.core.common.TelvozoType;

/**
 * App启动时倒计时到后的下一步界面跳转
 */
class SplashJumpConsumer implements io.reactivex.functions.Consumer<Object> {

    // App启动时倒计时到后的下一步界面跳转对应的SplashActivity
    final SplashActivity activity;

    SplashJumpConsumer(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // The item is cast to Long, so an emission of any other type throws ClassCastException;
        // navigateNext does not read the value.
        navigateNext((Long) o);
    }

    public void navigateNext(Long aLong) {
        // 判断当前用户登录状态,未登录则进入登录界面,已登录则跳转到HomeActivity
        if (!User.getInstance().isLogin()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));

        } else if (!ActivityModel.getInstance().isActivityExist(HomeActivity.class)) {
            // HomeActivity不存在时才启动
            Intent intent = new Intent(activity, HomeActivity.class);
            // startCause tells HomeActivity that it was opened from the splash screen.
            intent.putExtra("startCause", TelvozoType.ActStartCause.SPLASH);
            activity.startActivity(intent);
        }

        // Finishing on every branch means a logged-in user whose HomeActivity already exists is
        // left with that instance, not a second one.
        activity.finish();
    }

}
