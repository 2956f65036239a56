/*
 * A ViewGroup that stacks three children of the full board size: the grid lines, the GridLayoutKit
 * selection overlay and the LetterGrid letters, drawn in that order. The board's size is the cell
 * size times the model's row and column counts; until setDataAdapter supplies a model it measures
 * to zero. The model notifies through java.util.Observer, and each notification pushes the counts
 * into the overlay, relayouts the board and redraws it. Each selection event from the overlay is
 * passed on with the letters its line covers.
 */
package com.ralvadex.wordsearch.wordgame.customlayouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.ralvadex.wordsearch.wordgame.activites.gameplay.GameActivity;
import com.ralvadex.wordsearch.wordgame.customlayouts.GridLayoutKit.LetterCell;

import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

/**
 * The game board: grid lines at the back, the selection lines over them and the letters of a
 * LetterGridModel on top. A drag over the letters is reported with its line and the letters it
 * covers.
 */
public class LetterBoard extends ViewGroup {

    /**
     * Each callback receives the overlay's live line object together with the letters from its
     * start cell to its end cell.
     */
    public interface OnLetterSelectionListener {
        void onSelectionStart(LetterCell letterCell, String selection);

        void onSelectionChanged(LetterCell letterCell, String selection);

        void onSelectionEnd(LetterCell letterCell, String selection);
    }

    /**
     * Null until setDataAdapter; the size and drawing code treats null as zero rows and columns.
     */
    private LetterGridModel model;
    private float cellWidth;
    private float cellHeight;
    private int letterColor = Color.BLACK;
    private OnLetterSelectionListener selectionListener;
    private final GridLines gridLines;
    private final GridLayoutKit streakView;
    private final LetterGrid letterGrid;
    /**
     * Kept in a field so that the same instance can be removed from a previous model.
     */
    private final Observer modelObserver = (o, arg) -> onModelChanged();

    public LetterBoard(Context context) {
        this(context, null);
    }

