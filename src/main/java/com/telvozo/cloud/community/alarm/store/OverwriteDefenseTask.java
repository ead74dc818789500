/*
 * Replaces the current house's defenses with the list as passed. It clears them, then saves each
 * entry, which stamps the house key again. Stored remarks are not carried over.
 */
package com.telvozo.cloud.community.alarm.store;

import com.telvozo.cloud.community.alarm.entity.AlarmDefense;

import java.util.List;

/**
 * 覆盖保存防区任务
 */
class OverwriteDefenseTask implements Runnable {
    final AlarmDefenseManager manager;
    final List<AlarmDefense> list;

    OverwriteDefenseTask(AlarmDefenseManager manager, List<AlarmDefense> list) {
        this.manager = manager;
        this.list = list;
    }

    @Override
    public void run() {
        manager.clearAll();
        manager.saveAll(list);
    }
}
