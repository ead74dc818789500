/*
 * Reacts to the local broadcasts CommunityFragment registers for by updating stored data and the
 * fragment's lists and views. Payloads for ANNOUNCEMENT, GET_CONTACTS and FUNCTIONAL_AUTHORITY are
 * JSON strings in an extra named after the action, and they are stored through the data managers
 * or contact utilities before the page is refreshed. Authority changes flow on into menu open
 * states and then into a MORE broadcast back to this receiver, which rebuilds the menu grid.
 * TCP_LOGIN_SUCCESS and REFRESH_ANNOUNCEMENT restart loading through fragment.loadData.
 */
package com.telvozo.cloud.community.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.telvozo.cloud.community.data.FunctionalAuthorityManager;
import com.telvozo.cloud.community.data.MenuManager;
import com.telvozo.cloud.community.entity.AnnouncementEntity;
import com.telvozo.cloud.community.entity.CallBookEntity;
import com.telvozo.cloud.community.entity.FunctionalAuthorityEntity;
import com.telvozo.cloud.home.activity.HomeActivity;
import com.telvozo.core.common.TelvozoPref;
import com.telvozo.core.common.TelvozoType;
import com.telvozo.core.util.CommonUtils;
import com.telvozo.core.util.ContactsUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CommunityReceiver extends BroadcastReceiver {

    final CommunityFragment fragment;

    CommunityReceiver(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("TCP_LOGIN_SUCCESS".equals(intent.getAction())) {
            fragment.loadData();
        } else if ("ANNOUNCEMENT".equals(intent.getAction())) {
            // Announcement pushes are dropped unless HomeActivity is on top; in that case nothing
            // is stored or shown.
            boolean topActivity = CommonUtils.isTopActivity(fragment.activity, HomeActivity.class
                    .getName());

            if (!topActivity) {
                return;
            }

            String res = intent.getStringExtra("ANNOUNCEMENT");

            JSONObject json = null;
            try {
                json = new JSONObject(res);

                // optInt yields 0 for a missing key, so a payload without direction passes the
                // direction == 0 test.
                int operateType = json.optInt("operateType");
                int code = json.optInt("code");
                int direction = json.optInt("direction");

                if (operateType == TelvozoType.ProtocolOperateType.ANNOUNCEMENT_LIST && code == 1 && direction == 0) {
                    JSONArray array = json.optJSONArray("noticeRecords");
                    List<AnnouncementEntity> data = JSON.parseArray(array.toString(),
                            AnnouncementEntity.class);
                    // replaceAll stores data under the current house and returns the house's rows
                    // by descending recordId. An empty data list keeps the old rows, which are
                    // then shown.
                    List<AnnouncementEntity> list = fragment.announcementManager.replaceAll(data);

                    //公告信息
                    fragment.announcements.clear();

                    // Same five-item cap as initViews, refilling the adapter's list in place; for
                    // example, eight stored rows show the first five.
                    if (list.size() > 5) {
                        fragment.announcements.addAll(list.subList(0, 5));
                    } else {
                        fragment.announcements.addAll(list);
                    }

                    if (fragment.announcements != null && fragment.announcements.size() >= 1) {
                        fragment.announcementAdapter.notifyDataSetChanged();
                        fragment.announcementRecyclerView.setVisibility(View.VISIBLE);
                        fragment.emptyView.setVisibility(View.GONE);
                    } else {
                        fragment.announcementRecyclerView.setVisibility(View.GONE);
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("MORE".equals(intent.getAction())) {
            // Refilled in place so MenuAdapter keeps its list reference. getMenusWithMore may
            // reset the house's menus to the nine defaults before returning them.
            fragment.menus.clear();
            fragment.menus.addAll(MenuManager.getInstance().getMenusWithMore());
            fragment.menuAdapter.notifyDataSetChanged();
        } else if ("REFRESH_ANNOUNCEMENT".equals(intent.getAction())) {
            // Because the list is emptied first, the empty view shows until a later ANNOUNCEMENT
            // broadcast refills it.
            fragment.announcements.clear();
            fragment.announcementAdapter.notifyDataSetChanged();

            if (fragment.announcements.size() > 0) {
                fragment.announcementRecyclerView.setVisibility(View.VISIBLE);
                fragment.emptyView.setVisibility(View.GONE);
            } else {
                fragment.announcementRecyclerView.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.VISIBLE);
            }

            //重新加载数据
            fragment.loadData();
        } else if ("GET_CONTACTS".equals(intent.getAction())) {
            String res = intent.getStringExtra("GET_CONTACTS");

            JSONObject json = null;
            try {
                json = new JSONObject(res);

                int operateType = json.optInt("operateType");
                int code = json.optInt("code");

                if (operateType == TelvozoType.ProtocolOperateType.GET_CONTACTS && code == 1) {
                    // startId is saved as soon as the code check passes and before the callBooks
                    // array is checked, so it is stored even when no contacts follow. optLong
                    // gives 0 when the key is missing.
                    long startId = json.optLong("startId");
                    //保存本地IppbxStartId
                    TelvozoPref.setIPPBXStartId(startId);

                    //转换成集合
                    JSONArray array = json.optJSONArray("callBooks");
                    if (array == null) {
                        return;
                    }
                    List<CallBookEntity> data = JSON.parseArray(array.toString(), CallBookEntity.class);
                    ContactsUtils.syncCallBooks(fragment.activity, data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("FUNCTIONAL_AUTHORITY".equals(intent.getAction())) {
            String res = intent.getStringExtra("FUNCTIONAL_AUTHORITY");

            JSONObject json = null;
            try {
                json = new JSONObject(res);

                int code = json.optInt("code");
                if (code == 1) {
                    // getJSONArray throws JSONException when the key is missing, and the catch
                    // below turns that into a logged no-op.
                    JSONArray array = json.getJSONArray("functionAuths");

                    //json 转换成pojo对象集合
                    List<FunctionalAuthorityEntity> list = JSON.parseArray
                            (array.toString(), FunctionalAuthorityEntity
                                    .class);

                    // An empty list returns before replaceAll, so the stored authorities and menu
                    // states stay as they were.
                    if (list == null || list.size() < 1) {
                        return;
                    }

                    //保存功能权限
                    FunctionalAuthorityManager.getInstance().replaceAll(list);

                    MenuManager menuManager = MenuManager.getInstance();

                    for (int i = 0; i < list.size(); i++) {
                        FunctionalAuthorityEntity table = list.get(i);

                        // Signs without a case, such as "Public", are only stored;
                        // AnnouncementClickListener reads that one through getBySign. Each matched
                        // sign copies its state into the first stored menu of that type.
                        switch (table.sign) {
                            case "Visitor":
                                menuManager.setOpenState(TelvozoType.MenuType.APPOINTMENT, table.state);
                                break;
                            case "Repair":
                                menuManager.setOpenState(TelvozoType.MenuType.REPORT_REPAIR, table
                                        .state);
                                break;
                            case "Feedback":
                                menuManager.setOpenState(TelvozoType.MenuType.COMMUNITY_FEEDBACK, table.state);
                                break;
                            case "CallElevator":
                                menuManager.setOpenState(TelvozoType.MenuType.CALLING_LANDING, table
                                        .state);
                                break;
                            case "Alarm":
                                menuManager.setOpenState(TelvozoType.MenuType.ALARM, table.state);
                                break;
                            case "IQLockCar":
                                menuManager.setOpenState(TelvozoType.MenuType.LOCK_CAR, table.state);
                                break;
                            case "Fee":
                                menuManager.setOpenState(TelvozoType.MenuType.PROPERTY_PAY_COST, table
                                        .state);
                                break;
                        }
                    }

                    // LocalBroadcastManager.sendBroadcast queues delivery, so this receiver
                    // handles MORE after the current onReceive returns, then rebuilds the menu
                    // grid from the updated rows.
                    fragment.broadcastManager.sendBroadcast(new Intent("MORE"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
