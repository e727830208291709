/*
 * Puts the dialog's tv_go view into mTvGo and forwards its clicks to onViewClicked through a
 * debouncing listener. unbind clears the field and the listener and may run only once.
 */
package com.renbelia.weipai.account.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;

public class Show5Dialog_ViewBinding implements Unbinder {
  private Show5Dialog target;

  private View tvGoView;

  @UiThread
  public Show5Dialog_ViewBinding(Show5Dialog target) {
    // Views are searched under the window's decor view, so the dialog's content view must already
    // be set, as Show5Dialog.onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Show5Dialog_ViewBinding(final Show5Dialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_go, "field 'mTvGo' and method 'onViewClicked'");
    target.mTvGo = Utils.castView(view, R.id.tv_go, "field 'mTvGo'", TextView.class);
    // The view is kept apart from mTvGo so unbind can still detach the listener after clearing the
    // field.
    tvGoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    Show5Dialog target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvGo = null;

    tvGoView.setOnClickListener(null);
    tvGoView = null;
  }
}
