/*
 * NetImageView whose height is derived from its width. After the normal measure pass, the height
 * is set to the measured width times ratio, 0.5625 by default.
 */
package com.renbelia.weipai.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class CustomRatioImageView extends NetImageView {

    /**
     * Height divided by width; 0.5625 is 9/16, e.g. 1080 wide gives 607 tall.
     */
    private float ratio = 0.5625f; /*9:16*/

    public CustomRatioImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomRatioImageView(Context context) {
        this(context, null);
    }

    public CustomRatioImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * requestLayout() measures the view again, so the new height takes effect on a laid-out view.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // heightMeasureSpec has no say in the result, and the cast truncates: 1080 × 0.5625 =
        // 607.5 becomes 607.
        int height = (int) (width * ratio);
        setMeasuredDimension(width, height);
    }
}
