package com.ralvadex.wordsearch.wordgame.activites.settings;

import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;

/**
 * Static setters used by injection to fill the activity's settingsPrefs and tracker fields before
 * use.
 */
public final class SettingsActivityInjector {
    public static void injectSettingsPrefs(final SettingsActivity target,
                                           final SettingsPreferences settingsPrefs) {
        target.settingsPrefs = settingsPrefs;
    }

    public static void injectTracker(final SettingsActivity target, final SoundPlayer tracker) {
        target.tracker = tracker;
    }
}
