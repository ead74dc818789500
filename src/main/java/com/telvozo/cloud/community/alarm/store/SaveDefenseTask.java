/*
 * Stamps the current house key into the defense's username, the field the manager's queries filter
 * on, then puts it into the box. The passed object is changed in place.
 */
package com.telvozo.cloud.community.alarm.store;

import com.telvozo.cloud.community.alarm.entity.AlarmDefense;
import com.telvozo.cloud.house.data.HouseDao;

/**
 * 保存防区任务
 */
class SaveDefenseTask implements Runnable {
    final AlarmDefenseManager manager;
    final AlarmDefense defense;

    SaveDefenseTask(AlarmDefenseManager manager, AlarmDefense defense) {
        this.manager = manager;
        this.defense = defense;
    }

    @Override
    public void run() {
        defense.username = HouseDao.getInstance().getHouseKey();
        manager.defenseBox.put(defense);
    }
}
