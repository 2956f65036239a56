/*
 * Tests that LetterBoard turns drags into straight selections on a fixed 5x5 grid, and that
 * Puzzle.findAndMarkWord accepts a backwards selection only when reversed matching is allowed.
 * board() lays the board out at 200x200, so each cell is 40 px. It records each finished
 * selection's start and end cells in ends and its text in text. Drags are synthetic MotionEvents:
 * press puts a finger on one cell centre from at() and moves it in four steps to another, and drag
 * adds the release. find and cells are grid helpers: find lists every straight placement of a
 * word, and cells expands a line into its cells.
 */
package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralvadex.wordsearch.wordgame.customlayouts.GridLayoutKit;
import com.ralvadex.wordsearch.wordgame.customlayouts.LetterBoard;
import com.ralvadex.wordsearch.wordgame.model.Grid;
import com.ralvadex.wordsearch.wordgame.model.Puzzle;
import com.ralvadex.wordsearch.wordgame.model.Word;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules a drag on the board rests on: the line snaps to one of eight directions from the start
 * cell and stops at the edge, and a selection made backwards reads backwards.
 */
@RunWith(RobolectricTestRunner.class)
public class BoardRulesTest {
    /**
     * Letters run A..Y row by row, so the letter at row r, column c is 'A' + 5r + c, and a
     * selection's text gives its cells away.
     */
    private static final String[] ROWS = {"ABCDE", "FGHIJ", "KLMNO", "PQRST", "UVWXY"};
    /**
     * One entry per finished drag, in order, as "startRow,startCol>endRow,endCol".
     */
    private final List<String> ends = new ArrayList<>();
    private String text;

    private LetterBoard board() {
        LetterBoard board = new LetterBoard(RuntimeEnvironment.getApplication());
        char[][] letters = new char[5][];
        for (int i = 0; i < 5; i++) letters[i] = ROWS[i].toCharArray();
        board.setDataAdapter(new CharBoardModel(letters));
        // Measures and lays out by hand since no window does it: 200 px over 5 columns gives 40 px
        // cells.
        board.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        board.layout(0, 0, 200, 200);
        board.setOnLetterSelectionListener(new LetterBoard.OnLetterSelectionListener() {
            public void onSelectionStart(GridLayoutKit.LetterCell cell, String selection) { }
            public void onSelectionChanged(GridLayoutKit.LetterCell cell, String selection) { }
            public void onSelectionEnd(GridLayoutKit.LetterCell cell, String selection) {
                // Listener records only the end of a selection, which is what every assertion
                // checks.
                ends.add(cell.getStart().row + "," + cell.getStart().col + ">" + cell.getEnd().row + "," + cell.getEnd().col);
                text = selection;
            }
        });
        return board;
    }

    @Test
    public void aDragSnapsToEachOfTheEightDirectionsAndStopsAtTheEdge() {
        LetterBoard board = board();
        String[] texts = {"MLK", "MNO", "MHC", "MRW", "MGA", "MSY", "MIE", "MQU"};
        int[][] dirs = {{0, -1}, {0, 1}, {-1, 0}, {1, 0}, {-1, -1}, {1, 1}, {-1, 1}, {1, -1}};
        for (int i = 0; i < dirs.length; i++) {
            // Drags from the centre cell (2,2) two cells in each direction. For example {0,-1}
            // ends at (2,0) and reads M, L, K.
            drag(board, 5, 5, new int[]{2, 2, 2 + 2 * dirs[i][0], 2 + 2 * dirs[i][1]});
            assertEquals(texts[i], text);
            assertEquals("2,2>" + (2 + 2 * dirs[i][0]) + "," + (2 + 2 * dirs[i][1]), ends.get(i));
        }
        // A finger off the line and past the board's edge: nearest direction, last cell on the board.
        float[] start = at(board, 5, 5, 1, 1);
        // Starts at the centre of cell (1,1), (60,60). The finger moves to (560,120), a nearly
        // horizontal path, so it snaps to the right along row 1 and stops at the last column: G,
        // H, I, J.
        touch(board, MotionEvent.ACTION_DOWN, start);
        touch(board, MotionEvent.ACTION_MOVE, new float[]{start[0] + 500, start[1] + 60});
        touch(board, MotionEvent.ACTION_UP, new float[]{start[0] + 500, start[1] + 60});
        assertEquals("GHIJ", text);
    }

