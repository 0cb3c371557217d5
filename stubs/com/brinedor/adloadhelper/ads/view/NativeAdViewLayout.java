/*
 * Stand-in for the maker's ad library, which no registry serves: the layout a native ad is shown in.
 */
package com.brinedor.adloadhelper.ads.view;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdViewLayout extends FrameLayout {

    public NativeAdViewLayout(Context context) {
        super(context);
    }
}
