/*
 * Robolectric tests for MainActivity that start it from the launcher Intent after setting its
 * stored state (preferences, level files, network, saved rounds) and then check its dialogs,
 * overlays, coin labels and the Intents it starts. launch() builds a new controller each time and
 * puts the test's FakeAppUpdateManager into updateManager before setup, so the update check runs
 * against the fake. A test can launch several times in a row, and each launch reads whatever the
 * previous one stored. tap waits out the click lock before every click, and next takes started
 * Intents off the shadow's queue one at a time. Rounds are saved through AppStartTest.saveRound,
 * and savedModes reads them back.
 */
package com.ralvadex.wordsearch.wordgame.activites.mainmenu;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.ralvadex.wordsearch.wordgame.AppStartTest;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.LevelActivity;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.activites.gamehistory.GameHistoryActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsActivity;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.SqliteRoundStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's jobs (issue 7), each from the manifest's launcher with its stored state set first. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    /**
     * The store search URI that each more-apps action is expected to open.
     */
    private static final String PUBLISHER = "market://search?q=pub:Sample Publisher";
    private final PreferenceStore store = new PreferenceStore("pref_name", "pref_key");
    private Application app;
    /**
     * Store page built from the package name; share, rate and rate-us Yes are expected to open it.
     */
    private String storePage;
    private ActivityController<MainActivity> controller;
    /**
     * Stays null unless a test assigns it before launch().
     */
    private FakeAppUpdateManager updates;

    @Before
    public void setUp() {
        app = AppStartTest.fresh();
        storePage = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
    }

    /** The state a first run leaves behind. */
    private void laterRun() {
        // With isFirstRun false in PREFERENCE, the age dialog stays away and later-run behaviour
        // applies.
        app.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("isFirstRun", false).commit();
    }

    /** Online, with every level background and track already fetched (so nothing is downloaded). */
    private void online() throws Exception {
        // A connected Wi-Fi network plus an empty file for each of levels 1 to 50 in both folders,
        // so the home screen finds nothing left to download.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        for (int i = 1; i <= 50; i++) {
            new File(app.getDir("bg_level", 0), i + ".png").createNewFile();
            new File(app.getDir("level_audio", 0), i + ".mp3").createNewFile();
        }
    }

    private MainActivity launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        controller = Robolectric.buildActivity(MainActivity.class, launch);
        // The manager must be set before setup(), because onCreate runs inside setup().
        controller.get().updateManager = updates;
        controller.setup();
        // 50 ms let the work that setup posted run.
        idle(50);
        return controller.get();
    }

    private static void idle(long ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view once the click debounce and the 2 s click lock have passed. */
    private static void tap(Activity a, int id) {
        // 2100 ms clear both the debounce and the 2 s lock.
        idle(2100);
        a.findViewById(id).performClick();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String daysAgo(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, -days);
        // Dates are kept as dd/MM/yyyy, so daysAgo(0) is today in that form.
        return new SimpleDateFormat("dd/MM/yyyy").format(c.getTime());
    }

    private static void assertRound(Intent round, String mode, int size) {
        assertEquals(GameActivity.class.getName(), round.getComponent().getClassName());
        // A new round carries no ID, and its ROW and COL both equal the size.
        assertFalse(round.hasExtra("GameActivity.ID"));
        assertEquals(size, round.getIntExtra("GameActivity.ROW", 0));
        assertEquals(size, round.getIntExtra("GameActivity.COL", 0));
        assertEquals(mode, round.getStringExtra("GameActivity.CAT"));
    }

    private static void assertResume(Intent round, int id, String mode) {
        assertEquals(GameActivity.class.getName(), round.getComponent().getClassName());
        // The default of -1 makes a missing ID fail the check.
        assertEquals(id, round.getIntExtra("GameActivity.ID", -1));
        assertEquals(mode, round.getStringExtra("GameActivity.CAT"));
    }

    @Test
    public void firstRunAgeDialogStoresChoiceRewardsAndStartsDownloads() {
        MainActivity home = launch();
        Dialog age = ShadowDialog.getLatestDialog();
        View ok = age.findViewById(R.id.dialogbtn_yes);
        // OK stays hidden until one of the boxes is ticked.
        assertEquals(View.INVISIBLE, ok.getVisibility());
        age.findViewById(R.id.link1).performClick();
        assertEquals("http://publisher.example/privacy-policy/", next(home).getDataString());
        age.findViewById(R.id.cb_1).performClick();
        age.findViewById(R.id.cb_2).performClick();
        // The boxes exclude each other: ticking cb_2 unticks cb_1, and cb_2 stores the adult flag
        // as true.
        assertFalse(((CheckBox) age.findViewById(R.id.cb_1)).isChecked());
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertFalse(age.isShowing());
        assertTrue(app.getSharedPreferences("pref_name_adult", 0).getBoolean("pref_key_adult", false));
        // The first-run reward is 250 coins, shown at once, and today is stored as the reward
        // date.
        assertEquals(250, store.getCoins(app));
        assertEquals("250", text(home, R.id.txt_coin));
        assertEquals(daysAgo(0), store.getChallengeDate(app));
        assertTrue(new File(app.getDir("bg_level", 0), "1.png").exists());
    }

    @Test
    public void dailyRewardOnALaterDayAddsTheDaysCoinsOnce() throws Exception {
        online();
        laterRun();
        store.setCoins(app, 100);
        store.setChallengeDate(app, daysAgo(1));
        store.setChallengeDay(app, 1);
        MainActivity home = launch();
        View overlay = home.findViewById(R.id.daily_reward_coin);
        View collect = overlay.findViewById(R.id.yes);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Collect stays invisible at first and shows after about a second.
        assertEquals(View.INVISIBLE, collect.getVisibility());
        idle(1000);
        collect.performClick();
        idle(300);
        assertEquals(View.GONE, overlay.getVisibility());
        // After a reward yesterday on day 1, collecting adds 350: 100 + 350 = 450.
        assertEquals(450, store.getCoins(app));
        assertEquals("450", text(home, R.id.txt_coin));

        // A second launch on the same day shows no overlay and adds nothing.
        home = launch();
        assertEquals(View.GONE, home.findViewById(R.id.daily_reward_coin).getVisibility());
        assertEquals(450, store.getCoins(app));
    }

    @Test
    public void rewardDayFollowsTheStreakAndRestartsAfterAGap() throws Exception {
        online();
        laterRun();
        // With a reward yesterday, day 0 pays 250, day 2 and day 6 pay 500; a gap of 2 or 40 days
        // restarts at 250, whatever the stored day.
        int[][] cases = {{1, 0, 250}, {1, 2, 500}, {1, 6, 500}, {2, 2, 250}, {40, 1, 250}}; // days ago, day, coins
        for (int[] c : cases) {
            store.setCoins(app, 0);
            store.setChallengeDate(app, daysAgo(c[0]));
            store.setChallengeDay(app, c[1]);
            MainActivity home = launch();
            idle(1000);
            home.findViewById(R.id.daily_reward_coin).findViewById(R.id.yes).performClick();
            assertEquals("after " + c[0] + " days on day " + c[1], c[2], store.getCoins(app));
        }
    }

    @Test
    public void rateUsComesEveryThirdLaterRunAndLaterKeepsItOn() {
        store.setRateUsCount(app, 0);
        int shown = ShadowDialog.getShownDialogs().size();
        // Only the age dialog shows on the first run; the counter still counts this launch.
        launch(); // the first run: the age dialog only
        laterRun();
        launch();
        launch();
        // After three launches the counter reads 3 and only the age dialog has been shown.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        assertEquals(3, store.getRateUsCount(app));
        launch();
        assertEquals(shown + 2, ShadowDialog.getShownDialogs().size());
        // The fourth launch, with the counter at 3, shows rate-us and sets the counter to 1.
        assertEquals(1, store.getRateUsCount(app));
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.later).performClick();
        idle(300);
        assertFalse(rate.isShowing());
        // Later closes the dialog but keeps rate-us enabled.
        assertTrue(store.isShowRateUs(app));
    }

    private Dialog rateUs() {
        // A counter of 3 makes the next launch show rate-us.
        store.setRateUsCount(app, 3);
        launch();
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        return rate;
    }

    @Test
    public void rateUsNeverAndYes() {
        laterRun();
        Dialog rate = rateUs();
        rate.findViewById(R.id.never).performClick();
        idle(300);
        assertFalse(rate.isShowing());
        assertFalse(store.isShowRateUs(app));
        // Never turns rate-us off and starts no screen.
        assertNull(next(controller.get()));

        // Rate-us is turned back on so Yes can be tested on its own.
        store.setShowRateUs(app, true);
        rate = rateUs();
        rate.findViewById(R.id.yes).performClick();
        // Yes opens the store page at once and, 300 ms later, the publisher search.
        assertEquals(storePage, next(controller.get()).getDataString());
        idle(300);
        assertEquals(PUBLISHER, next(controller.get()).getDataString());
        assertFalse(rate.isShowing());
        int shown = ShadowDialog.getShownDialogs().size();
        store.setRateUsCount(app, 3);
        launch();
        // After Yes no further rate-us dialog shows, even with the counter at 3.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backAsksToQuit() {
        laterRun();
        MainActivity home = launch();
        home.onBackPressed();
        Dialog quit = ShadowDialog.getLatestDialog();
        // No only closes the quit dialog, and the screen stays open.
        quit.findViewById(R.id.no).performClick();
        idle(300);
        assertFalse(quit.isShowing());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.more_apps).performClick();
        idle(300);
        assertEquals(PUBLISHER, next(home).getDataString());
        home.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        idle(300);
        assertTrue(home.isFinishing());
        // Yes finishes the screen and starts the home screen Intent.
        assertTrue(next(home).hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void playStartsTheLevelRoundOrResumesTheSavedOne() {
        laterRun();
        MainActivity home = launch();
        tap(home, R.id.lvl_play);
        assertRound(next(home), "LEVEL", 5);
        assertEquals("LEVEL", store.getGameCategory(app));

        // A LEVEL round is saved as the player left it; its ID is what Play must resume.
        int id = AppStartTest.saveRound("LEVEL", 5, 20);
        // Pausing and resuming stand in for coming back from the round, so the home screen sees
        // the saved round.
        controller.pause().resume(); // back from the round
        tap(home, R.id.lvl_play);
        assertResume(next(home), id, "LEVEL");
    }

    private List<String> savedModes() {
        // Collects the label of each stored placement, in the order the store returns them.
        List<String> modes = new ArrayList<>();
        new SqliteRoundStore(new DatabaseHelper(app)).loadAllPlacements(list -> {
            for (WordPlacement p : list) modes.add(p.getLabel());
        });
        return modes;
    }

    @Test
    public void classicPopupOpensClosesAndStartsEachMode() {
        laterRun();
        AppStartTest.saveRound("EASY", 6, 10);
        AppStartTest.saveRound("LEVEL", 5, 10);
        MainActivity home = launch();
        View popup = home.findViewById(R.id.classic_lay_bg);
        tap(home, R.id.btn_classic);
        assertEquals(View.VISIBLE, popup.getVisibility());
        tap(home, R.id.classic_cross);
        assertEquals(View.GONE, popup.getVisibility());
        String[] modes = {"EASY", "MEDIUM", "HARD"};
        int[] buttons = {R.id.btneasy, R.id.btnmedium, R.id.btnhard};
        int[] sizes = {6, 10, 12};
        // Each pass reopens the popup, because picking a mode closes it.
        for (int i = 0; i < 3; i++) {
            tap(home, R.id.btn_classic);
            tap(home, buttons[i]);
            assertRound(next(home), modes[i], sizes[i]);
            assertEquals(modes[i], store.getGameCategory(app));
            assertEquals(View.GONE, popup.getVisibility());
        }
        // After the classic modes start, the EASY round saved before launch is gone and only the
        // saved LEVEL round remains.
        assertEquals(List.of("LEVEL"), savedModes());
    }

    @Test
    public void savedClassicRoundShowsItsTimeAndResumes() {
        laterRun();
        int id = AppStartTest.saveRound("MEDIUM", 10, 75);
        AppStartTest.saveRound("LEVEL", 5, 30);
        MainActivity home = launch();
        assertEquals(View.VISIBLE, home.findViewById(R.id.btn_saved).getVisibility());
        // 75 saved seconds show as 1:15, after the mode name and two spaces.
        assertEquals("Medium  1:15", text(home, R.id.tv_savedgame_duration));
        tap(home, R.id.btn_saved);
        assertResume(next(home), id, "MEDIUM");
        assertEquals("MEDIUM", store.getGameCategory(app));
    }

    @Test
    public void buttonsOpenTheirScreens() {
        laterRun();
        MainActivity home = launch();
        // btn_shop and btn_coin both open the shop.
        int[] buttons = {R.id.btn_level, R.id.btn_settings, R.id.btn_shop, R.id.btn_coin, R.id.iv_leaderboard, R.id.btnhistory};
        Class<?>[] screens = {LevelActivity.class, SettingsActivity.class, ShopActivity.class, ShopActivity.class,
                LeaderBoardActivity.class, GameHistoryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(home, buttons[i]);
            Intent started = next(home);
            // The screen's name is the failure message when nothing was started.
            assertNotNull(screens[i].getSimpleName(), started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    @Test
    public void shareRateAndMoreAppsOpenTheStore() {
        laterRun();
        MainActivity home = launch();
        tap(home, R.id.iv_share);
        Intent share = next(home);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(storePage));
        tap(home, R.id.iv_rate);
        assertEquals(storePage, next(home).getDataString());
        tap(home, R.id.iv_moreapps);
        assertEquals(PUBLISHER, next(home).getDataString());
    }

    private static int shownImage(Activity a, int id) {
        // Resource ID that the view's drawable was created from.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void labelsThemeImagesAndMusicFollowTheStoredState() {
        laterRun();
        store.setCoins(app, 1234);
        store.setLevel(app, 12);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(app);
        // With the theme off and dark mode on, the night image shows.
        settings.edit().putBoolean("enableTheme", false).putBoolean("enableDark", true).commit();
        MainActivity home = launch();
        assertEquals("1234", text(home, R.id.txt_coin));
        assertEquals("Level 12", text(home, R.id.tv_lvl));
        // Opening at stored level 12 also raises the max level to 12.
        assertEquals(12, store.getMaxLevel(app));
        assertEquals(R.drawable.night_bg1, shownImage(home, R.id.iv_bg));
        assertTrue(home.mediaPlayer.isPlaying());
        controller.pause();
        assertFalse(home.mediaPlayer.isPlaying());

        settings.edit().putBoolean("enableDark", false).putBoolean("enableMusic", false).commit();
        controller.resume();
        // With the theme still off and dark mode off, the day image shows, and the music stays
        // silent on resume.
        assertEquals(R.drawable.day_bg1, shownImage(home, R.id.iv_bg));
        assertFalse(home.mediaPlayer.isPlaying());
        settings.edit().putBoolean("enableTheme", true).putBoolean("enableMusic", true).commit();
        controller.pause().resume();
        // With the theme on, the home image shows whatever dark mode is set to, and music plays
        // again.
        assertEquals(R.drawable.bg_home, shownImage(home, R.id.iv_bg));
        assertTrue(home.mediaPlayer.isPlaying());
    }

    @Test
    public void updateCheckStartsTheFlexibleFlowAndCompletesTheDownload() {
        laterRun();
        updates = new FakeAppUpdateManager(app);
        launch();
        // Without an available update, no confirmation shows.
        assertFalse(updates.isConfirmationDialogVisible());

        updates.setUpdateAvailable(2);
        launch();
        assertTrue(updates.isConfirmationDialogVisible());
        // Type 0 is the flexible update type.
        assertEquals(Integer.valueOf(0), updates.getTypeForUpdateInProgress()); // FLEXIBLE
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        // Once the download completes while the screen listens, the app finishes the update, which
        // shows the install splash.
        assertTrue(updates.isInstallSplashScreenVisible());

        // A download that finished while the app was closed completes at the next start.
        updates = new FakeAppUpdateManager(app);
        updates.setUpdateAvailable(2);
        // The screen's listener is removed, so this download completes unheard, as if the app were
        // closed.
        updates.unregisterListener(launch().updateListener);
        updates.userAcceptsUpdate();
        updates.downloadStarts();
        updates.downloadCompletes();
        assertFalse(updates.isInstallSplashScreenVisible());
        launch();
        // At the next launch the check finds the downloaded update and completes it.
        assertTrue(updates.isInstallSplashScreenVisible());
    }
}
