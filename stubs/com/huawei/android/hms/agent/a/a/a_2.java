// Stand-in for HMSAgent's GetTokenHandler (com.huawei.android.hms.agent.a.a.a_2, the name the code uses).
package com.huawei.android.hms.agent.a.a;

public interface a_2 {
    /** onResult(rst) */
    void a(int rst);
}
