/*
 * Deletes every stored schedule whose username equals the current house key, leaving schedules
 * stored under other keys in place. VisitScheRepository.clear runs it inside a store transaction.
 */
package com.telvozo.cloud.settings.schedule;

import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.settings.entity.VisitScheOB_;

class ClearVisitScheTask implements Runnable {
    private final VisitScheRepository rep;

    ClearVisitScheTask(VisitScheRepository rep) {
        this.rep = rep;
    }

    @Override
    public void run() {
        rep.visitScheBox.query().equal(VisitScheOB_.username, HouseDao.getInstance().getHouseKey())
                .build().remove();
    }
}
