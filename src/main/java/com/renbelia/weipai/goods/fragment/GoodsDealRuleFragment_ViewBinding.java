/*
 * Binds and releases the two views of GoodsDealRuleFragment through Butter Knife. The constructor
 * finds the rule text view and the error layout in the given root view and writes them into the
 * fragment's fields, and unbind nulls them again.
 */
package com.renbelia.weipai.goods.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbelia.weipai.R;
import com.renbelia.weipai.widget.ErrorLayout;

public class GoodsDealRuleFragment_ViewBinding implements Unbinder {
    private GoodsDealRuleFragment target;

    @UiThread
    public GoodsDealRuleFragment_ViewBinding(GoodsDealRuleFragment target, View source) {
        this.target = target;

        target.mTvDealRule = Utils.findRequiredViewAsType(source, R.id.tv_deal_rule, "field 'mTvDealRule'", TextView.class);
        target.mElLayout = Utils.findRequiredViewAsType(source, R.id.el_layout, "field 'mElLayout'", ErrorLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsDealRuleFragment target = this.target;
        // A second unbind throws, since the first one drops the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTvDealRule = null;
        target.mElLayout = null;
    }
}
