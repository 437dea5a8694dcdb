/*
 * Reserves room at the right of the text for a clear icon. The icon is drawn only while the field
 * is focused and not empty, and lifting a finger within its horizontal band clears the text. The
 * right padding is interval + icon width + interval + rightOffset, and drawing and hit-testing
 * place the icon from the same terms. A subclass that adds its own icon calls addRightOffset, and
 * the clear icon then moves to the left of it.
 */
package com.mellerel.commonslibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.mellerel.commonslibrary.R;

/**
 * 输入框：获得焦点且有内容时右侧显示清除图标，点击清空内容
 */
public class ClearEditText extends EditText {

    private Bitmap mBitmap_clear;
    private int mWidth_clear;
    private int interval;
    private int rightOffset;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = context.getResources().getDisplayMetrics().density;
        // A 20 dp icon with 8 dp gaps: at density 2 that is 40 px with 16 px on each side, so the
        // right padding starts at 72 px.
        mWidth_clear = (int) (20 * density);
        interval = (int) (8 * density);
        mBitmap_clear = createBitmap(R.drawable.ic_edit_clear, context);
        // addRightOffset(0) sets the initial right padding, replacing any right padding that came
        // from XML or a style.
        addRightOffset(0);
    }

    public Bitmap createBitmap(int resId, Context context) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /**
     * 右侧再留出 offset 的位置（子类的图标），清除图标在它左边
     */
    public void addRightOffset(int offset) {
        // Offsets accumulate, so two calls with 10 leave 20.
        rightOffset += offset;
        // The left, top and bottom padding are kept as they are; only the right side is
        // recomputed.
        setPadding(getPaddingLeft(), getPaddingTop(), interval + mWidth_clear + interval + rightOffset, getPaddingBottom());
    }

    private boolean clearIconShown() {
        return isFocused() && length() > 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (clearIconShown()) {
            drawClearIcon(0, canvas);
        }
    }

    /**
     * @param toWhichWidth 0 时完整大小，越大越小
     */
    protected void drawClearIcon(int toWhichWidth, Canvas canvas) {
        int size = Math.max(mWidth_clear - toWhichWidth, 0);
        // getScrollX keeps the icon fixed on screen while the text scrolls. (mWidth_clear - size)
        // / 2 centres a shrunk icon in the full slot; for example, size 30 in a 40 slot moves its
        // right edge 5 px left.
        int rx = getWidth() + getScrollX() - interval - rightOffset - (mWidth_clear - size) / 2;
        // The icon is centred vertically within the view's full height.
        int ty = (getHeight() - size) / 2;
        canvas.drawBitmap(mBitmap_clear, null, new Rect(rx - size, ty, rx, ty + size), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && clearIconShown()) {
            // Touch x is in view coordinates, so no scroll term is needed; the band spans the
            // icon's full width at any height.
            int rx = getWidth() - interval - rightOffset;
            if (event.getX() > rx - mWidth_clear && event.getX() < rx) {
                setText("");
            }
        }
        // super still receives the event after the text is cleared, so normal focus and cursor
        // handling go on.
        return super.onTouchEvent(event);
    }

    public Bitmap getmBitmap_clear() {
        return mBitmap_clear;
    }

    public int getmWidth_clear() {
        return mWidth_clear;
    }

    public int getInterval() {
        return interval;
    }
}
