/*
 * Custom view that shows a horizontal row of top items. Each constructor chains to the
 * three-argument one, which inflates the content layout into this FrameLayout. It then gives the
 * RecyclerView a horizontal LinearLayoutManager, a ChatDividerDecoration between items and a
 * TopItemAdapter built from TopItemList.items. It has no methods to call afterwards; everything is
 * set up at construction.
 */
package com.mellerel.packet.ailibrary.module.chat.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mellerel.packet.ailibrary.R;
import com.mellerel.packet.ailibrary.module.chat.view.adapter.TopItemAdapter;
import com.mellerel.packet.ailibrary.module.chat.view.topitems.TopItemList;

public class TopItemView extends FrameLayout{
    private static final String TAG = TopItemView.class.getSimpleName();

    private RecyclerView recyclerView;
    private TopItemAdapter adapter;

    public TopItemView(@NonNull Context context) {
        this(context, null);
    }

    public TopItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors reach here with null attrs and a default style of 0.
     */
    public TopItemView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View childView = inflater.inflate(R.layout.ai_top_item_view_content, this);

        recyclerView = (RecyclerView) childView.findViewById(R.id.rv_top_items);

        // false keeps the normal order, so the first item starts at the leading edge.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new ChatDividerDecoration(getContext()));
        // Every TopItemView gets its adapter from the same static TopItemList.items.
        adapter = new TopItemAdapter(TopItemList.items);
        recyclerView.setAdapter(adapter);
    }

}
