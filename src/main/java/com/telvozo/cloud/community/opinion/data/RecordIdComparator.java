package com.telvozo.cloud.community.opinion.data;

import com.telvozo.cloud.community.opinion.entity.OpinionRecord;

import java.util.Comparator;

/**
 * Orders records by recordId read as a number, in descending order.
 */
class RecordIdComparator implements Comparator<OpinionRecord> {
    private final OpinionCache cache;

    RecordIdComparator(OpinionCache cache) {
        this.cache = cache;
    }

    /**
     * Example: recordIds "5" and "9" give a positive result, so "9" sorts first. A recordId that is not
     * numeric makes Long.valueOf throw NumberFormatException.
     */
    @Override
    public int compare(OpinionRecord record, OpinionRecord record1) {
        return Long.compare(Long.valueOf(record1.recordId), Long.valueOf(record.recordId));
    }
}
