/*
 * Robolectric tests for the level picker screen: chapter rows, locked and open levels, and what
 * choosing a level starts. setUp fixes the shared state each test relies on: offline network,
 * music off, max level 7, current level 3, no saved rounds, and reset static fields in GameConfig
 * and GameActivity. openPicker builds the screen from the intent a caller sent and makes its
 * window visible so the loading animation can finish. chapter and tapChapter then scroll the
 * recycler view and read rows back from its layout manager. Several private fields of the screen
 * (chapters, mediaPlayer, adapter, levelViewModel) are read by reflection through field().
 */
package com.ralvadex.wordsearch.wordgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;

import com.ralvadex.wordsearch.wordgame.activites.LevelActivity;
import com.ralvadex.wordsearch.wordgame.activites.ListViewModel;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.model.Category;
import com.ralvadex.wordsearch.wordgame.model.WordEntry;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
import com.ralvadex.wordsearch.wordgame.storage.round.GameRound;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.DatabaseHelper;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.SqliteRoundStore;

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

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The level picker (issue 8): chapters, locked and open levels, choosing a level. */
@RunWith(RobolectricTestRunner.class)
public class LevelPickerTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceStore store = new PreferenceStore("pref_name", "pref_key");
    /**
     * Kept from openPicker so tests can drive the screen's lifecycle (pause, resume, destroy)
     * later.
     */
    private ActivityController<LevelActivity> picker;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        // No active network, so the screens behave as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Music off, except where a test turns it on (a round's players can't start here without a real track).
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear()
                .putBoolean(app.getString(R.string.pref_enableMusic), false).commit();
        // 'O' matches neither origin the tests expect, so the later checks for 'M' and 'G' show
        // that the button that opened the picker set the value.
        GameConfig.levelPickerOrigin = 'O';
        // A static reference that would otherwise survive from a previous test's round.
        GameActivity.instance = null;
        // Max level 7 puts the lock edge between levels 7 and 8 in chapter 2, and level 3 is the
        // current level that resumes a saved round.
        store.setMaxLevel(app, 7);
        store.setLevel(app, 3);
        // Removes saved rounds, so only a test that saves one sees one.
        new SqliteRoundStore(new DatabaseHelper(app)).clearAll();
    }

    /** Moves the clock a frame at a time, so view animations (timed from the frame they start in) run out. */
    private static void idle(long ms) {
        // Steps the clock in 20 ms frames: idle(100) runs five frames, and an animation started in
        // one frame can finish in a later one.
        for (long t = 0; t < ms; t += 20)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Opens the picker with the intent the caller sent, past its loading animation. */
    private LevelActivity openPicker(Intent sent) throws Exception {
        // Also checks that the caller's intent targets the picker.
        assertEquals(LevelActivity.class.getName(), sent.getComponent().getClassName());
        picker = Robolectric.buildActivity(LevelActivity.class, sent).setup();
        idle(100);
        // Robolectric leaves the window hidden, so its Lottie and view animations would never run.
        Object root = View.class.getMethod("getViewRootImpl").invoke(picker.get().getWindow().getDecorView());
        // Both reflective calls reach methods the public SDK does not expose.
        root.getClass().getMethod("dispatchAppVisibility", boolean.class).invoke(root, true);
        View list = picker.get().findViewById(R.id.recycler_view_levels);
        // Waits up to 50 rounds of 100 ms of clock plus 10 ms of real time for the list to become
        // visible.
        for (int i = 0; i < 50 && list.getVisibility() != View.VISIBLE; i++) {
            idle(100);
            Thread.sleep(10); // the animation file loads on a background thread
        }
        return picker.get();
    }

    /**
     * Returns the row view for chapter pos after scrolling to it, or null if the layout manager
     * has not laid it out.
     */
    private static View chapter(Activity a, int pos) {
        RecyclerView list = a.findViewById(R.id.recycler_view_levels);
        list.scrollToPosition(pos);
        idle(20); // a frame lays the window out (at its own size: a second size rebinds)
        return list.getLayoutManager().findViewByPosition(pos);
    }

    /** Taps a chapter's image and returns its row once the pop animation has rebound the list. */
    private static View tapChapter(Activity a, int pos) {
        // Taps the chapter's image, lets the pop animation run, then fetches the row again because
        // the old view may have been rebound.
        chapter(a, pos).findViewById(R.id.iv_level_bg).performClick();
        idle(400);
        return chapter(a, pos);
    }

    /** The button of level id in an opened chapter row. */
    private static View level(View row, int id) {
        // Only the sub-list's attached children are searched, so the level must be on screen in
        // the opened row.
        RecyclerView sub = row.findViewById(R.id.rv_subList);
        for (int i = 0; i < sub.getChildCount(); i++) {
            View item = sub.getChildAt(i);
            // Matches on the level number shown as the item's text.
            if (((TextView) item.findViewById(R.id.subLevel_item)).getText().toString().equals("" + id))
                return item;
        }
        throw new AssertionError("level " + id + " not shown");
    }

    /** The drawable id the chapter's Glide request loads. */
    private static int image(View row) {
        // Glide keeps the request on the view, and wrapping the view in a new target reads that
        // request back.
        String request = new DrawableImageViewTarget((ImageView) row.findViewById(R.id.iv_level_bg)).getRequest().toString();
        // Keeps the integer after "model=" in the request's description, which is the drawable
        // resource id.
        return Integer.parseInt(request.replaceAll("(?s).*model=(-?\\d+).*", "$1"));
    }

    /**
     * Reads a private field declared on the object's own class.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(100);
        return main;
    }

    /**
     * Clicks the home screen's level button and returns the intent it started.
     */
    private Intent levelButton(MainActivity main) {
        main.findViewById(R.id.btn_level).performClick();
        // The home button marks the picker as opened from the main screen.
        assertEquals('M', GameConfig.levelPickerOrigin);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void chaptersShowNameImageProgressAndOpenOnTap() throws Exception {
        // Opened the normal way, from the home screen's button.
        LevelActivity a = openPicker(levelButton(home()));
        RecyclerView list = a.findViewById(R.id.recycler_view_levels);
        assertEquals(View.VISIBLE, list.getVisibility());
        // There are 50 chapters.
        assertEquals(50, list.getAdapter().getItemCount());
        View first = chapter(a, 0);
        assertEquals("Quiet Thought", ((TextView) first.findViewById(R.id.level_item)).getText().toString());
        // With max level 7, chapter 1 (levels 1-5) is complete at 5 / 5 and chapter 2 (6-20) shows
        // 2 / 15 for levels 6 and 7. The last chapter shows 0 / 30 and hides its progress bar.
        assertEquals("5 / 5", ((TextView) first.findViewById(R.id.count)).getText().toString());
        assertEquals(5, ((ProgressBar) first.findViewById(R.id.progressBar)).getProgress());
        assertEquals(R.drawable._46_quiet_thought, image(first));
        View second = chapter(a, 1);
        assertEquals("2 / 15", ((TextView) second.findViewById(R.id.count)).getText().toString());
        View last = chapter(a, 49);
        assertEquals("Feeling Happy", ((TextView) last.findViewById(R.id.level_item)).getText().toString());
        assertEquals("0 / 30", ((TextView) last.findViewById(R.id.count)).getText().toString());
        assertEquals(R.drawable._50_feeling_happy, image(last));
        assertEquals(View.INVISIBLE, last.findViewById(R.id.progressBar).getVisibility());

        // Opening chapter 2 shows its 15 levels, and level 6 is among the views shown.
        View row = tapChapter(a, 1);
        RecyclerView sub = row.findViewById(R.id.rv_subList);
        assertEquals(View.VISIBLE, sub.getVisibility());
        assertEquals(15, sub.getAdapter().getItemCount());
        level(row, 6);
        chapter(a, 49); // scrolled far away and back, the chapter is bound again and stays open
        chapter(a, 25);
        assertEquals(View.VISIBLE, chapter(a, 1).findViewById(R.id.rv_subList).getVisibility());
        // A second tap closes the chapter again.
        assertEquals(View.GONE, tapChapter(a, 1).findViewById(R.id.rv_subList).getVisibility());
    }

    @Test
    public void levelAboveMaxIsLockedAndTapShowsToast() throws Exception {
        LevelActivity a = openPicker(levelButton(home()));
        View row = tapChapter(a, 1);
        // Level 7 equals the max level and shows no lock; level 8 is the first level above it and
        // shows one.
        assertEquals(View.GONE, level(row, 7).findViewById(R.id.iv_lock).getVisibility());
        View locked = level(row, 8);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.iv_lock).getVisibility());
        locked.findViewById(R.id.subLevel_item).performClick();
        assertEquals("Complete Previous Levels", ShadowToast.getTextOfLatestToast());
        // A locked level shows the toast and starts nothing, and the picker stays open.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
    }

    /**
     * Every level round the picker starts is a 5x5 grid in the LEVEL category.
     */
    private static void assertLevelRound(Intent started) {
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("LEVEL", started.getStringExtra("GameActivity.CAT"));
        assertEquals(5, started.getIntExtra("GameActivity.ROW", 0));
        assertEquals(5, started.getIntExtra("GameActivity.COL", 0));
    }

    @Test
    public void otherOpenLevelStartsLevelRoundFromHome() throws Exception {
        LevelActivity a = openPicker(levelButton(home()));
        level(tapChapter(a, 1), 6).findViewById(R.id.subLevel_item).performClick();
        assertLevelRound(shadowOf(a).getNextStartedActivity());
        // Choosing open level 6 stores it as the current level, sets GameConfig.level and the
        // category, then closes the picker.
        assertEquals(6, store.getLevel(app));
        assertEquals(6, GameConfig.level);
        assertEquals("LEVEL", store.getGameCategory(app));
        assertTrue(a.isFinishing());
    }

    @Test
    public void otherOpenLevelFromRoundClosesThatRound() throws Exception {
        Intent round = new Intent(app, GameActivity.class).putExtra("GameActivity.ROW", 5)
                .putExtra("GameActivity.COL", 5).putExtra("GameActivity.CAT", "LEVEL");
        // The category is set both in the store and in GameConfig.gameMode before the round
        // starts, as a level round has them.
        store.setGameCategory(app, GameConfig.gameMode = "LEVEL");
        GameActivity game = Robolectric.buildActivity(GameActivity.class, round).setup().get();
        // Lets the round's startup run before its level button is pressed.
        idle(2500);
        game.findViewById(R.id.btn_level).performClick();
        // Opened from a round, the picker records 'G' as its origin.
        assertEquals('G', GameConfig.levelPickerOrigin);
        LevelActivity a = openPicker(shadowOf(game).getNextStartedActivity());
        level(tapChapter(a, 0), 5).findViewById(R.id.subLevel_item).performClick();
        // Choosing a level closes the round it was opened from as well as the picker, and the new
        // round starts from the picker.
        assertTrue(game.isFinishing());
        assertLevelRound(shadowOf(a).getNextStartedActivity());
        assertEquals(5, store.getLevel(app));
        assertTrue(a.isFinishing());
    }

    @Test
    public void currentLevelResumesSavedRoundThroughHome() throws Exception {
        // A saved 5x5 LEVEL round; its id is returned by saveSession and later expected as the
        // started round's ID extra.
        GameRound saved = new GameRound();
        saved.setName("Play me");
        saved.setGridRowCount(5);
        saved.setGridColCount(5);
        saved.setGridData("ABCDE,ABCDE,ABCDE,ABCDE,ABCDE");
        saved.setCategory("LEVEL");
        long id = new SqliteRoundStore(new DatabaseHelper(app)).saveSession(saved);
        MainActivity main = home();
        LevelActivity a = openPicker(levelButton(main));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2)); // the home screen's click lock
        // Level 3 is the current level from setUp. Choosing it does not start a fresh round from
        // the picker: the picker closes and the home screen resumes the saved round.
        level(tapChapter(a, 0), 3).findViewById(R.id.subLevel_item).performClick();
        assertTrue(a.isFinishing());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // The resumed round's id arrives as an int extra, while saveSession returned a long, so
        // the comparison relies on the id fitting an int.
        assertEquals(id, started.getIntExtra("GameActivity.ID", 0));
        assertEquals("LEVEL", started.getStringExtra("GameActivity.CAT"));
        assertEquals("LEVEL", store.getGameCategory(app));
    }

    @Test
    public void backMusicAndBackground() throws Exception {
        // Opened directly, without going through the home screen.
        LevelActivity a = openPicker(new Intent(app, LevelActivity.class));
        ImageView bg = a.findViewById(R.id.iv_bg);
        assertEquals(R.drawable.bg_setting, shadowOf(bg.getDrawable()).getCreatedFromResId());
        // Music is off from setUp, so the player exists but is not playing.
        assertFalse(((android.media.MediaPlayer) field(a, "mediaPlayer")).isPlaying());

        // Music on, theme off and dark mode on; the screen reads these on resume, which is why the
        // pause and resume follow.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_enableMusic), true)
                .putBoolean(app.getString(R.string.pref_enableTheme), false)
                .putBoolean(app.getString(R.string.pref_enableDark), true).commit();
        picker.pause().resume();
        assertTrue(((android.media.MediaPlayer) field(a, "mediaPlayer")).isPlaying());
        // Dark mode with the theme off gives the night background.
        assertEquals(R.drawable.night_bg1, shadowOf(bg.getDrawable()).getCreatedFromResId());

        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_enableDark), false).commit();
        // Pausing stops the music.
        picker.pause();
        assertFalse(((android.media.MediaPlayer) field(a, "mediaPlayer")).isPlaying());
        picker.resume();
        // With dark mode off, resuming gives the day background and a gray chapter title.
        assertEquals(R.drawable.day_bg1, shadowOf(bg.getDrawable()).getCreatedFromResId());
        assertEquals(app.getResources().getColor(R.color.gray),
                ((TextView) a.findViewById(R.id.tv_chapter)).getCurrentTextColor());

        a.findViewById(R.id.back).performClick();
        idle(400);
        assertTrue(a.isFinishing());
        // The player is read before destroy so its state can be checked after the screen releases
        // it.
        android.media.MediaPlayer music = (android.media.MediaPlayer) field(a, "mediaPlayer");
        picker.pause().stop().destroy();
        // Destroying the screen leaves the player in END, the state a released player has.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(music).getState());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void extraItemsFromTheViewModelReachTheAdapter() throws Exception {
        // Replaces the view model's adapter items with an empty list.
        LevelActivity a = openPicker(new Intent(app, LevelActivity.class));
        ((MutableLiveData<List<Object>>) ((ListViewModel) field(a, "levelViewModel")).getAdapterItems()).setValue(new ArrayList<>());
        // The adapter reports one item even though the list it was given is empty.
        assertEquals(1, ((RecyclerView.Adapter<?>) field(a, "adapter")).getItemCount());
    }

    @Test
    public void levelsReachedInRoundShowOpenOnReturn() throws Exception {
        LevelActivity a = openPicker(levelButton(home()));
        // With max level 7, level 9 starts out locked.
        assertEquals(View.VISIBLE, level(tapChapter(a, 1), 9).findViewById(R.id.iv_lock).getVisibility());
        picker.pause();
        // The new max is stored while the picker is paused, and resume must read it again.
        store.setMaxLevel(app, 9); // what a round won on level 8 stores
        picker.resume();
        View row = tapChapter(a, 1);
        assertEquals(View.GONE, level(row, 9).findViewById(R.id.iv_lock).getVisibility());
        // After resume, levels 6-9 count as reached in chapter 2, so it shows 4 / 15 and level 9
        // is no longer locked.
        assertEquals("4 / 15", ((TextView) row.findViewById(R.id.count)).getText().toString());
    }

    /** Chapter bands (1-5, 6-20, 21-40, then 30 each to 1450) and the lock edge at the max level. */
    @SuppressWarnings("unchecked")
    @Test
    public void chapterBandsAndLockEdge() throws Exception {
        // Max level 40 puts the lock edge exactly at the end of the third chapter.
        store.setMaxLevel(app, 40);
        LevelActivity a = openPicker(new Intent(app, LevelActivity.class));
        List<Category> chapters = (List<Category>) field(a, "chapters");
        // Each row holds the chapter index, first id and last id. For example, chapter 3 covers
        // 41-70, which is 30 ids, and chapter 49 ends at 1450.
        int[][] bands = {{0, 1, 5}, {1, 6, 20}, {2, 21, 40}, {3, 41, 70}, {4, 71, 100}, {48, 1391, 1420}, {49, 1421, 1450}};
        for (int[] b : bands) {
            List<WordEntry> words = chapters.get(b[0]).getWords();
            assertEquals(b[1], words.get(0).getId());
            assertEquals(b[2], words.get(words.size() - 1).getId());
            assertEquals(b[2] - b[1] + 1, words.size());
        }
        // isFound is false for level 40, the last level at or below the max, and true for level
        // 41, the first level above it.
        assertFalse(chapters.get(2).getWords().get(19).isFound());
        assertTrue(chapters.get(3).getWords().get(0).isFound());
        // The third chapter is fully reached at max level 40.
        assertEquals("20 / 20", ((TextView) chapter(a, 2).findViewById(R.id.count)).getText().toString());

        picker.pause();
        // At max level 0 the chapters are rebuilt on resume, so the list is read again below.
        store.setMaxLevel(app, 0);
        picker.resume();
        chapters = (List<Category>) field(a, "chapters");
        // Even at max level 0, level 1 is flagged like a reached level and level 2 like one above
        // the max.
        assertFalse(chapters.get(0).getWords().get(0).isFound());
        assertTrue(chapters.get(0).getWords().get(1).isFound());
    }
}
