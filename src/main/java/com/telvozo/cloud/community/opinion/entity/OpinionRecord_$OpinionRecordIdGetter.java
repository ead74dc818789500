/*
 * Reads an OpinionRecord's id field for ObjectBox. It is shared as OpinionRecord_.__ID_GETTER and
 * used by OpinionRecordCursor.getId.
 */
package com.telvozo.cloud.community.opinion.entity;

import io.objectbox.internal.IdGetter;

final class OpinionRecord_$OpinionRecordIdGetter implements IdGetter<OpinionRecord> {
    OpinionRecord_$OpinionRecordIdGetter() {
    }

    @Override
    public long getId(OpinionRecord object) {
        return object.id;
    }
}
