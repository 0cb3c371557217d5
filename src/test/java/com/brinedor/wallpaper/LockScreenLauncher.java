/*
 * Launches the lock screen under Robolectric with the image paths from the wallpapers system
 * property and prints the date texts, the page count, the current page and whether each control is
 * shown. It sends defaultPosition 0 and isSecondLock false, unlike the unit tests. Nothing is
 * asserted, so the run fails only if the launch or a view lookup throws.
 */
package com.brinedor.wallpaper;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * Starts the lock screen the way Android does, with the image files named in -Dwallpapers
 * (comma-separated), and prints what the screen shows. Run it through the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LockScreenLauncher {

    @Test
    public void start() {
        ArrayList<Wallpaper> wallpapers = new ArrayList<>();
        // An absent property gives "", which splits to one empty string; that and empty entries
        // such as the middle of "a.png,,b.png" are skipped, so no paths gives an empty list.
        for (String path : System.getProperty("wallpapers", "").split(",")) {
            if (!path.isEmpty())
                wallpapers.add(new Wallpaper(path));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LockScreenActivity.class)
                .putParcelableArrayListExtra("intentWallpaper", wallpapers)
                .putExtra("defaultPosition", 0)
                .putExtra("isSecondLock", false);
        LockScreenActivity screen = Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.lockscreen_viewPager);
        System.out.println("date: " + text(screen, R.id.textview_date) + " " + text(screen, R.id.textview_month)
                + ", " + text(screen, R.id.textview_dayofweek));
        System.out.println("pages: " + pager.getAdapter().getCount() + ", showing page " + pager.getCurrentItem());
        // Parallel arrays: entry i of names labels entry i of ids, so both must keep the same
        // order and length.
        String[] names = {"left arrow", "right arrow", "more", "ad entry", "option button", "guide"};
        int[] ids = {R.id.wallpaper_lockscreen_left, R.id.wallpaper_lockscreen_right, R.id.lockscreen_more,
                R.id.lockscreen_ads_layout, R.id.iv_option, R.id.lockscreen_layer};
        for (int i = 0; i < ids.length; i++) {
            System.out.println(names[i] + ": " + (screen.findViewById(ids[i]).isShown() ? "shown" : "hidden"));
        }
    }

    private static String text(LockScreenActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
