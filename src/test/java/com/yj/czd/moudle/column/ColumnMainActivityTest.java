/*
 * Drives the column screen against the stub server as a freshly signed-up user, along one path:
 * the header fills in with prices and the column name, tapping the outline opens the image viewer,
 * the second pager page lists the column's courses, and subscribing opens checkout for type C and
 * product 101. Once a purchase is in place and a success event is posted on RxBus, the screen
 * swaps the subscribe bar for the join bar. Screens opened with open() stay alive, so the @After
 * hook closes them before the next test.
 */
package com.yj.czd.moudle.column;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mellerel.apilibrary.rx.RxBus;
import com.yj.czd.R;
import com.yj.czd.TestSupport;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.moudle.common.BigImagePagerActivity;
import com.yj.czd.moudle.pay.PayActivity;
import com.yj.czd.moudle.ContentTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.yj.czd.moudle.ContentTests.buy;
import static com.yj.czd.moudle.ContentTests.nextStarted;
import static com.yj.czd.moudle.ContentTests.open;
import static com.yj.czd.moudle.ContentTests.row;
import static com.yj.czd.moudle.ContentTests.text;
import static com.yj.czd.TestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ColumnMainActivityTest {

    /**
     * Runs after every test so activities opened by this test don't leak into the next one's
     * started-intent queue or views.
     */
    @After
    public void closeScreens() {
        ContentTests.closeScreens();
    }

    @Test
    public void showsTheColumnAndItsCoursesAndIsSubscribedOnlyOncePaid() throws Exception {
        signUp("13900170001", "secret1");
        final ColumnMainActivity page = open(ColumnMainActivity.class, "com.yj.czd.config.Key.column_id", "101");
        final View subscribe = page.findViewById(R.id.layout_subscribe);
        // The subscribe bar is only shown after the column's data has arrived, so its visibility
        // is the signal that the price and name fields below are filled.
        TestSupport.waitFor(() -> subscribe.getVisibility() == View.VISIBLE);
        assertEquals("¥49.0", text(page, R.id.tv_subscribe_money_and_period));
        assertEquals("¥99.0", text(page, R.id.tv_original_money));
        assertEquals("职场沟通十二讲", text(page, R.id.tv_column_name));

        // The outline image opens the big-image viewer with a single-entry URL list, and the first
        // entry ends in the column's outline path.
        page.findViewById(R.id.iv_column_outline).performClick();
        Intent viewer = nextStarted();
        assertEquals(BigImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringArrayListExtra("imgurls").get(0).endsWith("/img/column101outline.png"));

        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        final RecyclerView courses = (RecyclerView) page.findViewById(R.id.rv_column_course);
        // The course list loads only when the second pager page is selected, so the test waits for
        // at least two laid-out rows before looking for a course by name.
        TestSupport.waitFor(() -> courses.getChildCount() >= 2);
        assertNotNull(row(courses, R.id.tv_course_name, "第二讲：开会时怎么发言"));

        // For an unbought column the subscribe bar opens checkout, passing the column id and type
        // C through intent extras.
        subscribe.performClick();
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("101", pay.getStringExtra("com.yj.czd.config.Key.product_id"));
        assertEquals("C", pay.getStringExtra("com.yj.czd.config.Key.product_type"));

        // The purchase is made for this user before the success event is posted, so the reload the
        // event triggers sees the column as bought; the join bar appearing and the subscribe bar
        // going GONE depend on both steps.
        buy("C", "101");
        RxBus.getInstance().post(new CourseEvents.ValueEvent("success"));
        TestSupport.waitFor(() -> page.findViewById(R.id.layout_join_course).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, subscribe.getVisibility());
    }
}
