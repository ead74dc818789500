/*
 * Receives the adapter position of a row whose add/remove icon was tapped in MoreAdapter.
 */
package com.telvozo.cloud.community.adapter;

public interface MoreActionListener {
    void onServiceToggle(int position);
}
