/*
 * Puts the feedback layout's views into a RepairFeedbackActivity: the done and not-done choice
 * icons, five star icons, score text, remark field, commit button and photo list. Eight of these
 * views get a debounced click listener, each with its own listener class. The score, remark and
 * photo list are bound without listeners. unbind nulls every field, detaches every listener and
 * can run only once, because a second call throws.
 */
package com.telvozo.cloud.community.repair.activity;

import butterknife.internal.Finder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.telvozo.cloud.R;

public class RepairFeedbackActivityBinding<T extends RepairFeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Raw views that received listeners, kept so that unbind can detach them; the target's fields
   * hold typed casts of the same views.
   */
  private View doneChooseView;
  private View notDoneChooseView;
  private View star1View;
  private View star2View;
  private View star3View;
  private View star4View;
  private View star5View;
  private View commitBtnView;

  public RepairFeedbackActivityBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each clickable view is found as a plain View, cast for the target field, stored here and
    // then given its listener. The description string names both field and method for the error
    // Finder raises when the id is missing.
    view = finder.findRequiredView(source, R.id.done_choose, "field 'mDoneChoose' and method 'onViewClicked'");
    target.mDoneChoose = finder.castView(view, R.id.done_choose, "field 'mDoneChoose'", ImageView.class);
    doneChooseView = view;
    doneChooseView.setOnClickListener(new DoneChooseClickListener(this, target));
    view = finder.findRequiredView(source, R.id.not_done_choose, "field 'mNotDoneChoose' and method 'onViewClicked'");
    target.mNotDoneChoose = finder.castView(view, R.id.not_done_choose, "field 'mNotDoneChoose'", ImageView.class);
    notDoneChooseView = view;
    notDoneChooseView.setOnClickListener(new NotDoneChooseClickListener(this, target));
    // The star ids are start1 to start5 while the fields are mStar1 to mStar5; the ids have to
    // match the layout exactly as spelled.
    view = finder.findRequiredView(source, R.id.start1, "field 'mStar1' and method 'onViewClicked'");
    target.mStar1 = finder.castView(view, R.id.start1, "field 'mStar1'", ImageView.class);
    star1View = view;
    star1View.setOnClickListener(new Star1ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.start2, "field 'mStar2' and method 'onViewClicked'");
    target.mStar2 = finder.castView(view, R.id.start2, "field 'mStar2'", ImageView.class);
    star2View = view;
    star2View.setOnClickListener(new Star2ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.start3, "field 'mStar3' and method 'onViewClicked'");
    target.mStar3 = finder.castView(view, R.id.start3, "field 'mStar3'", ImageView.class);
    star3View = view;
    star3View.setOnClickListener(new Star3ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.start4, "field 'mStar4' and method 'onViewClicked'");
    target.mStar4 = finder.castView(view, R.id.start4, "field 'mStar4'", ImageView.class);
    star4View = view;
    star4View.setOnClickListener(new Star4ClickListener(this, target));
    view = finder.findRequiredView(source, R.id.start5, "field 'mStar5' and method 'onViewClicked'");
    target.mStar5 = finder.castView(view, R.id.start5, "field 'mStar5'", ImageView.class);
    star5View = view;
    star5View.setOnClickListener(new Star5ClickListener(this, target));
    // The score text and the remark field are plain lookups with no listener, so unbind has
    // nothing to detach for them.
    target.mFeedbackScore = finder.findRequiredViewAsType(source, R.id.feedback_score, "field 'mFeedbackScore'", TextView.class);
    target.mRemark = finder.findRequiredViewAsType(source, R.id.remark, "field 'mRemark'", EditText.class);
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'onViewClicked'");
    target.mCommitBtn = finder.castView(view, R.id.commit_btn, "field 'mCommitBtn'", Button.class);
    commitBtnView = view;
    // The commit button here uses FeedbackCommitClickListener, not the add screen's
    // CommitClickListener.
    commitBtnView.setOnClickListener(new FeedbackCommitClickListener(this, target));
    target.mPhotoUploadRecyclerView = finder.findRequiredViewAsType(source, R.id.photo_upload_list, "field 'mPhotoUploadRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mDoneChoose = null;
    target.mNotDoneChoose = null;
    target.mStar1 = null;
    target.mStar2 = null;
    target.mStar3 = null;
    target.mStar4 = null;
    target.mStar5 = null;
    target.mFeedbackScore = null;
    target.mRemark = null;
    target.mCommitBtn = null;
    target.mPhotoUploadRecyclerView = null;
    // Detaching each listener releases its reference to the activity, so views that outlive the
    // screen do not keep it alive.
    doneChooseView.setOnClickListener(null);
    doneChooseView = null;
    notDoneChooseView.setOnClickListener(null);
    notDoneChooseView = null;
    star1View.setOnClickListener(null);
    star1View = null;
    star2View.setOnClickListener(null);
    star2View = null;
    star3View.setOnClickListener(null);
    star3View = null;
    star4View.setOnClickListener(null);
    star4View = null;
    star5View.setOnClickListener(null);
    star5View = null;
    commitBtnView.setOnClickListener(null);
    commitBtnView = null;
    this.target = null;
  }
}
