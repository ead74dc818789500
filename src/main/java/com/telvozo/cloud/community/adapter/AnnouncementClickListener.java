/*
 * Opens the announcement detail screen for the one entity it was created with, using the adapter's
 * context. The adapter makes a new listener on every bind, so a recycled row always opens the
 * entity it currently shows.
 */
package com.telvozo.cloud.community.adapter;

import android.view.View;

import com.telvozo.cloud.community.activity.AnnouncementDetailsActivity;
import com.telvozo.cloud.community.entity.AnnouncementEntity;

class AnnouncementClickListener implements View.OnClickListener {
    final AnnouncementAdapter adapter;
    final AnnouncementEntity announcement;

    AnnouncementClickListener(AnnouncementAdapter adapter, AnnouncementEntity announcement) {
        this.adapter = adapter;
        this.announcement = announcement;
    }

    @Override
    public void onClick(View v) {
        AnnouncementDetailsActivity.start(adapter.context, announcement);
    }
}
