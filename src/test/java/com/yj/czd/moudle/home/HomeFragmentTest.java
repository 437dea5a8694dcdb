/*
 * Robolectric tests for the home tab of MainActivity. The first test waits until the home
 * RecyclerView has bound its four rows, then clicks the banner pages, a category, the "more" link,
 * the pull-to-refresh layout and the search bar, checking the Intent each click starts. The second
 * test opens the screen with no active network so the message view shows, restores the network and
 * taps retry until the same four rows appear. The @After method hands cleanup to ContentTests
 * after every test.
 */
package com.yj.czd.moudle.home;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.yj.czd.MainActivity;
import com.yj.czd.R;
import com.yj.czd.TestSupport;
import com.yj.czd.moudle.column.MoreColumnActivity;
import com.yj.czd.moudle.ContentTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.yj.czd.moudle.ContentTests.later;
import static com.yj.czd.moudle.ContentTests.nextStarted;
import static com.yj.czd.moudle.ContentTests.open;
import static com.yj.czd.moudle.ContentTests.pull;
import static com.yj.czd.moudle.ContentTests.row;
import static com.yj.czd.moudle.ContentTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void closeScreens() {
        ContentTests.closeScreens();
    }

    @Test
    public void homeTabShowsBannerCategoriesColumnsAndCoursesAndOpensTheirScreens() throws Exception {
        MainActivity main = open(MainActivity.class);
        final RecyclerView home = (RecyclerView) main.findViewById(R.id.rv_home);
        // Waiting on the row count instead of a fixed delay keeps the test independent of load
        // time; row 0 holds the category strip, row 1 the column group and row 2 the course group.
        TestSupport.waitFor(() -> home.getChildCount() == 4);
        later(300);
        assertEquals("推荐专栏", text(home.getChildAt(1), R.id.tv_group_title));
        assertEquals("推荐课程", text(home.getChildAt(2), R.id.tv_group_title));
        assertNotNull(row((RecyclerView) home.getChildAt(1).findViewById(R.id.rv_home_special_column), R.id.tv_column_name, "家庭理财入门"));

        // The banner's first child is its ViewPager. Each page is clicked in turn and the started
        // Intent recorded as "class column_id media_id", so a column page reads like
        // ".moudle.column.ColumnMainActivity 101 null" and a course page carries only a media id.
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < banner.getChildCount(); i++) {
            banner.getChildAt(i).performClick();
            // Reading the started Intent right after each click pairs it with the page just
            // clicked.
            Intent next = nextStarted();
            opened.add(next.getComponent().getShortClassName() + " " + next.getExtras().get("com.yj.czd.config.Key.column_id")
                    + " " + next.getExtras().get("com.yj.czd.config.Key.media_id"));
        }
        // contains is used instead of an index, so the page order and any extra pages don't
        // matter; the full list is printed if the check fails.
        assertTrue(opened.toString(), opened.contains(".moudle.column.ColumnMainActivity 101 null"));
        assertTrue(opened.toString(), opened.contains(".moudle.course.CourseInfoActivity null 205"));

        ((RecyclerView) home.getChildAt(0).findViewById(R.id.rv_home_type_recycler)).getChildAt(1).performClick();
        TestSupport.waitFor(() -> "职场专栏".equals(text(home.getChildAt(1), R.id.tv_group_title)));
        RecyclerView columns = (RecyclerView) home.getChildAt(1).findViewById(R.id.rv_home_special_column);
        later(100);
        assertNotNull(row(columns, R.id.tv_column_name, "职场沟通十二讲"));
        assertNull(row(columns, R.id.tv_column_name, "家庭理财入门"));

        // The "more" link must carry the id and name of the category selected above, not of the
        // first one.
        home.getChildAt(1).findViewById(R.id.tv_more).performClick();
        Intent more = nextStarted();
        assertEquals(MoreColumnActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("2", more.getStringExtra("com.yj.czd.config.Key.model_id"));
        assertEquals("职场", more.getStringExtra("com.yj.czd.config.Key.model_name"));

        final SwipeRefreshLayout swipe = (SwipeRefreshLayout) main.findViewById(R.id.swipe_refresh_layout);
        // The pull must leave the layout refreshing before the listener is invoked.
        pull(swipe);
        assertTrue(swipe.isRefreshing());
        // The spinner's end-of-animation call to the listener needs drawn frames, which Robolectric has not.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        TestSupport.waitFor(() -> !swipe.isRefreshing());

        main.findViewById(R.id.layout_search).performClick();
        assertEquals("com.yj.czd.moudle.search.SearchActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void theErrorViewRetryLoadsTheHomeTabOnceTheNetworkIsBack() {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current NetworkInfo is kept so that the same object can be restored before the
        // retry.
        NetworkInfo online = network.getActiveNetworkInfo();
        // With no active network when MainActivity opens, the message view is shown instead of the
        // list.
        shadowOf(network).setActiveNetworkInfo(null);
        MainActivity main = open(MainActivity.class);
        View error = main.findViewById(R.id.msg_view);
        assertEquals(View.VISIBLE, error.getVisibility());

        shadowOf(network).setActiveNetworkInfo(online);
        ((View) error.findViewById(R.id.tv_no_network).getParent()).performClick();
        final RecyclerView home = (RecyclerView) main.findViewById(R.id.rv_home);
        TestSupport.waitFor(() -> home.getChildCount() == 4);
    }
}
