/*
 * Supplies application-level objects: the context, the default SharedPreferences and the
 * ViewModelFactory. provideViewModelFactory builds all five view models at once and passes the
 * same GameRepository to each of them, and GameViewModel also receives the RoundSource.
 */
package com.ralvadex.wordsearch.wordgame.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.ralvadex.wordsearch.wordgame.activites.ListViewModel;
import com.ralvadex.wordsearch.wordgame.activites.ViewModelFactory;
import com.ralvadex.wordsearch.wordgame.activites.gamehistory.GameHistoryViewModel;
import com.ralvadex.wordsearch.wordgame.activites.gameover.GameOverViewModel;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameViewModel;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainMenuViewModel;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.Marker;
import com.ralvadex.wordsearch.wordgame.storage.RoundSource;

public class AppModule {
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * The Application itself is returned as the Context, so objects built from it do not hold an
     * activity.
     */
    Context provideContext() {
        return application;
    }

    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * MainMenuViewModel and ListViewModel each get their own new Marker; only the repository and
     * storage passed in are shared.
     */
    ViewModelFactory provideViewModelFactory(GameRepository dataSource, RoundSource storage) {
        return new ViewModelFactory(
                new GameOverViewModel(dataSource),
                new GameViewModel(dataSource, storage),
                new MainMenuViewModel(new Marker(), dataSource),
                new GameHistoryViewModel(dataSource),
                new ListViewModel(new Marker(), dataSource));
    }
}
