/*
 * Stand-in for Crashlytics Answers, which no registry serves: it writes each custom event to the
 * log. Only the members the app calls.
 */
package com.crashlytics.android.answers;

import android.util.Log;

public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        // Unlike real Answers, which records the event for upload, this only logs its name.
        Log.i("Answers", "custom event: " + event.name);
    }
}
