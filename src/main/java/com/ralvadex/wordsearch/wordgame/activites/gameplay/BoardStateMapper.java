/*
 * Translates a word's span between the data model and the letter grid's cell type in both
 * directions. Each direction copies the start row and column, the end row and column, and the
 * color field by field into a new object, and only reads its source.
 */
package com.ralvadex.wordsearch.wordgame.activites.gameplay;

import com.ralvadex.wordsearch.wordgame.customlayouts.GridLayoutKit;
import com.ralvadex.wordsearch.wordgame.model.Word;
import com.ralvadex.wordsearch.wordgame.util.Mapper;

public class BoardStateMapper extends Mapper<Word.Span, GridLayoutKit.LetterCell> {
    @Override
    public GridLayoutKit.LetterCell toBoardState(Word.Span source) {
        GridLayoutKit.LetterCell result = new GridLayoutKit.LetterCell();
        // Start and end are filled in place on the new cell's own point objects rather than
        // replaced.
        result.getStart().set(source.startRow, source.startCol);
        result.getEnd().set(source.endRow, source.endCol);
        result.setColor(source.color);
        return result;
    }

    @Override
    public Word.Span toDataModel(GridLayoutKit.LetterCell source) {
        Word.Span result = new Word.Span();
        result.startRow = source.getStart().row;
        result.startCol = source.getStart().col;
        result.endRow = source.getEnd().row;
        result.endCol = source.getEnd().col;
        result.color = source.getColor();
        return result;
    }
}
