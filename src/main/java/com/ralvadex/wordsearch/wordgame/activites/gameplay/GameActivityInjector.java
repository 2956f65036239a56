package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;

/**
 * Static setters for GameActivity's injected fields. They must run before the activity reads those
 * fields, and each one assigns without checking for null.
 */
public final class GameActivityInjector {
    public static void injectSettings(GameActivity gameActivity, SettingsPreferences settings4) {
        gameActivity.settings4 = settings4;
    }

    public static void injectInterstitial(GameActivity gameActivity, SoundPlayer eventTracker) {
        gameActivity.eventTracker = eventTracker;
    }

    public static void injectAdController(GameActivity gameActivity, ViewModelFactory gamePlayViewModelFactory) {
        gameActivity.gameTimer = gamePlayViewModelFactory;
    }
}
