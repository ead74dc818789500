/*
 * Binds the opinion add screen's views in the Butter Knife style. The constructor looks up each
 * required view in source through the Finder and stores it in a field of the target activity. It
 * also routes commit-button clicks through a debouncing listener to the activity's onViewClicked.
 * unbind undoes this work: it clears every field, detaches the click listener and drops the
 * target. The constructor must run after the layout that holds these ids is in place. unbind must
 * be called at most once, because it reads this.target and then sets it to null.
 */
package com.telvozo.cloud.community.opinion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.telvozo.cloud.R;

public class OpinionAddActivityBinding<T extends OpinionAddActivity> implements Unbinder {
    /**
     * This is the activity whose fields are filled in. It stays set until unbind.
     */
    protected T target;

    /**
     * The commit button is kept as a plain View so unbind can remove its click listener.
     */
    private View commitView;

    public OpinionAddActivityBinding(final T target, Finder finder, Object source) {
        this.target = target;
        // Each findRequired lookup throws if the id is not in source. The quoted text names the
        // field in that error.
        target.mContactNameEditText = finder.findRequiredViewAsType(source, R.id.add_contact_name, "field 'mContactNameEditText'", EditText.class);
        target.mContactNumberEditText = finder.findRequiredViewAsType(source, R.id.add_contact_number, "field 'mContactNumberEditText'", EditText.class);
        target.mDescriptionEditText = finder.findRequiredViewAsType(source, R.id.des_content, "field 'mDescriptionEditText'", EditText.class);
        // The button is found once as a View and then cast. The same instance is used both as the
        // mCommitBtn field and as the click source.
        View view = finder.findRequiredView(source, R.id.add_commit_btn, "field 'mCommitBtn' and method 'onViewClicked'");
        target.mCommitBtn = finder.castView(view, R.id.add_commit_btn, "field 'mCommitBtn'", Button.class);
        commitView = view;
        commitView.setOnClickListener(new OpinionAddClickListener(this, target));
        target.mCountTextView = finder.findRequiredViewAsType(source, R.id.count_text_length_text, "field 'mCountTextView'", TextView.class);
        target.mPhotoUploadRecyclerView = finder.findRequiredViewAsType(source, R.id.photo_upload_list, "field 'mPhotoUploadRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        target.mContactNameEditText = null;
        target.mContactNumberEditText = null;
        target.mDescriptionEditText = null;
        target.mCommitBtn = null;
        // The listener is removed before the reference is dropped, so the view stops calling into
        // the activity after unbind.
        commitView.setOnClickListener(null);
        commitView = null;
        target.mCountTextView = null;
        target.mPhotoUploadRecyclerView = null;
        this.target = null;
    }
}
