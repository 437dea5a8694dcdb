/*
 * Checks the image-text course screen with one media id the stub server doesn't hold (299) and one
 * it does (207). For the missing one, subscribe must start nothing. For 207, the headline and tag
 * line come from the server and subscribe opens checkout for that product.
 */
package com.yj.czd.moudle.course;

import android.content.Intent;

import com.yj.czd.R;
import com.yj.czd.TestSupport;
import com.yj.czd.moudle.ContentTests;
import com.yj.czd.moudle.pay.PayActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.yj.czd.moudle.ContentTests.nextStarted;
import static com.yj.czd.moudle.ContentTests.open;
import static com.yj.czd.moudle.ContentTests.text;
import static com.yj.czd.TestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ImageTextCourseInfoActivityTest {

    @After
    public void closeScreens() {
        ContentTests.closeScreens();
    }

    @Test
    public void showsTheCourseFromTheServerAndSubscribeOpensCheckout() throws Exception {
        signUp("13900170004", "secret1");
        // a course the server does not hold leaves subscribe opening nothing
        ImageTextCourseInfoActivity missing = open(ImageTextCourseInfoActivity.class, "com.yj.czd.config.Key.media_id", "299");
        // The loading dialog closing marks the failed fetch as finished, so the subscribe click
        // below runs against a screen with no course data.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        missing.findViewById(R.id.layout_subscribe).performClick();
        // A null from nextStarted means the click started no activity.
        assertNull(nextStarted());

        final ImageTextCourseInfoActivity page = open(ImageTextCourseInfoActivity.class, "com.yj.czd.config.Key.media_id", "207");
        // The headline appearing marks the course data as bound, after which the content part can
        // be compared directly.
        TestSupport.waitFor(() -> "写好一封工作邮件".equals(text(page, R.id.tv_content_headline)));
        assertEquals("邮件 写作 沟通", text(page, R.id.tv_course_content_part1));

        // With data loaded, subscribe passes the media id through to checkout as the product id.
        page.findViewById(R.id.layout_subscribe).performClick();
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("207", pay.getStringExtra("com.yj.czd.config.Key.product_id"));
    }
}
