/*
 * Gives ObjectBox a TransferPhoneEntity's ID by reading its id field directly.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.internal.IdGetter;

final class TransferPhoneEntityIdGetter implements IdGetter<TransferPhoneEntity> {
    @Override
    public long getId(TransferPhoneEntity object) {
        return object.id;
    }
}
