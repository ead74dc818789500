/*
 * Sends a named API call either as an HTTP request on a shared thread pool or as a local mock
 * answer. Every invoke overload first calls beforeExecute, which checks connectivity, looks up the
 * URLData for the key, and answers from a mock class when the entry names one. Only a non-null
 * URLData goes on: a RequestManager builds an HttpRequest and DefaultThreadPool executes it. The
 * overloads differ only in where the RequestManager comes from (the fragment, the activity, or a
 * new one for a Service) and whether the body is a parameter list or raw bytes.
 */
package com.telvozo.core.common;

import android.app.Application;
import android.app.Service;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.CloudApplication;
import com.telvozo.core.base.AppBaseFragment;
import com.telvozo.core.base.ProtocolDescriptor;
import com.telvozo.core.http.activity.BaseActivity;
import com.telvozo.core.http.net.DefaultThreadPool;
import com.telvozo.core.http.net.HttpRequest;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.http.net.RequestManager;
import com.telvozo.core.http.net.RequestParameter;
import com.telvozo.core.http.net.Response;
import com.telvozo.core.http.net.URLData;
import com.telvozo.core.http.net.UrlConfigManager;
import com.telvozo.core.network.NetworkStatus;
import com.telvozo.core.util.AppLog;

import java.util.List;

public class RemoteService {
    private static final String TAG = RemoteService.class.getSimpleName();

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static RemoteService mInstance;

    /**
     * Read once when the singleton is built; beforeExecute uses only its application context, for
     * the URL lookup.
     */
    private Application mApp = CloudApplication.getInstance();

    private RemoteService() {
    }

    /**
     * 获取唯一对象
     *
     * @return RemoteService对象
     */
    public static synchronized RemoteService getInstance() {
        // The method is synchronized, so two threads cannot both see null here and build two
        // instances.
        if (mInstance == null) {
            mInstance = new RemoteService();
        }
        return mInstance;
    }


    /**
     * 调用远程接口
     *
     * @param fragment 调用方的Fragment
     * @param apiKey   接口关键字
     * @param param    请求参数
     */
    public void invoke(AppBaseFragment fragment,
                       String apiKey,
                       List<RequestParameter> param,
                       RequestCallback callback) {

        // A null result means beforeExecute has already dealt with the call, so nothing is queued.
        URLData data = beforeExecute(apiKey, callback);
        if (data != null) {
            // 获取实例
            RequestManager requestManager = fragment.getRequestManager();
            // The request comes from the caller's own RequestManager, so requests started from
            // different screens come from different managers.
            HttpRequest request = requestManager.createRequest(data, param, callback);
            // The request runs on the shared pool; invoke returns without waiting, and the result
            // reaches the caller only through the callback.
            DefaultThreadPool.getInstance().execute(request);
        }

    }

    public void invoke(AppBaseFragment fragment,
                       String apiKey,
                       byte[] param,
                       RequestCallback callback) {
        // Same path as the list overload, but the body is passed on as raw bytes.
        URLData data = beforeExecute(apiKey, callback);
        if (data != null) {
            // 获取实例
            RequestManager requestManager = fragment.getRequestManager();
            HttpRequest request = requestManager.createRequest(data, param, callback);
            DefaultThreadPool.getInstance().execute(request);
        }

    }


    public void invoke(BaseActivity activity,
                       String apiKey,
                       byte[] param,
                       RequestCallback callback) {
        URLData data = beforeExecute(apiKey, callback);
        if (data != null) {
            // 获取实例
            RequestManager requestManager = activity.getRequestManager();
            HttpRequest request = requestManager.createRequest(data, param, callback);
            DefaultThreadPool.getInstance().execute(request);
        }

    }


    /**
     * 调用远程接口
     *
     * @param activity 调用方Activity
     * @param apiKey   接口关键字
     * @param param    请求参数
     */
    public void invoke(BaseActivity activity,
                       String apiKey,
                       List<RequestParameter> param,
                       RequestCallback callback) {

        URLData data = beforeExecute(apiKey, callback);
        if (data != null) {
            // 获取实例
            RequestManager requestManager = activity.getRequestManager();
            HttpRequest request = requestManager.createRequest(data, param, callback);
            DefaultThreadPool.getInstance().execute(request);
        }

    }


    public void invoke(Service service,
                       String apiKey,
                       List<RequestParameter> param,
                       RequestCallback callback) {

        URLData data = beforeExecute(apiKey, callback);
        if (data != null) {
            // 获取实例
            RequestManager requestManager = new RequestManager();
            HttpRequest request = requestManager.createRequest(data, param, callback);
            DefaultThreadPool.getInstance().execute(request);
        }

    }


    /**
     * 准备异步调用
     *
     * @param apiKey   接口关键字
     * @param callback 请求回调
     * @return 请求URL信息
     */
    private URLData beforeExecute(String apiKey, RequestCallback callback) {

        // 联网状态检测
        if (!NetworkStatus.isNetworkConnected()) {
            // When offline, the callback gets onFail with code 0 and a null second argument; with
            // no callback the call just ends.
            if (null != callback) {
                callback.onFail(0, null);
            }
            return null;
        }

        // 查找接口信息
        URLData data = UrlConfigManager.findURL(mApp.getApplicationContext(), apiKey);

        // An unknown key is only logged, and the callback is not called.
        if (null == data) {
            AppLog.error2(TAG, "no URLData found that apiKey = " + apiKey);
            return null;
        }

        // The mock path is taken only if the class name is non-null and not blank after trimming,
        // so a name of "  " still sends a real request.
        if (data.getMockClass() != null && !"".equals(data.getMockClass().trim())) {
            // 模拟数据执行
            try {
                // newInstance needs an accessible no-argument constructor on the named class.
                Class<?> forName = Class.forName(data.getMockClass());
                ProtocolDescriptor protocolDescriptor = (ProtocolDescriptor) forName.newInstance();
                String describe = protocolDescriptor.describe();

                // The text from describe() is parsed by fastjson as JSON into a Response.
                Response response = JSON.parseObject(describe, Response.class);

                // 返回模拟数据
                if (null != callback) {
                    // Only code 1 counts as success. For example, code 1 gives onSuccess(message),
                    // and code 2 gives onFail(2, null).
                    if (1 == response.getCode()) {
                        callback.onSuccess(response.getMessage());
                    } else {
                        callback.onFail(response.getCode(), null);
                    }
                }

            } catch (ClassNotFoundException e) {
                // These exceptions are printed, and control then falls through to return null.
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            // The mock branch always returns null, so no network request follows, whether or not
            // the mock answered.
            return null;
        }

        // Reached only when the device is online, the key is known and no mock class is set.
        return data;
    }
}
