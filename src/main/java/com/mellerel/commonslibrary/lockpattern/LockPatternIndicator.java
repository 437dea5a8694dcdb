/*
 * Draws a small 3x3 grid of circles that mirrors a chosen pattern: outlined circles for cells in
 * state 0 and filled circles for state 1. The constructor creates the cells while the size is
 * still 0, so their positions are placeholders. onMeasure later recomputes the radius and spacing
 * from the measured square size and moves the centres. setIndicator fills the circles whose index
 * matches a pattern cell id, and clearIndicator resets all of them to outline. Both request a
 * redraw, and onDraw paints the grid.
 */
package com.mellerel.commonslibrary.lockpattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mellerel.commonslibrary.R;

import java.util.List;

/**
 * A pattern indicator view contains 9 cells, 3 cells each line.
 */
public class LockPatternIndicator extends View {
    /**
     * Indexed [row][column]. Each cell's index runs from 1 to 9 row by row, and setIndicator
     * matches these against pattern cell ids.
     */
    private IndicatorCell[][] cells;
    private Paint strokePaint;
    private Paint fillPaint;
    private int circleRadius;
    private int viewWidth;
    private int columnStep;
    private int rowStep;
    /**
     * The margin in pixels kept around the grid on every side.
     */
    private int padding = 2;
    private int viewHeight;

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 构造函数，初始化数据
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public LockPatternIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The array must exist before initLayout runs, because createCells fills it.
        this.cells = new IndicatorCell[3][3];
        initLayout();
    }

    private void initLayout() {
        // Width and height are still 0 here, so the sizes are placeholders. For example,
        // circleRadius is ((0-4)/4)/2 = 0. onMeasure recomputes them.
        computeSizes();
        initPaints();
        createCells();
    }

    private void computeSizes() {
        // The usable width is split into four and then halved to get the radius. For example,
        // width 100 gives ((100-4)/4)/2 = 12.
        circleRadius = ((viewWidth - padding * 2) / 4) / 2;
        rowStep = (viewHeight - padding * 2) / 3;
        // With width 100, columnStep is (100-4)/3 = 32.
        columnStep = (viewWidth - padding * 2) / 3;
    }

    private void initPaints() {
        strokePaint = new Paint();
        strokePaint.setColor(getResources().getColor(R.color.colorTextAnnotation));
        strokePaint.setStrokeWidth(3);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setAntiAlias(true);

        fillPaint = new Paint();
        fillPaint.setColor(getResources().getColor(R.color.colorAccent));
        fillPaint.setStrokeWidth(3);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
    }




    /**
     * Places cell r,c at padding + radius + distance times c across and times r down, and numbers
     * it r*3 + c + 1, so the top-left cell is 1 and the bottom-right is 9.
     */
    private void createCells(){
        int cellWidth = computeDistanceOfCenter();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                cells[r][c] = new IndicatorCell(padding + circleRadius + c * cellWidth, padding+ circleRadius + r * cellWidth, r * 3 + c + 1);
            }
        }
    }
    /**
     * Moves the existing cells instead of recreating them, so each cell keeps its state across
     * re-measuring.
     */
    private void updateCells(){
        int cellWidth = computeDistanceOfCenter();
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                cells[r][c].setCenterX(padding + circleRadius + c * cellWidth);
                cells[r][c].setCenterY(padding+ circleRadius + r * cellWidth);
            }
        }
    }

    /**
     * 设置新的指示器视图
     *
     * @param chosenPaterns
     */
    public void setIndicator(List<LockPatternView.PatternCell> chosenPaterns) {
        // Only sets matching cells to 1 and never clears the others, so clearIndicator must run
        // first if a new pattern should appear alone. An id outside 1 to 9 matches nothing.
        for (LockPatternView.PatternCell cell : chosenPaterns) {
            for (int r = 0; r < cells.length; r++) {
                for (int c = 0; c < cells[r].length; c++) {
                    if (cell.getId() == cells[r][c].getIndex()) {
                        cells[r][c].setState(1);
                    }
                }
            }
        }
        // postInvalidate requests a redraw and may be called from off the UI thread.
        this.postInvalidate();

    }

    /**
     * 清除指示器视图，重画一个新的指示器
     */
    public void clearIndicator() {
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                cells[r][c].setState(0);
            }
        }
        this.postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawCells(canvas);
    }

    /**
     * 在创建视图过程中计算相应参数
     *
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // The layout maths assumes a square view, so a non-square size throws
        // IllegalArgumentException during measuring.
        if (viewWidth != viewHeight) {
            throw new IllegalArgumentException("the width must be equals height");
        }
        // Sizes are recomputed before the cells move, because updateCells reads circleRadius and
        // columnStep.
        computeSizes();
        updateCells();
        this.invalidate();
    }

    /**
     * 画出每个圆圈
     *
     * @param canvas
     */
    private void drawCells(Canvas canvas) {
        for (int r = 0; r < cells.length; r++) {
            for (int c = 0; c < cells[r].length; c++) {
                // Cells in any state other than 0 or 1 are not drawn at all.
                if (cells[r][c].getState() == 0) {
                    canvas.drawCircle(cells[r][c].getCenterX(), cells[r][c].getCenterY(), circleRadius, strokePaint);
                } else if (cells[r][c].getState() == 1) {
                    canvas.drawCircle(cells[r][c].getCenterX(), cells[r][c].getCenterY(), circleRadius, fillPaint);
                }
            }
        }
    }

    /**
     * 计算每个圆的圆心距离
     *
     * @return the distance between two cell centers
     */
    private int computeDistanceOfCenter() {
        // The distance is a step and a half minus the radius. For width 100 it is 32 + 16 - 12 =
        // 36, which puts centres at 14, 50 and 86, so the outer circles end 2 pixels from each
        // edge.
        return columnStep + columnStep / 2 - circleRadius;
    }

    /**
     * 给九宫格3*3添加序号
     */
    public class IndicatorCell {
        private int centerX;
        private int centerY;
        private int state = 0;//0--NORMAL, 1--HIT
        private int index;

        /**
         * The index is fixed at creation, while the centres change whenever the view is measured
         * again.
         */
        public IndicatorCell(int centerX, int centerY, int index) {
            this.centerX = centerX;
            this.centerY = centerY;
            this.index = index;
        }

        public int getCenterX() {
            return centerX;
        }

        public void setCenterX(int centerX) {
            this.centerX = centerX;
        }

        public int getCenterY() {
            return centerY;
        }

        public void setCenterY(int centerY) {
            this.centerY = centerY;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getIndex() {
            return index;
        }

    }

}
