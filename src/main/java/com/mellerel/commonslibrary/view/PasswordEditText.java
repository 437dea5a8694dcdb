/*
 * Password field built on ClearEditText that draws a show/hide toggle icon at its right edge and
 * moves the parent's clear icon to the left of it. The text starts masked. A tap released over the
 * toggle area flips passwordVisible and swaps the transformation method, and onDraw picks the icon
 * that matches the flag. The toggle and the clear icon share the clear icon's width and are spaced
 * by the parent's interval.
 */
package com.mellerel.commonslibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.mellerel.commonslibrary.R;

/**
 * 自定义的密码输入框，自带显示明文/密文的功能
 * 如果不想用自带的显示明文功能，则使用ClearEditText即可
 */
public class PasswordEditText extends ClearEditText {

    private final int invisibleIconRes = R.drawable.ic_pwd_invisible;//不可见的图标
    private final int visibleIconRes = R.drawable.ic_pwd_visible;//可见的图标
    private Bitmap invisibleIconBitmap;
    private Bitmap visibleIconBitmap;
    private boolean passwordVisible = false;
    private int iconSize;
    private int iconMargin;

    public PasswordEditText(Context context) {
        super(context);
        init(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setSingleLine();

        setTransformationMethod(PasswordTransformationMethod.getInstance());//默认设置为密文

        // The toggle takes the clear icon's size, with the parent's interval as its margin. Their
        // sum goes to addRightOffset as the width the toggle adds at the right.
        iconSize = getmWidth_clear();
        iconMargin = getInterval();
        addRightOffset(iconSize + iconMargin);
        invisibleIconBitmap = createBitmap(invisibleIconRes, context);
        visibleIconBitmap = createBitmap(visibleIconRes, context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Adding getScrollX keeps the icon at the visible right edge while long text scrolls. For
        // example, with width 400, no scroll, margin 10 and size 40, the icon spans x 350 to 390
        // and is centred vertically.
        int rx = getWidth() + getScrollX() - iconMargin;
        int lx = rx - iconSize;
        int ty = (getHeight() - iconSize) / 2;
        int by = ty + iconSize;
        Rect rect = new Rect(lx, ty, rx, by);

        if (passwordVisible) {
            canvas.drawBitmap(visibleIconBitmap, null, rect, null);
        } else {
            canvas.drawBitmap(invisibleIconBitmap, null, rect, null);
        }
    }

    @Override
    protected void drawClearIcon(int toWhichWidth, Canvas canvas) {
        // A toWhichWidth of 0 gives scale 1, which is full size, and reaching the clear width plus
        // the margin gives 0. For example, with clear width 40 and margin 10, a value of 25 gives
        // 0.5.
        float pic_zoom = 1 - (float) toWhichWidth / (getmWidth_clear() + iconMargin);
        // The clear slot ends one margin left of the toggle, and the scaled icon is centred in
        // that slot. Continuing the example with width 400, the slot's right edge is 340, so rx is
        // 340 − 40×0.25 = 330 and lx is 340 − 40×0.75 = 310, a 20-pixel icon.
        int rx = (int) (getWidth() + getScrollX() - iconMargin - iconSize - iconMargin
                - getmWidth_clear() * (1 - pic_zoom) / 2);
        int lx = (int) (getWidth() + getScrollX() - iconMargin - iconSize - iconMargin
                - getmWidth_clear() * (pic_zoom + (1 - pic_zoom) / 2));
        int ty = (int) ((getHeight() - getmWidth_clear() * pic_zoom) / 2);
        int by = (int) (ty + getmWidth_clear() * pic_zoom);
        Rect rect = new Rect(lx, ty, rx, by);
        canvas.drawBitmap(getmBitmap_clear(), null, rect, null);
    }

    /**
     * 触摸事件监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // 当前点击的位置是按钮
                boolean onClick = getWidth() - iconSize - iconMargin < event.getX()
                        && event.getX() < getWidth() - iconMargin;
                if (onClick) {
                    passwordVisible = !passwordVisible;
                    if (passwordVisible) {
                        // Shows the plain text; the other branch masks it again.
                        setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    } else {
                        setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                }
                break;
        }

        // The event still goes to the parent, so the parent's own touch handling runs for every
        // event, including a toggle tap.
        return super.onTouchEvent(event);
    }

}