    @Test
    public void aReversedSelectionReadsBackwardsAndMatchesOnlyReversedMatchingIsAllowed() {
        LetterBoard board = board();
        // Right to left along row 2, from O to M, so the text reads ONM and the end record keeps
        // the drag's order.
        drag(board, 5, 5, new int[]{2, 4, 2, 2});
        assertEquals("ONM", text);
        assertEquals("2,4>2,2", ends.get(0));
        Word word = new Word();
        word.setText("MNO");
        // The only word is MNO, so marking it found completes the puzzle.
        Puzzle puzzle = new Puzzle(1, "", 0, new Grid(5, 5), new ArrayList<>(Arrays.asList(word)), "EASY");
        // The game screen submits with reversed matching off.
        assertNull(puzzle.findAndMarkWord(text, new Word.Span(2, 4, 2, 2, 0), false));
        // With reversed matching on, ONM matches MNO and returns that same Word.
        assertEquals(word, puzzle.findAndMarkWord(text, new Word.Span(2, 4, 2, 2, 0), true));
        assertTrue(word.isFound() && puzzle.isComplete());
    }

    static float[] at(LetterBoard board, int rows, int cols, int row, int col) {
        // Cell centre in view pixels. Column 2 on the 200 px board is 2.5 × 200 / 5 = 100.
        return new float[]{(col + .5f) * board.getWidth() / cols, (row + .5f) * board.getHeight() / rows};
    }

    static void touch(View view, int action, float[] point) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal, and the meta state is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
    }

    /** Puts a finger on the start cell of {row, col, endRow, endCol} and moves it to the end cell. */
    static void press(LetterBoard board, int rows, int cols, int[] line) {
        float[] s = at(board, rows, cols, line[0], line[1]), e = at(board, rows, cols, line[2], line[3]);
        touch(board, MotionEvent.ACTION_DOWN, s);
        // Four moves, the last exactly on the end cell's centre, so the board sees a path rather
        // than a jump.
        for (int i = 1; i <= 4; i++) {
            touch(board, MotionEvent.ACTION_MOVE, new float[]{s[0] + (e[0] - s[0]) * i / 4, s[1] + (e[1] - s[1]) * i / 4});
        }
    }

    static void drag(LetterBoard board, int rows, int cols, int[] line) {
        press(board, rows, cols, line);
        touch(board, MotionEvent.ACTION_UP, at(board, rows, cols, line[2], line[3]));
    }

    /** Every place the word is written on the grid, in any of the eight directions. */
    static List<int[]> find(char[][] grid, String word) {
        // Tries every start cell and each of the eight directions. k counts letters matched while
        // the next cell stays inside the grid.
        List<int[]> found = new ArrayList<>();
        for (int r = 0; r < grid.length; r++)
            for (int c = 0; c < grid[0].length; c++)
                for (int dr = -1; dr <= 1; dr++)
                    for (int dc = -1; dc <= 1; dc++) {
                        int k = 0;
                        // The (0,0) direction is skipped by leaving k at 0. For an empty word that
                        // still equals the length, so every cell is returned nine times.
                        while ((dr != 0 || dc != 0) && k < word.length() && r + dr * k >= 0 && c + dc * k >= 0
                                && r + dr * k < grid.length && c + dc * k < grid[0].length
                                && grid[r + dr * k][c + dc * k] == word.charAt(k)) k++;
                        // End cell is start + direction × (k − 1). A one-letter word therefore
                        // matches in all eight directions at each cell holding it.
                        if (k == word.length()) found.add(new int[]{r, c, r + dr * (k - 1), c + dc * (k - 1)});
                    }
        return found;
    }

    /** The cells of a line as "row,col". */
    static Set<String> cells(int[] line) {
        Set<String> cells = new HashSet<>();
        // The step count is the larger of the row and column distances. It assumes a straight
        // line, e.g. {2,4,2,2} gives n = 2 and cells 2,4, 2,3, 2,2.
        int n = Math.max(Math.abs(line[2] - line[0]), Math.abs(line[3] - line[1]));
        for (int i = 0; i <= n; i++) {
            cells.add((line[0] + Integer.signum(line[2] - line[0]) * i) + "," + (line[1] + Integer.signum(line[3] - line[1]) * i));
        }
        return cells;
    }
}
