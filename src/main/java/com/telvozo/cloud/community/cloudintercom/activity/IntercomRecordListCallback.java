/*
 * Processes the page of intercom records returned for the activity's loadIntercomRecordList.
 * activity.intercomType, set before the request, chooses between replacing the list (1) and
 * appending to it (2). On a refresh, activity.startTime decides whether records pass through the
 * local phoneRecordManager store or are shown directly from the server. Each callback clears
 * activity.loadingIntercomRecords after handling the reply unless the activity is finishing, so
 * that another load can start.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.R;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.phone.entity.IntercomRecord;
import com.telvozo.core.common.TelvozoConst;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AppLog;
import com.telvozo.core.util.ToastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class IntercomRecordListCallback implements RequestCallback {
    final CloudIntercomActivity activity;

    IntercomRecordListCallback(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseJson) {
        try {
            if (activity.isFinishing()) {
                return;
            }
            // The menu red dot is cleared and "MORE" is broadcast before parsing, so both happen
            // even if the body then fails to parse.
            MenuManager.getInstance().setRedDot(TelvozoType.MenuType.CLOUD_INTERCOM, false);// 清除按钮上的new图标
            activity.localBroadcastManager.sendBroadcast(new Intent("MORE"));// 通知更多页面红点消失
            JSONObject json = new JSONObject(responseJson);
            // getJSONArray throws when "telecomRecords" is missing. The catch below then ends the
            // refresh and load-more indicators and shows a toast.
            List<IntercomRecord> records = JSON.parseArray(json.getJSONArray("telecomRecords").toString(),
                    IntercomRecord.class);
            switch (activity.intercomType) {
                case 1:// 刚进入页面、刷新，或是通知来新的记录
                    // Without a start-time filter, the page is synced into the local store and the
                    // list is reloaded from there. The list therefore shows everything the store
                    // holds, not only this page.
                    if (TextUtils.isEmpty(activity.startTime)) {// 筛选界面未使用
                        activity.attachPhotoUrls(records);
                        activity.phoneRecordManager.sync(records);
                        List<IntercomRecord> recordList = activity.phoneRecordManager.loadRecords();
                        activity.intercomRecords.clear();// 清空老数据
                        activity.intercomRecords.addAll(recordList);
                    } else {// 筛选界面使用
                        // With a filter, the server page replaces the list directly and the local
                        // store is left untouched.
                        activity.attachPhotoUrls(records);
                        activity.intercomRecords.clear();// 清空老数据
                        activity.intercomRecords.addAll(records);
                    }

                    // Remark names are applied after the list is filled and before notify, so that
                    // the adapter draws the remark names.
                    activity.applyRemarkNames();
                    activity.intercomRecordAdapter.notifyDataSetChanged();
                    activity.intercomRecordList.onRefreshComplete();
                    activity.intercomRecordList.onLoadMoreComplete();
                    // A refresh turns load-more back on, even if an earlier page had ended paging.
                    activity.intercomRecordList.setNoMoreData(false);// 默认加载没有完毕
                    if (activity.intercomRecordAdapter.getItemCount() > 0) {
                        activity.intercomRecordList.scrollToPosition(0);
                    }
                    break;
                case 2:// 加载更多,相当于处于 IntercomRecordLoadMoreListener的onLoadMore方法中
                    // The paging rule matches the visitor list: a full page is appended and
                    // loading stays enabled until intercomRecords reaches LIST_MAX_COUNT. A short,
                    // non-empty page is appended and ends paging, and an empty page only ends
                    // paging.
                    if (records.size() >= TelvozoConst.PAGE_COUNT) {// 服务器一次返回了50条数据
                        activity.attachPhotoUrls(records);
                        activity.intercomRecords.addAll(records);
                        activity.applyRemarkNames();
                        activity.intercomRecordAdapter.notifyDataSetChanged();
                        if (activity.intercomRecords.size() >= TelvozoConst.LIST_MAX_COUNT) {// 已经超过1000条限制
                            activity.intercomRecordList.setNoMoreData(true);// 已全部加载完毕
                        } else {
                            activity.intercomRecordList.onLoadMoreComplete();
                        }
                    } else if (records.size() > 0 && records.size() < TelvozoConst.PAGE_COUNT) {// 没有更多相邻的数据，已经加载完毕
                        activity.attachPhotoUrls(records);
                        activity.intercomRecords.addAll(records);
                        activity.applyRemarkNames();
                        activity.intercomRecordAdapter.notifyDataSetChanged();
                        activity.intercomRecordList.setNoMoreData(true);// 已全部加载完毕
                    } else {
                        activity.intercomRecordList.setNoMoreData(true);// 已全部加载完毕
                    }
                    break;
            }
            // This runs for both intercomType values but is skipped if parsing threw. optInt gives
            // 0 when "count" is absent.
            activity.updateCountLabel(json.optInt("count"));
        } catch (JSONException e) {
            e.printStackTrace();
            activity.intercomRecordList.onRefreshComplete();
            activity.intercomRecordList.onLoadMoreComplete();
            ToastUtils.showToast(activity.context, R.string.retrieve_callrecord_failed);
        }
        // This sits outside the try, so it is also reached after a JSONException. It is not
        // reached after the early return for a finishing activity.
        activity.loadingIntercomRecords = false;
    }

    @Override
    public void onFail(int responseCode, String msg) {
        AppLog.warn2("CloudIntercomActivity", "getIntercomRecordList onFail:" + responseCode);
        if (activity.isFinishing()) {
            return;
        }
        // finishIntercomLoading is used here instead of the two list calls made in the
        // JSONException catch above.
        activity.finishIntercomLoading();
        ToastUtils.showToast(activity.context, R.string.retrieve_callrecord_failed);
        activity.loadingIntercomRecords = false;
    }

    @Override
    public void onCookieExpired() {
        AppLog.warn2("CloudIntercomActivity", "getIntercomRecordList onCookieExpired");
        if (activity.isFinishing()) {
            return;
        }
        activity.finishIntercomLoading();
        ToastUtils.showToast(activity.context, R.string.retrieve_callrecord_failed);
        activity.loadingIntercomRecords = false;
    }
}
