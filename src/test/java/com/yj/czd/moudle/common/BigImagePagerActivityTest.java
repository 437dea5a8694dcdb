/*
 * Starts the image viewer from a plain host activity with two image URLs on the stub server and a
 * start index of 1, then builds the viewer from the captured intent. It checks that the pager
 * opens on the requested image and that there is one indicator dot per image, with the selection
 * following the page. It also checks that a single tap on the loaded photo finishes the viewer.
 */
package com.yj.czd.moudle.common;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.yj.czd.R;
import com.yj.czd.TestSupport;
import com.yj.czd.stubserver.LearningServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import uk.co.senab.photoview.PhotoView;

import static com.yj.czd.moudle.ContentTests.nextStarted;
import static com.yj.czd.moudle.ContentTests.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BigImagePagerActivityTest {

    @Test
    public void pagesThroughTheGivenImagesAndATapCloses() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        String server = LearningServer.shared().baseUrl();
        // Index 1 selects the second URL, which is why the pager's current item and the selected
        // dot are both 1 below.
        BigImagePagerActivity.start(from, Arrays.asList(server + "/img/a.png", server + "/img/b.png"), 1, "1");
        BigImagePagerActivity viewer = Robolectric.buildActivity(BigImagePagerActivity.class, nextStarted()).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.pager);
        ViewGroup dots = (ViewGroup) viewer.findViewById(R.id.guideGroup);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, dots.getChildCount());
        assertTrue(dots.getChildAt(1).isSelected());

        pager.setCurrentItem(0);
        // Moving to page 0 must move the selection: exactly one dot is selected at a time.
        assertTrue(dots.getChildAt(0).isSelected());
        assertFalse(dots.getChildAt(1).isSelected());

        final PhotoView photo = (PhotoView) pager.findViewById(R.id.image);
        // The photo view only handles taps once an image is in it, so the test waits for the
        // download from the stub server to set a drawable.
        TestSupport.waitFor(() -> photo.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        float x = photo.getWidth() / 2f, y = photo.getHeight() / 2f;
        // A down and an up at the centre, 50 ms apart and with no movement, form one tap; a single
        // tap is confirmed only after the double-tap window closes, which is why later(1000) comes
        // before the isFinishing check.
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        later(1000);
        assertTrue(viewer.isFinishing());
    }
}
