/*
 * Reads a House's id for ObjectBox. House_ shares its single instance with HouseCursor.
 */
package com.telvozo.cloud.house.entity;

import io.objectbox.internal.IdGetter;

final class House_$HouseIdGetter implements IdGetter<House> {
    @Override
    public long getId(House object) {
        return object.id;
    }
}
