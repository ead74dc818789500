/*
 * Every request built through either createRequest overload is recorded in one list. cancelRequest
 * aborts the HttpUriRequest of each recorded request and empties the list, so the manager can keep
 * collecting later requests. Adding and cancelling are both synchronized, so a request cannot be
 * added while the list is iterated.
 */
package com.telvozo.core.http.net;

import org.apache.http.client.methods.HttpUriRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the requests of one screen so that they can be cancelled together.
 */
public class RequestManager {
    private final List<HttpRequest> requestList = new ArrayList<HttpRequest>();

    public HttpRequest createRequest(URLData urlData, List<RequestParameter> params, RequestCallback requestCallback) {
        HttpRequest request = new HttpRequest(urlData, params, requestCallback);
        addRequest(request);
        return request;
    }

    public HttpRequest createRequest(URLData urlData, byte[] params, RequestCallback requestCallback) {
        HttpRequest request = new HttpRequest(urlData, params, requestCallback);
        addRequest(request);
        return request;
    }

    private synchronized void addRequest(HttpRequest request) {
        requestList.add(request);
    }

    public synchronized void cancelRequest() {
        for (HttpRequest request : requestList) {
            HttpUriRequest uriRequest = request.getRequest();
            // Requests whose getRequest returns null are skipped here and only dropped by the
            // clear below.
            if (uriRequest != null) {
                try {
                    uriRequest.abort();
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
        }
        requestList.clear();
    }
}
