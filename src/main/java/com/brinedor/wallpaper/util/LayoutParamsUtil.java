/*
 * Builds generic LayoutParams filling the parent's width, the dp height converted by DensityUtil:
 * 40 dp at density 2 gives 80 px.
 */
package com.brinedor.wallpaper.util;

import android.content.Context;
import android.view.ViewGroup;

public class LayoutParamsUtil {

    // Full width, the given height in dp.
    public static ViewGroup.LayoutParams createLayoutParams(Context context, int dp) {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, dp));
    }
}
