// Stand-in for the HMS result callback (com.huawei.hms.support.api.client.ResultCallback).
package com.huawei.hms.support.api.client;

public interface ResultCallback<R> {
    void onResult(R result);
}
