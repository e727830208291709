/*
 * Scales sizes drawn against a 360 dp design width to the device's width in dp, then converts the
 * scaled dp to pixels. The device width is computed once, at class load, from the application
 * context.
 */
package com.renbelia.weipai.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import com.dramero.commonlib.utils.PixelUtil;
import com.renbelia.weipai.WPApplication;

public final class DensityUtils {
    private static final float DESIGN_WIDTH=360;
    private static final float STANDARD_WIDTH = getWidthDP();
    private static final float SCALE=STANDARD_WIDTH/DESIGN_WIDTH;

    /**
     * @param dpxValue 给出的设计图上dp值
     * @return px 实际应该在手机上转为的px值
     */
    public static float dpx2px(float dpxValue){
       return dp2px(dpxValue * SCALE);
    }

    public static float dp2px(float dip) {
        return PixelUtil.dip2px(getContext(), dip);
    }


    private static Context getContext() {
        return WPApplication.getContext();
    }

    private static int getWidthDP() {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        float density = displayMetrics.density;
        // Example: 1080 px at density 3 gives 360.5, truncated to 360, so SCALE is 1. 1440 px at
        // density 3.5 gives 411, so SCALE is about 1.14.
        return (int) (displayMetrics.widthPixels / density + 0.5f);
    }
}
