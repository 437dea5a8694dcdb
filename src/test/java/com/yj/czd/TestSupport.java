package com.yj.czd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalbeno.czduserlibrary.UserManager;
import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.api.UserService;
import com.jalbeno.czduserlibrary.entity.request.RegisterRequest;
import com.jalbeno.czduserlibrary.entity.request.VeriCodeRequest;
import com.yj.czd.stubserver.LearningServer;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for work that other threads (OkHttp, RxJava's io scheduler) hand back to the main looper;
 * signs a new user up.
 */
public final class TestSupport {

    /** The password of every user that signUp registers. */
    public static final String PASSWORD = "secret123";

    public interface Condition {
        boolean holds();
    }

    private TestSupport() {
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(Condition condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.holds()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * A new user (0 points, 50.00 of balance) signs up with the code the server sent and keeps the
     * login, as the register screens do.
     */
    public static void signUp(String phone) throws IOException {
        UserService service = UserApiHelper.getUserService();
        VeriCodeRequest code = new VeriCodeRequest();
        code.setPhone(phone);
        service.sendRegisterCode(code).execute();
        RegisterRequest register = new RegisterRequest();
        register.setPhone(phone);
        register.setPassword(PASSWORD);
        register.setCode(LearningServer.shared().smsCode(phone));
        UserManager.getInstance().saveLoginResult(service.register(register).execute().body().getData());
    }

    /** Waits for the next screen the activity starts and checks that it is the given one. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }
}
