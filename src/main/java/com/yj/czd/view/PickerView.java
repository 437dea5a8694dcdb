/*
 * Draws a vertical wheel of strings with the selected one centred, largest and most opaque; the
 * others shrink and fade with their distance from the centre. Dragging changes offsetY. Each time
 * it passes half a row, the list is rotated (in loop mode) or selectedIndex is moved, and offsetY
 * jumps back by one row so the picture stays continuous. On release, a TimerTask posts a Handler
 * message every 10 ms that walks offsetY back to zero and then reports the centred string to the
 * OnSelectListener. Text sizes come from the measured height, so nothing is drawn before
 * onMeasure.
 */
package com.yj.czd.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.yj.czd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PickerView extends View {

    /**
     * Replaced in onMeasure by a seventh of the view height, and minTextSize by that divided by
     * 2.2.
     */
    private float maxTextSize = 80;

    private float minTextSize = 40;

    private float maxAlpha = 255;

    private float minAlpha = 120;

    private int viewWidth;

    private int viewHeight;

    private int normalColor = R.color.grey;

    private int selectedColor = R.color.grey;

    private Paint selectedPaint;

    private Paint unselectedPaint;

    private float lastTouchY;

    /**
     * Vertical drag offset of the whole wheel in pixels, positive when dragged down; ACTION_MOVE
     * takes a full row off it whenever it passes half a row, except at the ends of the list.
     */
    private float offsetY = 0;

    /**
     * In loop mode the list itself is rotated to scroll and selectedIndex stays put; otherwise the
     * list is fixed and selectedIndex moves.
     */
    private boolean loop = true;

    private boolean ready = false;

    private List<String> items;

    private int selectedIndex;

    private OnSelectListener listener;

    private Timer timer;
    private InertiaTask inertiaTask;

    // moves the offset back towards 0 in steps of 10 until the scroll settles
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The Handler was built without a Looper, so this runs on the thread that created the
            // view, not on the Timer thread. Example: offsetY 35 goes to 25, 15 and 5, then falls
            // below 10 and is set to 0, after which the task stops and the listener is told.
            if (Math.abs(offsetY) < 10f) {
                offsetY = 0;
                // The null check makes notifySelected run once per settle, even if a message
                // already queued arrives after cancel.
                if (inertiaTask != null) {
                    inertiaTask.cancel();
                    inertiaTask = null;
                    notifySelected();
                }
            } else
                offsetY = offsetY - (offsetY/ Math.abs(offsetY)) * 10;

            invalidate();
        }


    };

    private boolean canScroll = true;

    public PickerView(Context context) {
        super(context);
        init();
    }

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = getContext().obtainStyledAttributes(attrs,R.styleable.PickerView);
        // Index 0 is the first attribute of the PickerView styleable; it overrides the loop
        // default.
        loop = array.getBoolean(0, loop);
        array.recycle();
        init();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private void notifySelected() {
        if (listener != null) listener.onSelected(items.get(selectedIndex));
    }

    public void setData(List<String> items) {
        // The list is kept by reference, so the rotations done in loop mode reorder the caller's
        // own list.
        this.items = items;
        // The selection starts a quarter of the way down; for example, 12 items give index 3.
        selectedIndex = items.size() / 4;
        invalidate();
    }

    /**
     * In loop mode the list is rotated until the chosen item sits at index size/2, so there are
     * items on both sides. With 10 items and selected 8, distance is 5 − 8 = −3, so three
     * first-to-end shifts move the item to index 5 while selectedIndex counts down to 5. Without
     * loop, the index is just stored.
     */
    public void setSelected(int selected) {
        selectedIndex = selected;
        if (loop) {
            int distance = (items.size() / 2 - selectedIndex);
            if (distance < 0) {
                for (int i = 0; i < -distance; i++) {
                    shiftFirstToEnd();
                    selectedIndex--;
                }
            } else if (distance > 0) {
                for (int i = 0; i < distance; i++) {
                    shiftLastToStart();
                    selectedIndex++;
                }
            }
        }
        invalidate();
    }

    /**
     * Selects the first item equal to the string; when nothing matches, the selection does not
     * change.
     */
    public void setSelected(String mSelectItem) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).equals(mSelectItem)) {
                setSelected(i);
                break;
            }
        }
    }

    /**
     * Both shifts do nothing when loop is off, which is why onTouchEvent moves selectedIndex
     * itself in that mode.
     */
    private void shiftFirstToEnd() {
        if (loop) {
            String first = items.get(0);
            items.remove(0);
            items.add(first);
        }
    }

    private void shiftLastToStart() {
        if (loop) {
            String last = items.get(items.size() - 1);
            items.remove(items.size() - 1);
            items.add(0, last);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewHeight = getMeasuredHeight();
        viewWidth = getMeasuredWidth();
        // Example: a 700 px tall view gives 100 px centre text and about 45.5 px for the smallest,
        // which also sets the row spacing 2.8 × minTextSize ≈ 127 px.
        maxTextSize = viewHeight / 7f;
        minTextSize = maxTextSize / 2.2f;
        ready = true;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // onDetachedFromWindow cancels the timer and drops it because a cancelled Timer cannot
        // schedule again. A new one is made here on reattach, and a settle left pending is
        // restarted.
        if (timer == null) {
            timer = new Timer();
            if (inertiaTask != null) {
                inertiaTask = new InertiaTask(handler);
                timer.schedule(inertiaTask, 0, 10);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void init() {
        timer = new Timer();
        items = new ArrayList<String>();

        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setColor(getResources().getColor(R.color.black));

        unselectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        unselectedPaint.setStyle(Paint.Style.FILL);
        unselectedPaint.setTextAlign(Paint.Align.CENTER);
        unselectedPaint.setColor(getResources().getColor(R.color.black));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ready && !items.isEmpty()) {
            drawCenterItem(canvas);
        }
    }

    private void drawCenterItem(Canvas canvas) {

        // Scale is 1 at the centre and falls with the square of the distance, reaching 0 a quarter
        // of the view height away.
        float scale = computeScale(viewHeight / 4.0f, offsetY);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        selectedPaint.setTextSize(size);
        int alpha = (int) ((maxAlpha - minAlpha) * scale + minAlpha);
        selectedPaint.setAlpha(alpha);
        float x = (float) (viewWidth / 2.0);
        float y = (float) (viewHeight / 2.0 + offsetY);
        Paint.FontMetricsInt fmi = selectedPaint.getFontMetricsInt();
        // Subtracting the midpoint of the top and bottom font metrics puts the text's vertical
        // middle on y instead of its baseline.
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex), x , baseline, selectedPaint);
        // Every item above and below is drawn, not only the visible ones; those past the scale
        // cutoff are drawn at minimum size and alpha.
        for (int i = 1; selectedIndex - i >= 0; i++) {
            drawSideItem(canvas, i, -1);
        }
        for (int i = 1; selectedIndex + i < items.size(); i++) {
            drawSideItem(canvas, i, 1);
        }
    }

    private void drawSideItem(Canvas canvas, int i, int zoom) {
        // Distance of row i from the centre, with rows 2.8 × minTextSize apart. For a 700 px view,
        // i = 1 and offset 0: d ≈ 127, scale = 1 − (127/175)² ≈ 0.47, size ≈ 71 px.
        float d = 2.8f * minTextSize * i + zoom * offsetY;
        float scale = computeScale(viewHeight / 4.0F, d);
        float size = (maxTextSize - minTextSize) * scale + minTextSize;
        unselectedPaint.setTextSize(size);

        int alpha_Inc = (int) ((maxAlpha - minAlpha) * scale + minAlpha);
        unselectedPaint.setAlpha(alpha_Inc);

        // zoom is −1 for rows above and 1 for rows below, so y works out to centre + offsetY ∓ 2.8
        // × minTextSize × i in both cases.
        float y = (float) (viewHeight / 2.0 + d * zoom);
        Paint.FontMetricsInt fmi = unselectedPaint.getFontMetricsInt();
        float baseline = (float) (y - (fmi.bottom / 2.0 + fmi.top / 2.0));
        canvas.drawText(items.get(selectedIndex + zoom * i), (float) (viewWidth / 2.0), baseline, unselectedPaint);
    }

    private float computeScale(float f, float y) {
        float scale = (float) (1.0 - Math.pow(y / f, 2));
        return scale < 0 ? 0 : scale;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                break;
            case MotionEvent.ACTION_MOVE:
                offsetY += (event.getY() - lastTouchY);
                // Passing half a row moves the selection by one item and takes a full row off
                // offsetY, so the drawing does not jump; with 127 px rows, an offset of 70 becomes
                // about −57 after the shift.
                if (offsetY > 2.8f * minTextSize / 2f) {
                    // At the first item without loop, the drag still moves offsetY but no item
                    // changes; the release then settles it back.
                    if (!loop && selectedIndex == 0) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!loop) selectedIndex--;
                    // Dragging down brings the item above into the centre: the last item goes to
                    // the front, so the former selectedIndex − 1 now sits at selectedIndex.
                    shiftLastToStart();
                    offsetY -= 2.8f * minTextSize;
                } else if (offsetY < -2.8f * minTextSize / 2f) {
                    if (selectedIndex == items.size() - 1) {
                        lastTouchY = event.getY();
                        invalidate();
                        break;
                    }
                    if (!loop) selectedIndex++;
                    shiftFirstToEnd();
                    offsetY += 2.8f * minTextSize;
                }
                lastTouchY = event.getY();
                invalidate();
                break;
        }

        return true;
    }

    private void onActionDown(MotionEvent event) {
        if (inertiaTask != null) {
            inertiaTask.cancel();
            inertiaTask = null;
        }
        lastTouchY = event.getY();
    }

    private void onActionUp(MotionEvent event) {
        // A release with no offset starts no settle, so the listener is not notified.
        if (Math.abs(offsetY) < 0.0001) {
            offsetY = 0;
        } else {
            if (inertiaTask != null) {
                inertiaTask.cancel();
                inertiaTask = null;
            }
            inertiaTask = new InertiaTask(handler);
            timer.schedule(inertiaTask, 0, 10);
        }
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // With scrolling off, returning false hands the whole gesture back, so neither taps nor
        // drags reach onTouchEvent.
        if (canScroll) {
            return super.dispatchTouchEvent(event);
        }
        return false;
    }

    public void setIsLoop(boolean loop) {
        this.loop = loop;
    }

    public interface OnSelectListener {
        void onSelected(String text);
    }

    /**
     * Runs on the Timer thread and only posts an empty message, so every offset change happens on
     * the handler's thread.
     */
    class InertiaTask extends TimerTask {

        Handler handler;

        public InertiaTask(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            handler.sendMessage(handler.obtainMessage());
        }
    }

}
