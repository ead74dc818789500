/*
 * Callback that receives the intercom record chosen for deletion.
 */
package com.telvozo.cloud.phone.adapter;

import com.telvozo.cloud.phone.entity.IntercomRecord;

public interface RecordDeleteListener {
    void delete(IntercomRecord record);
}
