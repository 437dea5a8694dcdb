/*
 * Custom view that shows a title and one page of question items at a time. showQuestions loads the
 * pages from a MessageBean and shows the first one. onRefresh, the QuestionAdapter refresh
 * callback, moves to the next page and wraps around after the last. showQuestions must run before
 * onRefresh, because only it creates the page list.
 */
package com.mellerel.packet.ailibrary.module.chat.view;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mellerel.packet.ailibrary.R;
import com.mellerel.packet.ailibrary.entity.MessageBean;
import com.mellerel.packet.ailibrary.entity.QuestionItemBean;
import com.mellerel.packet.ailibrary.http.Logger;
import com.mellerel.packet.ailibrary.module.chat.view.adapter.QuestionAdapter;

import java.util.ArrayList;
import java.util.List;

public class QuestionListView extends FrameLayout implements QuestionAdapter.QuestionRefreshListener {
    private static final String TAG = QuestionListView.class.getSimpleName();

    private TextView titleView;
    private RecyclerView recyclerView;
    private QuestionAdapter adapter;

    private List<List<QuestionItemBean>> questionGroups;
    /**
     * Counts refreshes since the last showQuestions; it is only used modulo the page count, so it
     * never has to be bounded.
     */
    private int pageIndex;

    public QuestionListView(@NonNull Context context) {
        this(context, null);
    }

    public QuestionListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuestionListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflating with this as root attaches the content directly to this FrameLayout.
        View childView = inflater.inflate(R.layout.question_list_view_content, this);

        recyclerView = (RecyclerView) childView.findViewById(R.id.rv_question);
        titleView = (TextView) childView.findViewById(R.id.tv_question_title);

        adapter = new QuestionAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    public void showQuestions(MessageBean messageBean) {

        pageIndex = 0;

        if (questionGroups == null) {
            questionGroups = new ArrayList<>();
        }

        // Reusing the list and clearing it first means a second showQuestions replaces the pages
        // instead of adding to them.
        questionGroups.clear();
        questionGroups.addAll(messageBean.getQuestionList());

        titleView.setText(messageBean.getQuestionListTitle());

        // Expects at least one page; the presenter builds question lists only when there is at
        // least one item.
        Logger.log(TAG, "mDataList size = " + questionGroups.size() + ", " + questionGroups.get(pageIndex).size() + " , mAdapter = " + adapter);

        if (adapter != null) {
            adapter.setItems(questionGroups.get(pageIndex));
        }

    }

    @Override
    public void onRefresh() {
        pageIndex++;

        if (adapter != null) {
            // With 3 pages, successive refreshes show pages 1, 2, 0, 1 and so on.
            adapter.setItems(questionGroups.get(pageIndex % questionGroups.size()));
        }
    }
}
