// Stand-in for the HMS API key type (com.huawei.hms.api.Api): names an API a HuaweiApiClient is built with.
package com.huawei.hms.api;

public class Api<O> {
    private final String name;

    public Api(String name) {
        this.name = name;
    }

    public String getApiName() {
        return name;
    }
}
