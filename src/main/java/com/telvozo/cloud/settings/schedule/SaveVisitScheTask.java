/*
 * Stamps the given schedule with the current house key as its username, then stores it.
 * VisitScheRepository.save runs it inside a store transaction.
 */
package com.telvozo.cloud.settings.schedule;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.settings.entity.VisitScheOB;

class SaveVisitScheTask implements Runnable {
    private final VisitScheOB ob;
    private final VisitScheRepository rep;

    SaveVisitScheTask(VisitScheRepository rep, VisitScheOB ob) {
        this.rep = rep;
        this.ob = ob;
    }

    @Override
    public void run() {
        // This overwrites any username the caller set and changes the caller's own object, so
        // getSchedules later finds it under the current house.
        ob.username = HouseDao.getInstance().getHouseKey();
        rep.visitScheBox.put(ob);
    }
}
