/*
 * Lets ObjectBox read an AnnouncementEntity's primary key directly from its id field, which put
 * fills in.
 */
package com.telvozo.cloud.community.entity;

import io.objectbox.internal.IdGetter;

/**
 * Reads the id of an "AnnouncementEntity".
 */
final class AnnouncementEntity_$AnnouncementEntityIdGetter implements IdGetter<AnnouncementEntity> {
    @Override
    public long getId(AnnouncementEntity object) {
        return object.id;
    }
}
