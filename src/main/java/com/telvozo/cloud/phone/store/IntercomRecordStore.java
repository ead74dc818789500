/*
 * Process-wide ObjectBox store for intercom records, scoped to the current house key. sync merges
 * a fetched batch into the box and trims it, saveAll stamps and writes items, and reads return the
 * newest id first. All record ownership goes through getHouseKey at call time.
 */
package com.telvozo.cloud.phone.store;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.phone.entity.IntercomRecord;
import com.telvozo.cloud.phone.entity.IntercomRecord_;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.QueryBuilder;

import java.util.List;

public class IntercomRecordStore {
    private static IntercomRecordStore instance;

    private BoxStore boxStore;
    Box<IntercomRecord> intercomRecordBox;

    private IntercomRecordStore() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        intercomRecordBox = boxStore.boxFor(IntercomRecord.class);

    }

    public synchronized
    static IntercomRecordStore getInstance(){
        if(instance == null){
            instance = new IntercomRecordStore();
        }
        return instance;
    }

    public void saveAll(List<IntercomRecord> items){
        String username = HouseDao.getInstance().getHouseKey();
        // Walks the list backwards so that, when the items get new ids, the first item receives
        // the highest id and appears first in loadRecords' descending order. Each put is a
        // separate write, not one transaction.
        for (int i = items.size() - 1; i >= 0; i--) {
            IntercomRecord item = items.get(i);
            item.username = username;
            intercomRecordBox.put(item);
        }
    }

    public List<IntercomRecord> loadRecords(){
        return intercomRecordBox.query()
                .equal(IntercomRecord_.username, HouseDao.getInstance().getHouseKey())
                .order(IntercomRecord_.id, QueryBuilder.DESCENDING)
                .build()
                .find();
    }

    public void deleteById(long id) {
        IntercomRecord target = intercomRecordBox.query()
                .equal(IntercomRecord_.username, HouseDao.getInstance().getHouseKey())
                .equal(IntercomRecord_.id, id)
                .build()
                .findFirst();
        // A record with that id owned by another house key is not found and so is left alone.
        if (target != null) {
            intercomRecordBox.remove(target);
        }
    }

    public void delete(IntercomRecord item) {
        intercomRecordBox.remove(item);
    }

    public void clearAll() {
        boxStore.runInTx(new ClearIntercomRecordsTask(this));
    }

    public void sync(List<IntercomRecord> items) {
        // A null list throws NullPointerException, and an empty one leaves the box untouched.
        if(items.size() <= 0) return;

        // a full page replaces the stored records; otherwise keep only the newest 50
        if(items.size() == 50) {
            clearAll();
            saveAll(items);
        }
        else{
            saveAll(items);
            // After saving, entries past the first 50 in descending id order are removed. For
            // example, 30 stored plus 30 new gives 60, so indexes 50 to 59, the lowest ids, are
            // deleted.
            List<IntercomRecord> list = loadRecords();
            if(list.size() > 50){
                for(int i = 50; i < list.size(); i++){
                    delete(list.get(i));
                }
            }
        }
    }

}
