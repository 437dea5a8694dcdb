package com.yj.czd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.jalbeno.czduserlibrary.UserManager;
import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.api.UserService;
import com.jalbeno.czduserlibrary.entity.request.RegisterRequest;
import com.jalbeno.czduserlibrary.entity.request.VeriCodeRequest;
import com.jalbeno.czduserlibrary.entity.response.LoginResultNew;
import com.yj.czd.stubserver.LearningServer;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for work that other threads (OkHttp, RxJava's io scheduler) hand back to the main looper,
 * and signs new users up on the replacement server.
 */
public final class TestSupport {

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
     * A new account, registered through the user library's calls with the code the server sent to
     * the phone; the session and the user are kept, as the register screens keep them.
     */
    public static void signUp(String phone, String password) throws IOException {
        UserService service = UserApiHelper.getUserService();
        VeriCodeRequest code = new VeriCodeRequest();
        code.setPhone(phone);
        service.sendRegisterCode(code).execute();
        RegisterRequest register = new RegisterRequest();
        register.setPhone(phone);
        register.setPassword(password);
        register.setCode(LearningServer.shared().smsCode(phone));
        LoginResultNew user = service.register(register).execute().body().getData();
        assertEquals(phone, user.getMobile());
        UserManager.getInstance().saveLoginResult(user);
    }

    /** Waits for the next screen the activity starts and checks that it is the given one. */
    public static Intent started(Activity from, Class<?> screen) {
        Intent[] intent = new Intent[1];
        waitFor(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }
}
