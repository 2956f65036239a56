/*
 * Static setters give a MainActivity its sound player, settings and view model factory by plain
 * field assignment. Each setter is independent and checks nothing, so a field keeps its old value
 * until its own setter runs.
 */
package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;

/**
 * Writes dependencies straight into MainActivity fields, so soundPlayer, settingsPrefs and
 * viewModelFactory must stay visible to this package.
 */
public final class MainActivityInjector {

    public static void setSoundPlayer(final MainActivity activity, final SoundPlayer soundPlayer) {
        activity.soundPlayer = soundPlayer;
    }
    public static void setSettings(final MainActivity activity, final SettingsPreferences settingsPrefs) {
        activity.settingsPrefs = settingsPrefs;
    }

    /**
     * Passing null here writes null into viewModelFactory, just as the other two setters do for
     * their fields.
     */
    public static void setViewModelFactory(final MainActivity activity, final ViewModelFactory viewModelFactory) {
        activity.viewModelFactory = viewModelFactory;
    }
}
