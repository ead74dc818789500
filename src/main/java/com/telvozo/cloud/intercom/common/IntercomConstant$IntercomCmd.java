/*
 * Command type codes that tell a call request apart from its cancellation.
 */
package com.telvozo.cloud.intercom.common;

// 命令类型
public interface IntercomConstant$IntercomCmd {
    int CMD_CALL = 0x12;        // 呼叫
    int CMD_CANCEL = 0x13;      // 取消呼叫
}
