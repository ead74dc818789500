/*
 * Keeps repair records in an ObjectBox box, scoped to the current house key from HouseDao. Each
 * save writes that key into the record's username field, and each query and delete filters on it,
 * so records of other keys stay untouched. A lazily created singleton holds the store and the box.
 * replaceRecords runs delete-then-save inside one store transaction. Reads sort by recordId as a
 * number, largest first.
 */
package com.telvozo.cloud.community.repair.data;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.community.repair.entity.RepairRecord;
import com.telvozo.cloud.community.repair.entity.RepairRecord_;
import com.telvozo.cloud.house.data.HouseDao;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.List;

public class RepairRecordStore {
    private static RepairRecordStore instance;

    private Box<RepairRecord> recordBox;
    private BoxStore boxStore;

    private RepairRecordStore() {
        boxStore = CloudApplication.getInstance().getBoxStore();
        recordBox = boxStore.boxFor(RepairRecord.class);
    }


    /**
     * Synchronized so that two threads calling this for the first time still build only one
     * instance.
     */
    public synchronized static RepairRecordStore getInstance() {
        if (instance == null) {
            instance = new RepairRecordStore();
        }

        return instance;
    }

    public void saveRecords(List<RepairRecord> records) {
        // The key is read once per call, so every record in the batch gets the same username; the
        // passed records are changed in place.
        String username = HouseDao.getInstance().getHouseKey();
        for (RepairRecord r : records) {
            r.username = username;
            recordBox.put(r);
        }
    }

    /**
     * 删除当前用户的所有记录
     */
    public void deleteAllRecords() {
        String username = HouseDao.getInstance().getHouseKey();
        // Removes only rows whose username equals the current key.
        recordBox.query().equal(RepairRecord_.username, username).build().remove();
    }

    /**
     * 获取当前用户的所有记录，按照recordId降序
     */
    public List<RepairRecord> queryRecords() {
        String username = HouseDao.getInstance().getHouseKey();
        // Sorting uses the comparator below, so one non-numeric recordId makes the whole query
        // throw.
        return recordBox.query()
                .equal(RepairRecord_.username, username)
                .sort(new RecordIdComparator())
                .build().find();
    }

    public void replaceRecords(List<RepairRecord> records) {
        // Both steps share one transaction, so a failed save leaves the old set in place rather
        // than an empty box.
        boxStore.runInTx(new ReplaceRecordsTask(records));
    }

    public RepairRecord findByOrderId(String orderId) {
        String username = HouseDao.getInstance().getHouseKey();
        // findFirst gives null when no record of the current key has this orderId.
        return recordBox.query()
                .equal(RepairRecord_.username, username)
                .and()
                .equal(RepairRecord_.orderId, orderId)
                .build().findFirst();
    }

    public String getPlaceholderId() {
        return "0";
    }



    class RecordIdComparator implements java.util.Comparator<RepairRecord> {
        @Override
        public int compare(RepairRecord record1, RepairRecord record2) {
            // Sorts by recordId read as a long, largest first: for "10" and "7" it returns a
            // negative value, so "10" comes first. A non-numeric recordId throws NumberFormatException.
            return Long.valueOf(record2.recordId).compareTo(Long.valueOf(record1.recordId));
        }
    }

    /**
     * Runnable handed to runInTx: it wipes the current key's records and then stores the given
     * list.
     */
    class ReplaceRecordsTask implements Runnable {
        private final List<RepairRecord> records;

        ReplaceRecordsTask(List<RepairRecord> records) {
            this.records = records;
        }

        @Override
        public void run() {
            // Delete must run first; saving first would delete the newly saved records too, since
            // they carry the same username.
            deleteAllRecords();
            saveRecords(records);
        }
    }
}
