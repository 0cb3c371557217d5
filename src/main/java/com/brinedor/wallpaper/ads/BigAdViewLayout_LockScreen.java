/*
 * Subclasses NativeAdViewLayout with only a Context constructor and no behaviour of its own,
 * giving the lock screen's ad a distinct view type.
 */
package com.brinedor.wallpaper.ads;

import android.content.Context;

import com.brinedor.adloadhelper.ads.view.NativeAdViewLayout;

/**
 * The lock screen's big native ad view, shown in the drag-down panel.
 */
public class BigAdViewLayout_LockScreen extends NativeAdViewLayout {

    public BigAdViewLayout_LockScreen(Context context) {
        super(context);
    }
}
