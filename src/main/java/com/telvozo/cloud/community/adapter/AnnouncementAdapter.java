/*
 * Shows announcements in a RecyclerView, one row per entity with an icon, a title and a relative
 * time, and opens a detail screen when a row is tapped. The adapter keeps the list it was given
 * and changes it in place. refreshList puts new items at the head and addList appends them at the
 * tail, and both redraw every row. Each bind attaches a new AnnouncementClickListener, which reads
 * the context field to start the screen.
 */
package com.telvozo.cloud.community.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telvozo.cloud.R;
import com.telvozo.cloud.community.entity.AnnouncementEntity;
import com.telvozo.core.util.DateUtils;
import com.telvozo.core.util.ImageLoader;

import java.util.List;

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementViewHolder> {

    private List<AnnouncementEntity> announcements;
    /**
     * Package-private so AnnouncementClickListener can start the detail screen with it.
     */
    Context context;

    public AnnouncementAdapter(Context context, List<AnnouncementEntity> announcements) {
        this.context = context;
        this.announcements = announcements;
    }

    /**
     * Inserts the given items at index 0, ahead of the current ones, after first dropping the old
     * items when clear is true. Example: a list of [C, D] with refreshList([A, B], false) gives
     * [A, B, C, D].
     */
    public void refreshList(List<AnnouncementEntity> announcements, boolean clear) {
        if (clear) this.announcements.clear();
        this.announcements.addAll(0, announcements);
        notifyDataSetChanged();
    }

    /**
     * Adds after the existing items, so [A, B] plus [C] gives [A, B, C].
     */
    public void addList(List<AnnouncementEntity> announcements) {
        this.announcements.addAll(announcements);
        notifyDataSetChanged();
    }

    @Override
    public AnnouncementViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_announcement, parent, false);
        return new AnnouncementViewHolder(this, view);
    }

    @Override
    public void onBindViewHolder(AnnouncementViewHolder holder, int position) {
        final AnnouncementEntity announcement = announcements.get(position);
        // The entity's first photo goes into the icon, with the default announcement drawable as
        // the placeholder.
        ImageLoader.loadImageWithPlaceholder(context, announcement.getFirstPhoto(), R.drawable.ic_community_announcement_default, holder.icon, 5);
        holder.title.setText(announcement.theme);
        holder.time.setText(DateUtils.formatRelativeTime(announcement.createTime));
        holder.itemView.setOnClickListener(new AnnouncementClickListener(this, announcement));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return announcements == null ? 0 : announcements.size();
    }
}
