/*
 * Wires and clears the four view fields of CategorySecondAdapter's view holder. The constructor
 * looks up each view by id in the item view and casts it to the field's type, failing if a view is
 * absent or has another type. unbind nulls the same fields and drops the target.
 */
package com.renbelia.weipai.category.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.CustomRatioImageView;

public class CategorySecondAdapter$CategorySecondViewHolder_ViewBinding implements Unbinder {
  private CategorySecondAdapter.CategorySecondViewHolder target;

  @UiThread
  public CategorySecondAdapter$CategorySecondViewHolder_ViewBinding(CategorySecondAdapter.CategorySecondViewHolder target,
      View source) {
    this.target = target;

    target.mNivCategoryImg = Utils.findRequiredViewAsType(source, R.id.niv_category_img, "field 'mNivCategoryImg'", CustomRatioImageView.class);
    target.mTvCategoryDesc = Utils.findRequiredViewAsType(source, R.id.tv_category_desc, "field 'mTvCategoryDesc'", TextView.class);
    target.mTvCategoryPrice = Utils.findRequiredViewAsType(source, R.id.tv_category_price, "field 'mTvCategoryPrice'", TextView.class);
    target.mTvCategoryDeal = Utils.findRequiredViewAsType(source, R.id.tv_category_deal, "field 'mTvCategoryDeal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategorySecondAdapter.CategorySecondViewHolder target = this.target;
    // A second unbind finds target already null and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNivCategoryImg = null;
    target.mTvCategoryDesc = null;
    target.mTvCategoryPrice = null;
    target.mTvCategoryDeal = null;
  }
}
