package com.ralvadex.wordsearch.wordgame.activites.gameover;

import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;

/**
 * Assigns only themeSettings, soundPlayer and viewModelFactory, and leaves preferences to onCreate. Those
 * fields are package-private so this class can set them.
 */
public final class GameOverInjector {
    public static void setSettings(GameOverActivity gameOverActivity, SettingsPreferences settingsPreferences) {
        gameOverActivity.themeSettings = settingsPreferences;
    }

    public static void setSoundPlayer(GameOverActivity gameOverActivity, SoundPlayer soundPlayer) {
        gameOverActivity.soundPlayer = soundPlayer;
    }

    public static void setViewModelFactory(GameOverActivity gameOverActivity, ViewModelFactory viewModelFactory) {
        gameOverActivity.viewModelFactory = viewModelFactory;
    }
}
