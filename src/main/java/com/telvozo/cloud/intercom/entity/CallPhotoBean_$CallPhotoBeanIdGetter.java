/*
 * Supplies a CallPhotoBean's id field to ObjectBox; CallPhotoBeanCursor.getId goes through it.
 */
package com.telvozo.cloud.intercom.entity;

import io.objectbox.internal.IdGetter;

final class CallPhotoBean_$CallPhotoBeanIdGetter implements IdGetter<CallPhotoBean> {
    @Override
    public long getId(CallPhotoBean object) {
        return object.id;
    }
}
