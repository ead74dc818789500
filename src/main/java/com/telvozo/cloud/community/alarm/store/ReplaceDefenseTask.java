/*
 * Replaces the current house's defenses with the given list while keeping stored address remarks.
 * Each incoming entry's stored match is looked up by area number before clearAll runs, because
 * clearAll deletes those matches. Afterwards the whole list is saved.
 */
package com.telvozo.cloud.community.alarm.store;

import android.text.TextUtils;

import com.telvozo.cloud.community.alarm.entity.AlarmDefense;
import com.telvozo.cloud.community.alarm.entity.AlarmDefense_;
import com.telvozo.cloud.house.data.HouseDao;

import java.util.List;

/**
 * 替换防区列表任务
 */
class ReplaceDefenseTask implements Runnable {
    final AlarmDefenseManager manager;
    final List<AlarmDefense> list;

    ReplaceDefenseTask(AlarmDefenseManager manager, List<AlarmDefense> list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public void run() {
        for (AlarmDefense alarmDefense : list) {
            AlarmDefense defense = manager.defenseBox.query()
                    .equal(AlarmDefense_.username, HouseDao.getInstance().getHouseKey())
                    .and()
                    .equal(AlarmDefense_.defenceAreaNo, alarmDefense.defenceAreaNo)
                    .build()
                    .findFirst();
            // 位置说明为空时，沿用之前保存的值
            if (TextUtils.isEmpty(alarmDefense.addressRemark) && defense != null) {
                alarmDefense.addressRemark = defense.addressRemark;
            }
        }
        // The clear must come after the lookups above, or no old remark would be left to copy.
        manager.clearAll();
        manager.saveAll(list);
    }
}
