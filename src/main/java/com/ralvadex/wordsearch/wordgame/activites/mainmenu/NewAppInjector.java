package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;

/**
 * Writes the dependency straight into NewApp.eventTracker, so that field must stay visible to this
 * package.
 */
public final class NewAppInjector {

        public static void setAppService(final NewApp app, final SoundPlayer appService) {
            app.eventTracker = appService;
        }
}
