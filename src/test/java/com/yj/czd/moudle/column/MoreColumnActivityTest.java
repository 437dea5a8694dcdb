/*
 * Opens the column list for model 1 and checks that the title is the model name followed by the
 * column suffix. It then checks that rows load and paging reaches its end marker, that a
 * pull-to-refresh reloads the same two columns, and that tapping a row opens the column screen
 * with that row's id.
 */
package com.yj.czd.moudle.column;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yj.czd.R;
import com.yj.czd.TestSupport;
import com.yj.czd.moudle.ContentTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.yj.czd.moudle.ContentTests.later;
import static com.yj.czd.moudle.ContentTests.nextStarted;
import static com.yj.czd.moudle.ContentTests.open;
import static com.yj.czd.moudle.ContentTests.pull;
import static com.yj.czd.moudle.ContentTests.row;
import static com.yj.czd.moudle.ContentTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MoreColumnActivityTest {

    @After
    public void closeScreens() {
        ContentTests.closeScreens();
    }

    @Test
    public void listsTheModelsColumnsToTheEndRefreshesAndOpensARow() {
        final MoreColumnActivity page = open(MoreColumnActivity.class,
                "com.yj.czd.config.Key.model_id", "1", "com.yj.czd.config.Key.model_name", "推荐");
        assertEquals("推荐专栏", text(page, R.id.tv_center_title));
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        TestSupport.waitFor(() -> row(list, R.id.tv_column_name, "家庭理财入门") != null);
        // Gives the list's delayed load-more step time to run, so that its empty second request
        // can turn on the load-end footer the next line waits for.
        later(600);
        TestSupport.waitFor(() -> list.findViewById(R.id.load_more_load_end_view).getVisibility() == View.VISIBLE);

        SmartRefreshLayout refresh = (SmartRefreshLayout) page.findViewById(R.id.smart_refresh_layout);
        pull(refresh);
        // The refresh state is read right after the pull, before the reload answers, so the
        // refreshing flag has to be set at once.
        assertTrue(refresh.isRefreshing());
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        // The adapter counts the load-more footer as one extra item, so two columns give an item
        // count of 3.
        assertEquals(2, list.getAdapter().getItemCount() - 1);

        // The row is looked up again after the refresh because the reload rebinds the views; the
        // tapped column's id (102) must reach the column screen as its extra.
        row(list, R.id.tv_column_name, "家庭理财入门").performClick();
        Intent column = nextStarted();
        assertEquals(ColumnMainActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("102", column.getStringExtra("com.yj.czd.config.Key.column_id"));
    }
}
