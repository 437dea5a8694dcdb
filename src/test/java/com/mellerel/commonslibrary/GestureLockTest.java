/*
 * Exercises the gesture lock screens under Robolectric with a signed-in user: before each test a
 * fresh user id signs in, and strokes are fed to the pattern view as synthetic touch events. One
 * test takes the create screen through its too-short, mismatched-confirmation and matching paths,
 * then unlocks on the login screen after one wrong attempt. The other turns the gesture on, taps
 * forget, confirms the dialog, and checks that the gesture is off and the login screen was
 * started. Results are read from the message text, the activity's result code and the AppContext
 * flags.
 */
package com.mellerel.commonslibrary;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mellerel.commonslibrary.entity.UserInfoBean;
import com.mellerel.commonslibrary.lockpattern.CreateGestureActivity;
import com.mellerel.commonslibrary.lockpattern.GestureLoginActivity;
import com.mellerel.commonslibrary.lockpattern.LockPatternView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The gesture lock screens as the library offers them, with a user signed in to AppContext as the
 * app's login does.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /**
     * Static and incremented in each setup, so every test in the run signs in under an id that no
     * earlier test used.
     */
    private static int nextUserId = 7001;

    @Before
    public void signIn() {
        UserInfoBean user = new UserInfoBean();
        user.setId(nextUserId++);
        AppContext.getInstance().login(user, "token");
    }

    /** One finger stroke through the cells, numbered 1-9 row by row. */
    private static void draw(Activity activity, int... cells) {
        LockPatternView view = (LockPatternView) activity.findViewById(R.id.lockPatternView);
        // One cell's side is a third of the view's width; the height is taken to match, so y uses
        // the same step.
        float step = view.getWidth() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // Cell n sits in column (n-1)%3 and row (n-1)/3, taken at the cell centre; with a 300
            // px width, cell 5 gives column 1 and row 1, so the point is (150, 150).
            float x = ((cells[i] - 1) % 3 + 0.5f) * step, y = ((cells[i] - 1) / 3 + 0.5f) * step;
            // All events share one timestamp; the first is a down and the rest are moves, so the
            // points form one continuous stroke.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The up event closes the stroke that the down above started.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static String message(Activity activity) {
        return ((TextView) activity.findViewById(R.id.tv_gestures_message)).getText().toString();
    }

    @Test
    public void createdPatternUnlocksAndAWrongOneIsRejected() {
        Activity create = Robolectric.buildActivity(CreateGestureActivity.class).setup().get();
        // Three cells is below the length the create screen accepts, so it shows the too-short
        // message.
        draw(create, 1, 2, 3);
        assertEquals(create.getString(R.string.create_gesture_less_error), message(create));
        // A four-cell first pattern followed by a different four-cell confirmation gives the
        // mismatch message.
        draw(create, 1, 2, 3, 6);
        draw(create, 1, 2, 3, 5);
        assertEquals(create.getString(R.string.create_gesture_confirm_error), message(create));
        // Drawing the first pattern again is accepted as its confirmation, so the mismatch left
        // that first pattern in place.
        draw(create, 1, 2, 3, 6);
        assertEquals(20001, shadowOf(create).getResultCode());
        assertTrue(create.isFinishing());
        assertTrue(AppContext.getInstance().isGestureOn());
        assertTrue(AppContext.getInstance().isPatternExists());

        Activity login = Robolectric.buildActivity(GestureLoginActivity.class).setup().get();
        // A wrong pattern on the login screen shows the error text and leaves the screen open.
        draw(login, 1, 2, 3, 5);
        assertEquals(login.getString(R.string.gesture_error), message(login));
        assertFalse(login.isFinishing());
        // Idling the looper for one second runs whatever the error left scheduled before the next
        // stroke is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(login, 1, 2, 3, 6);
        assertEquals(20002, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void forgettingTheGestureTurnsItOffAndOpensTheLoginScreen() {
        // Turning the gesture on first gives the forget action a state it can turn off.
        AppContext.getInstance().setGestureOn(RuntimeEnvironment.getApplication(), true);
        Activity login = Robolectric.buildActivity(GestureLoginActivity.class).setup().get();
        // The forget button opens a confirmation dialog, and clicking that dialog's positive
        // button clears the flag and starts the user library's login screen.
        login.findViewById(R.id.forgetGestureBtn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(AppContext.getInstance().isGestureOn());
        assertEquals("com.jalbeno.czduserlibrary.module.login.CzdLoginMainActivity",
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
