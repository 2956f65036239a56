package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;
import androidx.core.widget.ImageViewCompat;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.gms.ads.AdView;
import com.nex3z.flowlayout.FlowLayout;
import com.ralvadex.wordsearch.wordgame.AdHelper;
import com.ralvadex.wordsearch.wordgame.R;
import com.ralvadex.wordsearch.wordgame.activites.LevelActivity;
import com.ralvadex.wordsearch.wordgame.activites.ShopActivity;
import com.ralvadex.wordsearch.wordgame.model.Puzzle;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.PreferenceStore;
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
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static com.ralvadex.wordsearch.wordgame.activites.gameplay.BoardRulesTest.cells;
import static com.ralvadex.wordsearch.wordgame.activites.gameplay.BoardRulesTest.drag;
import static com.ralvadex.wordsearch.wordgame.activites.gameplay.BoardRulesTest.find;
import static com.ralvadex.wordsearch.wordgame.activites.gameplay.BoardRulesTest.press;
import static com.ralvadex.wordsearch.wordgame.activites.gameplay.BoardRulesTest.touch;
import static com.ralvadex.wordsearch.wordgame.activites.gameplay.BoardRulesTest.at;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rounds on the game screen, started with the extras the app sends, played through the real
 * board, GameViewModel and the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final PreferenceStore prefs = new PreferenceStore("pref_name", "pref_key");
    private ActivityController<GameActivity> controller;

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        // The shadow player needs media info, and a source before start() (a device's player only
        // reports an error then).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.doSetDataSource(DataSource.toDataSource("none")));
        GameConfig.level = 1;
        GameConfig.returnedFromGame = false;
        // Static state a previous test may have left: the click debounce and the interstitial.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(AdHelper.class, "interstitialAd", null);
    }

    @Test
    public void eachModeOpensWithItsBoardSizeLettersAndWordList() {
        // {mode, board size, level}; LEVEL rounds are sent as 5x5 and sized by level.
        Object[][] rounds = {{"EASY", 6, 1}, {"MEDIUM", 10, 1}, {"HARD", 12, 1}, {"LEVEL", 4, 3}, {"LEVEL", 12, 301}};
        for (Object[] round : rounds) {
            GameConfig.level = (int) round[2];
            prefs.setLevel(app, GameConfig.level);
            int size = "LEVEL".equals(round[0]) ? 5 : (int) round[1];
            GameActivity activity = newRound((String) round[0], size);
            Puzzle puzzle = puzzle();
            char[][] grid = puzzle.getGrid().getCells();
            assertEquals(round[1], activity.mLetterBoard.getGridRowCount());
            assertEquals(round[1], grid[0].length);
            assertTrue(new String(grid[grid.length - 1]).matches("[A-Z]+"));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.content_layout).getVisibility());
            FlowLayout list = activity.findViewById(R.id.flow_layout);
            assertEquals(puzzle.getWords().size(), list.getChildCount());
            assertEquals(String.valueOf(list.getChildCount()), text(activity, R.id.words_count));
            boolean masked = "HARD".equals(round[0]) || GameConfig.level > 40 && list.getChildCount() > 12;
            for (int i = 0; i < list.getChildCount(); i++) {
                Word word = (Word) list.getChildAt(i).getTag();
                String shown = ((TextView) list.getChildAt(i)).getText().toString();
                assertFalse(find(grid, word.getText()).isEmpty());
                assertEquals(masked, shown.contains("?"));
                assertTrue(shown.startsWith(word.getText().substring(0, word.getRevealCount())));
            }
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void draggingAcrossAListedWordMarksItFoundAndAMissClears() throws Exception {
        GameActivity activity = newRound("EASY", 6);
        Puzzle puzzle = puzzle();
        Word word = puzzle.getWords().get(0);
        int[] line = find(puzzle.getGrid().getCells(), word.getText()).get(0);
        press(activity.mLetterBoard, 6, 6, line);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.text_sel_layout).getVisibility());
        assertEquals(word.getText(), text(activity, R.id.text_selection));
        touch(activity.mLetterBoard, MotionEvent.ACTION_UP, at(activity.mLetterBoard, 6, 6, line[2], line[3]));

        assertTrue(word.isFound());
        assertEquals(1, lines(activity));
        assertEquals("1", text(activity, R.id.answered_text_count));
        assertEquals(ContextCompat.getColor(app, R.color.white_transparent), firstWord(activity).getCurrentTextColor());
        assertTrue(shadowOf((SoundPool) field(activity.eventTracker, "soundPool")).wasResourcePlayed(R.raw.correct));
        assertNotEquals(View.VISIBLE, activity.findViewById(R.id.text_sel_layout).getVisibility());

        drag(activity.mLetterBoard, 6, 6, new int[]{0, 0, 0, 1});
        assertEquals(1, lines(activity));
        assertEquals("1", text(activity, R.id.answered_text_count));
        assertEquals(1, puzzle.countFound());
    }

    @Test
    public void timerRunsIsSavedPausesAndTheSavedRoundResumesWithFoundWordsAndTime() {
        GameActivity activity = newRound("MEDIUM", 10);
        Puzzle puzzle = puzzle();
        Word word = puzzle.getWords().get(0);
        drag(activity.mLetterBoard, 10, 10, find(puzzle.getGrid().getCells(), word.getText()).get(0));
        idleFor(3000);
        assertNotEquals("0:00", text(activity, R.id.text_duration));

        activity.findViewById(R.id.btn_pause).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.resume_lay_bg).getVisibility());
        String paused = text(activity, R.id.text_duration);
        int saved = storedDuration(puzzle.getId());
        idleFor(3000);
        assertEquals(paused, text(activity, R.id.text_duration));
        assertEquals(saved, storedDuration(puzzle.getId()));
        activity.findViewById(R.id.resume_btn).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.resume_lay_bg).getVisibility());
        idleFor(2000);
        assertEquals(saved + 2, storedDuration(puzzle.getId()));

        // Back leaves the screen and resets the round: its clock stops, the round stays saved.
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
        assertTrue(GameConfig.returnedFromGame);
        assertNull(engine().getGameState().getValue());
        saved = storedDuration(puzzle.getId());
        idleFor(2000);
        assertEquals(saved, storedDuration(puzzle.getId()));
        controller.pause().stop().destroy();

        prefs.setGameCategory(app, "MEDIUM");
        GameActivity resumed = open(new Intent(app, GameActivity.class)
                .putExtra("GameActivity.ID", puzzle.getId()).putExtra("GameActivity.CAT", "MEDIUM"));
        assertEquals(TimeFormatter.format(saved), text(resumed, R.id.text_duration));
        Word again = puzzle().getWords().get(0);
        assertTrue(again.isFound());
        assertEquals(ContextCompat.getColor(app, R.color.white_transparent), firstWord(resumed).getCurrentTextColor());
        assertEquals("1", text(resumed, R.id.answered_text_count));
        assertEquals(1, lines(resumed));
        idleFor(2000);
        assertEquals(saved + 2, storedDuration(puzzle.getId()));
    }

    @Test
    public void hintsSpendTheirPriceOnAnUnfoundWordOrOpenTheShop() {
        GameActivity activity = newRound("EASY", 6);
        Puzzle puzzle = puzzle();
        char[][] grid = puzzle.getGrid().getCells();
        drag(activity.mLetterBoard, 6, 6, find(grid, puzzle.getWords().get(0).getText()).get(0));
        List<int[]> next = find(grid, puzzle.getWords().get(1).getText());

        prefs.setCoins(app, 100);
        activity.iv_hint.performClick();
        assertEquals(0, prefs.getCoins(app));
        assertEquals("0", text(activity, R.id.text_hintcount));
        assertTrue(isHintOn(activity, next));
        idleFor(2100);
        activity.btnHint.performClick();
        assertEquals(ShopActivity.class.getName(), started(activity));

        idleFor(2100);
        prefs.setCoins(app, 150);
        activity.btnHint.performClick();
        assertEquals(0, prefs.getCoins(app));
        assertTrue(isHintOn(activity, next));
        // The full hint hides the lines while the word's cells show, for two seconds.
        assertEquals(View.INVISIBLE, activity.mLetterBoard.getStreakView().getVisibility());
        idleFor(2100);
        assertEquals(View.VISIBLE, activity.mLetterBoard.getStreakView().getVisibility());
        activity.iv_hint.performClick();
        assertEquals(ShopActivity.class.getName(), started(activity));
        assertEquals(0, prefs.getCoins(app));
    }

    @Test
    public void rotateDayNightLevelPickerAndShop() {
        GameActivity activity = newRound("EASY", 6);
        View rotate = activity.findViewById(R.id.btn_rotate);
        rotate.performClick();
        float first = activity.mLetterBoard.getRotation();
        rotate.performClick();
        assertEquals(180f, Math.abs(activity.mLetterBoard.getRotation() - first), 0f);

        TextView word = firstWord(activity);
        assertEquals(Color.BLACK, word.getCurrentTextColor());
        activity.findViewById(R.id.btn_switch).performClick();
        assertEquals(Color.WHITE, word.getCurrentTextColor());
        activity.findViewById(R.id.btn_switch).performClick();
        assertEquals(Color.BLACK, word.getCurrentTextColor());

        activity.findViewById(R.id.btn_level).performClick();
        assertEquals(LevelActivity.class.getName(), started(activity));
        idleFor(2100);
        activity.findViewById(R.id.btn_coin2).performClick();
        assertEquals(ShopActivity.class.getName(), started(activity));
    }

    @Test
    public void levelTutorialStepsCloseAndStaysClosed() {
        GameActivity activity = newRound("LEVEL", 5);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tutorial_layout).getVisibility());
        idleFor(500);
        assertEquals(View.GONE, activity.iv_prev.getVisibility());
        activity.iv_next.performClick();
        assertEquals(View.VISIBLE, activity.iv_prev.getVisibility());
        idleFor(100);   // the debounce and the layout pass it waits behind
        activity.iv_prev.performClick();
        assertEquals(View.GONE, activity.iv_prev.getVisibility());
        idleFor(100);
        activity.iv_cross.performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.tutorial_layout).getVisibility());
        controller.pause().stop().destroy();
        assertEquals(View.GONE, newRound("LEVEL", 5).findViewById(R.id.tutorial_layout).getVisibility());
    }

    @Test
    public void levelBandsTakeDownloadedBackgroundAndMusicElseTheBundledOnes() throws Exception {
        prefs.setTutorialState(app, 0);
        GameActivity activity = newRound("LEVEL", 5);
        assertEquals(ContextCompat.getColor(app, R.color.level_1), tint(activity));
        assertTrue(activity.fallbackPlayer.isPlaying());
        assertEquals(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.l1),
                shadowOf(activity.fallbackPlayer).getDataSource());
        activity.pauseMusic();
        activity.resumeMusic();
        assertTrue(activity.fallbackPlayer.isPlaying());
        // The band is set again: the bundled track that played is released, not left running.
        MediaPlayer first = activity.fallbackPlayer;
        activity.playLevel(GameConfig.level);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(View.GONE, activity.findViewById(R.id.newchapter_lay_bg).getVisibility());
        controller.pause().stop().destroy();

        for (int i = 1; i <= 2; i++) {
            Files.write(new File(app.getDir("bg_level", Context.MODE_PRIVATE), i + ".png").toPath(), new byte[1]);
            Files.write(new File(app.getDir("level_audio", Context.MODE_PRIVATE), i + ".mp3").toPath(), new byte[1]);
        }
        GameConfig.level = 6;
        prefs.setLevel(app, 6);
        prefs.setMaxLevel(app, 6);
        activity = newRound("LEVEL", 5);
        assertEquals(ContextCompat.getColor(app, R.color.level_2), tint(activity));
        String track = new File(app.getDir("level_audio", Context.MODE_PRIVATE), "2.mp3").getAbsolutePath();
        assertEquals(DataSource.toDataSource(track), shadowOf(activity.audioPlayer).getDataSource());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.newchapter_lay_bg).getVisibility());
        assertEquals(GameConfig.themeTitles[1] + " Unlocked", text(activity, R.id.title));
        activity.findViewById(R.id.btn_submit).performClick();
        idleFor(900);
        assertEquals(View.GONE, activity.findViewById(R.id.newchapter_lay_bg).getVisibility());
        assertEquals(1, ((ViewSwitcher) activity.findViewById(R.id.switcher)).getDisplayedChild());
        // With music off the band still colours the bar; its track stays silent.
        controller.pause().stop().destroy();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("enableMusic", false).commit();
        activity = newRound("LEVEL", 5);
        assertEquals(ContextCompat.getColor(app, R.color.level_2), tint(activity));
        assertFalse(activity.audioPlayer.isPlaying());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void wordLabelsTakeTheirSizeInPixels() {
        prefs.setTutorialState(app, 0);
        FlowLayout list = newRound("EASY", 6).findViewById(R.id.flow_layout);
        float size = app.getResources().getDimension(R.dimen.font_size_m);
        assertEquals(size, ((TextView) list.getChildAt(0)).getTextSize(), 0.01f);
    }

    @Test
    public void adsAsPlacedNoneWithTheRemoveAdsPurchaseAndTheRoundPlaysWithoutThem() throws Exception {
        prefs.setTutorialState(app, 0);
        int[][] cases = {{6, 0}, {11, 0}, {11, 1}};   // {level, purchase}
        for (int[] c : cases) {
            app.getSharedPreferences("SCORE", 0).edit().putInt("BUY", c[1]).commit();
            setStatic(AdHelper.class, "interstitialAd", null);
            GameConfig.level = c[0];
            prefs.setLevel(app, c[0]);
            GameActivity activity = newRound("LEVEL", 5);
            FrameLayout banner = activity.findViewById(R.id.adView);
            assertEquals(c[1] == 0, banner.getChildCount() == 1 && banner.getChildAt(0) instanceof AdView);
            assertEquals(c[1] == 0 ? View.VISIBLE : View.GONE, banner.getVisibility());
            idleFor(1100);
            assertEquals(c[0] == 11 && c[1] == 0, field(AdHelper.class, "interstitialAd") != null);
            // No ad ever arrives here; the round goes on.
            Puzzle puzzle = puzzle();
            drag(activity.mLetterBoard, 5, 5, find(puzzle.getGrid().getCells(), puzzle.getWords().get(0).getText()).get(0));
            assertEquals("1", text(activity, R.id.answered_text_count));
            controller.pause().stop().destroy();
        }
    }

    private GameActivity newRound(String mode, int size) {
        // As the home screen does before it starts a round.
        prefs.setGameCategory(app, mode);
        GameConfig.gameMode = mode;
        return open(new Intent(app, GameActivity.class).putExtra("GameActivity.ROW", size)
                .putExtra("GameActivity.COL", size).putExtra("GameActivity.CAT", mode));
    }

    /**
     * Starts the screen and waits for the round to be generated or loaded on its worker thread.
     */
    private GameActivity open(Intent intent) {
        controller = Robolectric.buildActivity(GameActivity.class, intent).setup();
        for (int i = 0; i < 500 && !(engine().getGameState().getValue() instanceof GameViewModel.PlayingState); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        idleFor(200);
        return controller.get();
    }

    private GameViewModel engine() {
        return ViewModelProviders.of(controller.get()).get(GameViewModel.class);
    }

    private Puzzle puzzle() {
        return ((GameViewModel.PlayingState) engine().getGameState().getValue()).boardData;
    }

    private int storedDuration(int id) {
        int[] duration = new int[1];
        new SqliteRoundStore(new DatabaseHelper(app)).fetchSession(id, round -> duration[0] = round.getDuration());
        return duration[0];
    }

    /**
     * Whether the lit cells are one of the places the word is written.
     */
    private static boolean isHintOn(GameActivity activity, List<int[]> word) {
        Set<String> lit = new HashSet<>();
        for (Object cell : (List<?>) field(activity.mLetterBoard.getLetterGrid(), "highlighted")) {
            lit.add(((GameActivity.GridPosition) cell).getRow() + "," + ((GameActivity.GridPosition) cell).getCol());
        }
        return word.stream().anyMatch(line -> cells(line).equals(lit));
    }

    private static int lines(GameActivity activity) {
        return ((List<?>) field(activity.mLetterBoard.getStreakView(), "lines")).size();
    }

    /**
     * The label of the round's first word (the list is in the round's word order).
     */
    private static TextView firstWord(GameActivity activity) {
        return (TextView) ((FlowLayout) activity.findViewById(R.id.flow_layout)).getChildAt(0);
    }

    private static int tint(GameActivity activity) {
        return ImageViewCompat.getImageTintList((ImageView) activity.findViewById(R.id.iv_bar)).getDefaultColor();
    }

    private static String started(GameActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(GameActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Object field(Object target, String name) {
        try {
            Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target instanceof Class ? null : target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Moves the clock in short steps, so a timer that posts its next tick as it runs ticks on.
     */
    private static void idleFor(long millis) {
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - step)));
        }
    }
}
