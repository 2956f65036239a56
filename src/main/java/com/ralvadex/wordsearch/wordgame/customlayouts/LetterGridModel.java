package com.ralvadex.wordsearch.wordgame.customlayouts;

import java.util.Observable;

/**
 * The letters a LetterBoard shows. Subclasses call setChanged() and notifyObservers() when the
 * letters change, and the board redraws.
 */
public abstract class LetterGridModel extends Observable {
    public abstract int getColCount();

    public abstract int getRowCount();

    public abstract char getLetter(int row, int col);
}
