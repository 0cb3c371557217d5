/*
 * Drives LockScreenActivity through Robolectric, launching it with real PNG files written to a
 * temporary folder and checking its views, preferences, popups and broadcasts afterwards. Every
 * test goes through start, which keeps the controller and activity in fields the view helpers
 * read, so a second start within one test moves every later lookup to the new screen. Robolectric
 * gives each test a fresh application, so the preferences start empty in every test. Ad contents
 * arrive through a task NativeAdLoader posts to the main looper, so tests that inspect the panel
 * idle the looper first.
 */
package com.brinedor.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brinedor.wallpaper.ads.BigAdViewLayout_LockScreen;
import com.brinedor.wallpaper.model.Wallpaper;
import com.brinedor.wallpapers.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<LockScreenActivity> controller;
    private LockScreenActivity screen;

    /**
     * Writes wallpaperCount tiny 9x16 PNGs so BitmapFactory decodes real files, then launches with
     * defaultPosition 3 and isSecondLock true; setup takes the activity through create, start and
     * resume and makes it visible.
     */
    private LockScreenActivity start(int wallpaperCount) throws Exception {
        ArrayList<Wallpaper> wallpapers = new ArrayList<>();
        for (int i = 0; i < wallpaperCount; i++) {
            File image = folder.newFile();
            ImageIO.write(new BufferedImage(9, 16, BufferedImage.TYPE_INT_RGB), "png", image);
            wallpapers.add(new Wallpaper(image.getPath()));
        }
        Intent intent = new Intent(app, LockScreenActivity.class)
                .putParcelableArrayListExtra("intentWallpaper", wallpapers)
                .putExtra("defaultPosition", 3)
                .putExtra("isSecondLock", true);
        controller = Robolectric.buildActivity(LockScreenActivity.class, intent).setup();
        screen = controller.get();
        return screen;
    }

    private View view(int id) {
        return screen.findViewById(id);
    }

    private ViewPager pager() {
        return (ViewPager) view(R.id.lockscreen_viewPager);
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("wallpaper_prefs", Context.MODE_PRIVATE);
    }

    /**
     * True only when the pager has at least one child and every child holds a drawable, so an
     * empty pager fails rather than passing trivially.
     */
    private boolean pagesHoldImages() {
        for (int i = 0; i < pager().getChildCount(); i++) {
            if (((ImageView) pager().getChildAt(i)).getDrawable() == null)
                return false;
        }
        return pager().getChildCount() > 0;
    }

    @Test
    public void opensWithTodaysDateOnePagePerWallpaperAndTheAdIcon() throws Exception {
        start(3);
        // Expected texts come from the same clock and default locale, so day 7 must show as "7"
        // with no padding.
        Calendar now = Calendar.getInstance();
        assertEquals(String.valueOf(now.get(Calendar.DAY_OF_MONTH)), ((TextView) view(R.id.textview_date)).getText().toString());
        assertEquals(now.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.getDefault()), ((TextView) view(R.id.textview_month)).getText().toString());
        assertEquals(now.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault()), ((TextView) view(R.id.textview_dayofweek)).getText().toString());
        assertEquals(3, pager().getAdapter().getCount());
        assertTrue(pagesHoldImages());
        // The extra defaultPosition 3 is expected to be stored as given, even though three pages
        // only reach index 2.
        assertEquals(3, prefs().getInt("defaultPosition", -1));
        assertTrue(prefs().getBoolean("lockScreen_second_lock", false));
        assertTrue(view(R.id.lockscreen_ads).isShown());
        assertNotNull(((ImageView) view(R.id.lockscreen_ads)).getDrawable());
    }

    @Test
    public void emptyOrMissingListOpensWithoutPages() throws Exception {
        // Zero files still sends an empty list; the second launch sends no extras at all, and both
        // must give an adapter with zero pages.
        start(0);
        assertEquals(0, pager().getAdapter().getCount());
        assertEquals(0, pager().getChildCount());
        // Assigned directly, so pager() reads the new activity while controller still holds the
        // first one.
        screen = Robolectric.buildActivity(LockScreenActivity.class, new Intent(app, LockScreenActivity.class)).setup().get();
        assertEquals(0, pager().getAdapter().getCount());
    }

    @Test
    public void guideShowsOnFirstStartOnlyAndHidesOnTap() throws Exception {
        start(1);
        assertTrue(view(R.id.lockscreen_layer).isShown());
        view(R.id.lockscreen_layer).performClick();
        assertFalse(view(R.id.lockscreen_layer).isShown());
        // This second launch sees the flag the earlier tap stored, so the guide is expected to
        // stay hidden.
        start(1);
        assertFalse(view(R.id.lockscreen_layer).isShown());
    }

    @Test
    public void arrowsBrowseAndPageTwoHidesTheChrome() throws Exception {
        start(4);
        // With four pages, the left arrow is expected hidden on page 0.
        assertFalse(view(R.id.wallpaper_lockscreen_left).isShown());
        view(R.id.wallpaper_lockscreen_right).performClick();
        assertEquals(1, pager().getCurrentItem());
        assertTrue(view(R.id.wallpaper_lockscreen_left).isShown());
        view(R.id.wallpaper_lockscreen_right).performClick();
        assertEquals(2, pager().getCurrentItem());
        // Page index 2 is expected to hide the clock, ad entry, option button, both arrows and
        // more together.
        for (int id : new int[]{R.id.lockscreen_clock_view, R.id.lockscreen_ads_layout, R.id.iv_option,
                R.id.wallpaper_lockscreen_left, R.id.wallpaper_lockscreen_right, R.id.lockscreen_more}) {
            assertFalse(view(id).isShown());
        }
        view(R.id.wallpaper_lockscreen_right).performClick();
        assertEquals(3, pager().getCurrentItem());
        // On the last page, index 3 of 4, the chrome returns without the right arrow, and more
        // appears.
        assertTrue(view(R.id.lockscreen_clock_view).isShown());
        assertFalse(view(R.id.wallpaper_lockscreen_right).isShown());
        assertTrue(view(R.id.lockscreen_more).isShown());
        view(R.id.wallpaper_lockscreen_left).performClick();
        assertEquals(2, pager().getCurrentItem());
    }

    @Test
    public void tappingAPageHidesTheContentAndTappingAgainBringsItBack() throws Exception {
        start(2);
        // The ad panel is opened first, so the final check shows that hiding and showing the
        // content leaves it closed.
        view(R.id.lockscreen_ads_layout).performClick();
        pager().getChildAt(0).performClick();
        assertFalse(view(R.id.lockscreen_animation_container).isShown());
        assertFalse(view(R.id.wallpaper_lockscreen_right).isShown());
        pager().getChildAt(0).performClick();
        assertTrue(view(R.id.lockscreen_animation_container).isShown());
        assertTrue(view(R.id.wallpaper_lockscreen_right).isShown());
        assertFalse(view(R.id.dragDown_container).isShown());
    }

    @Test
    public void moreOnTheLastPageOpensTheApp() throws Exception {
        start(1);
        // With one wallpaper, page 0 is already the last, so more is shown and can be clicked.
        view(R.id.lockscreen_more).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void optionPopupTurnsTheLockScreenOffOrOpensTheApp() throws Exception {
        start(1);
        view(R.id.iv_option).performClick();
        // Robolectric records the latest PopupWindow shown in the application, which is how the
        // option menu is reached.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.textview_popwindow_setting).performClick();
        // Read with default true, so a missing key fails just as a stored true would.
        assertFalse(prefs().getBoolean("showLockScreen_new", true));
        assertTrue(screen.isFinishing());

        // A fresh launch for the second entry, since the first screen is already finishing.
        start(1);
        view(R.id.iv_option).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.textview_popwindow_open).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void adEntryExpandsThePanelWithTheLoadedAdAndCollapsesIt() throws Exception {
        start(2);
        view(R.id.lockscreen_ads_layout).performClick();
        ViewGroup panel = (ViewGroup) view(R.id.dragDown_container);
        assertTrue(panel.isShown());
        // The small ad icon is expected to hide while the panel is open.
        assertFalse(view(R.id.lockscreen_ads_img_layout).isShown());
        // Runs the posted load success, which puts the BigAdViewLayout_LockScreen into the panel.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(panel.getChildAt(0) instanceof BigAdViewLayout_LockScreen);
        view(R.id.lockscreen_ads_layout).performClick();
        assertFalse(panel.isShown());
        assertTrue(view(R.id.lockscreen_ads_img_layout).isShown());
    }

    @Test
    public void draggingThePanelUpOrSwipingCollapsesIt() throws Exception {
        start(2);
        View panel = view(R.id.dragDown_container);
        view(R.id.lockscreen_ads_layout).performClick();
        long t = SystemClock.uptimeMillis();
        // Down at y 200 and up at y 20 is a 180-pixel upward drag, past the touch slop, so the
        // panel collapses and reports onAdReset.
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 200, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 20, 0));
        assertFalse(panel.isShown());
        assertTrue(view(R.id.lockscreen_ads_img_layout).isShown());

        view(R.id.lockscreen_ads_layout).performClick();
        assertTrue(panel.isShown());
        // Changing page without animation is expected to collapse an open panel as well.
        pager().setCurrentItem(1, false);
        assertFalse(panel.isShown());
        assertTrue(view(R.id.lockscreen_ads_img_layout).isShown());
    }

    @Test
    public void aLoadErrorLetsTheNextTapBuildANewLoader() throws Exception {
        start(2);
        ViewGroup panel = (ViewGroup) view(R.id.dragDown_container);
        view(R.id.lockscreen_ads_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View firstAd = panel.getChildAt(0);
        // Reports a failed load straight through the activity's AdLoadCallback with a null view;
        // the next tap must then build a new loader whose ad view differs from the first.
        new LockScreenActivity.AdLoadCallback(screen).onAdLoadError(null);
        view(R.id.lockscreen_ads_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(firstAd, panel.getChildAt(0));
    }

    @Test
    public void tappingTheFullScreenAdContainerHidesIt() throws Exception {
        start(1);
        view(R.id.fl_fullscreen_ad_container).performClick();
        assertEquals(View.GONE, view(R.id.fl_fullscreen_ad_container).getVisibility());
    }

    @Test
    public void finishBroadcastClosesTheScreenAndBackDoesNot() throws Exception {
        start(1);
        // Back is expected to be swallowed, leaving the screen open.
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        app.sendBroadcast(new Intent("destroy_screen_lock_activity"));
        // Idling delivers the broadcast, and only then is the screen expected to finish.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void stopDropsThePageImagesStartRestoresThemDestroyReleases() throws Exception {
        start(2);
        ViewPager pager = pager();
        // The pager is held from before the stop, so the same child is checked after its bitmap is
        // dropped.
        controller.pause().stop();
        assertNull(((ImageView) pager.getChildAt(0)).getDrawable());
        controller.restart().resume();
        assertTrue(pagesHoldImages());
        controller.pause().stop().destroy();
        // After destroy, no receiver may remain for the finish action, and the last broadcast sent
        // must be the clear-wallpaper action.
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("destroy_screen_lock_activity")).isEmpty());
        assertEquals("com.brinedor.wallpaper.CLEAR_WALLPAPER",
                shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
    }
}
