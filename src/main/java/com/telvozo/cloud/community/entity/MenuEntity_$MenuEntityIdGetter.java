package com.telvozo.cloud.community.entity;

import io.objectbox.internal.IdGetter;

/**
 * Holds the ID getter method for the entity that can be shared further.
 */
final class MenuEntity_$MenuEntityIdGetter implements IdGetter<MenuEntity> {
    /**
     * This reads the field directly, so a null object throws.
     */
    @Override
    public long getId(MenuEntity object) {
        return object.id;
    }
}
