/*
 * Gives ObjectBox the id field of a CallRecordOB, which serves as its key.
 */
package com.telvozo.cloud.phone.entity;

import io.objectbox.internal.IdGetter;

final class CallRecordOB_$CallRecordOBIdGetter implements IdGetter<CallRecordOB> {
    @Override
    public long getId(CallRecordOB object) {
        return object.id;
    }
}
