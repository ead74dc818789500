/*
 * Deletes every defense whose username equals the current house key and leaves other houses'
 * defenses in place; clearAll runs it in a transaction.
 */
package com.telvozo.cloud.community.alarm.store;

import com.telvozo.cloud.community.alarm.entity.AlarmDefense_;
import com.telvozo.cloud.house.data.HouseDao;

/**
 * 清除防区数据任务
 */
class ClearDefenseTask implements Runnable {
    final AlarmDefenseManager manager;

    ClearDefenseTask(AlarmDefenseManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.defenseBox.query()
                .equal(AlarmDefense_.username, HouseDao.getInstance().getHouseKey())
                .build()
                .remove();
    }
}
