/*
 * Supplies a MonitorNameBean's id field to ObjectBox; MonitorNameBeanCursor.getId goes through it.
 */
package com.telvozo.cloud.intercom.entity;

import io.objectbox.internal.IdGetter;

final class MonitorNameBean_$MonitorNameBeanIdGetter implements IdGetter<MonitorNameBean> {
    @Override
    public long getId(MonitorNameBean object) {
        return object.id;
    }
}
