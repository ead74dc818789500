/*
 * Binds the opinion detail screen's views in the Butter Knife style. The constructor looks up the
 * commit time, contact name, contact number, description and state text views, plus the photo
 * list, and stores them in the target activity's fields. No listeners are attached, so unbind only
 * needs to clear those six fields and the target.
 */
package com.telvozo.cloud.community.opinion.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvozo.cloud.R;

public class OpinionDetailActivityBinding<T extends OpinionDetailActivity> implements Unbinder {
    /**
     * This is the activity being bound. It is set to null by unbind.
     */
    protected T target;

    public OpinionDetailActivityBinding(T target, Finder finder, Object source) {
        this.target = target;
        // Each lookup throws if its id is absent from source. The quoted string names the field in
        // that error.
        target.mDetailCommitTime = finder.findRequiredViewAsType(source, R.id.detail_commit_time, "field 'mDetailCommitTime'", TextView.class);
        target.mDetailContactName = finder.findRequiredViewAsType(source, R.id.detail_contact_name, "field 'mDetailContactName'", TextView.class);
        target.mDetailContactNumber = finder.findRequiredViewAsType(source, R.id.detail_contact_number, "field 'mDetailContactNumber'", TextView.class);
        target.mDetailDes = finder.findRequiredViewAsType(source, R.id.detail_des, "field 'mDetailDes'", TextView.class);
        target.mDetailState = finder.findRequiredViewAsType(source, R.id.detail_state, "field 'mDetailState'", TextView.class);
        target.mPhotoRecyclerView = finder.findRequiredViewAsType(source, R.id.photo_list, "field 'mPhotoRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local first, so its fields can still be cleared after
        // this.target is set to null.
        T target = this.target;
        target.mDetailCommitTime = null;
        target.mDetailContactName = null;
        target.mDetailContactNumber = null;
        target.mDetailDes = null;
        target.mDetailState = null;
        target.mPhotoRecyclerView = null;
        this.target = null;
    }
}
