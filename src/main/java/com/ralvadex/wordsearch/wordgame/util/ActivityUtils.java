package com.ralvadex.wordsearch.wordgame.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity in front, the one ads are shown over. Every screen reports itself here when it
 * resumes; the reference is weak, so a finished screen is not held.
 */
public class ActivityUtils {
    private static WeakReference<Activity> resumedActivity = new WeakReference<>(null);

    public static void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<>(activity);
    }

    /**
     * The last screen that resumed, or null before any has.
     */
    public static Activity getResumedActivity() {
        return resumedActivity.get();
    }
}
