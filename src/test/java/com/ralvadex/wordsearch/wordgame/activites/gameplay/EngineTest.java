package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.ralvadex.wordsearch.wordgame.CoreTest;
import com.ralvadex.wordsearch.wordgame.SearchWordApplication;
import com.ralvadex.wordsearch.wordgame.model.Grid;
import com.ralvadex.wordsearch.wordgame.model.Labeled;
import com.ralvadex.wordsearch.wordgame.model.Puzzle;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
import com.ralvadex.wordsearch.wordgame.storage.GameConfig;
import com.ralvadex.wordsearch.wordgame.storage.GameRepository;
import com.ralvadex.wordsearch.wordgame.storage.round.GameRound;
import com.ralvadex.wordsearch.wordgame.storage.round.GameRoundMapper;
import com.ralvadex.wordsearch.wordgame.util.LiveEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** GameViewModel as the app builds it (the component's ViewModelFactory), and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
public class EngineTest {
    private GameViewModel vm;
    private GameRepository repo;
    private final List<GameViewModel.GameState> states = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        ShadowChoreographer.setPaused(true);
        GameConfig.gameMode = "EASY";
        GameActivity activity = new GameActivity();
        ((SearchWordApplication) RuntimeEnvironment.getApplication()).getAppComponent().inject(activity);
        vm = activity.gameTimer.create(GameViewModel.class);
        repo = CoreTest.provided("repositoryProvider");
        vm.getGameState().observeForever(states::add);
    }

    /** Where a word lies in the grid in a straight line (any of the eight directions), or null. */
    static Word.Span locate(Grid g, String text) {
        int n = text.length() - 1;
        for (int r = 0; r < g.getRowCount(); r++)
            for (int c = 0; c < g.getColumnCount(); c++)
                for (int dr = -1; dr <= 1; dr++)
                    for (int dc = -1; dc <= 1; dc++) {
                        int er = r + dr * n, ec = c + dc * n;
                        if ((dr == 0 && dc == 0) || er < 0 || ec < 0 || er >= g.getRowCount() || ec >= g.getColumnCount())
                            continue;
                        int i = 0;
                        while (i <= n && g.getCell(r + dr * i, c + dc * i) == text.charAt(i)) i++;
                        if (i > n) return new Word.Span(r, c, er, ec, 0);
                    }
        return null;
    }

    private Puzzle awaitPlaying() throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!(vm.getGameState().getValue() instanceof GameViewModel.PlayingState) && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        return ((GameViewModel.PlayingState) vm.getGameState().getValue()).boardData;
    }

    private void tick(int seconds) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private GameRound fetch(int id) {
        GameRound[] out = {null};
        repo.fetchSession(id, r -> out[0] = r);
        return out[0];
    }

    @Test
    public void newRoundIsGeneratedFromTheWordSourceSavedAndTimed() throws Exception {
        vm.startPuzzleGeneration(7, 9);
        assertTrue(states.get(0) instanceof GameViewModel.GeneratingState);
        Puzzle p = awaitPlaying();
        assertEquals("7x9", p.getGrid().getRowCount() + "x" + p.getGrid().getColumnCount());
        assertFalse(p.getWords().isEmpty());
        // A few titles name two categories (the test lists): the words come from one of them.
        List<String> source = new ArrayList<>();
        for (int type = 1; type <= 35; type++)
            if (GameConfig.getCategory(type).getTitles().contains(GameConfig.themeName)) source.addAll(CoreTest.assetWords(type));
        for (Word w : p.getWords()) {
            assertTrue(w.getText(), source.contains(w.getText()));
            assertNotNull(w.getText(), locate(p.getGrid(), w.getText()));
        }
        assertTrue(p.getId() > 0);
        GameRound saved = fetch(p.getId());
        assertEquals(p.getGrid().toString(), saved.getGridData());
        assertEquals("EASY", saved.getCategory());
        tick(3);
        assertEquals(3, fetch(p.getId()).getDuration());
        assertTrue(vm.getElapsedSeconds().getValue() >= 2);
    }

    @Test
    public void foundWordMissAndLastWordCompletesAndStopsTheTimer() throws Exception {
        vm.startPuzzleGeneration(8, 8);
        Puzzle p = awaitPlaying();
        Grid g = p.getGrid();
        assertFalse(vm.submitWord("QQQQ", new Word.Span(0, 0, 0, 3, 0), false));
        assertFalse(vm.getWordResultEvents().getValue().found);
        assertEquals(-1, vm.getWordResultEvents().getValue().index);
        List<Word> words = new ArrayList<>(p.getWords());
        for (Word w : words) {
            assertFalse(vm.getGameState().getValue() instanceof GameViewModel.CompletedState);
            Word.Span span = locate(g, w.getText());
            span.color = 0xFF00FF00;
            assertTrue(vm.submitWord(w.getText(), span, false));
            assertTrue(vm.getWordResultEvents().getValue().found);
            assertEquals(w.getId(), vm.getWordResultEvents().getValue().index);
            Word stored = null;
            for (Word s : fetch(p.getId()).getWords()) if (s.getId() == w.getId()) stored = s;
            assertTrue(stored.isFound());
            assertEquals(span.toString(), stored.getSpan().toString());
            assertEquals(0xFF00FF00, stored.getSpan().color);
        }
        assertTrue(vm.getGameState().getValue() instanceof GameViewModel.CompletedState);
        int duration = fetch(p.getId()).getDuration();
        tick(3);
        assertEquals(duration, fetch(p.getId()).getDuration());
        // A found word is not found again.
        Word first = words.get(0);
        assertFalse(vm.submitWord(first.getText(), locate(g, first.getText()), false));
    }

    @Test
    public void finishedRoundsSummaryComesBackById() throws Exception {
        vm.startPuzzleGeneration(6, 6);
        Puzzle p = awaitPlaying();
        tick(2);
        for (Word w : new ArrayList<>(p.getWords())) vm.submitWord(w.getText(), locate(p.getGrid(), w.getText()), false);
        GameViewModel.CompletedState done = (GameViewModel.CompletedState) vm.getGameState().getValue();
        vm.loadRoundSummary(done.boardData.getId());
        WordPlacement s = vm.getRoundSummary().getValue();
        assertEquals(p.getId(), s.getIndex());
        assertEquals(2, s.getDuration());
        assertEquals(6, s.getRowCount());
        assertEquals(6, s.getColCount());
        assertEquals(p.getWords().size(), s.getWordCount());
        assertEquals("EASY", s.getLabel());
    }

    @Test
    public void loadLevelBringsBackASavedRoundAndReportsAnUnknownId() throws Exception {
        Puzzle made = new PuzzleCreator().createPuzzle(Arrays.asList(
                new Labeled(0, "lion"), new Labeled(1, "bear"), new Labeled(2, "wolf")), 6, 5, "Play me", "MEDIUM");
        made.setDuration(42);
        Word first = made.getWords().get(0);
        made.findAndMarkWord(first.getText(), locate(made.getGrid(), first.getText()), false);
        int id = (int) repo.saveSession(new GameRoundMapper().fromPuzzle(made));

        assertEquals(0, vm.loadRound(id + 100));
        assertEquals(1, vm.loadRound(id));
        Puzzle p = ((GameViewModel.PlayingState) vm.getGameState().getValue()).boardData;
        assertEquals(made.getGrid().toString(), p.getGrid().toString());
        assertEquals(3, p.getWords().size());
        for (int i = 0; i < 3; i++) {
            assertEquals(made.getWords().get(i).getText(), p.getWords().get(i).getText());
            assertEquals(i == 0, p.getWords().get(i).isFound());
        }
        assertEquals("MEDIUM", p.getSubtitle());
        tick(1);
        assertEquals(42, (int) vm.getElapsedSeconds().getValue());
        assertEquals(43, fetch(id).getDuration());
        // A finished round, or an unknown id, loaded over the running round stops its timer.
        for (Word w : made.getWords()) made.findAndMarkWord(w.getText(), locate(made.getGrid(), w.getText()), false);
        int done = (int) repo.saveSession(new GameRoundMapper().fromPuzzle(made));
        vm.loadRound(done);
        tick(2);
        assertEquals(42, fetch(done).getDuration());
        vm.loadRound(id);
        vm.loadRound(id + 100);
        tick(2);
        assertEquals(43, fetch(id).getDuration());
    }

    @Test
    public void pauseStopsAndResumeRestartsTheTimer() throws Exception {
        vm.startPuzzleGeneration(5, 5);
        Puzzle p = awaitPlaying();
        tick(2);
        vm.pauseGame();
        assertTrue(vm.getGameState().getValue() instanceof GameViewModel.PausedState);
        tick(3);
        assertEquals(2, fetch(p.getId()).getDuration());
        vm.resumeGame();
        assertSame(p, ((GameViewModel.PlayingState) vm.getGameState().getValue()).boardData);
        tick(2);
        assertEquals(4, fetch(p.getId()).getDuration());
    }

    @Test
    public void puzzleCreatorPlacesWordsInLinesAndMatchesReversedOnlyWhenAllowed() {
        List<Labeled> words = Arrays.asList(new Labeled(0, "cat"), new Labeled(1, "horse"),
                new Labeled(2, "giraffe"), new Labeled(3, "hippopotamus"));
        for (String mode : new String[]{"EASY", "HARD", "LEVEL"}) {
            Puzzle p = new PuzzleCreator().createPuzzle(words, 7, 6, "Play me", mode);
            assertEquals(mode, p.getSubtitle());
            assertEquals("7x6", p.getGrid().getRowCount() + "x" + p.getGrid().getColumnCount());
            for (char[] row : p.getGrid().getCells())
                for (char ch : row) assertTrue(ch >= 'A' && ch <= 'Z');
            List<String> placed = new ArrayList<>();
            for (Word w : p.getWords()) {
                placed.add(w.getText());
                assertNotNull(w.getText(), locate(p.getGrid(), w.getText()));
                assertEquals(!mode.equals("EASY"), w.isHidden());
                if (w.isHidden()) assertEquals(w.getText().length() / 2, w.getRevealCount());
                assertFalse(w.isFound());
            }
            assertFalse(placed.contains("HIPPOPOTAMUS"));  // longer than the board
            assertTrue(placed.contains("CAT"));
        }
        Puzzle p = new PuzzleCreator().createPuzzle(Arrays.asList(new Labeled(0, "cat")), 3, 3, "n", "EASY");
        Word.Span back = new Word.Span();
        assertNull(p.findAndMarkWord("TAC", back, false));
        assertSame(p.getWords().get(0), p.findAndMarkWord("tac", back, true));
        assertSame(back, p.getWords().get(0).getSpan());
        assertTrue(p.isComplete());
    }

    @Test
    public void liveEventDeliversEachValueOnce() {
        LifecycleOwner owner = new LifecycleOwner() {
            final LifecycleRegistry registry = new LifecycleRegistry(this);
            { registry.setCurrentState(Lifecycle.State.RESUMED); }
            @Override
            public Lifecycle getLifecycle() { return registry; }
        };
        LiveEvent<String> event = new LiveEvent<>();
        List<String> first = new ArrayList<>(), later = new ArrayList<>();
        event.observe(owner, first::add);
        event.setValue("a");
        event.observe(owner, later::add);
        assertEquals(Arrays.asList("a"), first);
        assertTrue(later.isEmpty());
        LiveEvent<String> pending = new LiveEvent<>();
        pending.setValue("x");
        List<String> got = new ArrayList<>(), again = new ArrayList<>();
        pending.observe(owner, got::add);
        pending.observe(owner, again::add);
        assertEquals(Arrays.asList("x"), got);
        assertTrue(again.isEmpty());
    }
}
