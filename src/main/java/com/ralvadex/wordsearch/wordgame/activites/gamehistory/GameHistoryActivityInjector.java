/*
 * Hands a ViewModelFactory to a GameHistoryActivity by writing it straight into the activity's
 * viewModelFactory field.
 */
package com.ralvadex.wordsearch.wordgame.activites.gamehistory;

import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;

public final class GameHistoryActivityInjector {
    public static void injectViewModelFactory(GameHistoryActivity gameHistoryActivity, ViewModelFactory factory) {
        gameHistoryActivity.viewModelFactory = factory;
    }
}
