/*
 * Pair of argument-free callbacks reporting an outcome with no result data.
 */
package com.telvozo.core.callback;

public interface SimpleCallback {
    //用于仅涉及Success和Failure时的回调
    public void onSuccess();
    public void onFailure();
}
