/*
 * A panel whose visibility follows one expanded flag: toggle, collapse and refresh only change
 * that flag and apply it as VISIBLE or GONE. showAdContent takes its view from the ad loader, so
 * setAdLoader must be called before it. A drag from press to release that moves upwards by more
 * than the touch slop collapses the panel and calls the listener's onAdReset.
 * setDragAdViewScrollUpListener replaces the listener without touching the loader.
 */
package com.brinedor.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.brinedor.adloadhelper.ads.NativeAdLoader;
import com.brinedor.wallpaper.LockScreenActivity;

/**
 * The drag-down ad panel: gone while collapsed, shown while expanded. Dragging it upwards
 * collapses it and tells the listener.
 */
public class DragAdViewContainer extends FrameLayout {

    private NativeAdLoader adLoader;
    private LockScreenActivity.AdStateListener scrollUpListener;
    /**
     * Starts false, but the view's own visibility only follows it once refresh, toggle or collapse
     * runs.
     */
    private boolean expanded = false;
    private float downY;

    public DragAdViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdLoader(NativeAdLoader adLoader, LockScreenActivity.AdStateListener listener) {
        this.adLoader = adLoader;
        this.scrollUpListener = listener;
    }

    public void setDragAdViewScrollUpListener(LockScreenActivity.AdStateListener listener) {
        this.scrollUpListener = listener;
    }

    // Puts the loader's ad view into the panel, once, and shows it.
    public void showAdContent() {
        View adView = adLoader.getAdView();
        // Only adds when the ad view is not already a child here, so repeated calls keep the same
        // single child instead of clearing and re-adding it.
        if (adView.getParent() != this) {
            removeAllViews();
            addView(adView);
        }
        adView.setVisibility(View.VISIBLE);
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void toggle() {
        expanded = !expanded;
        refresh();
    }

    public void collapse() {
        expanded = false;
        refresh();
    }

    public void refresh() {
        setVisibility(expanded ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the press and the release are read; moves in between are ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP
                && downY - event.getY() > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            collapse();
            if (scrollUpListener != null) {
                scrollUpListener.onAdReset();
            }
        }
        // Consumes every event, including ACTION_DOWN, so the ACTION_UP of the same gesture is
        // delivered to this view.
        return true;
    }
}
