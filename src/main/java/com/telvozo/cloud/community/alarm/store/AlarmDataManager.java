/*
 * Stores alarm details in ObjectBox and scopes each query by the current house key, which is kept
 * in the username field. save and saveAll stamp that key before each put. replaceAll passes the
 * list to AlarmReplaceTask in one transaction. markRead reloads a record by recordId and saves it
 * with readState 1. The class is used both through getInstance and through separately constructed
 * instances.
 */
package com.telvozo.cloud.community.alarm.store;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.community.alarm.entity.AlarmDetail;
import com.telvozo.cloud.community.alarm.entity.AlarmDetail_;
import com.telvozo.cloud.house.data.HouseDao;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import io.objectbox.QueryBuilder;
import java.util.List;

/**
 * 告警 数据管理器
 */
public class AlarmDataManager {

    private static AlarmDataManager instance;

    private BoxStore boxStore;
    private Box<AlarmDetail> alarmDetailBox;

    public AlarmDataManager() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        alarmDetailBox = boxStore.boxFor(AlarmDetail.class);
    }

    public static synchronized AlarmDataManager getInstance() {
        if (instance == null) {
            instance = new AlarmDataManager();
        }
        return instance;
    }

    /**
     * 保存告警详情
     *
     * @param entity 告警详情实体
     */
    public void save(AlarmDetail entity) {
        // username holds the house key; clearAll, getRecord and getAll filter on it, so a record
        // saved under one house is not returned under another.
        entity.username = HouseDao.getInstance().getHouseKey();
        alarmDetailBox.put(entity);
    }

    /**
     * 保存所有告警详情
     *
     * @param list 告警详情列表
     */
    public void saveAll(List<AlarmDetail> list) {
        String houseKey = HouseDao.getInstance().getHouseKey();
        // Runs from the last element to the first, so the list's final item is put first.
        for (int i = list.size() - 1; i >= 0; i--) {
            AlarmDetail alarmDetail = list.get(i);
            alarmDetail.username = houseKey;
            alarmDetailBox.put(alarmDetail);
        }
    }

    /**
     * 删除告警详情
     *
     * @param entity 告警详情实体
     */
    public void remove(AlarmDetail entity) {
        // Deletes by entity with no house key filter.
        alarmDetailBox.remove(entity);
    }

    /**
     * 清空告警详情
     */
    public void clearAll() {
        alarmDetailBox.query()
                .equal(AlarmDetail_.username, HouseDao.getInstance().getHouseKey())
                .build()
                .remove();
    }

    /**
     * 获取告警详情
     *
     * @param recordId 告警记录id
     */
    public AlarmDetail getRecord(long recordId) {
        // findFirst returns null when the current house has no record with this id.
        return alarmDetailBox.query()
                .equal(AlarmDetail_.username, HouseDao.getInstance().getHouseKey())
                .equal(AlarmDetail_.recordId, recordId)
                .build()
                .findFirst();
    }

    /**
     * 获取所有告警详情，按告警记录id降序排列
     */
    public List<AlarmDetail> getAll() {
        // Index 0 holds the highest recordId, and AlarmReplaceTask relies on this order when
        // trimming.
        return alarmDetailBox.query()
                .equal(AlarmDetail_.username, HouseDao.getInstance().getHouseKey())
                .order(AlarmDetail_.recordId, QueryBuilder.DESCENDING)
                .build()
                .find();
    }

    /**
     * 清空并保存所有告警详情
     *
     * @param list 告警详情列表
     */
    public void replaceAll(final List<AlarmDetail> list) {
        // A null or empty list leaves the stored records untouched.
        if (list == null || list.isEmpty()) {
            return;
        }

        // runInTx makes the clear, save and trim steps of the task a single transaction.
        boxStore.runInTx(new AlarmReplaceTask(this, list));
    }

    /**
     * 告警详情标记已读
     *
     * @param detail 告警详情实体
     */
    public void markRead(AlarmDetail detail) {
        // The stored copy is changed rather than the argument, so the passed object's readState
        // stays as it was. A record not stored for the current house is skipped.
        AlarmDetail alarmDetail = getRecord(detail.recordId);
        if (alarmDetail != null) {
            alarmDetail.readState = 1;
            save(alarmDetail);
        }
    }

}
