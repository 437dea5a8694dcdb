/*
 * Checks the course list for a model, with a title built from the model name plus the course
 * suffix. Tapping a row opens the detail screen matching that row's media type: media 206 goes to
 * the audio screen. A model with no courses shows the empty state and an adapter with no items at
 * all.
 */
package com.yj.czd.moudle.course;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.yj.czd.R;
import com.yj.czd.TestSupport;
import com.yj.czd.moudle.ContentTests;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.yj.czd.moudle.ContentTests.nextStarted;
import static com.yj.czd.moudle.ContentTests.open;
import static com.yj.czd.moudle.ContentTests.row;
import static com.yj.czd.moudle.ContentTests.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MoreCourseActivityTest {

    @After
    public void closeScreens() {
        ContentTests.closeScreens();
    }

    @Test
    public void listsTheModelsCoursesAndARowOpensTheScreenOfItsMediaType() {
        final MoreCourseActivity page = open(MoreCourseActivity.class,
                "com.yj.czd.config.Key.model_id", "3", "com.yj.czd.config.Key.model_name", "理财");
        assertEquals("理财课程", text(page, R.id.tv_center_title));
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recycler_view);
        // Waiting for a named row, not a count, ensures the first page has been bound before the
        // item count is read.
        TestSupport.waitFor(() -> row(list, R.id.tv_course_name, "基金定投的道理") != null);
        // The adapter's count includes one load-more footer, so two courses give 3.
        assertEquals(2, list.getAdapter().getItemCount() - 1);

        row(list, R.id.tv_course_name, "基金定投的道理").performClick();
        Intent audio = nextStarted();
        // The row's media type decides which screen opens; this audio course lands on the voice
        // screen with its media id as the extra.
        assertEquals(VoiceCourseInfoActivity.class.getName(), audio.getComponent().getClassName());
        assertEquals("206", audio.getStringExtra("com.yj.czd.config.Key.media_id"));
    }

    @Test
    public void anEmptyFirstPageShowsTheEmptyState() {
        final MoreCourseActivity page = open(MoreCourseActivity.class,
                "com.yj.czd.config.Key.model_id", "99", "com.yj.czd.config.Key.model_name", "空");
        // Model 99 returns an empty first page, which has to switch on the empty view.
        TestSupport.waitFor(() -> page.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", text(page, R.id.tv_empty_desc));
        // With an empty first page the adapter reports 0 items, so no load-more footer is counted
        // in this case.
        assertEquals(0, ((RecyclerView) page.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
