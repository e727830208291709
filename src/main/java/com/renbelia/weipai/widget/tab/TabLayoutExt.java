package com.renbelia.weipai.widget.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

/**
 * The app's tab strip: the design TabLayout as is, so TabLayoutExt.Tab and
 * TabLayoutExt.OnTabSelectedListener are TabLayout's own.
 */
public class TabLayoutExt extends TabLayout {

    public TabLayoutExt(Context context) {
        super(context);
    }

    public TabLayoutExt(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
