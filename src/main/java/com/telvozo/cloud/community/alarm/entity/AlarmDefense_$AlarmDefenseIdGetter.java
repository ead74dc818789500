/*
 * Lets ObjectBox read an AlarmDefense's key directly from its id field.
 */
package com.telvozo.cloud.community.alarm.entity;

import io.objectbox.internal.IdGetter;

final class AlarmDefense_$AlarmDefenseIdGetter implements IdGetter<AlarmDefense> {
    AlarmDefense_$AlarmDefenseIdGetter() {
    }

    @Override
    public long getId(AlarmDefense object) {
        return object.id;
    }
}
