package com.melsatra.dongsdk;

/**
 * Only onRegisterError is abstract. The sms, secret and query callbacks default to returning 0.
 */
public abstract class AbstractDongCallbackProxy$DongRegisterCallbackImp implements DongCallback.DongRegisterCallback {

    /**
     * 注册错误回调。
     * @param errCode 错误编号
     * @return 0：成功 ，非0失败
     */
    @Override
    public abstract int onRegisterError(int errCode);

    /**
     * 短信验证码回调。
     * @param succFlag 验证结果
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onSmsAuth(int succFlag) {
        return 0;
    }

    /**
     * 设置密码回调。
     * @param succFlag 设置结果
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onSetSecret(int succFlag) {
        return 0;
    }

    /**
     * 如果手机已经注册过了，则返回此回调。
     * @param registerType 验证结果
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onQueryUser(int registerType) {
        // The default ignores registerType.
        return 0;
    }

}
