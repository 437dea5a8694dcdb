/*
 * Runs three course-detail scenarios for video media 205 against the stub server, each as a new
 * user. The first goes from locked to checkout, then to purchase, playback, posting and reading
 * back a comment, the related-course page, and a learning record written on leaving. The second
 * switches to a related course in place and expects the comment list to hold only that course's
 * comments. The third seeds eleven comments and expects paging to collect all of them plus the
 * existing one. The @After hook closes opened screens between tests.
 */
package com.yj.czd.moudle.course;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.mellerel.apilibrary.rx.RxBus;
import com.yj.czd.R;
import com.yj.czd.TestSupport;
import com.yj.czd.api.ApiClient;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.adapter.comment.CourseCommentAdapter;
import com.yj.czd.entity.request.AddCommentRequest;
import com.yj.czd.entity.request.CommentPageRequest;
import com.yj.czd.entity.response.CommentInfoBean;
import com.yj.czd.entity.response.LearnRecordBean;
import com.yj.czd.moudle.pay.PayActivity;
import com.yj.czd.widget.player.VidsVideoPlayer;
import com.yj.czd.moudle.ContentTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.yj.czd.moudle.ContentTests.buy;
import static com.yj.czd.moudle.ContentTests.later;
import static com.yj.czd.moudle.ContentTests.nextStarted;
import static com.yj.czd.moudle.ContentTests.open;
import static com.yj.czd.moudle.ContentTests.row;
import static com.yj.czd.moudle.ContentTests.text;
import static com.yj.czd.TestSupport.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CourseInfoActivityTest {

    @After
    public void closeScreens() {
        ContentTests.closeScreens();
    }

    @Test
    public void aLockedVideoOpensCheckoutAndOncePaidPlaysTakesCommentsAndRecordsLearning() throws Exception {
        signUp("13900170002", "secret1");
        final CourseInfoActivity page = open(CourseInfoActivity.class, "com.yj.czd.config.Key.media_id", "205");
        final View subscribe = page.findViewById(R.id.layout_subscribe);
        // The subscribe bar only appears once the course data has loaded, so it gates the text
        // assertions below.
        TestSupport.waitFor(() -> subscribe.getVisibility() == View.VISIBLE);
        assertEquals("¥9.9", text(page, R.id.tv_subscribe_money));
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_unpurchased).getVisibility());
        assertEquals("高效时间管理", text(page, R.id.tv_course_name));

        // For a locked item the unlock button opens checkout with the media id and type M.
        page.findViewById(R.id.tv_unlock).performClick();
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("205", pay.getStringExtra("com.yj.czd.config.Key.product_id"));
        assertEquals("M", pay.getStringExtra("com.yj.czd.config.Key.product_type"));

        // The purchase must exist before the success event is posted; the reload the event
        // triggers then shows the comment area and hides the locked overlay.
        buy("M", "205");
        RxBus.getInstance().post(new CourseEvents.ValueEvent("success"));
        TestSupport.waitFor(() -> page.findViewById(R.id.layout_comment).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, page.findViewById(R.id.layout_unpurchased).getVisibility());
        final RecyclerView comments = (RecyclerView) page.findViewById(R.id.rv_newest_comment);
        TestSupport.waitFor(() -> row(comments, R.id.tv_user_comment_info, "讲得很实用，已经开始排优先级了。") != null);
        page.findViewById(R.id.center_start).performClick();
        final VidsVideoPlayer player = (VidsVideoPlayer) page.findViewById(R.id.ali_video_player);
        // Playback starts asynchronously after the centre button is tapped, so the test polls the
        // underlying player rather than asserting at once.
        TestSupport.waitFor(() -> player.getAliyunVodPlayer().isPlaying());

        ((EditText) page.findViewById(R.id.et_comment_info)).setText("第一次用时间四象限");
        page.findViewById(R.id.btn_send_comment).performClick();
        // The toast text is the screen's confirmation that the comment request succeeded, and only
        // after it is the server read back.
        TestSupport.waitFor(() -> "评论成功，请等待客服审核！".equals(ShadowToast.getTextOfLatestToast()));
        CommentPageRequest mine = new CommentPageRequest();
        mine.setMediaId("205");
        mine.setPageNo(1);
        mine.setPageSize(10);
        List<String> stored = new ArrayList<>();
        // Reads page 1 (10 per page) of the course's comments straight from the API, so the check
        // covers what the server stored, not just what the list shows.
        for (CommentInfoBean c : ApiClient.getService().listComments(mine).blockingFirst().getData()) {
            stored.add(c.getCommentContent());
        }
        // The list's toString is the failure message, showing which comments were actually stored.
        assertTrue(stored.toString(), stored.contains("第一次用时间四象限"));

        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        final RecyclerView related = (RecyclerView) page.findViewById(R.id.rv_more_course);
        TestSupport.waitFor(() -> row(related, R.id.tv_course_name, "第一讲：如何做工作汇报") != null);

        // Leaving the screen is what records learning; the wait polls page 1 of type M records
        // until media 205 shows up.
        page.onBackPressed();
        TestSupport.waitFor(() -> {
            for (LearnRecordBean r : ApiClient.getService().getLearnRecords("M", 1, 10).blockingFirst().getData().getLearnRecordDTOList()) {
                if ("205".equals(r.getProductId())) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void aCourseSwitchedInPlaceListsItsOwnComments() throws Exception {
        signUp("13900170006", "secret1");
        // Both the course and the column are bought before the screen opens, so the screen starts
        // in its purchased state and loads comments and related courses.
        buy("M", "205");
        buy("C", "101");
        CourseInfoActivity page = open(CourseInfoActivity.class, "com.yj.czd.config.Key.media_id", "205");
        final RecyclerView comments = (RecyclerView) page.findViewById(R.id.rv_newest_comment);
        // the first course's comments are asked for more than once as it opens: all answered, and
        // the list's delayed load-more decision taken, as while the user reads them
        long settled = System.currentTimeMillis() + 500;
        TestSupport.waitFor(() -> row(comments, R.id.tv_user_comment_info, "讲得很实用，已经开始排优先级了。") != null
                && System.currentTimeMillis() > settled);
        later(500);

        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        final RecyclerView related = (RecyclerView) page.findViewById(R.id.rv_more_course);
        TestSupport.waitFor(() -> row(related, R.id.tv_course_name, "第一讲：如何做工作汇报") != null);
        row(related, R.id.tv_course_name, "第一讲：如何做工作汇报").performClick();
        // Switching in place keeps the same activity: the title changes to the tapped course and
        // the comment adapter's data is expected to be empty, with no earlier comments carried
        // over.
        TestSupport.waitFor(() -> "第一讲：如何做工作汇报".equals(text(page, R.id.tv_course_name))
                && ((CourseCommentAdapter) comments.getAdapter()).getData().isEmpty());
        // Lets a layout pass run so that no stale rows remain as children once the adapter data
        // has emptied.
        later(100);
        assertEquals(0, comments.getChildCount());
    }

    @Test
    public void commentsLoadPageAfterPageKeepingTheEarlierOnes() throws Exception {
        signUp("13900170003", "secret1");
        buy("M", "205");
        // Adds 11 comments through the API as this user; together with the one comment media 205
        // already holds on the stub server, 12 are expected in the list.
        for (int i = 1; i <= 11; i++) {
            AddCommentRequest comment = new AddCommentRequest();
            comment.setMediaId("205");
            comment.setContent("笔记" + i);
            ApiClient.getService().addComment(comment).blockingFirst();
        }
        CourseInfoActivity page = open(CourseInfoActivity.class, "com.yj.czd.config.Key.media_id", "205");
        final RecyclerView comments = (RecyclerView) page.findViewById(R.id.rv_newest_comment);
        // later(100) runs on each poll so the list's load-more keeps firing; a size of 12 is
        // reached only if each later page is appended to the earlier ones rather than replacing
        // them.
        TestSupport.waitFor(() -> {
            later(100);
            return ((CourseCommentAdapter) comments.getAdapter()).getData().size() == 12;
        });
    }
}
