/*
 * Bridges RemoteService's string-based RequestCallback to a protocol's ProtocolListener. A
 * successful reply is turned back into bytes and its status byte is checked; then either the body
 * or an error code is passed on. Every path reads protocol.listener at call time and does nothing
 * if it is null.
 */
package com.telvozo.core.base;

import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.CommonUtils;

import java.io.UnsupportedEncodingException;

/**
 * 协议回调处理类
 */
class ProtocolCallback implements RequestCallback {

    final BaseProtocol protocol;

    ProtocolCallback(BaseProtocol protocol) {
        this.protocol = protocol;
    }

    @Override
    public void onSuccess(String jsonStr) {
        try {
            // ISO-8859-1 maps each char 0 to 255 to one byte of the same value, so the reply
            // string turns back into its bytes one for one.
            byte[] responseData = jsonStr.getBytes("ISO-8859-1");
            if (responseData == null) {
                AppLog.error2("BaseProtocol", "responseData = null.");
                if (protocol.listener != null) {
                    protocol.listener.onError(-1);
                }
                return;
            }

            CommonUtils.logBytes("BaseProtocol", "responseData", responseData);

	        // 验证长度
            if (responseData.length < protocol.minLength) {
                AppLog.error2("BaseProtocol", "responseData length = " + responseData.length + ", should be " + protocol.minLength + " at least.");
                if (protocol.listener != null) {
                    protocol.listener.onError(-1);
                }
                return;
            }

            // 验证返回结果
            protocol.status = responseData[33];      // 响应状态

            if (protocol.status == 0x01) {
                // 成功
                if (protocol.listener != null) {
                    // The body lies between status and tail: a 40-byte reply gives 40 - 37 = 3
                    // bytes, copied from offsets 34 to 36.
                    byte[] body = new byte[responseData.length - 37];     // length - 33 - 1 - 3
                    System.arraycopy(responseData, 34, body, 0, body.length);
                    protocol.listener.onResponse(body);
                }
            }
            else {
                // 失败
                if (protocol.listener != null) {
                    // The status is a byte, so codes from 0x80 upward arrive as negative ints.
                    protocol.listener.onError(protocol.status);
                }
            }

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            if (protocol.listener != null) {
                protocol.listener.onError(-1);
            }
        }
    }


    @Override
    public void onFail(int resCode, String resMessage) {
        if (protocol.listener != null) {
            protocol.listener.onError(resCode);
        }
    }

    @Override
    public void onCookieExpired() {
        if (protocol.listener != null) {
            // An expired cookie is reported as error 1001.
            protocol.listener.onError(1001);
        }
    }

}
