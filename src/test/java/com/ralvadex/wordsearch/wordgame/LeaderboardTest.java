/*
 * Robolectric tests for leaderboard score submission and sign-in to the games service, driven
 * through the real screens. Each test builds an activity, clicks its buttons, and answers the
 * sign-in screen the activity starts through answerSignIn. It then checks what reached the shared
 * boards map by reading scores back through the same LeaderboardsClient calls the app uses. setUp
 * empties that static map and signs the stored account out before every test, so scores and
 * sign-in never carry from one test to the next. The last test plays a full 6x6 round by dragging
 * over every word on the board, then checks the submitted time and the rank the round shows.
 */
package com.ralvadex.wordsearch.wordgame;

import android.accounts.Account;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.LeaderBoardActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsActivity;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterGridModel;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Leaderboards and Play Games sign-in (issue 12); the boards are the Play Games stand-in's. */
@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceStore store = new PreferenceStore("pref_name", "pref_key");
    /**
     * The static boards map inside LeaderboardsClient, read by reflection in setUp; it is shared
     * by every client, so submissions made through any account land here.
     */
    private Map<?, ?> boards;

    @Before
    public void setUp() throws Exception {
        // Pausing the choreographer leaves frame timing to the looper idling below, so animations
        // advance only when a test moves the clock.
        ShadowChoreographer.setPaused(true);
        // Every media source reports a 60000 ms length, so players the screens create can prepare
        // without a real audio file.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A connected Wi-Fi network, so the screens under test see themselves as online.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        Field f = LeaderboardsClient.class.getDeclaredField("boards");
        f.setAccessible(true);
        boards = (Map<?, ?>) f.get(null);
        // The map is static, so without this clear a board would still hold the scores an earlier
        // test submitted.
        boards.clear();
        zbn.zbc(app).zbd();
    }

    /**
     * Advances the main looper's clock by ms in one step, running every task due within that span.
     */
    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * A player's Google account, kept (signedIn) as the sign-in screen keeps it for GoogleSignIn: zbn is
     * play-services-auth's sign-in store, zbe saves, zbd (in setUp) signs out.
     */
    private GoogleSignInAccount account(String email, boolean signedIn) {
        // The account is built from the email alone; it only counts as signed in once it is saved
        // in the sign-in store below.
        GoogleSignInAccount account = GoogleSignInAccount.fromAccount(new Account(email, "com.google"));
        if (signedIn)
            zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN, account);
        return account;
    }

    /** The next screen the activity started for this request code (plain starts are listed too, as -1). */
    private static Intent startedFor(Activity a, int requestCode) {
        // Consumes started intents in order and skips those with other request codes. A second
        // call therefore sees only screens started after the one the first call matched.
        ShadowActivity.IntentForResult started;
        do
            started = shadowOf(a).getNextStartedActivityForResult();
        while (started != null && started.requestCode != requestCode);
        // Fails the test when no matching screen was started, instead of returning null.
        assertNotNull(started);
        return started.intent;
    }

    /** Answers the sign-in screen the activity started (request 9001) with the given result. */
    private static void answerSignIn(Activity a, int resultCode, Intent data) {
        Intent signIn = startedFor(a, 9001);
        // The screen must be the platform's sign-in hub; receiveResult then hands the result to
        // the activity's onActivityResult, and the 100 ms idle lets its follow-up callbacks run.
        assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
        shadowOf(a).receiveResult(signIn, resultCode, data);
        idle(100);
    }

    /**
     * Reads the player's own entry on the board whose id is the string resource board. getResult()
     * is called without waiting, so this relies on the load task having completed by the time it
     * returns.
     */
    private static LeaderboardScore entry(Activity a, GoogleSignInAccount player, int board) {
        return Games.getLeaderboardsClient(a, player).loadCurrentPlayerLeaderboardScore(a.getString(board), 2, 0).getResult().get();
    }

    /**
     * Posts a score for player on the board named by the string resource; nothing waits for the
     * result.
     */
    private static void submit(Activity a, GoogleSignInAccount player, int board, long score) {
        Games.getLeaderboardsClient(a, player).submitScoreImmediate(a.getString(board), score);
    }

    /** Opens the popup with the intent the screen sent from its leaderboard button. */
    private static LeaderBoardActivity popupFrom(Activity screen) {
        // The idles before and after the click let the screen finish its setup and then handle the
        // click before the started intent is read.
        idle(100);
        screen.findViewById(R.id.iv_leaderboard).performClick();
        idle(100);
        Intent sent = shadowOf(screen).getNextStartedActivity();
        assertEquals(LeaderBoardActivity.class.getName(), sent.getComponent().getClassName());
        // Building from the sent intent gives the popup the same extras the screen put in it.
        return Robolectric.buildActivity(LeaderBoardActivity.class, sent).setup().get();
    }

    @Test
    public void popupButtonsSignInFirstThenSubmitTheStoredValueAndOpenTheirBoard() {
        // Stored values that each popup button should submit: the level as it is, the three best
        // times in seconds.
        store.setLevel(app, 9);
        store.setBestScoreEasy(app, 42);
        store.setBestScoreMedium(app, 50);
        store.setBestScoreHard(app, 61);
        LeaderBoardActivity popup = popupFrom(Robolectric.buildActivity(MainActivity.class).setup().get());
        // Not yet signed in, so this click must start sign-in instead of submitting.
        popup.findViewById(R.id.lb_btnlevel).performClick();
        idle(100);
        // Nothing was submitted before sign-in.
        assertTrue(boards.isEmpty());
        GoogleSignInAccount me = account("me@example.com", true);
        // A successful answer carries the account under the googleSignInAccount extra.
        answerSignIn(popup, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", me));
        // Each row holds the button, its board's string id and the expected raw score. Time boards
        // get seconds x 1000 (42 becomes 42000), while the level board gets 9 unchanged.
        int[][] buttons = {{R.id.lb_btnlevel, R.string.leaderboard_level, 9}, {R.id.lb_btneasy, R.string.leaderboard_easy, 42000},
                {R.id.lb_btnmedium, R.string.leaderboard_medium, 50000}, {R.id.lb_btnhard, R.string.leaderboard_hard, 61000}};
        for (int[] b : buttons) {
            popup.findViewById(b[0]).performClick();
            idle(100);
            assertEquals(b[2], entry(popup, me, b[1]).getRawScore());
            // After submitting, each button starts a screen for request 9004 whose LEADERBOARD_ID
            // extra names its own board.
            assertEquals(popup.getString(b[1]), startedFor(popup, 9004).getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
        }
        // The cross button closes the popup.
        popup.findViewById(R.id.lb_cross).performClick();
        idle(100);
        assertTrue(popup.isFinishing());
    }

    @Test
    public void signInCancelledTurnsAutoSignInOffAndAFailureShowsTheError() {
        LeaderBoardActivity popup = popupFrom(Robolectric.buildActivity(SettingsActivity.class).setup().get());
        popup.findViewById(R.id.lb_btneasy).performClick();
        idle(100);
        // The player backs out: the sign-in screen answers 12501.
        answerSignIn(popup, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(12501)));
        assertFalse(store.isLeaderboardEnabled(app));

        // Re-enables leaderboards so the next failure can be shown to leave the setting alone.
        store.setLeaderboardEnabled(app, true);
        popup.signInWithFallback();
        // A network error, unlike the cancellation above, must show an error dialog, keep the
        // setting on and store no email.
        answerSignIn(popup, Activity.RESULT_CANCELED, new Intent().putExtra("googleSignInStatus", new Status(CommonStatusCodes.NETWORK_ERROR)));
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(store.isLeaderboardEnabled(app));
        assertEquals("", store.getEmail(app));
    }

    /** Signing in stores the name and loads the ranks, where the better of local and board best wins both ways. */
    @Test
    public void signInStoresTheNameAndReconcilesLocalAndRemoteBest() {
        // The popup built directly, with no intent extras.
        LeaderBoardActivity a = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        GoogleSignInAccount me = account("me@example.com", true);
        store.setBestScoreEasy(app, 40);
        // Easy: local best 40 s, board 30000 (30 s). The board is better, so the local value drops
        // to 30.
        submit(a, me, R.string.leaderboard_easy, 30000);
        store.setBestScoreMedium(app, 40);
        // Medium: local 40 s, board 50000 (50 s). The local value is better, so the board is
        // lowered to 40000.
        submit(a, me, R.string.leaderboard_medium, 50000);
        store.setMaxLevel(app, 12);
        // Level: local max 12, board 20. The higher board value wins and is copied into both the
        // max level and the current level.
        submit(a, me, R.string.leaderboard_level, 20);
        a.signInWithFallback();
        answerSignIn(a, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", me));
        assertEquals("me@example.com", store.getEmail(app));
        // Time boards hold seconds x 1000, lower is better; the level board the level, higher is better.
        assertEquals(30, store.getBestScoreEasy(app));
        assertEquals(40000, entry(a, me, R.string.leaderboard_medium).getRawScore());
        assertEquals(40, store.getBestScoreMedium(app));
        assertEquals(20, store.getMaxLevel(app));
        assertEquals(20, store.getLevel(app));

        // Raising the local max above the board's 20 and reloading the level rank pushes 25 to the
        // board.
        store.setMaxLevel(app, 25);
        a.loadLevelRank(null);
        idle(100);
        assertEquals(25, entry(a, me, R.string.leaderboard_level).getRawScore());
    }

    @Test
    public void aFinishedRoundReachesTheBoardAndShowsTheRank() throws Exception {
        // Tutorial state 0 and music off keep the round's startup free of the tutorial path and
        // audio playback.
        store.setTutorialState(app, 0);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.pref_enableMusic), false).commit();
        store.setGameCategory(app, "EASY");
        // A 6x6 easy round started the way the game screen expects its extras.
        Intent intent = new Intent(app, GameActivity.class).putExtra("GameActivity.ROW", 6)
                .putExtra("GameActivity.COL", 6).putExtra("GameActivity.CAT", "EASY");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        GoogleSignInAccount me = account("me@example.com", true);
        game.signInWithFallback();
        answerSignIn(game, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", me));
        // A rival with a lower, and so better, easy time of 500 (0.5 s) is submitted through an
        // account that was never saved as signed in.
        submit(game, account("rival@example.com", false), R.string.leaderboard_easy, 500);
        // Our own board entry starts at 90 s, above any time this round can take, so a finished
        // round should lower it.
        submit(game, me, R.string.leaderboard_easy, 90000);
        ViewGroup words = game.findViewById(R.id.flow_layout);
        // Words are added to the layout from work that runs off the main thread. The loop idles
        // and sleeps in real time until the first word appears or about 5 s have passed.
        for (int i = 0; i < 500 && words.getChildCount() == 0; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The round's clock has to show a time: a zero time is never submitted.
        for (int i = 0; i < 40 && ((TextView) game.findViewById(R.id.text_duration)).getText().toString().equals("0:00"); i++)
            idle(500);
        // The grid model is a private field of LetterBoard and is read by reflection to find where
        // each word lies.
        LetterBoard board = game.findViewById(R.id.letter_board);
        Field f = LetterBoard.class.getDeclaredField("model");
        f.setAccessible(true);
        LetterGridModel grid = (LetterGridModel) f.get(board);
        // Each word view's tag holds its Word, and drag finds that word on the grid and swipes it.
        for (int i = 0; i < words.getChildCount(); i++) {
            drag(board.getStreakView(), grid, ((Word) words.getChildAt(i).getTag()).getText());
            shadowOf(getMainLooper()).idle();
        }
        // Gives the end of the round time to save the best time, submit it and load the rank.
        idle(3000);
        int best = store.getBestScoreEasy(app);
        // The round's time must have been recorded and be shorter than the 90 s already on the
        // board.
        assertTrue(best > 0 && best < 90);
        // The new best replaced the 90000 entry, converted to the board's unit (for example 12 s
        // becomes 12000).
        assertEquals(best * 1000L, entry(game, me, R.string.leaderboard_easy).getRawScore());
        // The rival's 500 beats our time, which puts us second.
        assertEquals("World Rank2", ((TextView) game.findViewById(R.id.tv_world_rank)).getText().toString().trim());
    }

    /** Drags across the word's letters on the board, as a finger does. */
    private static void drag(View streak, LetterGridModel m, String w) {
        // Tries every cell as a start and every one of the 8 directions until the whole word
        // matches along a straight line, comparing letters without regard to case.
        for (int r = 0; r < m.getRowCount(); r++)
            for (int c = 0; c < m.getColCount(); c++)
                for (int d = 0; d < 9; d++) {
                    // d runs over a 3x3 pattern of steps: d=0 gives (-1,-1), d=5 gives (0,1) to
                    // the right, and d=4 gives (0,0), which the loop below never walks. k counts
                    // the letters matched so far.
                    int dr = d / 3 - 1, dc = d % 3 - 1, k = 0;
                    // Stops at the first cell that is off the grid or holds a different letter, so
                    // k ends equal to the word's length only on a full match.
                    while ((dr != 0 || dc != 0) && k < w.length()) {
                        int rr = r + dr * k, cc = c + dc * k;
                        if (rr < 0 || cc < 0 || rr >= m.getRowCount() || cc >= m.getColCount()
                                || Character.toUpperCase(m.getLetter(rr, cc)) != Character.toUpperCase(w.charAt(k)))
                            break;
                        k++;
                    }
                    // Partial matches and the (0,0) step move on to the next direction or cell.
                    if (k < w.length() || k == 0)
                        continue;
                    // Cell size in the streak view's pixels. For example, a 600-pixel width over 6
                    // columns gives cw = 100.
                    float cw = streak.getWidth() / (float) m.getColCount(), ch = streak.getHeight() / (float) m.getRowCount();
                    // Touches go to cell centres. A 3-letter word from row 0, column 1 going right
                    // gives x0 = 1.5 x 100 = 150 and x1 = 150 + 1 x 2 x 100 = 350.
                    float x0 = (c + .5f) * cw, y0 = (r + .5f) * ch, x1 = x0 + dc * (k - 1) * cw, y1 = y0 + dr * (k - 1) * ch;
                    long t = SystemClock.uptimeMillis();
                    // Down, move and up events 10 ms apart on the streak view, as one straight
                    // finger swipe.
                    streak.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
                    streak.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
                    streak.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
                    return;
                }
        // Reached only when no start and direction spells the whole word.
        fail("word not on the board: " + w);
    }
}
