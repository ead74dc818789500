/*
 * Bridges a native IMobRegister to a DongRegisterCallback on the main thread. Requests go straight
 * to mRegister and return its int result. The native side replies through the four sink methods,
 * and each one puts the result code in arg1 of a Message for a static main-looper Handler, which
 * calls the matching callback. The callback is a static field, so the latest constructor or
 * setSink call among all instances decides who receives replies.
 */
package com.melsatra.dongsdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.melsatra.dongsdk.DongCallback.DongRegisterCallback;
import com.melsatra.jnisdk.IMobRegister;
import com.melsatra.jnisdk.MobClientSink$IMobRegisterSink;

/**
 * 封装IMobRegister，并将IMobRegisterSink回调转发到主线程的DongRegisterCallback。
 */
class DongRegisterBase implements MobClientSink$IMobRegisterSink {
    /**
     * Message.what codes linking each sink method to its callback; the four values must stay
     * distinct.
     */
    private final static int QUERY_USER_WHAT = 0;
    private final static int SMS_AUTH_WHAT = 1;
    private final static int SET_SECRET_WHAT = 2;
    private final static int REGISTER_ERROR_WHAT = 3;


    private IMobRegister mRegister;
    /**
     * Shared by every instance; while it is null, sink methods return -1 and the handler drops
     * messages. destroy does not clear it.
     */
    static DongRegisterCallback mSink;

    private static Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {

            // Read at dispatch time, so a message queued before setSink replaced the callback is
            // delivered to the new callback, not to the one present at posting.
            if (mSink == null) {
                return;
            }

            // There is no default branch, so a message with an unknown what is ignored.
            switch (msg.what) {
                case QUERY_USER_WHAT:
                    mSink.onQueryUser(msg.arg1);
                    break;
                case SMS_AUTH_WHAT:
                    mSink.onSmsAuth(msg.arg1);
                    break;
                case SET_SECRET_WHAT:
                    mSink.onSetSecret(msg.arg1);
                    break;
                case REGISTER_ERROR_WHAT:
                    mSink.onRegisterError(msg.arg1);
                    break;
            }
        }
    };

    DongRegisterBase(DongRegisterCallback sink) {
        mSink = sink;
        mRegister = new IMobRegister(this);
    }

    /**
     * Replaces the callback for all instances and registers this object with the native register
     * again.
     */
    void setSink(DongRegisterCallback sinkDongRegister) {
        mSink = sinkDongRegister;
        mRegister.setSink(this);
    }

    /**
     * Runs when the collector reclaims this object and releases the native register through
     * destroy. The collector decides when that happens, so an explicit destroy call gives a known
     * release point.
     */
    @Override
    protected void finalize() {
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        destroy();
    }

    public void destroy() {
        mRegister.destroy();
    }

    /**
     * 查询号码是否被注册
     * @param account 账号
     * 通过回调onQueryUser返回
     */
    int queryUser(String account) {
        return mRegister.queryUser(account);
    }

    /**
     * 验证码验证
     * @param account 收到验证码的账号
     * @param verifyCode 验证码
     * 通过回调onSmsAuth返回
     */
    int smsAuth(String account, String verifyCode) {
        return mRegister.smsAuth(account, verifyCode);
    }

    /**
     * 设置密码
     * @param service_id 服务id
     * @param secret 密码
     * @param account 帐号
     * 通过回调onSetSecret返回
     */
    int setSecret(String service_id, String secret, String account) {
        // service_id is passed through unchanged; DongRegister builds it as "dd" followed by the
        // account.
        return mRegister.setSecret(service_id, secret, account);
    }

    @Override
    public int onQueryUser(IMobRegister mobRegister, int retCode) {

        // Returns -1 to the native caller when no callback is set, and otherwise 0 once the reply
        // is queued, before the callback has run.
        if (mSink == null) {
            return -1;
        }

        Message msg = Message.obtain(mHandler, QUERY_USER_WHAT);
        msg.arg1 = retCode;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onSmsAuth(IMobRegister mobRegister, int retCode) {

        if (mSink == null) {
            return -1;
        }

        Message msg = Message.obtain(mHandler, SMS_AUTH_WHAT);
        msg.arg1 = retCode;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onSetSecret(IMobRegister mobRegister, int retCode) {

        if (mSink == null) {
            return -1;
        }

        Message msg = Message.obtain(mHandler, SET_SECRET_WHAT);
        msg.arg1 = retCode;
        mHandler.sendMessage(msg);

        return 0;
    }

    @Override
    public int onRegisterError(IMobRegister mobRegister, int retCode) {

        if (mSink == null) {
            return -1;
        }

        Message msg = Message.obtain(mHandler, REGISTER_ERROR_WHAT);
        msg.arg1 = retCode;
        mHandler.sendMessage(msg);

        return 0;
    }
}
