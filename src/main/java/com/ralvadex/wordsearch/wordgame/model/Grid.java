package com.ralvadex.wordsearch.wordgame.model;

/**
 * The puzzle is represented with a grid.
 */
public class Grid {

    private char[][] cells;

    public Grid(int row, int col) {
        if (row <= 0 || col <= 0) {
            throw new IllegalArgumentException("Row and column should be greater than 0");
        }
        this.cells = new char[row][col];
        clear();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getRowCount(); i++) {
            for (int j = 0; j < getColumnCount(); j++) {
                builder.append(getCell(i, j));
            }
            if (i != getRowCount() - 1) {
                builder.append(',');
            }
        }
        return builder.toString();
    }

    /**
     * 2x2 grid containing 4 cells, like this [x, y] [a, b] here 'cells' will be:
     * [[x, y], [a, b]]
     */
    public char getCell(int rw1, int col1) {
        return this.cells[rw1][col1];
    }

    public char[][] getCells() {
        return this.cells;
    }

    public int getColumnCount() {
        return cells[0].length;
    }

    public int getRowCount() {
        return cells.length;
    }

    public void clear() {
        for (int rw1 = 0; rw1 < cells.length; rw1++) {
            for (int col1 = 0; col1 < cells[rw1].length; col1++) {
                cells[rw1][col1] = '\u0000';
            }
        }
    }
}
