/*
 * Gives the store a HouseOB's id by reading the id field it inherits from BaseEntity.
 */
package com.telvozo.cloud.house.entity;

import io.objectbox.internal.IdGetter;

final class HouseOB_$HouseOBIdGetter implements IdGetter<HouseOB> {
    @Override
    public final long getId(HouseOB object) {
        return object.id;
    }
}
