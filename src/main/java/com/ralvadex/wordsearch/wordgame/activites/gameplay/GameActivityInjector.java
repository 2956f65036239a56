/*
 * Hands a GameActivity its settings, sound player and view-model factory by writing each straight
 * into the activity's field. Nothing is checked, so a null argument is stored as null and a later
 * call replaces the earlier value.
 */
package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;

public final class GameActivityInjector {
    public static void injectSettings(GameActivity gameActivity, SettingsPreferences settingsPreferences) {
        gameActivity.settingsPreferences = settingsPreferences;
    }

    public static void injectSoundPlayer(GameActivity gameActivity, SoundPlayer soundPlayer) {
        gameActivity.soundPlayer = soundPlayer;
    }

    public static void injectViewModelFactory(GameActivity gameActivity, ViewModelFactory viewModelFactory) {
        gameActivity.viewModelFactory = viewModelFactory;
    }
}
