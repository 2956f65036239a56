package com.ralvadex.wordsearch.wordgame;

import android.app.Application;
import android.preference.PreferenceManager;

import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.settings.SettingsPreferences;
import com.ralvadex.wordsearch.wordgame.customlayouts.GridLayoutKit;
import com.ralvadex.wordsearch.wordgame.data.preferences.PreferenceStorage;
import com.ralvadex.wordsearch.wordgame.di.DaggerAppComponent;
import com.ralvadex.wordsearch.wordgame.model.Grid;
import com.ralvadex.wordsearch.wordgame.model.Labeled;
import com.ralvadex.wordsearch.wordgame.model.Puzzle;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.round.GameRound;
import com.ralvadex.wordsearch.wordgame.storage.round.GameRoundMapper;
import com.ralvadex.wordsearch.wordgame.storage.sqlite.SqliteRoundStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Provider;

import static org.junit.Assert.*;

/** The Application as Robolectric starts it from the manifest, its component, storage and word source. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

    /** What one of the component's providers hands out (the component exposes them only by injection). */
    @SuppressWarnings("unchecked")
    public static <T> T provided(String provider) throws Exception {
        Field f = DaggerAppComponent.class.getDeclaredField(provider);
        f.setAccessible(true);
        SearchWordApplication app = (SearchWordApplication) RuntimeEnvironment.getApplication();
        return ((Provider<T>) f.get(app.getAppComponent())).get();
    }

    static Object field(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** The words of a category's asset, read as plain text. */
    public static List<String> assetWords(int type) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(GameConfig.getCategory(type).getName())) {
            String xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            List<String> words = new ArrayList<>();
            Matcher m = Pattern.compile("<word>\\s*([^<]*?)\\s*</word>").matcher(xml);
            while (m.find()) words.add(m.group(1));
            return words;
        }
    }

    static GameRound fetch(GameRepository repo, int id) {
        GameRound[] out = {null};
        repo.fetchSession(id, r -> out[0] = r);
        return out[0];
    }

    static List<WordPlacement> summaries(GameRepository repo) {
        List<WordPlacement> out = new ArrayList<>();
        repo.loadAllPlacements(out::addAll);
        return out;
    }

    @Test
    public void applicationBuildsComponentWhoseSettingsAndRepositoryWork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SearchWordApplication);
        GameActivity activity = new GameActivity();
        ((SearchWordApplication) app).getAppComponent().inject(activity);
        SettingsPreferences settings = (SettingsPreferences) field(activity, "settings4");
        assertNotNull(field(activity, "settings"));
        // Defaults, then what the settings screen stores in the default preferences.
        assertFalse(settings.isDarkMode());
        assertTrue(settings.isThemeEnabled());
        assertEquals(GridLayoutKit.SnapMode.NONE, settings.getSnapToGridMode());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean("enableDark", true).putBoolean("showGridLine", true).putBoolean("enableMusic", false).commit();
        assertTrue(settings.isDarkMode());
        assertTrue(settings.isShowGridLine());
        assertFalse(settings.isMusicEnabled());

        GameRepository repo = provided("repositoryProvider");
        assertTrue(repo instanceof SqliteRoundStore);
        assertSame(repo, provided("repositoryProvider"));
        GameRound round = new GameRoundMapper().fromPuzzle(new Puzzle(0, "n", 1, new Grid(1, 1), new ArrayList<>(), "EASY"));
        assertTrue(repo.saveSession(round) > 0);
        assertTrue(app.getDatabasePath("data.db").exists());
    }

    @Test
    public void savedRoundComesBackWhole() throws Exception {
        GameRepository repo = provided("repositoryProvider");
        Grid grid = new Grid(2, 3);
        grid.getCells()[0] = "CAT".toCharArray();
        grid.getCells()[1] = "XOD".toCharArray();
        Word cat = new Word();
        cat.setText("CAT");
        cat.setFound(true);
        cat.setSpan(new Word.Span(0, 0, 0, 2, 0xFF112233));
        Word dog = new Word();
        dog.setText("DOG");
        dog.setHidden(true);
        dog.setRevealCount(1);
        Puzzle puzzle = new Puzzle(0, "Play me", 75, grid, new ArrayList<>(Arrays.asList(cat, dog)), "HARD");
        GameRoundMapper mapper = new GameRoundMapper();
        int id = (int) repo.saveSession(mapper.fromPuzzle(puzzle));

        Puzzle back = mapper.toPuzzle(fetch(repo, id));
        assertEquals(id, back.getId());
        assertEquals("Play me", back.getName());
        assertEquals(75, back.getDuration());
        assertEquals("HARD", back.getSubtitle());
        assertEquals("CAT,XOD", back.getGrid().toString());
        Word c = back.getWords().get(0), d = back.getWords().get(1);
        assertEquals("CAT", c.getText());
        assertTrue(c.isFound());
        assertEquals("0,0:0,2", c.getSpan().toString());
        assertEquals(0xFF112233, c.getSpan().color);
        assertEquals("DOG", d.getText());
        assertFalse(d.isFound());
        assertNull(d.getSpan());
        assertTrue(d.isHidden());
        assertEquals(1, d.getRevealCount());
        assertFalse(back.isComplete());
        assertNull(mapper.toPuzzle(fetch(repo, id + 1)));
    }

    @Test
    public void summariesNewestFirstDeleteOneAndClearAll() throws Exception {
        GameRepository repo = provided("repositoryProvider");
        GameRoundMapper mapper = new GameRoundMapper();
        int[] ids = new int[3];
        for (int i = 0; i < 3; i++) {
            List<Word> words = new ArrayList<>();
            for (int w = 0; w <= i; w++) words.add(new Word());
            ids[i] = (int) repo.saveSession(mapper.fromPuzzle(
                    new Puzzle(0, "r" + i, 10 * i, new Grid(4 + i, 5), words, "MODE" + i)));
        }
        List<WordPlacement> list = summaries(repo);
        assertEquals(3, list.size());
        for (int i = 0; i < 3; i++) {
            WordPlacement s = list.get(2 - i);
            assertEquals(ids[i], s.getIndex());
            assertEquals(10 * i, s.getDuration());     // duration
            assertEquals(4 + i, s.getRowCount());      // rows
            assertEquals(5, s.getColCount());            // columns
            assertEquals(i + 1, s.getWordCount());        // word count
            assertEquals("MODE" + i, s.getLabel());
        }
        repo.deleteSession(ids[1]);
        assertNull(fetch(repo, ids[1]));
        list = summaries(repo);
        assertEquals(2, list.size());
        assertEquals(ids[2], list.get(0).getIndex());
        assertEquals(ids[0], list.get(1).getIndex());
        repo.clearAll();
        assertTrue(summaries(repo).isEmpty());
        assertNull(fetch(repo, ids[2]));
    }

    @Test
    public void wordSourceGivesTheWordsOfACategoryFromItsAsset() throws Exception {
        Object source = provided("roundSourceProvider");
        assertTrue(source instanceof PreferenceStorage);
        // Every category's asset is there with words a small board can hold.
        List<List<String>> lists = new ArrayList<>();
        for (int type = 1; type <= 35; type++) {
            List<String> words = assetWords(type);
            assertTrue(GameConfig.getCategory(type).getName(), words.stream().filter(w -> w.length() <= 4).count() >= 2);
            lists.add(words);
        }
        for (int n = 0; n < 5; n++) {
            GameConfig.themeName = "";
            List<String> got = new ArrayList<>();
            for (Labeled l : ((PreferenceStorage) source).getWords()) got.add(l.getText());
            boolean matched = false;
            for (int type = 1; type <= 35; type++) {
                matched |= GameConfig.getCategory(type).getTitles().contains(GameConfig.themeName)
                        && got.equals(lists.get(type - 1));
            }
            assertTrue(GameConfig.themeName + " " + got, matched);
        }
    }
}
