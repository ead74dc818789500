/*
 * Stores alarm defense areas in ObjectBox per house, keyed by the house key in username. Each
 * write method wraps a package task in a runInTx transaction. saveAll's task calls save for each
 * entry. replaceAll and overwriteAll both clear the current house's defenses before saving;
 * replaceAll first copies over stored address remarks.
 */
package com.telvozo.cloud.community.alarm.store;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.community.alarm.entity.AlarmDefense;
import com.telvozo.cloud.community.alarm.entity.AlarmDefense_;
import com.telvozo.cloud.house.data.HouseDao;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

/**
 * 告警防区数据管理器
 */
public class AlarmDefenseManager {

    private static AlarmDefenseManager instance;

    private BoxStore boxStore;
    /**
     * Package-private so the task classes can query and put on the box directly.
     */
    Box<AlarmDefense> defenseBox;

    public AlarmDefenseManager() {
        this.boxStore = CloudApplication.getInstance().getBoxStore();
        defenseBox = boxStore.boxFor(AlarmDefense.class);
    }

    public static synchronized AlarmDefenseManager getInstance() {
        if (instance == null) {
            instance = new AlarmDefenseManager();
        }
        return instance;
    }

    /**
     * 保存防区
     *
     * @param entity 防区实体
     */
    public void save(AlarmDefense entity){
        // The task stamps the current house key before the put.
        boxStore.runInTx(new SaveDefenseTask(this, entity));
    }

    /**
     * 保存所有防区数据
     *
     * @param list 防区数据列表
     */
    public void saveAll(List<AlarmDefense> list) {
        boxStore.runInTx(new SaveDefenseListTask(this, list));
    }

    /**
     * 获取防区
     *
     * @param areaNo 防区编号
     */
    public AlarmDefense getByAreaNo(int areaNo) {
        // Returns null when the current house has no defense with this area number.
        return defenseBox.query()
                .equal(AlarmDefense_.username, HouseDao.getInstance().getHouseKey())
                .and()
                .equal(AlarmDefense_.defenceAreaNo, areaNo)
                .build()
                .findFirst();
    }

    /**
     * 删除所有防区数据
     */
    public void clearAll() {
        // Removes only the current house's defenses.
        boxStore.runInTx(new ClearDefenseTask(this));
    }

    /**
     * 替换所有防区数据
     *
     * @param list 防区数据列表
     */
    public void replaceAll(final List<AlarmDefense> list) {
        boxStore.runInTx(new ReplaceDefenseTask(this, list));
    }

    /**
     * 覆盖保存所有防区数据
     *
     * @param list 防区数据列表
     */
    public void overwriteAll(List<AlarmDefense> list) {
        boxStore.runInTx(new OverwriteDefenseTask(this, list));
    }
}
