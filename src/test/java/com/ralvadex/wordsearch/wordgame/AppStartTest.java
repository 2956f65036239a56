/*
 * Robolectric tests that open each screen with the intent extras it is given and check one visible
 * result per screen. setUp calls fresh() before every test to reset shared static state and work
 * offline. saveRound writes a round to the SQLite store and returns its id, which the game,
 * game-over and history tests pass on or rely on. open builds a screen through Robolectric's setup
 * and then drains the main looper, so work the screen posted while starting has run before any
 * assertion.
 */
package com.ralvadex.wordsearch.wordgame;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvadex.wordsearch.wordgame.activites.LevelActivity;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.activites.gamehistory.GameHistoryActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameover.GameOverActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.LeaderBoardActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.NewApp;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsFragment;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.ralvadex.wordsearch.wordgame.storage.round.GameRound;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.SqliteRoundStore;
import com.ralvadex.wordsearch.wordgame.utils.AppDataLoader;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from the manifest's launcher, and every other screen opens with the extras the app sends. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Static, so every test reads and sets coins, level and category through one store;
     * AssetDownloadTest builds its own from the same two arguments.
     */
    static final PreferenceStore store = new PreferenceStore("pref_name", "pref_key");

    /** Offline (no downloads), fresh static state, frames only as the clock moves. */
    public static Application fresh() {
        // With the choreographer paused, frames come only when the looper clock is moved on, as
        // idleFor does in frontScreenToastsAPushMessage.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // These flags and the loaded promotion are static, so a value set by one test would
        // otherwise carry into later tests that share them.
        GameConfig.premium = false;
        GameConfig.returnedFromGame = false;
        GameConfig.gameMode = null;
        AppDataLoader.loadedData = null;
        // ButterKnife's click debounce is static; a test that ends mid-debounce leaves it shut.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Robolectric's MediaPlayer knows no media until told: every source plays for a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Returned so setUp can keep the application for building intents and reading resources.
        return app;
    }

    /** Saves a round as GameActivity does: a size x size grid, one word, duration seconds played. */
    public static int saveRound(String category, int size, int duration) {
        GameRound round = new GameRound();
        round.setName("Play me");
        round.setDuration(duration);
        round.setGridRowCount(size);
        round.setGridColCount(size);
        // Each row is the first size letters of a 16-letter string, joined by ','; size 3 gives
        // "CAT,CAT,CAT". A size above 16 makes substring throw.
        StringBuilder grid = new StringBuilder();
        for (int r = 0; r < size; r++)
            grid.append(r == 0 ? "" : ",").append("CATSOUNDWORDGAME".substring(0, size));
        round.setGridData(grid.toString());
        round.setCategory(category);
        // A bare word with only its text set, added straight to the round's list, which starts
        // empty.
        Word word = new Word();
        word.setText("CAT");
        round.getWords().add(word);
        // saveSession's result is used as the new round's id, narrowed to int because the screens
        // receive it as an int extra.
        return (int) new SqliteRoundStore(new DatabaseHelper(RuntimeEnvironment.getApplication())).saveSession(round);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup carries the screen through create, start and resume; the idle after it runs the
        // tasks the screen posted while it started.
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private Application app;

    @Before
    public void setUp() {
        app = fresh();
    }

    @Test
    public void launcherStartsHomeWithAgeDialogFirstThenCoinsAndLevel() throws Exception {
        // The launcher intent comes from the package manager, so the test follows the manifest
        // rather than naming the home screen itself.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> home = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        assertEquals(MainActivity.class, home);
        open(home, launch);
        // On the first start the latest dialog must be showing and must contain the cb_2 view.
        Dialog age = ShadowDialog.getLatestDialog();
        assertTrue(age.isShowing());
        assertNotNull(age.findViewById(R.id.cb_2));

        store.setCoins(app, 75);
        store.setLevel(app, 4);
        // The count of shown dialogs is taken before the second start and compared after it, so
        // that start must show no new dialog.
        int shown = ShadowDialog.getShownDialogs().size();
        Activity later = open(home, launch);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals("75", ((TextView) later.findViewById(R.id.txt_coin)).getText().toString());
        assertEquals("Level 4", ((TextView) later.findViewById(R.id.tv_lvl)).getText().toString());
    }

    @Test
    public void levelPickerOpensWithTheChapters() {
        // Set before the picker opens, so the picker starts with this origin value; the list is
        // then expected to hold 50 items.
        GameConfig.levelPickerOrigin = 'M';
        LevelActivity picker = open(LevelActivity.class, new Intent(app, LevelActivity.class));
        RecyclerView list = picker.findViewById(R.id.recycler_view_levels);
        assertEquals(50, list.getAdapter().getItemCount());
    }

    private static LetterBoard waitForBoard(GameActivity game, int rows) throws InterruptedException {
        LetterBoard board = game.findViewById(R.id.letter_board);
        // The board gets its grid some time after the screen starts, so this sleeps and drains the
        // looper until the row count matches or 200 tries (about 2 s) pass; on timeout the
        // caller's assertion fails on the row count.
        for (int i = 0; i < 200 && board.getGridRowCount() != rows; i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        return board;
    }

    /** The home screen always leaves a first background and level track (offline: the bundled ones). */
    private void homeFiles() throws Exception {
        // Created empty; the tests only need the files to exist in bg_level and level_audio.
        new File(app.getDir("bg_level", 0), "1.png").createNewFile();
        new File(app.getDir("level_audio", 0), "1.mp3").createNewFile();
    }

    @Test
    public void gameOpensANewRoundFromSizeAndModeExtras() throws Exception {
        homeFiles();
        store.setGameCategory(app, "EASY");
        // ROW and COL of 6 ask for a new 6 x 6 grid; the category is both stored and sent as an
        // extra.
        Intent intent = new Intent(app, GameActivity.class).putExtra("GameActivity.ROW", 6)
                .putExtra("GameActivity.COL", 6).putExtra("GameActivity.CAT", "EASY");
        GameActivity game = open(GameActivity.class, intent);
        assertEquals(6, waitForBoard(game, 6).getGridRowCount());
    }

    @Test
    public void gameResumesTheSavedRoundFromIdExtra() throws Exception {
        homeFiles();
        // A 7 x 7 round is saved and only its id is sent, so a board with 7 rows shows the saved
        // round was loaded, and isFinishing staying false shows the screen did not close.
        int id = saveRound("MEDIUM", 7, 30);
        store.setGameCategory(app, "MEDIUM");
        Intent intent = new Intent(app, GameActivity.class).putExtra("GameActivity.ID", id)
                .putExtra("GameActivity.CAT", "MEDIUM");
        GameActivity game = open(GameActivity.class, intent);
        assertEquals(7, waitForBoard(game, 7).getGridRowCount());
        assertFalse(game.isFinishing());
    }

    @Test
    public void gameOverShowsTheResultOfTheSavedRound() {
        int id = saveRound("EASY", 6, 75);
        GameConfig.gameMode = "EASY";
        store.setCoins(app, 10);
        // For a saved round in EASY mode, the screen must show "Won 100 Coins" and the stored
        // coins must go from 10 to 110.
        GameOverActivity over = open(GameOverActivity.class,
                new Intent(app, GameOverActivity.class).putExtra("GameOverActivity", id));
        assertEquals("Won 100 Coins", ((TextView) over.findViewById(R.id.tv_coins)).getText().toString());
        assertEquals(110, store.getCoins(app));
    }

    @Test
    public void historyListsTheSavedRounds() {
        saveRound("HARD", 6, 12);
        GameHistoryActivity history = open(GameHistoryActivity.class, new Intent(app, GameHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.recyclerView);
        // One round is saved, yet the list's adapter is expected to report 2 items, and the
        // empty-list text is expected to be gone.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.textEmpty).getVisibility());
    }

    @Test
    public void settingsOpensWithItsPreferences() {
        SettingsActivity settings = open(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        // The fragment is found by its container id, and the music preference is looked up by the
        // key held in a string resource.
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        assertNotNull(fragment.findPreference(app.getString(R.string.pref_enableMusic)));
    }

    @Test
    public void shopShowsTheCoins() {
        store.setCoins(app, 320);
        ShopActivity shop = open(ShopActivity.class, new Intent(app, ShopActivity.class));
        // The 320 coins set before the shop opens must appear as the text of text_hintcount.
        assertEquals("320", ((TextView) shop.findViewById(R.id.text_hintcount)).getText().toString());
    }

    @Test
    public void leaderboardPopupOpens() {
        LeaderBoardActivity boards = open(LeaderBoardActivity.class, new Intent(app, LeaderBoardActivity.class));
        assertFalse(boards.isFinishing());
        assertEquals(View.VISIBLE, boards.findViewById(R.id.lb_btnlevel).getVisibility());
    }

    @Test
    public void newAppShowsTheLoadedPromotion() {
        // A 4 x 4 bitmap put into AppDataLoader before the screen opens; assertSame then requires
        // the ImageView to hold that very object, not a copy.
        AppDataLoader.promoImage = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        NewApp promo = open(NewApp.class, new Intent(app, NewApp.class));
        ImageView image = promo.findViewById(R.id.imageView);
        assertSame(AppDataLoader.promoImage, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void frontScreenToastsAPushMessage() {
        open(FrontClassActivity.class, new Intent(app, FrontClassActivity.class));
        // Sent only after the screen is open, so a receiver registered during its start can get
        // it; the action is "pushNotification" and the text rides in the "message" extra.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("pushNotification").putExtra("message", "Hello"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame lifts the layout pass's barrier
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
    }
}
