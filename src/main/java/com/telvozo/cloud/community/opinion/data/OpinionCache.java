/*
 * Caches opinion records for the current house in an ObjectBox box, through a lazily created
 * singleton. Every record is tagged by writing the current house key into its username field.
 * Clearing and loading filter on that same field, so each house sees only its own records. Loaded
 * records are sorted by recordId, largest number first. replaceRecords runs clear-then-save inside
 * one store transaction.
 */
package com.telvozo.cloud.community.opinion.data;

import com.telvozo.cloud.CloudApplication;
import com.telvozo.cloud.community.opinion.entity.OpinionRecord;
import com.telvozo.cloud.community.opinion.entity.OpinionRecord_;
import com.telvozo.cloud.house.data.HouseDao;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.util.ArrayList;
import java.util.List;

public class OpinionCache {
    private BoxStore store;
    private Box<OpinionRecord> recordBox;
    /**
     * The singleton is created on the first getInstance call and kept for the life of the process.
     */
    private static OpinionCache instance;

    private OpinionCache() {
        store = CloudApplication.getInstance().getBoxStore();
        recordBox = store.boxFor(OpinionRecord.class);
    }

    /**
     * This method is synchronized so that concurrent first calls create only one instance. The
     * application's BoxStore must exist before the first call.
     */
    public static synchronized OpinionCache getInstance() {
        if (instance == null) {
            instance = new OpinionCache();
        }
        return instance;
    }

    /**
     * 保存意见
     */
    public void saveRecords(List<OpinionRecord> records) {
        // The house key is read once per call. It overwrites username on every record passed in.
        // Each put inserts a record whose id is 0 and updates one whose id is set.
        final String key = HouseDao.getInstance().getHouseKey();
        for (OpinionRecord record : records) {
            record.username = key;
            recordBox.put(record);
        }
    }

    /**
     * 清除意见
     */
    public void clearRecords() {
        final String key = HouseDao.getInstance().getHouseKey();
        // Removes every stored record whose username equals the current house key. Records of
        // other houses stay.
        recordBox.query().equal(OpinionRecord_.username, key)
                .build()
                .remove();
    }

    /**
     * 加载意见
     */
    public List<OpinionRecord> loadRecords() {
        final String key = HouseDao.getInstance().getHouseKey();
        // RecordIdComparator parses recordId as a long and sorts in descending order. For example,
        // ids "5" and "9" load as 9 then 5.
        return recordBox.query().equal(OpinionRecord_.username, key)
                .sort(new RecordIdComparator(this))
                .build()
                .find();
    }

    public String getDefaultKey() {
        // Returns the string "0".
        return String.valueOf(0);
    }

    public List<OpinionRecord> loadRecordsOrEmpty() {
        // A non-null result comes from a second call to loadRecords, so the query runs twice.
        return (loadRecords() == null) ? new ArrayList<OpinionRecord>() : loadRecords();
    }

    public void replaceRecords(List<OpinionRecord> records) {
        // Because both steps run in one transaction, a failure during save leaves the earlier
        // records in place.
        store.runInTx(new SaveRecordsTask(this, records));
    }
}
