/*
 * Merges one fetched page of alarm details into the store, inside the caller's transaction. A page
 * of exactly PAGE_COUNT items first wipes the current house's records, then saves the page. Any
 * other size is added to what is stored, and the result is trimmed to at most DB_MAX_COUNT
 * records.
 */
package com.telvozo.cloud.community.alarm.store;

import com.telvozo.cloud.community.alarm.entity.AlarmDetail;

import com.telvozo.core.common.TelvozoConst;
import java.util.List;

/**
 * 告警 替换数据任务
 */
class AlarmReplaceTask implements Runnable {

    final AlarmDataManager manager;
    final List<AlarmDetail> details;

    AlarmReplaceTask(AlarmDataManager manager, List<AlarmDetail> details) {
        this.manager = manager;
        this.details = details;
    }

    @Override
    public void run() {
        if (details.size() == TelvozoConst.PAGE_COUNT) {
            manager.clearAll();
            manager.saveAll(details);
        } else {
            // 先保存，再删除数据库中多余的数据
            manager.saveAll(details);
            // Sorted by recordId descending, so removing from index DB_MAX_COUNT onward drops the
            // lowest ids. Example: with a limit of 100 and 103 stored records, indices 100 to 102
            // are removed.
            List<AlarmDetail> list = manager.getAll();
            if (list.size() > TelvozoConst.DB_MAX_COUNT) {
                for (int i = TelvozoConst.DB_MAX_COUNT; i < list.size(); i++) {
                    manager.remove(list.get(i));
                }
            }
        }
    }
}
