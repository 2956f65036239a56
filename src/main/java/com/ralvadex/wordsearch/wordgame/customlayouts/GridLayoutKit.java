package com.ralvadex.wordsearch.wordgame.customlayouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * The selection overlay of a LetterBoard: draws the found-word lines and the line the finger drags,
 * snapped to a row, column or diagonal from the start cell.
 */
public class GridLayoutKit extends View {

    /**
     * How the drawn line follows the finger while dragging: NONE from the touch point to the
     * finger, START_END from the start cell to the finger, ALWAYS from cell to cell. A line that
     * is kept always runs from cell to cell.
     */
    public enum SnapMode {
        NONE, START_END, ALWAYS
    }

    public static final class Position {
        public int row;
        public int col;

        public void set(int row, int col) {
            this.row = row;
            this.col = col;
        }
    }

    /**
     * A line over the board from the start cell to the end cell, in one colour.
     */
    public static final class LetterCell {
        private final Position start = new Position();
        private final Position end = new Position();
        private int color;

        public Position getStart() {
            return start;
        }

        public Position getEnd() {
            return end;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }

    interface SelectionCallback {
        void onStart(LetterCell cell);

        void onChange(LetterCell cell);

        void onEnd(LetterCell cell);
    }

    int rows;
    int cols;
    SelectionCallback callback;
    private final List<LetterCell> lines = new ArrayList<>();
    private LetterCell current;
    private boolean dragging;
    private float downX, downY, fingerX, fingerY;
    private boolean interactive = true;
    private boolean overrideColorEnabled;
    private int overrideColor;
    private SnapMode snapMode = SnapMode.ALWAYS;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TouchGestureDetector detector;

    public GridLayoutKit(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        detector = new TouchGestureDetector(new TouchGestureDetector.TouchListener() {
            @Override
            public void onDown(MotionEvent event) {
                current = new LetterCell();
                current.getStart().set(rowAt(event.getY()), colAt(event.getX()));
                current.getEnd().set(current.start.row, current.start.col);
                downX = fingerX = event.getX();
                downY = fingerY = event.getY();
                dragging = true;
                lines.add(current);
                callback.onStart(current);
                invalidate();
            }

            @Override
            public void onUp(MotionEvent event) {
                snapEnd(event.getX(), event.getY());
                dragging = false;
                invalidate();
                callback.onEnd(current);
            }

            @Override
            public void onMove(MotionEvent event) {
                snapEnd(event.getX(), event.getY());
                invalidate();
                callback.onChange(current);
            }
        }, ViewConfiguration.get(context).getScaledTouchSlop());
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setEnableOverrideStreakLineColor(boolean enable) {
        overrideColorEnabled = enable;
        invalidate();
    }

    public void setOverrideStreakLineColor(int color) {
        overrideColor = color;
        invalidate();
    }

    public void setSnapToGrid(SnapMode snapMode) {
        this.snapMode = snapMode;
    }

    void addLine(LetterCell line) {
        lines.add(line);
        invalidate();
    }

    /**
     * Drops the line of the latest selection, e.g. when it matched no word.
     */
    void removeSelection() {
        lines.remove(current);
        current = null;
        dragging = false;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if ((!interactive && !dragging) || rows == 0 || cols == 0) {
            return false;
        }
        return detector.onTouch(event);
    }

    private int rowAt(float y) {
        return Math.max(0, Math.min(rows - 1, (int) (y / cellHeight())));
    }

    private int colAt(float x) {
        return Math.max(0, Math.min(cols - 1, (int) (x / cellWidth())));
    }

    private float cellWidth() {
        return getWidth() / (float) cols;
    }

    private float cellHeight() {
        return getHeight() / (float) rows;
    }

    /**
     * Puts the end cell on the nearest of the eight directions from the start cell, as far as the
     * finger goes and no farther than the grid's edge.
     */
    private void snapEnd(float x, float y) {
        fingerX = x;
        fingerY = y;
        Position start = current.getStart();
        float fx = x / cellWidth() - start.col - 0.5f;
        float fy = y / cellHeight() - start.row - 0.5f;
        double angle = Math.round(Math.atan2(fy, fx) / (Math.PI / 4)) * (Math.PI / 4);
        int dc = (int) Math.round(Math.cos(angle));
        int dr = (int) Math.round(Math.sin(angle));
        int len = Math.round(Math.max(Math.abs(fx), Math.abs(fy)));
        while (len > 0 && (start.row + dr * len < 0 || start.row + dr * len >= rows
                || start.col + dc * len < 0 || start.col + dc * len >= cols)) {
            len--;
        }
        current.getEnd().set(start.row + dr * len, start.col + dc * len);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (rows == 0 || cols == 0) {
            return;
        }
        float cw = cellWidth();
        float ch = cellHeight();
        paint.setStrokeWidth(Math.min(cw, ch) * 0.8f);
        for (LetterCell line : lines) {
            paint.setColor(overrideColorEnabled ? overrideColor : line.getColor());
            paint.setAlpha(150);
            float startX = (line.start.col + 0.5f) * cw;
            float startY = (line.start.row + 0.5f) * ch;
            float endX = (line.end.col + 0.5f) * cw;
            float endY = (line.end.row + 0.5f) * ch;
            if (dragging && line == current && snapMode != SnapMode.ALWAYS) {
                endX = fingerX;
                endY = fingerY;
                if (snapMode == SnapMode.NONE) {
                    startX = downX;
                    startY = downY;
                }
            }
            canvas.drawLine(startX, startY, endX, endY, paint);
        }
    }
}
