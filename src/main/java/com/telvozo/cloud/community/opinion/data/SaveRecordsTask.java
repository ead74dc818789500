/*
 * Runs inside BoxStore.runInTx for OpinionCache.replaceRecords. It removes the current house's
 * records and then saves the given list, so both steps commit together.
 */
package com.telvozo.cloud.community.opinion.data;

import com.telvozo.cloud.community.opinion.entity.OpinionRecord;

import java.util.List;

class SaveRecordsTask implements Runnable {
    private final OpinionCache cache;
    private final List<OpinionRecord> records;

    SaveRecordsTask(OpinionCache cache, List<OpinionRecord> records) {
        this.cache = cache;
        this.records = records;
    }

    @Override
    public void run() {
        // Clearing has to come first. Otherwise the clear would also delete the records just
        // saved.
        cache.clearRecords();
        cache.saveRecords(records);
    }
}
