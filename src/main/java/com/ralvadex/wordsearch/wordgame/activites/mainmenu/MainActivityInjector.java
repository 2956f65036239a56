package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;

/**
 * Writes dependencies straight into MainActivity fields, so soundPlayer, themeManager and
 * viewModelFactory must stay visible to this package.
 */
public final class MainActivityInjector {

    public static void setTracker(final MainActivity activity, final SoundPlayer localeManager) {
        activity.soundPlayer = localeManager;
    }
    public static void setSettings(final MainActivity activity, final SettingsPreferences scoreRepository) {
        activity.themeManager = scoreRepository;
    }

    public static void setHelper(final MainActivity activity, final ViewModelFactory scoreRepository) {
        activity.viewModelFactory = scoreRepository;
    }
}
