package com.ralvadex.wordsearch.wordgame.storage.round;

import com.ralvadex.wordsearch.wordgame.model.Grid;
import com.ralvadex.wordsearch.wordgame.model.Puzzle;

/**
 * Maps a Puzzle to the GameRound that is stored and back. The round's duration is the puzzle's, its
 * category the puzzle's subtitle, and its grid data the text of Grid.toString.
 */
public class GameRoundMapper {

    public GameRound fromPuzzle(Puzzle puzzle) {
        if (puzzle == null) return null;
        GameRound round = new GameRound();
        round.setId(puzzle.getId());
        round.setName(puzzle.getName());
        round.setDuration(puzzle.getDuration());
        round.setGridRowCount(puzzle.getGrid().getRowCount());
        round.setGridColCount(puzzle.getGrid().getColumnCount());
        round.setGridData(puzzle.getGrid().toString());
        round.setCategory(puzzle.getSubtitle());
        // The same Word objects, so the row ids the store gives them reach the puzzle's words.
        round.setWords(puzzle.getWords());
        return round;
    }

    public Puzzle toPuzzle(GameRound round) {
        if (round == null) return null;
        Grid grid = new Grid(round.getGridRowCount(), round.getGridColCount());
        String[] rows = round.getGridData().split(",");
        for (int i = 0; i < rows.length; i++) {
            rows[i].getChars(0, rows[i].length(), grid.getCells()[i], 0);
        }
        return new Puzzle(round.getId(), round.getName(), round.getDuration(), grid,
                round.getWords(), round.getCategory());
    }
}
