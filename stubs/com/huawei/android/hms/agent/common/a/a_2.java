// Stand-in for HMSAgent's ConnectHandler (com.huawei.android.hms.agent.common.a.a_2, the name the code uses).
package com.huawei.android.hms.agent.common.a;

public interface a_2 {
    /** onConnect(rst) */
    void a(int rst);
}
