/*
 * Returns an entity's id field as its ObjectBox key; VisitorEntity_ holds the one instance that
 * the cursor also uses.
 */
package com.telvozo.cloud.community.visitorappointment.entity;

import io.objectbox.internal.IdGetter;

final class VisitorEntity_$VisitorEntityIdGetter implements IdGetter<VisitorEntity> {
    @Override
    public long getId(VisitorEntity object) {
        return object.id;
    }
}
