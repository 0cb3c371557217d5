/*
 * A RelativeLayout with no behaviour of its own apart from release, which detaches every child so
 * the layout no longer references them.
 */
package com.brinedor.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The lock screen's root layout, holding the pager and everything drawn over it.
 */
public class LockscreenScrollLayout extends RelativeLayout {

    public LockscreenScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Lets go of the views it holds.
    public void release() {
        removeAllViews();
    }
}
