package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import com.ralvadex.wordsearch.wordgame.activites.SoundPlayer;

/**
 * Writes the dependency straight into NewApp.soundPlayer, so that field must stay visible to this
 * package.
 */
public final class NewAppInjector {

        public static void setSoundPlayer(final NewApp app, final SoundPlayer soundPlayer) {
            app.soundPlayer = soundPlayer;
        }
}
