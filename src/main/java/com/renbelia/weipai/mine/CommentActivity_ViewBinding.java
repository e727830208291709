/*
 * Looks up the views of a CommentActivity layout, stores them in the activity's fields, and routes
 * clicks on the submit and example views to the activity's onViewClicked; unbind later undoes all
 * of this. Every lookup is required and fails if its id is absent, so construction must come after
 * the content view is set, and unbind may run only once.
 */
package com.renbelia.weipai.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;

public class CommentActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is also how a second unbind call is detected.
   */
  private CommentActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the click listener after
   * nulling that field.
   */
  private View mSubmitCommentView;

  private View mCheckExampleView;

  @UiThread
  public CommentActivity_ViewBinding(CommentActivity target) {
    // Uses the window's decor view as the search root, so the ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    this.target = target;

    View view;
    target.mRvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'mRvPhotos'", RecyclerView.class);
    target.mTvExampleFirst = Utils.findRequiredViewAsType(source, R.id.tv_example_first, "field 'mTvExampleFirst'", TextView.class);
    target.mTvExampleSecond = Utils.findRequiredViewAsType(source, R.id.tv_example_second, "field 'mTvExampleSecond'", TextView.class);
    // Found as a plain View first because the same view both fills a field and gets a listener;
    // the debouncing listener drops a repeat click that arrives before the previous one has been
    // dispatched.
    view = Utils.findRequiredView(source, R.id.tv_submit_comment, "field 'mTvSubmitComment' and method 'onViewClicked'");
    target.mTvSubmitComment = Utils.castView(view, R.id.tv_submit_comment, "field 'mTvSubmitComment'", TextView.class);
    mSubmitCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_example, "field 'mTvCheckExample' and method 'onViewClicked'");
    target.mTvCheckExample = Utils.castView(view, R.id.tv_check_example, "field 'mTvCheckExample'", TextView.class);
    mCheckExampleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEtCommentContent = Utils.findRequiredViewAsType(source, R.id.et_comment_content, "field 'mEtCommentContent'", EditText.class);
    target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'mTvCommentCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentActivity target = this.target;
    // A second unbind fails here instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvPhotos = null;
    target.mTvExampleFirst = null;
    target.mTvExampleSecond = null;
    target.mTvSubmitComment = null;
    target.mTvCheckExample = null;
    target.mEtCommentContent = null;
    target.mTvCommentCount = null;

    mSubmitCommentView.setOnClickListener(null);
    mSubmitCommentView = null;
    mCheckExampleView.setOnClickListener(null);
    mCheckExampleView = null;
  }
}
