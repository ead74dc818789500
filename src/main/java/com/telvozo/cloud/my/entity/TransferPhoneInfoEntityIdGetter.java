/*
 * Gives ObjectBox a TransferPhoneInfoEntity's ID by reading its id field directly.
 */
package com.telvozo.cloud.my.entity;

import io.objectbox.internal.IdGetter;

final class TransferPhoneInfoEntityIdGetter implements IdGetter<TransferPhoneInfoEntity> {
    @Override
    public long getId(TransferPhoneInfoEntity object) {
        return object.id;
    }
}
