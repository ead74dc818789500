/*
 * Runs the local part of a house deletion after the server has accepted it. clearHouseData runs on
 * AsyncTask's background thread. It wipes cached monitors, call records, visit schedules,
 * announcements and the smart directory, notifies the heartbeat service, removes the house from
 * HouseDao, logs out the Dong user and cancels notifications. onDeleteDone then runs on the main
 * thread to broadcast refreshes, re-login and restart Bluetooth scanning when houses remain, and
 * close the info activity.
 */
package com.telvozo.cloud.house.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.R;
import com.telvozo.cloud.access.services.BTScanService;
import com.telvozo.cloud.community.data.AnnouncementManager;
import com.telvozo.cloud.dongdong.control.DongUserControl;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.home.service.HeartbeatService;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.house.entity.House;
import com.telvozo.cloud.monitor.cache.VideoMonitorCache;
import com.telvozo.cloud.phone.store.CallRecordStore;
import com.telvozo.cloud.settings.schedule.VisitScheRepository;
import com.telvozo.core.io.LogFileWriter;
import com.telvozo.core.http.net.RequestCallback;
import com.telvozo.core.util.AccountUtils;

import java.io.File;
import java.util.List;

class DeleteHouseTask extends AsyncTask<Void, Void, Void> {

    /**
     * The callback that started the task; the activity and its house are reached through it.
     */
    final DeleteHouseCallback owner;

    DeleteHouseTask(DeleteHouseCallback owner) {
        this.owner = owner;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This runs off the main thread, so work here must not touch views.
        clearHouseData(params);
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        // AsyncTask calls this on the main thread after doInBackground returns, which is why all
        // UI work lives in onDeleteDone.
        onDeleteDone(aVoid);
    }

    /**
     * 异步清理房屋数据
     *
     * @param voids no arguments
     */
    protected void clearHouseData(Void... voids) {
        VideoMonitorCache.getInstance().clear();
        CallRecordStore.getInstance().deleteAll();
        VisitScheRepository.getInstance().clear();
        AnnouncementManager.getInstance().clearAll();

        String smartDir = User.getInstance().getSmartDir();
        File dir = new File(smartDir);
        // The smart directory is deleted only when it exists.
        if (dir.exists()) {
            LogFileWriter.delete(dir, true);
        }

        // The heartbeat service gets msgType HOUSE_REMOVED before the house is removed from
        // HouseDao.
        Intent heartbeatIntent = new Intent(CloudApplication.getContext(), HeartbeatService.class);
        heartbeatIntent.putExtra("msgType", HeartbeatService.HOUSE_REMOVED);
        CloudApplication.getContext().startService(heartbeatIntent);

        // The houses left in HouseDao after this removal decide in onDeleteDone whether re-login
        // happens.
        HouseDao.getInstance().removeHouse(owner.activity.house);

        DongUserControl.getInstance().logout();

        AccountUtils.cancelNotifications();

    }

    protected void onDeleteDone(Void aVoid) {
        // 关闭等待提示
        owner.activity.progressDialog.cancel();
        owner.activity.showToast(R.string.successfully_delete);

        // 刷新房屋信息
        owner.activity.broadcastManager.sendBroadcast(new Intent("callRecordChanged"));
        owner.activity.broadcastManager.sendBroadcast(new Intent("videoMonitorChanged"));
        //更新房屋列表的数据
        owner.activity.broadcastManager.sendBroadcast(new Intent("houseChanged"));
        //清除公告
        owner.activity.broadcastManager.sendBroadcast(new Intent("REFRESH_ANNOUNCEMENT"));
        // 房屋数量不为0，重新登录一下，然后重启蓝牙搜索服务
        List<House> houses = HouseDao.getInstance().getHouses();
        // With a null list or zero remaining houses there is no re-login and no BTScanService
        // start, but the activity still finishes.
        if (houses != null && houses.size() > 0) {
            //重新登录
            AccountUtils.reLogin((RequestCallback) null);

            Intent intent = new Intent(owner.activity.context, BTScanService.class);
            intent.putExtra("type", 0);
            owner.activity.startService(intent);
        }

        // HouseItemClickListener opens this screen with startActivityForResult, so
        // HouseListActivity receives this result code 1.
        owner.activity.setResult(1);
        owner.activity.finish();
    }
}
