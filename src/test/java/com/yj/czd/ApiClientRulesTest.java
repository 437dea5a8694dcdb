/*
 * Checks the API layer's shared rules against the stub server: where the base URL points, how the
 * session token is stored and sent, how a session the server rejects sends the user to login, and
 * how a non-zero status becomes an error carrying the server's message. Two call helpers run a
 * Retrofit Call through UserApiHelper or an Observable through ApiClient, each into an Outcome
 * that records data or code and message, and then wait for it to finish. Each test starts with the
 * token cleared; register signs up a new phone number, which leaves that user's session token
 * stored.
 */
package com.yj.czd;

import android.content.Context;
import android.content.Intent;

import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.entity.request.LoginRequestNew;
import com.jalbeno.czduserlibrary.entity.response.LoginResultNew;
import com.jalbeno.czduserlibrary.module.login.CzdLoginMainActivity;
import com.mellerel.apilibrary.RequestDispatcher;
import com.mellerel.apilibrary.config.BaseUrlHolder;
import com.mellerel.apilibrary.entity.http.HttpResponse;
import com.mellerel.apilibrary.rx.BaseSubscriber;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.response.MineDataBean;
import com.yj.czd.entity.response.SignInRespBean;
import com.yj.czd.stubserver.LearningServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Observable;
import retrofit2.Call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The client rules every job rests on, through the API library as the app joins it, against the
 * replacement server that the app's start points it at.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientRulesTest {

    /** What the app's callbacks receive: data, or an error code and message. */
    private static final class Outcome<T> extends BaseSubscriber<T> implements RequestDispatcher.ResultCallback<T> {
        /**
         * Volatile because a callback may set it on another thread while waitFor polls it; data,
         * code and msg are written before it, so they are visible once it reads true.
         */
        volatile boolean done;
        T data;
        int code;
        String msg;

        @Override
        public void onSuccess(T result) {
            data = result;
            done = true;
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            code = errorCode;
            msg = errorMsg;
            done = true;
        }

        /**
         * Server-reported errors and transport failures are folded into the same code and message
         * fields.
         */
        @Override
        public void onServerError(int errCode, String errMsg) {
            onError(errCode, errMsg);
        }

        @Override
        public void onFailure(String error) {
            // Integer.MIN_VALUE stands for a transport failure, which has no code of its own; no
            // assertion here expects it.
            onError(Integer.MIN_VALUE, error);
        }
    }

    private static <T> Outcome<T> call(Call<HttpResponse<T>> call) {
        Outcome<T> outcome = new Outcome<>();
        UserApiHelper.execute(call, outcome);
        TestSupport.waitFor(() -> outcome.done);
        return outcome;
    }

    private static <T> Outcome<T> call(Observable<HttpResponse<T>> call) {
        Outcome<T> outcome = new Outcome<>();
        ApiClient.execute(call, outcome);
        TestSupport.waitFor(() -> outcome.done);
        return outcome;
    }

    /**
     * Counter behind register's phone numbers, shared by every test in the run so each sign-up
     * uses a new number.
     */
    private static int users;

    /** A new phone number, registered as the register screens do: code sent, code typed back. */
    private static String register() throws Exception {
        // Zero-padded to four digits, so the first call gives 13900200000 and the second
        // 13900200001; the number stays at 11 digits up to 9999 users.
        String phone = "1390020" + String.format("%04d", users++);
        TestSupport.signUp(phone, "secret12");
        return phone;
    }

    @Before
    public void loggedOut() {
        // With the token cleared before each test, a session can only come from that test's own
        // sign-up or setToken.
        com.mellerel.apilibrary.ApiClient.getInstance().clearToken();
    }

    @Test
    public void sessionTokenIsKeptAndSentBackAndDataReachesTheCaller() throws Exception {
        // The app's start points the library's base URL at the stub server, with a trailing slash.
        assertEquals(LearningServer.shared().baseUrl() + "/", BaseUrlHolder.getBaseUrl());
        String phone = register();

        // Signing up leaves the session the server issued in the client, saved under key_token in
        // the api_preferences file.
        String token = com.mellerel.apilibrary.ApiClient.getInstance().getToken();
        assertTrue(token.startsWith("SESSION="));
        assertEquals(token, RuntimeEnvironment.getApplication()
                .getSharedPreferences("api_preferences", Context.MODE_PRIVATE).getString("key_token", null));
        Outcome<MineDataBean> mine = call(ApiClient.getService().getMineData());
        // substring(7) keeps the last four digits, so for 13900200000 the expected nickname is
        // 学员0000.
        assertEquals("学员" + phone.substring(7), mine.data.getUserRequest().getNickName());
        assertEquals("50.00", mine.data.getBuyPrice());
    }

    @Test
    public void aSessionTheServerDoesNotHoldOpensTheLoginScreen() {
        // A session string the server never issued.
        com.mellerel.apilibrary.ApiClient.getInstance().setToken("SESSION=forgotten-session");
        Outcome<MineDataBean> mine = call(ApiClient.getService().getMineData());

        // The caller receives -10000 for it, and the app also starts the login screen as a new
        // task that clears the old one.
        assertEquals(-10000, mine.code);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CzdLoginMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void nonZeroStatusReachesTheCallerAsAnErrorWithTheServersMessage() throws Exception {
        String phone = register();
        LoginRequestNew login = new LoginRequestNew();
        login.setUsername(phone);
        login.setPassword("wrong-password");
        Outcome<LoginResultNew> refused = call(UserApiHelper.getUserService().login(login));
        // The login goes through UserApiHelper and the sign-in through ApiClient, and both report
        // status 1 as the code with the server's text as the message.
        assertEquals(1, refused.code);
        assertEquals("手机号或密码错误", refused.msg);

        // The first sign-in of the day succeeds; the second is refused with status 1.
        assertTrue(call(ApiClient.getService().signIn()).data.getIsSigned());
        Outcome<SignInRespBean> again = call(ApiClient.getService().signIn());
        assertEquals(1, again.code);
        assertEquals("今天已经签到过了", again.msg);
        // Unlike the rejected session, these errors start no activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
