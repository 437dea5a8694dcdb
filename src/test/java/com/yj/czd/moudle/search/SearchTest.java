/*
 * These Robolectric tests drive the search screens end to end. SearchActivity shows hot-word tags,
 * searches while the user types, opens a tapped result and keeps a history of searches.
 * SearchResultActivity pages keyword results until they run out, and a tapped hot-word tag opens
 * HotwordSearchResultActivity. The helpers lay a RecyclerView out so that it binds rows, fetch a
 * row's view, and count adapter items. The tests assert on intents that Robolectric records but
 * never launches.
 */
package com.yj.czd.moudle.search;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mellerel.commonslibrary.utils.SharedPrefsUtil;
import com.yj.czd.R;
import com.yj.czd.TestSupport;
import com.yj.czd.moudle.column.ColumnMainActivity;
import com.yj.czd.moudle.course.CourseInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.yj.czd.moudle.ContentTests.later;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The search screens against the replacement server, whose seed has four hot words and fifteen
 * products (columns 101-103, courses 201-208, audio 301-304).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Casts whatever view has that id, so a view that is not a RecyclerView throws
     * ClassCastException, and an id that is not found gives null.
     */
    private static RecyclerView list(Activity activity, int id) {
        return (RecyclerView) activity.findViewById(id);
    }

    /** Lays the list out and returns its row at the position. */
    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at a fixed 1080 by 1920 size makes the list bind its visible
        // rows. Without this, findViewHolderForAdapterPosition finds no holder and the .itemView
        // access throws a NullPointerException, as it also does for a position outside the
        // laid-out rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(Activity activity, int id) {
        // Counts only the adapter's data items, so a header row or a load-more footer does not
        // change the number. The cast assumes the list's adapter is a BaseQuickAdapter.
        return ((BaseQuickAdapter) list(activity, id).getAdapter()).getData().size();
    }

    private static Activity openSearch() {
        // setup() takes the activity through create, start, post-create, resume and visible, so
        // its views exist before any test reads them.
        return Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    @Test
    public void searchScreenShowsHotWordsSearchesWhileTypingOpensResultsAndKeepsHistory() {
        final Activity search = openSearch();
        final ViewGroup tags = (ViewGroup) search.findViewById(R.id.tags_layout);
        // Waits until the four seeded hot words have been added as children of the tag layout.
        TestSupport.waitFor(() -> tags.getChildCount() == 4);

        EditText box = (EditText) search.findViewById(R.id.et_key_words);
        // Typing starts a search for this keyword, and exactly one matching row is expected; the
        // assertions below show it is course 201.
        box.setText("工作汇报");
        later(500);
        TestSupport.waitFor(() -> rows(search, R.id.rv_search_records) == 1);
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_search_records).getVisibility());

        // Tapping the only result opens the course screen and passes the product id under the
        // media_id key.
        row(list(search, R.id.rv_search_records), 0).performClick();
        Intent course = shadowOf(search).getNextStartedActivity();
        assertEquals(CourseInfoActivity.class.getName(), course.getComponent().getClassName());
        assertEquals("201", course.getStringExtra("com.yj.czd.config.Key.media_id"));

        // An empty box sends nothing and shows the hot words and history again.
        box.setText("");
        later(500);
        assertEquals(View.GONE, search.findViewById(R.id.layout_search_records).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.layout_history_records).getVisibility());

        // The history is kept for the next visit, and the trash icon clears it after confirming.
        Activity again = openSearch();
        // After the single tap, exactly one history entry is expected, and it is not the typed
        // text itself. A change to what gets stored when a result is opened would therefore fail
        // here.
        assertEquals(Arrays.asList("第一讲：如何做工作汇报"),
                ((BaseQuickAdapter) list(again, R.id.rv_history_records).getAdapter()).getData());
        again.findViewById(R.id.iv_delete).performClick();
        // The trash icon opens a confirmation dialog; getLatestDialog returns it, and its
        // right-hand button confirms the clear.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.message_right).performClick();
        assertEquals(0, rows(again, R.id.rv_history_records));
        // Clearing also empties the stored preference, not just the list, so the next visit starts
        // with no history.
        assertEquals("", SharedPrefsUtil.getString(again, "search_key_words", ""));
    }

    @Test
    public void keywordResultsArePagedToTheEnd() {
        // The keyword reaches SearchResultActivity only through this extra.
        Intent intent = new Intent().putExtra("com.yj.czd.config.Key.search_keyword", "林晓");
        final SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class,
                intent.setClassName("com.yj.czd", SearchResultActivity.class.getName())).setup().get();
        // Five seeded products match this keyword.
        TestSupport.waitFor(() -> rows(results, R.id.recycler_view) == 5);
        // Fewer than a page (20): the footer's load-more request ends the list without a page 2.
        row(list(results, R.id.recycler_view), 5);
        later(500);
        // Laying out again after the wait rebinds the footer, so its view now shows the end state.
        View footer = row(list(results, R.id.recycler_view), 5);
        assertEquals(View.VISIBLE, footer.findViewById(R.id.load_more_load_end_view).getVisibility());
        // Still five items, so the load-more round added none.
        assertEquals(5, rows(results, R.id.recycler_view));

        // The first result is column 101, so it opens the column screen with that id.
        row(list(results, R.id.recycler_view), 0).performClick();
        Intent column = shadowOf(results).getNextStartedActivity();
        assertEquals(ColumnMainActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("101", column.getStringExtra("com.yj.czd.config.Key.column_id"));
    }

    @Test
    public void hotWordTagOpensItsPagedResults() {
        final Activity search = openSearch();
        final ViewGroup tags = (ViewGroup) search.findViewById(R.id.tags_layout);
        // Each child of the tag layout is itself a group, and its first child takes the click; the
        // second tag is used here.
        TestSupport.waitFor(() -> tags.getChildCount() == 4);
        ((ViewGroup) tags.getChildAt(1)).getChildAt(0).performClick();
        // Robolectric records the started intent without launching it, so the test builds the
        // result screen from that same intent.
        Intent intent = shadowOf(search).getNextStartedActivity();
        assertEquals(HotwordSearchResultActivity.class.getName(), intent.getComponent().getClassName());

        final HotwordSearchResultActivity results = Robolectric.buildActivity(HotwordSearchResultActivity.class, intent)
                .setup().get();
        // The second hot word matches three products, and the first of them is column 102.
        TestSupport.waitFor(() -> rows(results, R.id.recycler_view) == 3);
        row(list(results, R.id.recycler_view), 0).performClick();
        Intent column = shadowOf(results).getNextStartedActivity();
        assertEquals(ColumnMainActivity.class.getName(), column.getComponent().getClassName());
        assertEquals("102", column.getStringExtra("com.yj.czd.config.Key.column_id"));
    }
}
