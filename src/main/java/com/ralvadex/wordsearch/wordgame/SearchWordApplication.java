package com.ralvadex.wordsearch.wordgame;

import android.app.Application;

import com.ralvadex.wordsearch.wordgame.di.AppComponent;
import com.ralvadex.wordsearch.wordgame.di.AppModule;
import com.ralvadex.wordsearch.wordgame.di.DaggerAppComponent;

/**
 * Builds the app's one AppComponent when the process starts; activities inject themselves from it.
 */
public class SearchWordApplication extends Application {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder().setAppModule(new AppModule(this)).build();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}
