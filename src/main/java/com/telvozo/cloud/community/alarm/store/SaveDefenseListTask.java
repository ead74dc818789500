/*
 * Saves each defense through AlarmDefenseManager.save, so every entry gets the current house key.
 * Existing records are not cleared first, and an empty list writes nothing.
 */
package com.telvozo.cloud.community.alarm.store;

import com.telvozo.cloud.community.alarm.entity.AlarmDefense;

import java.util.List;

/**
 * 保存防区列表任务
 */
class SaveDefenseListTask implements Runnable {
    final AlarmDefenseManager manager;
    final List<AlarmDefense> list;

    SaveDefenseListTask(AlarmDefenseManager manager, List<AlarmDefense> list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public void run() {
        for (AlarmDefense defense : list) {
            manager.save(defense);
        }
    }
}
