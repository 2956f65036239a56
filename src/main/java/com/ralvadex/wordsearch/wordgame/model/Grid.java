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
    public char getCell(int row, int col) {
        return this.cells[row][col];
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
        for (int row = 0; row < cells.length; row++) {
            for (int col = 0; col < cells[row].length; col++) {
                cells[row][col] = '\u0000';
            }
        }
    }
}
