/*
 * Lets ObjectBox read a FunctionalAuthorityEntity's primary key directly from its id field, which
 * the cursor's put sets.
 */
package com.telvozo.cloud.community.entity;

import io.objectbox.internal.IdGetter;

/**
 * Reads the id of a "FunctionalAuthorityEntity".
 */
final class FunctionalAuthorityEntity_$FunctionalAuthorityEntityIdGetter implements IdGetter<FunctionalAuthorityEntity> {
    @Override
    public long getId(FunctionalAuthorityEntity object) {
        return object.id;
    }
}
