package com.melsatra.dongsdk;

import com.melsatra.dongsdk.DongCallback.DongRegisterCallback;

/**
 * 封装DongRegisterBase。
 * [注册初始化需要DongCallback.DongRegisterCallback帮助实现回调]
 */
class DongRegister {
    private DongRegisterBase mRegister;

    DongRegister(DongRegisterCallback sink) {
        mRegister = new DongRegisterBase(sink);
    }

    public void setSink(DongRegisterCallback sinkDongRegister) {
        mRegister.setSink(sinkDongRegister);
    }

    /**
     * 回收时释放资源
     */
    @Override
    protected void finalize() {
        // Exceptions from super.finalize are printed, not rethrown, so destroy still runs when the
        // object is collected.
        try {
            super.finalize();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        destroy();
    }

    /**
     * 回收程序  如果退出时，未回收 可使用此函数回收
     */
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
     * @param secret 密码
     * @param account 帐号
     * 通过回调onSetSecret返回
     */
    int setSecret(String secret, String account) {
        // The service id is the account with a "dd" prefix, so account "abc" gives "ddabc". Secret
        // and account keep their order.
        return mRegister.setSecret("dd" + account, secret, account);
    }
}
