/*
 * Lazily created singleton that forwards defense writes and lookups to its own
 * AlarmDefenseManager. That manager and the alarm data manager are built with their public
 * constructors, so they are separate objects from the managers' getInstance singletons. Each still
 * takes its box from the application's BoxStore.
 */
package com.telvozo.cloud.community.alarm.service;

import com.telvozo.cloud.community.alarm.entity.AlarmDefense;
import com.telvozo.cloud.community.alarm.store.AlarmDataManager;
import com.telvozo.cloud.community.alarm.store.AlarmDefenseManager;

import java.util.List;

/**
 * 告警防区缓存
 */
public class AlarmDefenseCache {

    private AlarmDataManager alarmDataManager;
    private AlarmDefenseManager defenseManager;
    private static AlarmDefenseCache instance;

    private AlarmDefenseCache() {
        alarmDataManager = new AlarmDataManager();
        defenseManager = new AlarmDefenseManager();
    }

    /**
     * synchronized so concurrent first calls create only one cache.
     */
    public static synchronized AlarmDefenseCache getInstance() {
        if (instance == null) {
            instance = new AlarmDefenseCache();
        }
        return instance;
    }

    /**
     * 更新所有防区数据
     *
     * @param defenseList 防区数据列表
     */
    public void replaceAll(List<AlarmDefense> defenseList) {
        // Keeps a stored address remark for any incoming defense whose remark is empty, then
        // replaces the current house's defenses.
        defenseManager.replaceAll(defenseList);
    }

    /**
     * 覆盖保存所有防区数据
     *
     * @param defenseList 防区数据列表
     */
    public void overwriteAll(List<AlarmDefense> defenseList) {
        // Clears the current house's defenses and saves the list exactly as given, carrying no old
        // remarks over.
        defenseManager.overwriteAll(defenseList);
    }

    /**
     * 获取防区
     *
     * @param areaNo 防区编号
     */
    public AlarmDefense getDefense(int areaNo) {
        // Returns null when the current house has no defense with this area number.
        return defenseManager.getByAreaNo(areaNo);
    }

}
