/*
 * Draws a 3×3 grid of circles and records the cells a finger passes over, in order and with no
 * repeats. A touch-down clears the previous pattern, each move adds any newly hit cell, and
 * lifting the finger passes a copy of the list to the PatternListener if at least one cell was
 * hit. setPattern(ERROR) only changes the colours used to draw. clearPattern(delay) schedules
 * clearRunnable, which either asks the listener to clear or clears directly when no listener is
 * set.
 */
package com.mellerel.commonslibrary.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 九宫格手势：手指划过的格子连成手势，抬起时交给 PatternListener
 */
public class LockPatternView extends View {

    /**
     * onDraw picks the colour of chosen cells and lines from this mode, and clearPattern sets it
     * back to DEFAULT.
     */
    public enum DisplayMode {
        DEFAULT, ERROR
    }

    /**
     * onPatternDetected receives a fresh copy of the list when the finger lifts. The delayed clear
     * calls onPatternCleared instead of clearing, so a listener that wants the grid emptied must
     * call clearPattern itself.
     */
    public interface PatternListener {
        void onPatternCleared();

        void onPatternDetected(List<PatternCell> pattern);
    }

    /**
     * 格子，序号 getId() = row * 3 + column + 1；同一格子只有一个实例
     */
    public static class PatternCell {
        /**
         * The nine shared cells in row-major order, so the index of a cell is its id minus 1.
         */
        private static final PatternCell[] CELLS = new PatternCell[9];

        static {
            for (int i = 0; i < 9; i++) {
                // i / 3 gives the row and i % 3 the column; for example, i = 5 is row 1, column 2,
                // which has id 6.
                CELLS[i] = new PatternCell(i / 3, i % 3);
            }
        }

        final int row;
        final int column;

        /**
         * The constructor is private, so the instances in CELLS are the only cells that exist;
         * pattern.contains relies on this because PatternCell does not override equals.
         */
        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getId() {
            return row * 3 + column + 1;
        }
    }

    /**
     * The cells hit in the current gesture, in touch order; the list never holds the same cell
     * twice.
     */
    private final List<PatternCell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private PatternListener listener;
    /**
     * Runs after clearPattern(delay). If a listener is set, the listener decides what to do;
     * otherwise the grid is cleared here.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onPatternCleared();
            } else {
                clearPattern();
            }
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The connecting lines are 6 dp wide, converted to pixels.
        paint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(PatternListener listener) {
        this.listener = listener;
    }

    public void setPattern(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        // Cancelling any pending delayed clear stops it from wiping a pattern drawn after this
        // reset.
        removeCallbacks(clearRunnable);
        pattern.clear();
        displayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    public void clearPattern(long delayMillis) {
        // Removing the callback first keeps only one delayed clear pending, so a second call
        // restarts the delay.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayMillis);
    }

    private float cellSize() {
        // Cells are square and fit the shorter side; a 300×450 view gets 100-pixel cells, and the
        // grid fills its top-left 300×300.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private PatternCell cellAt(float x, float y) {
        float size = cellSize();
        int column = (int) (x / size);
        int row = (int) (y / size);
        if (row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // 只在圆内才算划到
        float dx = x - (column + 0.5f) * size;
        float dy = y - (row + 0.5f) * size;
        // Comparing against size*size/9 means the hit radius is size/3, the same as the drawn
        // circle; with 100-pixel cells, a touch must land within about 33 pixels of a centre.
        return dx * dx + dy * dy <= size * size / 9 ? PatternCell.CELLS[row * 3 + column] : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts from an empty, DEFAULT-coloured grid, and this call also
                // cancels any pending delayed clear.
                clearPattern();
                // falls through: the cell under the finger counts as well
            case MotionEvent.ACTION_MOVE:
                PatternCell cell = cellAt(event.getX(), event.getY());
                // Misses are skipped, and so are cells already in the pattern, so crossing a cell
                // a second time adds nothing.
                if (cell != null && !pattern.contains(cell)) {
                    pattern.add(cell);
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!pattern.isEmpty() && listener != null) {
                    // Passing a copy means the listener keeps its list even after the next
                    // touch-down clears this one.
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                return true;
        }
        // Any other action goes to View's handling and leaves the pattern as it is.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        // Chosen cells and lines use the error colour in ERROR mode and the normal colour
        // otherwise.
        int selected = displayMode == DisplayMode.ERROR ? Color.rgb(0xE5, 0x39, 0x35) : Color.rgb(0x1E, 0x88, 0xE5);
        for (PatternCell cell : PatternCell.CELLS) {
            boolean chosen = pattern.contains(cell);
            paint.setColor(chosen ? selected : Color.GRAY);
            // Chosen cells are drawn filled; the rest are drawn as grey outlines.
            paint.setStyle(chosen ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle((cell.column + 0.5f) * size, (cell.row + 0.5f) * size, size / 3, paint);
        }
        paint.setColor(selected);
        // Consecutive cells are joined in touch order, and starting at 1 means a single-cell
        // pattern draws no line.
        for (int i = 1; i < pattern.size(); i++) {
            PatternCell a = pattern.get(i - 1);
            PatternCell b = pattern.get(i);
            canvas.drawLine((a.column + 0.5f) * size, (a.row + 0.5f) * size, (b.column + 0.5f) * size, (b.row + 0.5f) * size, paint);
        }
    }
}
