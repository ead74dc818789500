/*
 * Callback for a string response or an error message; onSuccess may throw JSONException.
 */
package com.telvozo.cloud.intercom.listener;

import org.json.JSONException;

public interface OnResponseListener {

    void onSuccess(String response) throws JSONException;

    void onError(String msg);

}
