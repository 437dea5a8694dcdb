/*
 * These Robolectric tests check where SplashActivity sends the user. launch() builds the splash
 * screen, advances the main looper by one second of fake time so posted work runs, and returns the
 * class of the next activity started. The first test follows the guide to its last page and then
 * to login. The second launches once, signs up and launches again, then reads the day's login
 * record back from the server and checks when it was written.
 */
package com.yj.czd.moudle.splash;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.entity.response.UserLoginRecord;
import com.jalbeno.czduserlibrary.module.login.CzdLoginMainActivity;
import com.yj.czd.MainActivity;
import com.yj.czd.R;
import com.yj.czd.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start's route: a first run shows the guide, whose last page leads to the login screen; on a
 * later start a signed-in user goes to MainActivity and the day's login is recorded on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchRouteTest {

    /**
     * Robolectric records activity starts from every context in one place, so this one application
     * object can report each launch.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private String launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances the paused main looper by one second, so work the splash screen posted with up
        // to that delay runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Takes the next started intent off the queue; if nothing was started,
        // getNextStartedActivity gives null and this line throws.
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void firstRunShowsTheGuideThenTheLoginScreen() {
        assertEquals(GuideActivity.class.getName(), launch());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ((ViewPager) guide.findViewById(R.id.welcome_pager)).setCurrentItem(2);
        guide.findViewById(R.id.iv_background3).performClick();
        assertEquals(CzdLoginMainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void signedInUserGoesToTheTabsAndTheDayIsRecorded() throws Exception {
        // Launches once first, so the launch below is not the first run.
        launch();
        TestSupport.signUp("13900198001", "secret1");
        long start = System.currentTimeMillis();
        assertEquals(MainActivity.class.getName(), launch());
        // Lets more than one real second pass before asking, so recording done after the launch
        // has time to finish.
        TestSupport.waitFor(() -> System.currentTimeMillis() - start > 1000);
        long asked = System.currentTimeMillis();
        // execute() runs the Retrofit call synchronously on this thread.
        UserLoginRecord record = UserApiHelper.getUserService().getLoginRecord(1).execute().body().getData();
        // The start time is taken after sign-up, so the recorded first login must come from the
        // second launch, not from the sign-up or an earlier launch.
        assertTrue(record.getUserFirstLoginTime() >= start && record.getUserFirstLoginTime() < asked);
    }
}
