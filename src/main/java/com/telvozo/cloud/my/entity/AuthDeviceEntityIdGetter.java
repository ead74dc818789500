/*
 * Gives ObjectBox an AuthDeviceEntity's ID by reading its id field.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.internal.IdGetter;

final class AuthDeviceEntityIdGetter implements IdGetter<AuthDeviceEntity> {
    @Override
    public long getId(AuthDeviceEntity object) {
        return object.id;
    }
}
