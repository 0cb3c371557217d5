/*
 * Reads and writes one private preferences file, the same one the lock screen tests read. The
 * guide key starts absent, so the guide should show until markLockScreenGuideShown stores true.
 * Every write uses apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.brinedor.wallpaper.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsUtil {

    private static final String PREFS_NAME = "wallpaper_prefs";
    private static final String KEY_GUIDE_SHOWN = "lockScreen_guide_shown";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveDefaultPosition(Context context, int position) {
        prefs(context).edit().putInt("defaultPosition", position).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean shouldShowLockScreenGuide(Context context) {
        return !prefs(context).getBoolean(KEY_GUIDE_SHOWN, false);
    }

    public static void markLockScreenGuideShown(Context context) {
        putBoolean(context, KEY_GUIDE_SHOWN, true);
    }
}
