/*
 * Exercises the settings screen end to end: each test opens the home screen, taps its settings
 * button and builds the SettingsActivity it started. Tests then flip preferences through
 * SettingsFragment or tap the screen's icons. Effects are read back from screens built after the
 * change: drawables and Glide requests on background views, media and sound pool fields read by
 * reflection, and the intents the screens start. setUp fixes a returning player in level mode at
 * level 1. The helpers wrap the looper idling and intent checks each step needs. Tutorial slides
 * are matched against instances in Lottie's composition cache.
 */
package com.ralvadex.wordsearch.wordgame;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.View;
import android.widget.ImageView;

import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.LottieCompositionCache;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.ralvadex.wordsearch.wordgame.activites.LevelActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameover.GameOverActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.LeaderBoardActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsFragment;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen from the home screen's button, and the screens that read each setting. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    /**
     * Composition that assertSlide last accepted. The next call waits until the view holds a
     * different one, so the previous slide still showing is not taken for the new one.
     */
    private LottieComposition shownSlide;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        app = RuntimeEnvironment.getApplication();
        // Every test runs as a player past the first run.
        app.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("isFirstRun", false).commit();
        // Gives every MediaPlayer data source a 60 s duration and no prepare delay, so music
        // players can prepare.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Every test starts in level mode at level 1, with LEVEL also stored as the game category.
        GameConfig.level = 1;
        GameConfig.gameMode = "LEVEL";
        new PreferenceStore("pref_game_cat", "pref_game_cat_key").setGameCategory(app, "LEVEL");
        // ButterKnife's static click flag stays off when a test ends mid-click.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void tearDown() {
        // Reset again at the end so that a click cut short in this test does not block the next
        // test's clicks.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    private static void idle(long ms) {
        // Advances the paused main looper by ms, running whatever falls due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A click after one frame: a pending layout holds back plain posts (ButterKnife's click re-enabling). */
    private static void tap(Activity a, int id) {
        idle(20);
        a.findViewById(id).performClick();
    }

    private static <T extends Activity> T open(Class<T> type) {
        // setup runs create, start, resume and visible, without intent extras.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Taps the home screen's settings button and opens the screen it starts. */
    private SettingsActivity openSettings() {
        MainActivity home = open(MainActivity.class);
        tap(home, R.id.btn_settings);
        // Builds the screen from the intent the settings button started.
        return start(home, SettingsActivity.class);
    }

    private static <T extends Activity> T start(Activity from, Class<T> type) {
        // Consumes the next intent the source screen started and fails unless it targets type. The
        // new screen gets that intent, extras included.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static TwoStatePreference box(SettingsActivity s, String key) {
        // The fragment is found by its container id in the settings layout, and the preference by
        // its key.
        SettingsFragment f = (SettingsFragment) s.getSupportFragmentManager().findFragmentById(R.id.settings_fragment);
        return f.findPreference(key);
    }

    private static int shown(Activity a, int id) {
        // The drawable's shadow gives the resource id it was created from, so backgrounds compare
        // by id.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String glided(Activity a, int id) {
        // A new target on the same ImageView reads the Glide request stored on that view. Its text
        // includes model=<resource id>, matched with a trailing comma so id 12 cannot match 123.
        return new DrawableImageViewTarget((ImageView) a.findViewById(id)).getRequest().toString();
    }

    /** With music on and no level music saved the game starts an unprepared player: Robolectric throws. */
    private void quiet() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enableMusic", false).commit();
    }

    private GameActivity game() {
        // A 5x5 level round, as in the other game screens the tests open.
        Intent intent = new Intent(app, GameActivity.class).putExtra("GameActivity.ROW", 5)
                .putExtra("GameActivity.COL", 5).putExtra("GameActivity.CAT", "LEVEL");
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private static MediaPlayer player(Object screen, String field) {
        // Reads a private MediaPlayer field by name; the value is null if the screen never created
        // that player.
        return ReflectionHelpers.getField(screen, field);
    }

    @Test
    public void darkModeUnchecksThemeRecreatesAndDarkensEveryScreen() {
        // The game screen is opened below, so music is turned off first.
        quiet();
        SettingsActivity s = openSettings();
        // Defaults: theme checked, dark unchecked, and the background requested through Glide is
        // bg_setting.
        assertTrue(box(s, "enableTheme").isChecked());
        assertFalse(box(s, "enableDark").isChecked());
        assertTrue(glided(s, R.id.iv_bg).contains("model=" + R.drawable.bg_setting + ","));

        // Checking dark unchecks theme and finishes the screen, which starts a new
        // SettingsActivity showing the saved state.
        box(s, "enableDark").performClick();
        assertTrue(box(s, "enableDark").isChecked());
        assertFalse(box(s, "enableTheme").isChecked());
        assertTrue(s.isFinishing());
        SettingsActivity again = start(s, SettingsActivity.class);
        assertTrue(box(again, "enableDark").isChecked());
        assertFalse(box(again, "enableTheme").isChecked());
        assertTrue(glided(again, R.id.iv_bg).contains("model=" + R.drawable.night_bg1 + ","));

        // Screens opened afterwards all read the dark setting; the game screen's background view
        // is iv_bg_old.
        assertEquals(R.drawable.night_bg1, shown(open(MainActivity.class), R.id.iv_bg));
        assertEquals(R.drawable.night_bg1, shown(open(LevelActivity.class), R.id.iv_bg));
        assertEquals(R.drawable.night_bg1, shown(game(), R.id.iv_bg_old));
        assertEquals(R.drawable.night_bg1, shown(open(GameOverActivity.class), R.id.iv_bg));
    }

    @Test
    public void themeUnchecksDarkAndScreensShowTheThemedBackground() {
        // Starts from the opposite state: dark on, theme off.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("enableDark", true).putBoolean("enableTheme", false).commit();
        SettingsActivity s = openSettings();
        box(s, "enableTheme").performClick();
        assertTrue(box(s, "enableTheme").isChecked());
        assertFalse(box(s, "enableDark").isChecked());
        assertTrue(s.isFinishing());
        SettingsActivity again = start(s, SettingsActivity.class);
        assertTrue(glided(again, R.id.iv_bg).contains("model=" + R.drawable.bg_setting + ","));

        // With the theme on, home uses bg_home while the level and game-over screens use
        // bg_setting.
        assertEquals(R.drawable.bg_home, shown(open(MainActivity.class), R.id.iv_bg));
        assertEquals(R.drawable.bg_setting, shown(open(LevelActivity.class), R.id.iv_bg));
        assertEquals(R.drawable.bg_setting, shown(open(GameOverActivity.class), R.id.iv_bg));
    }

    @Test
    public void soundToggleSilencesAndRestoresTheClickSound() {
        SettingsActivity s = openSettings();
        // The shadow of the settings screen's sound pool records each resource played.
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(s.soundPlayer, "soundPool"));
        box(s, "enableSound").performClick();
        assertFalse(box(s, "enableSound").isChecked());
        // Clearing before each tap leaves only that tap's sounds in the record.
        pool.clearPlayed();
        tap(s, R.id.iv_tutorial);
        assertFalse(pool.wasResourcePlayed(R.raw.click));

        // Sound back on; the cross tap must now play the click.
        box(s, "enableSound").performClick();
        pool.clearPlayed();
        tap(s, R.id.iv_cross);
        assertTrue(pool.wasResourcePlayed(R.raw.click));
    }

    @Test
    public void musicOffKeepsHomeLevelAndGameSilent() {
        MainActivity first = open(MainActivity.class);
        // Music is on by default here, with no quiet(), so the home player is already playing
        // after setup.
        assertTrue(player(first, "mediaPlayer").isPlaying());
        tap(first, R.id.btn_settings);
        SettingsActivity s = start(first, SettingsActivity.class);
        box(s, "enableMusic").performClick();
        assertFalse(box(s, "enableMusic").isChecked());

        // Screens built after music is turned off must not be playing.
        assertFalse(player(open(MainActivity.class), "mediaPlayer").isPlaying());
        assertFalse(player(open(LevelActivity.class), "mediaPlayer").isPlaying());
        GameActivity g = game();
        // The game screen may hold either player or neither. Each must be null or stopped, and the
        // field name labels any failure.
        for (String field : new String[]{"audioPlayer", "fallbackPlayer"}) {
            MediaPlayer p = player(g, field);
            assertFalse(field, p != null && p.isPlaying());
        }
    }

    @Test
    public void grayscaleAndGridLinesReachTheBoard() {
        quiet();
        LetterBoard board = game().findViewById(R.id.letter_board);
        // Before the change: grid lines hidden and the streak view's colour override off.
        assertEquals(View.INVISIBLE, board.getGridLineBackground().getVisibility());
        assertFalse(ReflectionHelpers.<Boolean>getField(board.getStreakView(), "overrideColorEnabled"));
        SettingsActivity s = openSettings();
        box(s, "grayscale").performClick();
        box(s, "showGridLine").performClick();
        // Both clicks must leave their boxes checked, not toggle each other.
        assertTrue(box(s, "grayscale").isChecked() && box(s, "showGridLine").isChecked());

        // A fresh game screen reads both settings.
        board = game().findViewById(R.id.letter_board);
        assertEquals(View.VISIBLE, board.getGridLineBackground().getVisibility());
        assertTrue(ReflectionHelpers.<Boolean>getField(board.getStreakView(), "overrideColorEnabled"));
    }

    @Test
    public void tutorialOpensStepsThroughFourSlidesClosesAndReopensAtTheFirst() throws Exception {
        SettingsActivity s = openSettings();
        View layout = s.findViewById(R.id.tutorial_layout), next = s.findViewById(R.id.iv_next), prev = s.findViewById(R.id.iv_prev);
        LottieAnimationView lottie = s.findViewById(R.id.lottie_tutorial);
        // Opening shows the panel; the 600 ms idle precedes polling for the first slide, rat2.
        tap(s, R.id.iv_tutorial);
        assertEquals(View.VISIBLE, layout.getVisibility());
        idle(600);
        assertSlide(lottie, "tutorial_rat2.json");
        assertEquals(View.GONE, prev.getVisibility());
        // Three next taps walk rat2 → tiger2 → bear → owl, four slides in all.
        String[] slides = {"tutorial_tiger2.json", "tutorial_bear.json", "tutorial_owl.json"};
        for (String slide : slides) {
            tap(s, R.id.iv_next);
            assertSlide(lottie, slide);
        }
        // On the last slide next is hidden and prev is shown.
        assertEquals(View.GONE, next.getVisibility());
        assertEquals(View.VISIBLE, prev.getVisibility());
        // Back to bear, with next visible again, then forward to owl.
        tap(s, R.id.iv_prev);
        assertSlide(lottie, "tutorial_bear.json");
        assertEquals(View.VISIBLE, next.getVisibility());
        tap(s, R.id.iv_next);
        assertSlide(lottie, "tutorial_owl.json");
        // The cross hides the whole panel.
        tap(s, R.id.iv_cross);
        assertEquals(View.GONE, layout.getVisibility());

        idle(2000); // the click lock
        // Reopening starts again at the first slide, with prev hidden.
        tap(s, R.id.iv_tutorial);
        idle(600);
        assertSlide(lottie, "tutorial_rat2.json");
        assertEquals(View.VISIBLE, next.getVisibility());
        assertEquals(View.GONE, prev.getVisibility());
    }

    /** The view shows the asset's composition once loaded: the one Lottie's cache keeps for that file. */
    private void assertSlide(LottieAnimationView lottie, String asset) throws Exception {
        // Polls at most 500 rounds. Each round idles 20 ms of looper time and sleeps 5 ms of real
        // time while Lottie loads, and the loop ends once a composition other than shownSlide is
        // set.
        for (int i = 0; i < 500 && (lottie.getComposition() == null || lottie.getComposition() == shownSlide); i++) {
            idle(20);
            Thread.sleep(5);
        }
        shownSlide = lottie.getComposition();
        assertNotNull(asset, shownSlide);
        // The cache key is asset_ plus the file name, such as asset_tutorial_bear.json. assertSame
        // requires that exact cached instance.
        assertSame(asset, cached(asset), shownSlide);
    }

    private static LottieComposition cached(String asset) {
        return LottieCompositionCache.getInstance().get("asset_" + asset);
    }

    @Test
    public void shareRateMoreAppsLeaderboardsAndBack() {
        SettingsActivity s = openSettings();
        // Store listing URL built from this package name, as share and rate use it.
        String listing = "https://play.google.com/store/apps/details?id=" + app.getPackageName();
        tap(s, R.id.iv_share);
        Intent share = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Share sends plain text containing the listing URL.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(listing));

        // 2.1 s between taps outlasts the 2 s click lock, so each following tap registers.
        idle(2100);
        tap(s, R.id.iv_rate);
        // Rate opens the listing and records one rate-us action in the pref_name store.
        assertEquals(listing, shadowOf(s).getNextStartedActivity().getDataString());
        assertEquals(1, new PreferenceStore("pref_name", "pref_key").getRateUsCount(app));

        idle(2100);
        tap(s, R.id.iv_moreapps);
        // With the default package manager the market search URI is started as is.
        assertEquals("market://search?q=pub:Example Publisher", shadowOf(s).getNextStartedActivity().getDataString());

        idle(2100);
        tap(s, R.id.iv_leaderboard);
        // The leaderboard button starts LeaderBoardActivity.
        start(s, LeaderBoardActivity.class);

        idle(2100);
        tap(s, R.id.back);
        // Back finishes after a delay: not at once, but within 300 ms.
        assertFalse(s.isFinishing());
        idle(300);
        assertTrue(s.isFinishing());
    }

    @Test
    public void moreAppsWithNoStoreAppOpensThePublisherPageOnTheWeb() throws Exception {
        SettingsActivity s = openSettings();
        // Started intents now resolve against the package manager, so an intent that no registered
        // activity handles fails to start.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        // Only a browser for https VIEW intents is registered, so the market URI cannot resolve.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
        // The screen then falls back to the web search page for the same publisher.
        tap(s, R.id.iv_moreapps);
        assertEquals("https://play.google.com/store/search?q=pub:Example Publisher",
                shadowOf(s).getNextStartedActivity().getDataString());
    }
}
