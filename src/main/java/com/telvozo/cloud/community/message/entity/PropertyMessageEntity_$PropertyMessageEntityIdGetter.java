/*
 * Gives ObjectBox the id field of a PropertyMessageEntity; it is the __ID_GETTER the cursor's
 * getId calls.
 */
package com.telvozo.cloud.community.message.entity;

import io.objectbox.internal.IdGetter;

final class PropertyMessageEntity_$PropertyMessageEntityIdGetter implements IdGetter<PropertyMessageEntity> {
    @Override
    public long getId(PropertyMessageEntity object) {
        return object.id;
    }
}
