/*
 * Reads the id field of a VisitScheOB; the cursor and VisitScheOB_ use it through __ID_GETTER.
 */
package com.telvozo.cloud.settings.entity;

import io.objectbox.internal.IdGetter;

final class VisitScheOB_$VisitScheOBIdGetter implements IdGetter<VisitScheOB> {
    @Override
    public long getId(VisitScheOB object) {
        return object.id;
    }
}
