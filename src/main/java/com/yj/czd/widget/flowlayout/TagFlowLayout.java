package com.yj.czd.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A FlowLayout whose tags come from a BaseTagAdapter, each in a checkable TagView that takes the
 * tag's layout params; the positions the adapter enables start checked.
 */
public class TagFlowLayout extends FlowLayout {

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public <T> void setAdapter(BaseTagAdapter<T> adapter) {
        removeAllViews();
        adapter.getSelectedPositions().clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.createView(this, i, adapter.getItem(i));
            TagView tagView = new TagView(getContext());
            addView(tagView, view.getLayoutParams());
            tagView.addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            if (adapter.isEnabled(i, adapter.getItem(i))) {
                tagView.setChecked(true);
                adapter.getSelectedPositions().add(i);
            }
        }
    }
}
