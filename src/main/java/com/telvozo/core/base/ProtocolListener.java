package com.telvozo.core.base;

/**
 * 协议回调接口
 */
public interface ProtocolListener {

    /** 成功处理 */
    void onResponse(byte[] rawData);

    /** 失败处理 */
    void onError(int resCode);

}
