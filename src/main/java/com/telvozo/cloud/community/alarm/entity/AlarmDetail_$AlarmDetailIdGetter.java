/*
 * Lets ObjectBox read an AlarmDetail's key directly from its id field.
 */
package com.telvozo.cloud.community.alarm.entity;

import io.objectbox.internal.IdGetter;

final class AlarmDetail_$AlarmDetailIdGetter implements IdGetter<AlarmDetail> {
    AlarmDetail_$AlarmDetailIdGetter() {
    }

    @Override
    public long getId(AlarmDetail object) {
        return object.id;
    }
}
