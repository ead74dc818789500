/*
 * Lazily created singleton over the ObjectBox box for VisitorEntity from the application's
 * BoxStore. Every query and delete is filtered by the house key from HouseDao, and saveVisitors
 * stamps that same key into each record's username field, so records stay tied to the house that
 * was current when they were saved. replaceVisitors runs delete-then-save as one transaction and
 * returns early on a null or empty list. Because of that early return, an empty list never clears
 * the stored records.
 */
package com.telvozo.cloud.community.visitorappointment.data;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity;
import com.telvozo.cloud.community.visitorappointment.entity.VisitorEntity_;
import com.telvozo.cloud.house.data.HouseDao;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import io.objectbox.QueryBuilder;
import java.util.List;

/**
 * 访客 Repository
 */
public class VisitorRepository {

    private static VisitorRepository instance;

    private BoxStore boxStore;
    private Box<VisitorEntity> visitorBox;

    private VisitorRepository() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        visitorBox = boxStore.boxFor(VisitorEntity.class);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public synchronized static VisitorRepository getInstance() {
        if (instance == null) {
            instance = new VisitorRepository();
        }
        return instance;
    }

    /**
     * 存储多个访客记录
     *
     * @param visitorEntities 访客记录
     */
    public void saveVisitors(List<VisitorEntity> visitorEntities) {
        String username = HouseDao.getInstance().getHouseKey();

        // Walks the list from last to first, so the last element is put first. For three items the
        // puts go index 2, 1, 0.
        for (int i = visitorEntities.size() - 1; i >= 0; i--) {
            VisitorEntity visitorEntity = visitorEntities.get(i);
            // Overwrites any existing username with the house key that queryVisitors and
            // deleteVisitors filter on.
            visitorEntity.username = username;

            visitorBox.put(visitorEntity);
        }
    }

    /**
     * 删除一个访客记录
     *
     * @param visitorEntity 访客记录
     */
    public void removeVisitor(VisitorEntity visitorEntity) {
        visitorBox.remove(visitorEntity);
    }

    /**
     * 查询当前用户的访客记录
     *
     * @return 访客记录列表
     */
    public List<VisitorEntity> queryVisitors() {
        // Returns the house key's records with the highest recordId first.
        return visitorBox.query().equal(VisitorEntity_.username, HouseDao.getInstance().getHouseKey())
                .order(VisitorEntity_.recordId, QueryBuilder.DESCENDING).build().find();
    }

    /**
     * 删除当前用户的访客记录
     */
    public void deleteVisitors() {
        visitorBox.query().equal(VisitorEntity_.username, HouseDao.getInstance().getHouseKey())
                .build().remove();
    }

    /**
     * 刷新访客记录，先清空现有的再存入新的
     *
     * @param visitorEntities 访客记录
     */
    public void replaceVisitors(List<VisitorEntity> visitorEntities) {
        if (visitorEntities == null || visitorEntities.size() < 1) {
            return;
        }
        boxStore.runInTx(new ReplaceVisitorsRunnable(this, visitorEntities));
    }
}
