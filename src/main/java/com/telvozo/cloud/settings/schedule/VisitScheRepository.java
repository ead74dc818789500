/*
 * Singleton access to the stored visit schedules, scoped to the current house key from HouseDao.
 * save and clear pass work to task objects run through BoxStore.runInTx, while getSchedules
 * queries the box directly. The first getInstance call takes the BoxStore from CloudApplication,
 * so the application must be able to supply it by then.
 */
package com.telvozo.cloud.settings.schedule;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.settings.entity.VisitScheOB;
import com.telvozo.cloud.settings.entity.VisitScheOB_;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.QueryBuilder;

import java.util.List;

public class VisitScheRepository {

    private static VisitScheRepository instance;

    private BoxStore boxStore;
    /**
     * Package-private so that SaveVisitScheTask and ClearVisitScheTask can reach the box directly.
     */
    Box<VisitScheOB> visitScheBox;

    private VisitScheRepository() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        visitScheBox = boxStore.boxFor(VisitScheOB.class);
    }

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized VisitScheRepository getInstance() {
        if (instance == null) {
            instance = new VisitScheRepository();
        }
        return instance;
    }


    public void save(VisitScheOB ob) {
        boxStore.runInTx(new SaveVisitScheTask(this, ob));
    }

    public void clear() {
        boxStore.runInTx(new ClearVisitScheTask(this));
    }

    /**
     * Returns only rows for the current house key, highest id first. The house key is read at call
     * time, so a house switch changes which rows come back.
     */
    public List<VisitScheOB> getSchedules() {
        return visitScheBox.query().equal(VisitScheOB_.username, HouseDao.getInstance().getHouseKey())
                .order(VisitScheOB_.id, QueryBuilder.DESCENDING)
                .build().find();
    }
}
