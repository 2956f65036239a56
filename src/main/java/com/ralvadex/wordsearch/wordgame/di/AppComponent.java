/*
 * Lists what the injection graph can fill: each inject overload takes one screen or the app class
 * and sets its fields from the graph. DaggerAppComponent implements every overload. Java picks the
 * overload by the argument's declared type, so a GameActivity passed as a BaseActivity only
 * receives the base members.
 */
package com.ralvadex.wordsearch.wordgame.di;

import com.ralvadex.wordsearch.wordgame.activites.BaseActivity;
import com.ralvadex.wordsearch.wordgame.activites.LevelActivity;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.activites.gamehistory.GameHistoryActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameover.GameOverActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.LeaderBoardActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.NewApp;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsActivity;

public interface AppComponent {
    void inject(GameActivity activity);
    void inject(NewApp app);
    void inject(SettingsActivity activity);
    void inject(GameOverActivity activity);
    void inject(LeaderBoardActivity activity);
    void inject(ShopActivity activity);
    void inject(MainActivity activity);
    void inject(GameHistoryActivity activity);
    void inject(BaseActivity activity);
    void inject(LevelActivity activity);
}
