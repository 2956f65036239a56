package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import com.ralvadex.wordsearch.wordgame.model.Grid;
import com.ralvadex.wordsearch.wordgame.model.Labeled;
import com.ralvadex.wordsearch.wordgame.model.Puzzle;
import com.ralvadex.wordsearch.wordgame.model.Word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Builds a new puzzle: words from the list go into the grid in straight lines in any of the eight
 * directions, and every cell left empty gets a random letter. A word that finds no room after
 * a number of tries is left out.
 */
public class PuzzleCreator {
    private static final int[][] DIRECTIONS = {
            {0, 1}, {1, 0}, {1, 1}, {-1, 1}, {0, -1}, {-1, 0}, {-1, -1}, {1, -1}};
    private static final int TRIES = 100;

    private final Random random = new Random();

    /**
     * The mode is kept as the puzzle's subtitle. In HARD and LEVEL rounds each word is hidden with
     * its first half revealed (its score), which the game screen masks after that many letters.
     */
    public Puzzle createPuzzle(List<Labeled> words, int rows, int cols, String name, String mode) {
        Grid grid = new Grid(rows, cols);
        List<Labeled> shuffled = new ArrayList<>(words);
        Collections.shuffle(shuffled, random);
        boolean hidden = "HARD".equals(mode) || "LEVEL".equals(mode);
        List<Word> placed = new ArrayList<>();
        for (Labeled labeled : shuffled) {
            String text = labeled.getText().toUpperCase(Locale.US);
            if (text.isEmpty() || text.length() > Math.max(rows, cols)) continue;
            if (place(grid, text)) {
                Word word = new Word();
                word.setId(placed.size());
                word.setText(text);
                word.setHidden(hidden);
                word.setRevealCount(text.length() / 2);
                placed.add(word);
            }
        }
        char[][] cells = grid.getCells();
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                if (cells[r][c] == '\u0000') cells[r][c] = (char) ('A' + random.nextInt(26));
            }
        }
        return new Puzzle(0, name, 0, grid, placed, mode);
    }

    /**
     * Tries random starts and directions; a cell may be shared only when it already holds the same
     * letter.
     */
    private boolean place(Grid grid, String text) {
        char[][] cells = grid.getCells();
        int rows = grid.getRowCount();
        int cols = grid.getColumnCount();
        int last = text.length() - 1;
        for (int t = 0; t < TRIES; t++) {
            int[] d = DIRECTIONS[random.nextInt(DIRECTIONS.length)];
            int row = random.nextInt(rows);
            int col = random.nextInt(cols);
            int endRow = row + d[0] * last;
            int endCol = col + d[1] * last;
            if (endRow < 0 || endRow >= rows || endCol < 0 || endCol >= cols) continue;
            boolean fits = true;
            for (int i = 0; i <= last && fits; i++) {
                char cell = cells[row + d[0] * i][col + d[1] * i];
                fits = cell == '\u0000' || cell == text.charAt(i);
            }
            if (!fits) continue;
            for (int i = 0; i <= last; i++) {
                cells[row + d[0] * i][col + d[1] * i] = text.charAt(i);
            }
            return true;
        }
        return false;
    }
}
