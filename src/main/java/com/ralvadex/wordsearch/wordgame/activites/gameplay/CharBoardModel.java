/*
 * Exposes a char[][] grid to the letter-grid model. Columns are counted from the first row, so the
 * grid needs at least one row and rows of equal length.
 */
package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import com.ralvadex.wordsearch.wordgame.customlayouts.LetterGridModel;

public class CharBoardModel extends LetterGridModel {
    private char[][] board;

    CharBoardModel(char[][] source) {
        this.board = source;
    }

    @Override
    public int getColCount() {
        return board[0].length;
    }

    @Override
    public char getLetter(int row, int col) {
        return board[row][col];
    }

    @Override
    public int getRowCount() {
        return board.length;
    }

    public void setBoard(char[][] source) {
        // A null board, or the same array object, is ignored; only a different board calls
        // setChanged and notifyObservers.
        if (source != null && source != board) {
            this.board = source;
            setChanged();
            notifyObservers();
        }
    }
}
