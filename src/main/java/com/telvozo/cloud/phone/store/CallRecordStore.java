/*
 * Process-wide ObjectBox store for call records. Writes run inside BoxStore transactions through
 * small Runnable tasks that reach the package-private box. Each saved record is tagged with the
 * current house key, so reads and bulk deletes can be scoped to that house.
 */
package com.telvozo.cloud.phone.store;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.house.data.HouseDao;
import com.telvozo.cloud.home.entity.User;
import com.telvozo.cloud.phone.entity.CallRecordOB;
import com.telvozo.cloud.phone.entity.CallRecordOB_;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.QueryBuilder;

import java.util.List;

public class CallRecordStore {
    private static CallRecordStore instance;

    private BoxStore boxStore;
    Box<CallRecordOB> callRecordBox;

    private CallRecordStore() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        callRecordBox = boxStore.boxFor(CallRecordOB.class);

    }

    /**
     * Lazy singleton, synchronized so that concurrent first calls build only one instance;
     * construction needs the application's BoxStore to be available.
     */
    public synchronized
    static CallRecordStore getInstance(){
        if(instance == null){
            instance = new CallRecordStore();
        }
        return instance;
    }

    public void save(CallRecordOB item){
        boxStore.runInTx(new SaveCallRecordTask(this, item));
    }

    public void delete(CallRecordOB item){
        boxStore.runInTx(new DeleteCallRecordTask(this, item));
    }

    public void deleteAll() {
        boxStore.runInTx(new ClearCallRecordsTask(this));
    }

    /**
     * Returns null when no record has that id.
     */
    public CallRecordOB findById(long id){
        return callRecordBox.query().equal(CallRecordOB_.id, id).build().findFirst();
    }

    public List<CallRecordOB> loadRecords(){
        // newest first: records of the current house, then those of the logged-in user
        List<CallRecordOB> list = callRecordBox.query()
                .equal(CallRecordOB_.username, HouseDao.getInstance().getHouseKey())
                .order(CallRecordOB_.callTime, QueryBuilder.DESCENDING)
                .build()
                .find();
        // Appended as a second descending run, so the list is two sorted runs back to back rather
        // than one merged time order.
        list.addAll(callRecordBox.query()
                .equal(CallRecordOB_.username, User.getInstance().getUsername())
                .order(CallRecordOB_.callTime, QueryBuilder.DESCENDING)
                .build()
                .find());
        return list;
    }

    public void markChecked(CallRecordOB item) {
        boxStore.runInTx(new MarkCheckedTask(this, item));
    }

}
