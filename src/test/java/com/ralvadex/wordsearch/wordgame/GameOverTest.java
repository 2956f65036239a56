/*
 * Plays real rounds of GameActivity to their end and opens GameOverActivity for saved rounds. The
 * tests check the time and best score, levels and progress bands, coins, leaderboard scores,
 * removal of the finished round from storage, and the intents the overlay buttons start. setUp
 * pauses frames, gives every media source a fixed length, turns music off, resets the tutorial
 * state, the level cap, recorded leaderboards, the interstitial and ButterKnife's click debounce,
 * and stores a signed-in games account in shared preferences. Helpers advance time in 16 ms
 * frames, drive the board with touch events, and read storage and leaderboards back.
 */
package com.ralvadex.wordsearch.wordgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.ralvadex.wordsearch.wordgame.activites.gameover.GameOverActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterGridModel;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.ralvadex.wordsearch.wordgame.storage.round.GameRound;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.SqliteRoundStore;
import com.ralvadex.wordsearch.wordgame.util.TimeFormatter;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The end of a round: GameActivity's own game-over overlay, reached by playing a real round (every
 * word dragged on the board, its cells found by searching the grid's letters), and GameOverActivity
 * opened with a saved round's id.
 */
@RunWith(RobolectricTestRunner.class)
public class GameOverTest {
    /**
     * Used as the stored account's email, its identifier and the suffix of its preference keys, so
     * all three entries refer to one account.
     */
    static final String PLAYER = "player@example.com";
    Context app;
    PreferenceStore store = new PreferenceStore("pref_name", "pref_key");
    String lastWord;
    /**
     * The result screen opened last; open tears it down before building the next one.
     */
    ActivityController<GameOverActivity> screen;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        // Every media source reports a 1000 ms duration and no preparation delay, so sound players
        // can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_enableMusic), false).commit();
        store.setTutorialState(app, 0);
        // Restores the usual level cap; some tests lower it to 3.
        GameConfig.lastLevel = 1450;
        ((Map<?, ?>) ReflectionHelpers.getStaticField(LeaderboardsClient.class, "boards")).clear();
        // Starting from null means a non-null value later shows that this test's round requested
        // an interstitial.
        ReflectionHelpers.setStaticField(AdHelper.class, "interstitialAd", null);
        // Turns ButterKnife's shared debounce back on in case a click in an earlier test left it
        // off.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // A Play Games sign-in as GoogleSignIn keeps it on the device, games scope granted. Its stores
        // are process-wide singletons that read the settings once: drop them so this app's are read.
        ReflectionHelpers.setStaticField(com.google.android.gms.auth.api.signin.internal.Storage.class, "zab", null);
        ReflectionHelpers.setStaticField(com.google.android.gms.auth.api.signin.internal.zbn.class, "zbd", null);
        String scope = "[\"https://www.googleapis.com/auth/games_lite\"]";
        app.getSharedPreferences("com.google.android.gms.signin", 0).edit()
                .putString("defaultGoogleSignInAccount", PLAYER)
                .putString("googleSignInAccount:" + PLAYER, "{\"email\":\"" + PLAYER + "\",\"expirationTime\":0,"
                        + "\"obfuscatedIdentifier\":\"" + PLAYER + "\",\"grantedScopes\":" + scope + "}")
                .putString("googleSignInOptions:" + PLAYER, "{\"scopes\":" + scope + "}").commit();
    }

    /** Moves the clock in frame steps, so view animations, Lottie and timers run as on a device. */
    static void pass(int ms) {
        // Steps of 16 ms round ms up to a multiple of 16: pass(500) runs 32 steps, or 512 ms.
        for (int t = 0; t < ms; t += 16) shadowOf(getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    LeaderboardsClient games(Activity a) {
        // Uses the account that setUp stored as the last signed-in one.
        return Games.getLeaderboardsClient(a, GoogleSignIn.getLastSignedInAccount(app));
    }

    /** The player's score on a board, or -1. */
    long board(Activity a, int board) {
        LeaderboardScore s = games(a).loadCurrentPlayerLeaderboardScore(a.getString(board), 2, 0).getResult().get();
        // Timed boards hold milliseconds and the level board holds the level, as the assertions on
        // it show.
        return s == null ? -1 : s.getRawScore();
    }

    List<WordPlacement> saved() {
        // Returns the first list the callback delivers; out.get(0) throws if loadAllPlacements has
        // not called back by then. Each call opens and closes its own helper.
        List<List<WordPlacement>> out = new ArrayList<>();
        DatabaseHelper db = new DatabaseHelper(app);
        new SqliteRoundStore(db).loadAllPlacements(out::add);
        db.close();
        return out.get(0);
    }

    int saveRound(String mode, int seconds) {
        GameRound round = new GameRound();
        round.setName("Play me");
        round.setDuration(seconds);
        // A fixed 2x2 grid with no words: the result screens read only the mode and the duration.
        round.setGridRowCount(2);
        round.setGridColCount(2);
        round.setGridData("AB,CD");
        round.setCategory(mode);
        DatabaseHelper db = new DatabaseHelper(app);
        int id = (int) new SqliteRoundStore(db).saveSession(round);
        db.close();
        return id;
    }

    /** GameOverActivity opened with a saved round's id (the one before closed); the round's screen set the mode. */
    GameOverActivity open(String mode, int id) {
        // Only one result screen is alive at a time, because the previous one is fully destroyed
        // first.
        if (screen != null) screen.pause().stop().destroy();
        // A new String equal in content but not in identity to the literal, as a mode read back
        // from storage would be.
        GameConfig.gameMode = new String(mode);
        screen = Robolectric.buildActivity(GameOverActivity.class,
                new Intent(app, GameOverActivity.class).putExtra("GameOverActivity", id)).setup();
        // Half a second of frames lets the screen finish the work it does on opening.
        pass(500);
        return screen.get();
    }

    /** Starts a round as the home screen does and plays it for two seconds, all words but the last found. */
    GameActivity start(String mode, int level) throws Exception {
        store.setGameCategory(app, new String(mode)); // read back from storage: not the literal
        store.setLevel(app, level);
        store.setMaxLevel(app, level);
        GameConfig.level = level;
        // Matches the sizes the tests expect: 6x6 for EASY, 5x5 for every other mode.
        int size = mode.equals("EASY") ? 6 : 5;
        Intent intent = new Intent(app, GameActivity.class).putExtra("GameActivity.ROW", size)
                .putExtra("GameActivity.COL", size).putExtra("GameActivity.CAT", mode);
        GameActivity a = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        ViewGroup labels = a.findViewById(R.id.flow_layout);
        // Polls for up to 2000 rounds of idling plus a 5 ms sleep until the flow layout has its
        // word labels; the words are read from those labels.
        for (int i = 0; i < 2000 && labels.getChildCount() == 0; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        // The system shows the window (Robolectric leaves it GONE, and Lottie plays only when shown).
        ReflectionHelpers.callInstanceMethod(a.getWindow().getDecorView().getParent(), "dispatchAppVisibility",
                ClassParameter.from(boolean.class, true));
        // Two seconds of frames with the window visible, so the saved round has a positive
        // duration.
        pass(2100);
        List<String> words = new ArrayList<>();
        // Each label's tag holds its Word object, which gives the text to search the grid for.
        for (int i = 0; i < labels.getChildCount(); i++) words.add(((Word) labels.getChildAt(i).getTag()).getText());
        LetterBoard board = a.findViewById(R.id.letter_board);
        // Every word except the last is found; finish drags the last one, stored in lastWord.
        for (String word : words.subList(0, words.size() - 1)) drag(board, word);
        lastWord = words.get(words.size() - 1);
        return a;
    }

    /** Finds the last word and lets the overlay's reward sequence play out. */
    void finish(GameActivity a) {
        drag(a.findViewById(R.id.letter_board), lastWord);
        // Four seconds of frames let the overlay's reward animations and timers finish.
        pass(4000);
    }

    static void drag(LetterBoard board, String word) {
        // Reads the board's grid model to find the word's cells from its letters rather than from
        // where it was placed.
        LetterGridModel grid = ReflectionHelpers.getField(board, "model");
        View view = board.getStreakView();
        int rows = grid.getRowCount(), cols = grid.getColCount();
        for (int r = 0; r < rows; r++)
            for (int c = 0; c < cols; c++)
                for (int d = 0; d < 9; d++) {
                    // d from 0 to 8 covers every (dr, dc) in -1..1; d = 4 is (0, 0) and never
                    // matches, so 8 directions remain; d = 5, for example, is (0, 1), left to
                    // right.
                    int dr = d / 3 - 1, dc = d % 3 - 1, k = 0;
                    // k counts the letters that match, case-insensitively, along the direction
                    // while the cells stay on the board; k equal to the word's length means the
                    // whole word lies there.
                    while (k < word.length() && (dr != 0 || dc != 0) && r + dr * k >= 0 && r + dr * k < rows
                            && c + dc * k >= 0 && c + dc * k < cols
                            && Character.toUpperCase(grid.getLetter(r + dr * k, c + dc * k)) == Character.toUpperCase(word.charAt(k)))
                        k++;
                    if (k < word.length()) continue;
                    // Cells are found by dividing the streak view's size by the grid size; with a
                    // width of 600 and 6 columns, column 2's centre is at x = 2.5 * 100 = 250.
                    float cw = view.getWidth() / (float) cols, ch = view.getHeight() / (float) rows;
                    // The last letter sits k-1 steps from the start along (dr, dc).
                    float x1 = (c + dc * (k - 1) + .5f) * cw, y1 = (r + dr * (k - 1) + .5f) * ch;
                    long t = SystemClock.uptimeMillis();
                    // A down at the first cell's centre, one move and an up at the last cell's
                    // centre, all with the same timestamp, make a straight drag.
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, (c + .5f) * cw, (r + .5f) * ch, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1, y1, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
                    // Idling lets the board act on the gesture before the next word is dragged.
                    shadowOf(getMainLooper()).idle();
                    return;
                }
        // Reached only when no cell and direction spell the word.
        throw new AssertionError(word + " is not on the board");
    }

    /** The rewarded video's callbacks, as the SDK calls them after a watched video of 150 coins. */
    static void watchVideo(RewardedVideoAdListener screen) {
        // The reward comes before the close callback, so the screen has the 150 coins by the time
        // the video closes.
        screen.onRewarded(new RewardItem() {
            public String getType() { return "coins"; }
            public int getAmount() { return 150; }
        });
        screen.onRewardedVideoAdClosed();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void timedRoundShowsTimeBestCoinsAndLeaderboardThenDeletesTheRound() throws Exception {
        // The round starts with 40 coins and a best of 9999 that any real time beats; 140
        // afterwards means the timed EASY round pays 100.
        store.setCoins(app, 40);
        store.setBestScoreEasy(app, 9999);
        GameActivity a = start("EASY", 1);
        // The game saved its round while it was being played, so its stored duration is the time
        // the result must show.
        int seconds = saved().get(0).getDuration();
        assertTrue(seconds > 0);
        finish(a);
        assertEquals("Score : " + TimeFormatter.format(seconds), text(a, R.id.tv_score));
        assertEquals(seconds, store.getBestScoreEasy(app));
        assertEquals("Best score : " + TimeFormatter.format(seconds), text(a, R.id.tv_best_score));
        // The EASY board holds the time in milliseconds: seconds * 1000.
        assertEquals(seconds * 1000L, board(a, R.string.leaderboard_easy));
        assertEquals(140, store.getCoins(app));
        assertEquals("140", text(a, R.id.text_hintcount));
        assertEquals(View.VISIBLE, a.findViewById(R.id.new_game_btn).getVisibility());
        // Finishing the round deletes it from storage.
        assertTrue(saved().isEmpty());
        assertNotNull("interstitial requested", ReflectionHelpers.getStaticField(AdHelper.class, "interstitialAd"));
    }

    @Test
    public void levelRoundAdvancesLevelAndShowsItsPlaceInTheBand() throws Exception {
        int other = saveRound("EASY", 30);
        GameActivity a = start("LEVEL", 200);
        // A lower score of 5 is on the board first; after the round it reads 201, the new level.
        games(a).submitScoreImmediate(a.getString(R.string.leaderboard_level), 5);
        GameConfig.gameMode = store.getGameCategory(app); // the mode as stored, not the literal
        finish(a);
        pass(1000);
        assertEquals(201, store.getLevel(app));
        assertEquals(201, store.getMaxLevel(app));
        assertEquals(201, GameConfig.level);
        assertEquals("Level 201", text(a, R.id.tv_new));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_best_score).getVisibility());
        ProgressBar bar = a.findViewById(R.id.progressBar);
        // The band runs from 191 to 220, which is 30 levels.
        assertEquals(30, bar.getMax());
        assertEquals(10, bar.getProgress()); // 200 is the 10th level of the 191-220 band
        assertEquals(201, board(a, R.string.leaderboard_level));
        assertEquals(1, saved().size()); // the finished round only: another mode's round stays
        assertEquals(other, saved().get(0).getIndex());
        // Band edges: the finished band shows full; the first level of a band shows 1.
        store.setMaxLevel(app, 21);
        a.animateProgress(bar, 20, 0);
        assertEquals(15, bar.getProgress());
        assertEquals(15, bar.getMax());
        store.setMaxLevel(app, 222);
        // 221 is the first level after the 191-220 band, so once 3.5 s of animation has passed the
        // bar shows 1.
        a.animateProgress(bar, 221, 0);
        pass(3500);
        assertEquals(1, bar.getProgress());
    }

    @Test
    public void lastLevelStaysTheLastLevel() throws Exception {
        // With the cap at 3, finishing level 3 does not advance the level, but the board still
        // receives 3.
        GameConfig.lastLevel = 3;
        store.setCoins(app, 0);
        GameActivity a = start("LEVEL", 3);
        finish(a);
        assertEquals(3, store.getLevel(app));
        assertEquals(3, store.getMaxLevel(app));
        assertEquals(3, GameConfig.level);
        assertEquals(3, board(a, R.string.leaderboard_level));
        // From 0, a level round pays 150 coins.
        assertEquals(150, store.getCoins(app));
    }

    @Test
    public void overlayButtons() throws Exception {
        app.getSharedPreferences("SCORE", 0).edit().putInt("BUY", 1).commit(); // remove-ads purchase
        store.setCoins(app, 0);
        store.setBestScoreEasy(app, 1);
        GameActivity a = start("EASY", 1);
        finish(a);
        assertNull("no interstitial with the purchase", ReflectionHelpers.getStaticField(AdHelper.class, "interstitialAd"));
        // A best of 1 second is not beaten, so it stays and nothing is submitted to the EASY
        // board.
        assertEquals("unbeaten best kept", 1, store.getBestScoreEasy(app));
        assertEquals(-1, board(a, R.string.leaderboard_easy));
        int coins = store.getCoins(app);
        a.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("My time for Easy is "));
        pass(2100);
        a.findViewById(R.id.iv_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(a).getNextStartedActivity().getDataString());
        assertEquals(1, store.getRateUsCount(app));
        a.findViewById(R.id.btn_rank).performClick();
        pass(400);
        assertEquals(a.getString(R.string.leaderboard_easy), shadowOf(a).getNextStartedActivity()
                .getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        pass(2100);
        a.findViewById(R.id.free_btn).performClick();
        pass(400);
        // With no video loaded, the free button shows a custom toast view instead of playing an
        // ad.
        assertNotNull("custom toast without a loaded video", ShadowToast.getLatestToast().getView());
        watchVideo(a);
        // watchVideo's reward of 150 is added to whatever the round had already paid.
        assertEquals(coins + 150, store.getCoins(app));
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customToastText))
                .getText().toString().contains("150 Free coins"));
        pass(2100);
        a.findViewById(R.id.iv_home).performClick();
        // Home finishes the activity, but its views still respond, so the new-game button is
        // tested on the same instance.
        assertTrue(a.isFinishing());
        pass(2100);
        a.findViewById(R.id.new_game_btn).performClick();
        pass(400);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("EASY", next.getStringExtra("GameActivity.CAT"));
        // The next EASY round asks for 6 rows again, and the stored category stays EASY.
        assertEquals(6, next.getIntExtra("GameActivity.ROW", 0));
        assertEquals("EASY", store.getGameCategory(app));
    }

    @Test
    public void resultScreenReplacesABeatenBestTimeAndKeepsAnUnbeatenOne() {
        store.setCoins(app, 0);
        store.setBestScoreEasy(app, 90);
        // 75 seconds beats 90, so the best becomes 75, the board gets 75000 ms, 1:15 is shown, and
        // the coins go from 0 to 100.
        GameOverActivity a = open("EASY", saveRound("EASY", 75));
        assertEquals(75, store.getBestScoreEasy(app));
        assertEquals(75000, board(a, R.string.leaderboard_easy));
        assertEquals("Score : 1:15", text(a, R.id.tv_game_complete));
        assertEquals("Best score : 1:15", text(a, R.id.game_stat_text));
        assertEquals(100, store.getCoins(app));
        assertTrue(saved().isEmpty());
        store.setBestScoreHard(app, 50);
        // 95 seconds does not beat 50, so the best stays, nothing is submitted, and the coins go
        // from 100 to 400: a HARD round pays 300.
        a = open("HARD", saveRound("HARD", 95));
        assertEquals(50, store.getBestScoreHard(app));
        assertEquals(-1, board(a, R.string.leaderboard_hard));
        assertEquals("Best score : 0:50", text(a, R.id.game_stat_text));
        assertEquals(400, store.getCoins(app));
        assertTrue(saved().isEmpty());
    }

    @Test
    public void resultScreenForALevelAndForTheLastLevel() {
        GameConfig.lastLevel = 3;
        // Opening the result for the capped level brings the level back to 3 and hides the
        // new-game button.
        GameConfig.level = 4; // the round screen has moved past the last level
        store.setLevel(app, 3);
        store.setMaxLevel(app, 3);
        int last = saveRound("LEVEL", 30);
        GameOverActivity a = open("LEVEL", last);
        assertEquals(View.GONE, a.findViewById(R.id.new_game_btn).getVisibility());
        assertEquals(3, GameConfig.level);
        assertEquals(3, store.getLevel(app));
        assertEquals(3, store.getMaxLevel(app));
        assertEquals(3, board(a, R.string.leaderboard_level));
        GameConfig.lastLevel = 1450;
        // The level shown is one less than GameConfig.level: 8 gives "Level 7". The round pays 150
        // coins, and the board gets 8.
        GameConfig.level = 8; // level 7 finished
        store.setLevel(app, 8);
        store.setMaxLevel(app, 8);
        store.setCoins(app, 0);
        a = open("LEVEL", saveRound("LEVEL", 30));
        assertEquals("Next Level", text(a, R.id.tv_new));
        assertEquals("Level 7", text(a, R.id.game_stat_text));
        assertEquals("Completed", text(a, R.id.tv_game_complete));
        assertEquals(150, store.getCoins(app));
        assertEquals(8, board(a, R.string.leaderboard_level));
        assertEquals(1, saved().size()); // the finished round only: the other saved round stays
        assertEquals(last, saved().get(0).getIndex());
    }

    @Test
    public void resultScreenExitDeletesTheRoundOnlyWithTheSetting() {
        GameConfig.lastLevel = 3;
        int id = saveRound("LEVEL", 30); // the last level's result leaves its round saved
        // The same saved round is opened with the setting off, then on; it survives the first
        // exit, so the second pass still finds it.
        for (boolean delete : new boolean[]{false, true}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit()
                    .putBoolean(app.getString(R.string.pref_deleteAfterFinish), delete).commit();
            // The level is reset on each pass because opening the result screen brings it back
            // down to 3.
            GameConfig.level = 4;
            GameOverActivity a = open("LEVEL", id);
            a.findViewById(R.id.iv_home).performClick();
            assertTrue(a.isFinishing());
            assertEquals(delete ? 0 : 1, saved().size());
        }
    }

    @Test
    public void resultScreenButtons() {
        // Level 8 makes the share text name level 7; the coins go from 0 to 150 on opening, plus
        // 150 for the video, to reach 300.
        GameConfig.level = 8;
        store.setCoins(app, 0);
        GameOverActivity a = open("LEVEL", saveRound("LEVEL", 30));
        a.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("I have completed level 7."));
        pass(2100);
        a.findViewById(R.id.iv_rate).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(),
                shadowOf(a).getNextStartedActivity().getDataString());
        pass(400);
        a.findViewById(R.id.tv_world_rank).performClick();
        pass(400);
        assertEquals(a.getString(R.string.leaderboard_level), shadowOf(a).getNextStartedActivity()
                .getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        pass(2100);
        a.findViewById(R.id.free_btn).performClick();
        pass(400);
        assertNotNull("custom toast without a loaded video", ShadowToast.getLatestToast().getView());
        watchVideo(a);
        assertEquals(300, store.getCoins(app));
        assertTrue(((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.customToastText))
                .getText().toString().contains("150 Free coins"));
        pass(2100);
        a.findViewById(R.id.new_game_btn).performClick();
        pass(400);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LEVEL", next.getStringExtra("GameActivity.CAT"));
        // Starting a new game from the result screen also finishes that screen.
        assertTrue(a.isFinishing());
    }
}
