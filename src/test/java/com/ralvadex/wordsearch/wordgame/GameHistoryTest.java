/*
 * Drives the game-history screen under Robolectric. Rounds are written straight to a
 * SqliteRoundStore, the screen is opened through the home screen's history button, and rows are
 * read from a RecyclerView whose position 0 is a header. The tests check the row texts, the empty
 * state, resuming a round into GameActivity, deleting one round or all rounds, and the back
 * button. setUp pauses frames, removes the active network, clears the game mode and empties the
 * database, so each test starts with no saved rounds.
 */
package com.ralvadex.wordsearch.wordgame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvadex.wordsearch.wordgame.activites.gamehistory.GameHistoryActivity;
import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.activites.mainmenu.MainActivity;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.model.WordPlacement;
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
import org.robolectric.shadows.ShadowChoreographer;

import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Game history (issue 9): saved rounds listed, resumed, deleted one by one or all at once. */
@RunWith(RobolectricTestRunner.class)
public class GameHistoryTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * This store uses the same database as the screens, so rounds saved here appear in the list,
     * and the screen's deletions show up in storedIds.
     */
    private final SqliteRoundStore repository = new SqliteRoundStore(new DatabaseHelper(app));

    @Before
    public void setUp() {
        // With the Choreographer paused, frames run only when the looper clock is advanced, as
        // frame() does.
        ShadowChoreographer.setPaused(true);
        // With no active network info, the screens run as if offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GameConfig.gameMode = null;
        repository.clearAll();
    }

    /** Saves a round as a game does: rows x cols grid, the words, seconds played. */
    private int save(String mode, int rows, int cols, int seconds, String... words) {
        GameRound round = new GameRound();
        round.setName("Play me");
        round.setDuration(seconds);
        round.setGridRowCount(rows);
        round.setGridColCount(cols);
        // Each row is the first cols letters of a 12-letter string, so cols must not exceed 12;
        // rows 2 and cols 3 give "ABC,ABC".
        round.setGridData(String.join(",", java.util.Collections.nCopies(rows, "ABCDEFGHIJKL".substring(0, cols))));
        round.setCategory(mode);
        for (String text : words) {
            Word word = new Word();
            word.setText(text);
            round.getWords().add(word);
        }
        // This id is the one the list rows, storedIds and the resume intent report.
        return (int) repository.saveSession(round);
    }

    /** Past the next frame: a pending layout's barrier holds back posted work (ButterKnife's click re-enable). */
    private static void frame() {
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    private List<Integer> storedIds() {
        List<Integer> ids = new ArrayList<>();
        repository.loadAllPlacements(list -> {
            for (WordPlacement p : list) ids.add(p.getIndex());
        });
        return ids;
    }

    /** The history screen as the home screen's history button opens it, rows laid out. */
    private GameHistoryActivity openHistory() {
        // setup() takes the home screen through create, start and resume, so its buttons are
        // wired.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnhistory).performClick();
        frame();
        // Robolectric records the intent instead of launching it, so the history screen is built
        // from that same intent.
        Intent sent = shadowOf(main).getNextStartedActivity();
        assertEquals(GameHistoryActivity.class.getName(), sent.getComponent().getClassName());
        GameHistoryActivity history = Robolectric.buildActivity(GameHistoryActivity.class, sent).setup().get();
        frame();
        return history;
    }

    private static View row(Activity a, int position) {
        View root = a.getWindow().getDecorView();
        // Measuring and laying out at 1080x1920 makes the RecyclerView bind its rows;
        // findViewByPosition returns null for any row that was not laid out.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getLayoutManager().findViewByPosition(position);
    }

    private static String texts(View row) {
        return ((TextView) row.findViewById(R.id.history_mode)).getText() + " "
                + ((TextView) row.findViewById(R.id.history_time)).getText() + " "
                + ((TextView) row.findViewById(R.id.history_size)).getText() + " "
                + ((TextView) row.findViewById(R.id.history_words)).getText();
    }

    private static int shown(Activity a) {
        // Position 0 is the header, so one item is subtracted: two saved rounds give an item count
        // of 3.
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getAdapter().getItemCount() - 1; // less the header
    }

    @Test
    public void listShowsSavedRoundsNewestFirst() {
        save("EASY", 6, 6, 65, "CAT", "DOG");
        save("MEDIUM", 10, 12, 125, "CAT", "DOG", "OWL");
        GameHistoryActivity history = openHistory();
        // Row 0 is the header. 65 seconds shows as 1:05 and 125 as 2:05, the size as rows x
        // columns, and the last field as the number of words.
        assertEquals("Mode Time Grid Words", texts(row(history, 0)));
        assertEquals("MEDIUM 2:05 10x12 3", texts(row(history, 1)));
        assertEquals("EASY 1:05 6x6 2", texts(row(history, 2)));
        assertEquals(2, shown(history));
        assertEquals(View.GONE, history.findViewById(R.id.textEmpty).getVisibility());
        assertEquals(View.VISIBLE, history.findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    public void noRoundsShowsEmptyTextAndHidesDelete() {
        GameHistoryActivity history = openHistory();
        assertEquals(0, shown(history));
        assertEquals(View.VISIBLE, history.findViewById(R.id.textEmpty).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    public void tappingRoundResumesItInGame() {
        save("LEVEL", 5, 5, 10, "CAT");
        int easy = save("EASY", 6, 6, 20, "DOG");
        GameHistoryActivity history = openHistory();
        // Row 1 is the newest round, the EASY one saved last.
        row(history, 1).performClick();
        Intent started = shadowOf(history).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
        // The round's id and mode travel as extras, and the mode is also set in
        // GameConfig.gameMode and in the stored game category.
        assertEquals(easy, started.getIntExtra("GameActivity.ID", 0));
        assertEquals("EASY", started.getStringExtra("GameActivity.CAT"));
        assertEquals("EASY", GameConfig.gameMode);
        assertEquals("EASY", new PreferenceStore("pref_name", "pref_key").getGameCategory(app));
    }

    @Test
    public void deleteOneThenClearAll() {
        int first = save("EASY", 6, 6, 20, "CAT");
        save("HARD", 12, 12, 30, "DOG");
        int third = save("LEVEL", 5, 5, 40, "OWL");
        GameHistoryActivity history = openHistory();
        // Newest first, row 2 is the middle save (HARD); removing it leaves the third and then the
        // first round in storage.
        row(history, 2).findViewById(R.id.history_delete).performClick();
        assertEquals(java.util.Arrays.asList(third, first), storedIds());
        assertEquals(2, shown(history));
        // After the removal, the EASY round moves up into row 2.
        assertTrue(texts(row(history, 2)).startsWith("EASY"));

        history.findViewById(R.id.btnDelete).performClick();
        // The bulk delete's follow-up work runs only once the next frame has passed.
        frame();
        assertTrue(storedIds().isEmpty());
        assertEquals(0, shown(history));
        assertEquals(View.VISIBLE, history.findViewById(R.id.textEmpty).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.btnDelete).getVisibility());
    }

    @Test
    public void backClosesHistory() {
        GameHistoryActivity history = openHistory();
        history.findViewById(R.id.back).performClick();
        frame();
        // The back button finishes the activity rather than starting another one.
        assertTrue(history.isFinishing());
    }
}
