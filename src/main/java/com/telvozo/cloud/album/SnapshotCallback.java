/*
 * Receives one snapshot's path and time; SnapshotLoader passes a null path when there are none.
 */
package com.telvozo.cloud.album;

public interface SnapshotCallback {
    void onSnapshotFound(String path, long time);
}
