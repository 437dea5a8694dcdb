/*
 * Checks the audio course screen, first with free media 206 and then with locked media 202. For
 * the free item, the comment area shows without the locked overlay, playback starts on tap, a
 * related course opens the video screen, and leaving writes a type M learning record. For the
 * locked item, the price shows, and unlock opens checkout for column 101 with type C rather than
 * for the media itself. The @After hook closes opened screens between tests.
 */
package com.yj.czd.moudle.course;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yj.czd.R;
import com.yj.czd.TestSupport;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.response.LearnRecordBean;
import com.yj.czd.moudle.pay.PayActivity;
import com.yj.czd.widget.player.VidsVoicePlayer;
import com.yj.czd.moudle.ContentTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.yj.czd.moudle.ContentTests.nextStarted;
import static com.yj.czd.moudle.ContentTests.open;
import static com.yj.czd.moudle.ContentTests.row;
import static com.yj.czd.moudle.ContentTests.text;
import static com.yj.czd.TestSupport.signUp;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VoiceCourseInfoActivityTest {

    @After
    public void closeScreens() {
        ContentTests.closeScreens();
    }

    @Test
    public void aFreeAudioPlaysWithCommentsAndCourseListAndALockedOneOpensCheckout() throws Exception {
        signUp("13900170005", "secret1");
        final VoiceCourseInfoActivity page = open(VoiceCourseInfoActivity.class, "com.yj.czd.config.Key.media_id", "206");
        // A free item needs no purchase: the comment area is expected to show, and the locked
        // overlay to stay gone.
        TestSupport.waitFor(() -> page.findViewById(R.id.layout_comment).getVisibility() == View.VISIBLE);
        assertEquals("基金定投的道理", text(page, R.id.tv_course_name));
        assertEquals(View.GONE, page.findViewById(R.id.layout_unpurchased).getVisibility());
        final RecyclerView comments = (RecyclerView) page.findViewById(R.id.rv_newest_comment);
        TestSupport.waitFor(() -> row(comments, R.id.tv_user_comment_info, "定投坚持了一年，确实省心。") != null);

        final VidsVoicePlayer player = (VidsVoicePlayer) page.findViewById(R.id.ali_video_player_voice);
        // The voice player's inner player is created asynchronously, so the test waits for it
        // before tapping play; otherwise isPlaying would be read on null.
        TestSupport.waitFor(() -> player.getAliyunVodPlayer() != null);
        page.findViewById(R.id.center_start).performClick();
        TestSupport.waitFor(() -> player.getAliyunVodPlayer().isPlaying());

        ((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // The course list loads when the second pager page is selected; the related course 203 is
        // a video and opens the video detail screen.
        TestSupport.waitFor(() -> row(list, R.id.tv_course_name, "第一课：先学会记账") != null);
        row(list, R.id.tv_course_name, "第一课：先学会记账").performClick();
        Intent video = nextStarted();
        assertEquals(CourseInfoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("203", video.getStringExtra("com.yj.czd.config.Key.media_id"));

        // Leaving the audio screen records learning under type M as well; the wait polls page 1 of
        // records until 206 appears.
        page.onBackPressed();
        TestSupport.waitFor(() -> {
            for (LearnRecordBean r : ApiClient.getService().getLearnRecords("M", 1, 10).blockingFirst().getData().getLearnRecordDTOList()) {
                if ("206".equals(r.getProductId())) {
                    return true;
                }
            }
            return false;
        });

        final VoiceCourseInfoActivity locked = open(VoiceCourseInfoActivity.class, "com.yj.czd.config.Key.media_id", "202");
        // The subscribe bar becomes visible only after the locked item's data arrives, gating the
        // price assertion.
        TestSupport.waitFor(() -> locked.findViewById(R.id.layout_subscribe).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.layout_unpurchased).getVisibility());
        // This screen's price text has no currency sign, unlike the column screen's.
        assertEquals("49.0", text(locked, R.id.tv_subscribe_money_and_period));
        locked.findViewById(R.id.tv_unlock).performClick();
        Intent pay = nextStarted();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Unlocking a locked audio item sends the user to buy its column (product 101, type C),
        // not the single media item.
        assertEquals("101", pay.getStringExtra("com.yj.czd.config.Key.product_id"));
        assertEquals("C", pay.getStringExtra("com.yj.czd.config.Key.product_type"));
    }
}