    public LetterBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 40dp per cell to start with; at a density of 2 that makes each cell 80px square.
        cellWidth = cellHeight = 40 * getResources().getDisplayMetrics().density;
        gridLines = new GridLines(context);
        streakView = new GridLayoutKit(context);
        letterGrid = new LetterGrid(context);
        // The add order is also the drawing order, which puts the letters over the selection
        // lines.
        addView(gridLines);
        addView(streakView);
        addView(letterGrid);
        // The overlay calls this callback on touch without a null check, so it is set right here
        // in the constructor.
        streakView.callback = new GridLayoutKit.SelectionCallback() {
            @Override
            public void onStart(LetterCell cell) {
                if (selectionListener != null) selectionListener.onSelectionStart(cell, textOf(cell));
            }

            @Override
            public void onChange(LetterCell cell) {
                if (selectionListener != null) selectionListener.onSelectionChanged(cell, textOf(cell));
            }

            @Override
            public void onEnd(LetterCell cell) {
                if (selectionListener != null) selectionListener.onSelectionEnd(cell, textOf(cell));
            }
        };
    }

    /**
     * Unregisters from the old model so that it stops refreshing this board, then registers with
     * the new one and applies it at once; a null model throws at addObserver.
     */
    public void setDataAdapter(LetterGridModel model) {
        if (this.model != null) {
            this.model.deleteObserver(modelObserver);
        }
        this.model = model;
        model.addObserver(modelObserver);
        onModelChanged();
    }

    private void onModelChanged() {
        // The overlay ignores touches and draws nothing while either count is zero.
        streakView.rows = model.getRowCount();
        streakView.cols = model.getColCount();
        // A relayout is needed because the board's measured size depends on the counts.
        requestLayout();
        gridLines.invalidate();
        letterGrid.refresh();
    }

    public void setOnLetterSelectionListener(OnLetterSelectionListener listener) {
        selectionListener = listener;
    }

    /**
     * Keeps a found word's line on the board.
     */
    public void addLine(LetterCell line) {
        streakView.addLine(line);
    }

    /**
     * Removes the line of the latest drag.
     */
    public void clearSelection() {
        streakView.removeSelection();
    }

    public void setLetterColor(int color) {
        letterColor = color;
        letterGrid.refresh();
    }

    /**
     * Resizes the cells so that the board becomes its current size times the factors.
     */
    public void setScale(float scaleX, float scaleY) {
        // Does nothing before the first layout or without a model. For example, a width of 400px,
        // a scaleX of 1.5 and 10 columns gives 60px cells, so the board next measures 600px wide.
        if (model != null && getWidth() > 0 && getHeight() > 0) {
            cellWidth = getWidth() * scaleX / model.getColCount();
            cellHeight = getHeight() * scaleY / model.getRowCount();
            requestLayout();
        }
    }

    public int getGridRowCount() {
        return model == null ? 0 : model.getRowCount();
    }

    public LetterGrid getLetterGrid() {
        return letterGrid;
    }

    public GridLayoutKit getStreakView() {
        return streakView;
    }

    public View getGridLineBackground() {
        return gridLines;
    }

    /**
     * The letters from the line's start cell to its end cell.
     */
    private String textOf(LetterCell cell) {
        // Steps one cell at a time along the signs of the row and column differences, which gives
        // straight or diagonal lines only, the shapes the overlay snaps to.
        GridLayoutKit.Position start = cell.getStart();
        GridLayoutKit.Position end = cell.getEnd();
        int dr = Integer.signum(end.row - start.row);
        int dc = Integer.signum(end.col - start.col);
        // The longer axis plus one: from (2,1) to (2,4) the steps are 0 and 1, the count is 4 and
        // the letters come from columns 1 to 4; a line whose start equals its end gives one
        // letter.
        int count = Math.max(Math.abs(end.row - start.row), Math.abs(end.col - start.col)) + 1;
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(model.getLetter(start.row + dr * i, start.col + dc * i));
        }
        return text.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int cols = model == null ? 0 : model.getColCount();
        // resolveSize lets the parent's spec cap or override the wanted size.
        int width = resolveSize(Math.round(cellWidth * cols), widthMeasureSpec);
        int height = resolveSize(Math.round(cellHeight * getGridRowCount()), heightMeasureSpec);
        // Every child is measured to exactly the board's size, so they all share one coordinate
        // space.
        int childWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidth, childHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children fill the board from its own origin, since the layout bounds are given
            // relative to the parent.
            getChildAt(i).layout(0, 0, r - l, b - t);
        }
    }

    /**
     * Lines between the cells.
     */
    class GridLines extends View {
        private final Paint paint = new Paint();

        GridLines(Context context) {
            super(context);
            paint.setColor(Color.GRAY);
            paint.setStrokeWidth(getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Only the interior lines are drawn, for example 9 vertical lines for 10 columns,
            // spaced by the actual width rather than by cellWidth.
            int rows = getGridRowCount();
            int cols = model == null ? 0 : model.getColCount();
            for (int i = 1; i < cols; i++) {
                float x = getWidth() * i / (float) cols;
                canvas.drawLine(x, 0, x, getHeight(), paint);
            }
            for (int i = 1; i < rows; i++) {
                float y = getHeight() * i / (float) rows;
                canvas.drawLine(0, y, getWidth(), y, paint);
            }
        }
    }

    /**
     * The letters, with the cells of a hint marked behind them.
     */
    public class LetterGrid extends View {
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * A copy of the hint positions, replaced as a whole by each call to highlightCells.
         */
        private final List<GameActivity.GridPosition> highlighted = new ArrayList<>();

        LetterGrid(Context context) {
            super(context);
            textPaint.setTextAlign(Paint.Align.CENTER);
            highlightPaint.setColor(Color.YELLOW);
            highlightPaint.setAlpha(160);
        }

        public void highlightCells(List<GameActivity.GridPosition> cells) {
            highlighted.clear();
            highlighted.addAll(cells);
            invalidate();
        }

        /**
         * Removes the hint marks.
         */
        public void reset() {
            highlighted.clear();
            invalidate();
        }

        public void refresh() {
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (model == null) {
                return;
            }
            int rows = model.getRowCount();
            int cols = model.getColCount();
            float cw = getWidth() / (float) cols;
            float ch = getHeight() / (float) rows;
            for (GameActivity.GridPosition cell : highlighted) {
                canvas.drawCircle((cell.getCol() + 0.5f) * cw, (cell.getRow() + 0.5f) * ch,
                        Math.min(cw, ch) * 0.45f, highlightPaint);
            }
            // The colour is read on every draw, which is why setLetterColor needs only a redraw.
            textPaint.setColor(letterColor);
            textPaint.setTextSize(Math.min(cw, ch) * 0.6f);
            // Ascent is negative, so subtracting half of ascent plus descent centres the text
            // vertically; with an ascent of -30 and a descent of 8 the letter is drawn 11px below
            // the cell's centre.
            float baseline = (textPaint.descent() + textPaint.ascent()) / 2;
            for (int r = 0; r < rows; r++) {
                for (int c = 0; c < cols; c++) {
                    canvas.drawText(String.valueOf(model.getLetter(r, c)),
                            (c + 0.5f) * cw, (r + 0.5f) * ch - baseline, textPaint);
                }
            }
        }
    }
}
