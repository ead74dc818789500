/*
 * Updates the visitor list screen from three broadcasts. A functional-authority reply sets whether
 * the visitor feature is enabled and shows or hides the no-function notice. A visitor-list reply
 * replaces the list or appends a page, then tells the pull list whether more can load. A
 * visitors-arrive broadcast reruns the activity's initListener. All work is skipped once the
 * activity is finishing, and the activity's fields are written directly.
 */
package com.telvozo.cloud.community.visitorappointment.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.community.entity.FunctionalAuthorityEntity;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;

import com.telvozo.core.common.TelvozoConst;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VisitorListReceiver extends BroadcastReceiver {
    private final VisitorListActivity activity;

    VisitorListReceiver(VisitorListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.isFinishing()) {
            return;
        }
        if ("FUNCTIONAL_AUTHORITY".equals(intent.getAction())) {
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("FUNCTIONAL_AUTHORITY"));
                // A missing code reads as 0 and is ignored; a missing functionAuths array throws
                // and is only printed.
                if (json.optInt("code") == 1) {
                    JSONArray devicesArray = json.getJSONArray("functionAuths");
                    List<FunctionalAuthorityEntity> authorities = JSON.parseArray(devicesArray.toString(), FunctionalAuthorityEntity.class);
                    // Only the first entry signed Visitor counts; if none is present, the enabled
                    // flag, the notice and the stored authority keep their previous values.
                    for (int i = 0; i < authorities.size(); i++) {
                        FunctionalAuthorityEntity authority = authorities.get(i);
                        if ("Visitor".equals(authority.sign)) {
                            // State 1 enables the feature; any other state disables it and shows
                            // the notice.
                            if (authority.state == 1) {
                                activity.functionEnabled = true;
                                activity.noFunctionText.setVisibility(View.GONE);
                            } else {
                                activity.functionEnabled = false;
                                activity.noFunctionText.setVisibility(View.VISIBLE);
                            }
                            activity.functionalAuthority = authority;
                            break;
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("VISITOR_LIST".equals(intent.getAction())) {
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("VISITOR_LIST"));
                if (json.optInt("code") == 1) {
                    // A reply for a direction this list does not load belongs to another screen
                    // and is ignored. Otherwise the direction is stored before the switch.
                    int direction = json.optInt("direction");
                    if (direction != 0 && direction != 1) {
                        return;
                    }
                    activity.loadMode = direction;
                    // The filter text gets the reported total before the records are parsed; a
                    // missing total shows as 0.
                    activity.updateFilterText(json.optInt("total"));
                    JSONArray array = json.optJSONArray("visitRecords");
                    List<VisitorEntity> visitors = JSON.parseArray(array.toString(), VisitorEntity.class);
                    switch (activity.loadMode) {
                        case 0:
                            // Direction 0 reloads from the top: the adapter and visitorManager
                            // both take the new records in place of the old ones, then the loading
                            // indicator stops.
                            activity.adapter.updateVisitors(visitors, true);
                            activity.visitorManager.replaceVisitors(visitors);
                            activity.reservationList.finishLoading();
                            break;
                        // Direction 1 with a full page of 50 or more calls onLoadMoreComplete() while
                        // activity.visitors holds fewer than 1000, and setNoMoreData(true) from then on.
                        case 1:
                            if (visitors.size() >= TelvozoConst.PAGE_COUNT) {
                                activity.adapter.appendVisitors(visitors);
                                // The cap is checked against activity.visitors after this page has
                                // been handed to the adapter.
                                if (activity.visitors.size() < TelvozoConst.LIST_MAX_COUNT) {
                                    activity.reservationList.onLoadMoreComplete();
                                } else {
                                    activity.reservationList.setNoMoreData(true);
                                }
                            } else {
                                // A short page goes to the adapter, but an empty one does not;
                                // both end in setNoMoreData(true).
                                if (visitors.size() > 0 && visitors.size() < TelvozoConst.PAGE_COUNT) {
                                    activity.adapter.appendVisitors(visitors);
                                    activity.reservationList.setNoMoreData(true);
                                } else {
                                    activity.reservationList.setNoMoreData(true);
                                }
                            }
                            break;
                    }
                    // Queued handler work is cleared only on this path; an unknown direction
                    // returns above and a code other than 1 skips it, so those leave queued
                    // callbacks in place.
                    activity.handler.removeCallbacksAndMessages(null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("VISITORS_ARRIVE".equals(intent.getAction())) {
            // The intent's extras are not read; the activity just reruns initListener.
            activity.initListener();
        }
    }
}
