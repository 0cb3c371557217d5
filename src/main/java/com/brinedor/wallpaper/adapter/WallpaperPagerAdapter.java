/*
 * Gives a ViewPager one centre-cropped ImageView per wallpaper, decoding the page's image file
 * each time it is shown. Pages the pager currently holds are kept in a position-keyed map: pause
 * clears their bitmaps, resume decodes them again, and release detaches the tap listeners and
 * forgets them. A tap on any page flips one hidden flag shared by all pages and tells the
 * visibility listener the new state. release clears the map and the listener, so it belongs after
 * the pager is done with its pages.
 */
package com.brinedor.wallpaper.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brinedor.wallpaper.LockScreenActivity;
import com.brinedor.wallpaper.model.Wallpaper;

import java.util.ArrayList;

/**
 * One full-screen page per wallpaper. Tapping a page hides the lock screen's content for a preview,
 * tapping again brings it back.
 */
public class WallpaperPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<Wallpaper> wallpapers;
    private LockScreenActivity.PageVisibilityListener visibilityListener;
    /**
     * Only the live pages, keyed by position: instantiateItem adds and destroyItem removes, so
     * pause and resume touch just the pages still in the container.
     */
    private final SparseArray<ImageView> pages = new SparseArray<>();
    /**
     * Shared by every page, so tapping page 0 and then page 1 shows the content again rather than
     * hiding it twice.
     */
    private boolean contentHidden = false;

    public WallpaperPagerAdapter(Context context, int startIndex, ArrayList<Wallpaper> wallpapers,
                                 LockScreenActivity.WallpaperCallback callback,
                                 LockScreenActivity.PageVisibilityListener visibilityListener) {
        this.context = context;
        this.wallpapers = wallpapers;
        this.visibilityListener = visibilityListener;
    }

    @Override
    public int getCount() {
        return wallpapers.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipped before the branch, so the first tap ever (false to true) calls
                // onHideContent.
                contentHidden = !contentHidden;
                if (contentHidden) {
                    visibilityListener.onHideContent();
                } else {
                    visibilityListener.onShowContent();
                }
            }
        });
        showImage(page, position);
        pages.put(position, page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // Without this, pause and resume would keep reaching a page the pager has already dropped.
        pages.remove(position);
    }

    // A file that can't be decoded leaves the page empty.
    private void showImage(ImageView page, int position) {
        page.setImageBitmap(BitmapFactory.decodeFile(wallpapers.get(position).getPath()));
    }

    // Lets go of the decoded images while the screen is stopped.
    public void pause() {
        for (int i = 0; i < pages.size(); i++) {
            // Clears the view's image but keeps the map entry, so resume can decode it again from
            // the same position.
            pages.valueAt(i).setImageDrawable(null);
        }
    }

    public void resume() {
        for (int i = 0; i < pages.size(); i++) {
            // The key is the page's position, which picks the wallpaper path to decode.
            showImage(pages.valueAt(i), pages.keyAt(i));
        }
    }

    public void release() {
        for (int i = 0; i < pages.size(); i++) {
            pages.valueAt(i).setOnClickListener(null);
        }
        // Runs while the map still holds the pages; clearing the map first would leave their
        // bitmaps set.
        pause();
        pages.clear();
        visibilityListener = null;
    }
}
