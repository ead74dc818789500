/*
 * Handles local broadcasts by reading the action and writing straight into the intercom activity's
 * fields and views. Call-record changes, and new calls of cloud call type 1, reload the stored
 * call records, apply the optional start-time filter and refresh the list, count, badge and empty
 * view. A functional-authority reply can show or hide the no-function text. A visitor-list reply
 * either replaces or appends reservations and updates paging. New calls of type 3 switch to the
 * intercom list and request fresh records, and a visitor arrival marks the reservation tab and
 * restarts loading through initListener.
 */
package com.telvozo.cloud.community.cloudintercom.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.community.entity.FunctionalAuthorityEntity;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;
import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.cloud.phone.store.CallRecordStore;

import com.telvozo.core.common.TelvozoConst;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class CloudIntercomReceiver extends BroadcastReceiver {
    /**
     * The activity whose public fields and views this receiver reads and replaces; it is held for
     * as long as the receiver exists.
     */
    final CloudIntercomActivity activity;

    CloudIntercomReceiver(CloudIntercomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("callRecordChanged".equals(intent.getAction())) {// 通话记录改变
            // 重新取出通话记录
            activity.callRecords = CallRecordStore.getInstance().loadRecords();
            // A filterStartTime of 0 means no filter. Records are removed in place and index is
            // stepped back, so the element that shifts into the freed slot is still checked.
            // Example: times [5, 3, 8] with filter 4 keep 5, remove 3 (the list becomes [5, 8] and
            // index returns to 0), and then check 8 at index 1.
            if (activity.filterStartTime != 0) {// 对时间进行过滤
                for (int index = 0; index < activity.callRecords.size(); index++) {
                    CallRecordOB record = activity.callRecords.get(index);
                    if (record.callTime < activity.filterStartTime) {
                        activity.callRecords.remove(index);
                        index--;
                    }
                }
            }
            // Remarks are filled before the list goes to the adapter. The count, badge and empty
            // view are then all derived from the filtered list, not from the store.
            activity.fillMonitorRemarks();
            activity.callRecordAdapter.replaceRecords(activity.callRecords);
            activity.updateCountLabel(activity.callRecords.size());
            activity.updateNewCallBadge();
            activity.updateEmptyView();
        } else if ("FUNCTIONAL_AUTHORITY".equals(intent.getAction())) {// 返回功能权限列表数据
            try {
                // A malformed extra is caught below and only logged, and it changes no views.
                JSONObject json = new JSONObject(intent.getStringExtra("FUNCTIONAL_AUTHORITY"));
                // Only code 1 counts as success; any other code leaves every view unchanged.
                if (json.optInt("code") == 1) {
                    List<FunctionalAuthorityEntity> authList = JSON.parseArray(json.getJSONArray("functionAuths").toString(),
                            FunctionalAuthorityEntity.class);
                    for (int i = 0; i < authList.size(); i++) {
                        FunctionalAuthorityEntity authority = authList.get(i);
                        // Only an entry signed "Visitor" whose state is not 1 has any effect. Mode
                        // 0 hides the no-function text and mode 1 shows it, while any other mode
                        // changes no visibility but still clears firstLoad.
                        if ("Visitor".equals(authority.sign)) {
                            if (authority.state != 1) {
                                switch (activity.mode) {
                                    case 0:
                                        activity.noFunctionText.setVisibility(View.GONE);
                                        break;
                                    case 1:
                                        activity.noFunctionText.setVisibility(View.VISIBLE);
                                        break;
                                }
                                activity.firstLoad = false;
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("VISITOR_LIST".equals(intent.getAction())) {
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("VISITOR_LIST"));
                int resultCode = json.optInt("code");
                // Only code 1 goes on; otherwise the progress dialog and the pending handler work
                // are left as they are.
                if (resultCode == 1) {
                    // The response's direction becomes loadMode and chooses below between
                    // replacing (0) and appending (1). Any other value skips both branches but
                    // still cancels the dialog.
                    activity.loadMode = json.optInt("direction");
                    // The label shows the server's total rather than the size of this page, and
                    // optInt gives 0 when "total" is absent.
                    activity.updateCountLabel(json.optInt("total"));
                    List<VisitorEntity> reservations = JSON.parseArray(json.optJSONArray("visitRecords").toString(),
                            VisitorEntity.class);
                    switch (activity.loadMode) {
                        case 0:// 刷新加载最新来访数据
                            // A refresh replaces the adapter contents, saves the same page through
                            // visitorManager and then ends the list's loading state.
                            activity.reservationAdapter.updateVisitors(reservations, true);
                            activity.visitorManager.saveVisitors(reservations);
                            activity.reservationList.finishLoading();
                            break;
                        case 1:// 加载更多历史来访数据
                            // Paging rule: a full page is appended and load-more stays enabled
                            // until the activity's reservations reach LIST_MAX_COUNT. A shorter,
                            // non-empty page is appended and ends paging, and an empty page ends
                            // paging without appending anything.
                            if (reservations.size() >= TelvozoConst.PAGE_COUNT) {// 服务器一次返回了50条数据
                                activity.reservationAdapter.appendVisitors(reservations);
                                // The limit is checked on the activity's reservations list after
                                // the append, not on the size of the page just received.
                                if (activity.reservations.size() >= TelvozoConst.LIST_MAX_COUNT) {// 已经超过1000条限制
                                    activity.reservationList.setNoMoreData(true);// 已全部加载完毕
                                } else {
                                    activity.reservationList.onLoadMoreComplete();
                                }
                            } else if (reservations.size() > 0 && reservations.size() < TelvozoConst.PAGE_COUNT) {// 没有更多相邻的数据，已经加载完毕
                                activity.reservationAdapter.appendVisitors(reservations);
                                activity.reservationList.setNoMoreData(true);// 已全部加载完毕
                            } else {
                                activity.reservationList.setNoMoreData(true);// 已全部加载完毕
                            }
                            break;
                    }
                    activity.progressDialog.cancel();
                    // Passing null removes every pending callback and message on the activity's
                    // handler, not only those tied to this load.
                    activity.handler.removeCallbacksAndMessages(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("NEW_CALL".equals(intent.getAction())) {// 新的通话记录到达
            // The house's cloudCallType chooses the source: 1 reloads local call records and 3
            // asks the server for intercom records. Any other value ignores the broadcast.
            switch (activity.house.cloudCallType) {
                case 1:// 刷新本地通话记录
                    // This is the same reload and start-time filter as the callRecordChanged
                    // branch, kept in step with it.
                    activity.callRecords = CallRecordStore.getInstance().loadRecords();
                    if (activity.filterStartTime != 0) {// 对时间进行过滤
                        for (int index = 0; index < activity.callRecords.size(); index++) {
                            CallRecordOB record = activity.callRecords.get(index);
                            if (record.callTime < activity.filterStartTime) {
                                activity.callRecords.remove(index);
                                index--;
                            }
                        }
                    }
                    activity.fillMonitorRemarks();
                    activity.callRecordAdapter.replaceRecords(activity.callRecords);
                    activity.updateCountLabel(activity.callRecords.size());
                    // The local call list is shown and the intercom and reservation lists are
                    // hidden, so the new record is visible.
                    activity.callRecordList.setVisibility(View.VISIBLE);
                    activity.intercomRecordList.setVisibility(View.GONE);
                    activity.reservationList.setVisibility(View.GONE);
                    activity.updateNewCallBadge();
                    activity.updateEmptyView();
                    break;
                case 3:
                    // The red dot on the call-record tab is cleared here, because this branch
                    // shows the intercom list instead.
                    activity.setRedDot(activity.callRecordTab, false);
                    activity.updateEmptyView();
                    // 切换到对讲页
                    activity.intercomRecordList.setVisibility(View.VISIBLE);
                    activity.callRecordList.setVisibility(View.GONE);
                    activity.reservationList.setVisibility(View.GONE);
                    // lastIntercomId is reset to 0 and set to the newest record's id only when no
                    // start time is set and the list has records. A filtered view or an empty list
                    // therefore requests with id 0.
                    activity.lastIntercomId = 0;
                    if (TextUtils.isEmpty(activity.startTime) && activity.intercomRecords.size() > 0) {
                        activity.lastIntercomId = activity.intercomRecords.get(0).id;// 取当前列表中最新的一条数据id值
                    }
                    // intercomType 1 makes IntercomRecordListCallback replace the list instead of
                    // appending to it.
                    activity.intercomType = 1;// 刷新
                    activity.loadIntercomRecordList();
                    break;
            }
        } else if ("VISITORS_ARRIVE".equals(intent.getAction())) {// 收到来访推送消息通知，主动去刷新最新来访数据
            // The red dot is set before reloading, so the tab is marked even while the new data is
            // still loading.
            activity.setRedDot(activity.reservationTab, true);
            activity.initListener();
        }
    }
}
