package com.ralvadex.wordsearch.wordgame.activites.settings;

import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;

/**
 * Static setters used by injection to fill the activity's settingsPrefs and soundPlayer fields before
 * use.
 */
public final class SettingsActivityInjector {
    public static void injectSettingsPrefs(final SettingsActivity target,
                                           final SettingsPreferences settingsPrefs) {
        target.settingsPrefs = settingsPrefs;
    }

    public static void injectSoundPlayer(final SettingsActivity target, final SoundPlayer soundPlayer) {
        target.soundPlayer = soundPlayer;
    }
}
