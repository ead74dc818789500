package com.melsatra.dongsdk;

/**
 * Every non-abstract callback here returns 0 and does nothing. onAuthenticate and onViewError must
 * be implemented by the subclass.
 */
public abstract class AbstractDongCallbackProxy$DongDeviceCallbackImp implements DongCallback.DongDeviceCallback {

    /**
     * 连接设备的回调。
     * @param msg 连接结果
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onConnect(int msg) {
        return 0;
    }

    /**
     * 设备连接鉴权回调。
     * @param dwDeviceID 设备ID
     * @return 0：成功 ，非0失败
     */
    @Override
    /*permission must be check  in your code*/
    public abstract int onAuthenticate(int dwDeviceID);

    /**
     * 播放错误回调。
     * @param errcode 错误编号
     * @param playErrorMsg 播放错误文本
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onPlayError(int errcode, String playErrorMsg) {
        return 0;
    }

    /**
     * 查看设备错误回调。
     * @param errcode 错误编号
     * @return 0：成功 ，非0失败
     */
    @Override
    /*permission must be check  in your code*/
    public abstract int onViewError(int errcode);

    /**
     * 流量返回回调。
     * @param upload 上传速度
     * @param download 下载速度
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onTrafficStatistics(float upload, float download) {
        // The default ignores both speeds.
        return 0;
    }


    /**
     * 视频显示回调。
     * @return 0：成功 ，非0失败
     */
    @Override
    public int onVideoSucc() {
        // Override to react when video starts showing.
        return 0;
    }

}
