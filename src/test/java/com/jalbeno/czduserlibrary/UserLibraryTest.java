/*
 * Robolectric tests that run login, registration, password reset and visitor browsing through the
 * real screens, with network calls answered by LearningServer. They check the screens started, the
 * toasts shown and the stored user. Each test starts logged out and uses phone numbers from
 * freshPhone, so accounts are not reused within a run. Asynchronous replies are awaited with
 * TestSupport.waitFor. Started activities are only recorded by Robolectric's shadows, so each next
 * screen is built by hand from the captured intent.
 */
package com.jalbeno.czduserlibrary;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.entity.request.LoginRequestNew;
import com.jalbeno.czduserlibrary.module.login.CzdLoginByPwdActivity;
import com.jalbeno.czduserlibrary.module.login.CzdLoginMainActivity;
import com.jalbeno.czduserlibrary.module.password.ForgetPwdRetrieveActivity;
import com.jalbeno.czduserlibrary.module.password.ForgetPwdValidatePhoneActivity;
import com.jalbeno.czduserlibrary.module.register.RegisterActivity;
import com.jalbeno.czduserlibrary.module.register.RegisterStep2Activity;
import com.jalbeno.czduserlibrary.module.register.RegisterStep3Activity;
import com.jalbeno.czduserlibrary.module.web.WebActivity;
import com.jalbeno.czduserlibrary.widget.SecurityCodeView;
import com.mellerel.commonslibrary.utils.SharedPrefsUtil;
import com.yj.czd.MainActivity;
import com.yj.czd.TestSupport;
import com.yj.czd.stubserver.LearningServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user library's jobs, driven through its screens against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserLibraryTest {

    /**
     * Counter behind freshPhone. It is static because JUnit makes a new instance for each test,
     * and the numbers must stay distinct across tests.
     */
    private static int phones;

    @Before
    public void loggedOut() {
        // UserManager is one shared instance, and signUp is followed by logout elsewhere, so each
        // test begins without a session.
        UserManager.getInstance().logout();
    }

    @Test
    public void loginEntryOpensPhoneLoginRegisterAndBrowsing() {
        CzdLoginMainActivity entry = Robolectric.setupActivity(CzdLoginMainActivity.class);
        entry.findViewById(R.id.tv_login_by_phone).performClick();
        // started pops the next recorded intent, so each assertion consumes one navigation in
        // click order.
        assertEquals(CzdLoginByPwdActivity.class.getName(), started(entry).getComponent().getClassName());
        entry.findViewById(R.id.tv_register).performClick();
        assertEquals(RegisterActivity.class.getName(), started(entry).getComponent().getClassName());
        // WeChat login goes to the real SDK, which finds no WeChat app here
        entry.findViewById(R.id.tv_login_by_wechat).performClick();
        assertEquals("您还未安装微信客户端！", ShadowToast.getTextOfLatestToast());
        // The right menu lets the user browse without logging in: it opens MainActivity and
        // finishes the entry screen.
        entry.findViewById(R.id.tv_right_menu).performClick();
        Intent browse = started(entry);
        assertEquals("com.yj.czd.MainActivity", browse.getComponent().getClassName());
        assertTrue(entry.isFinishing());

        // a visitor browses: the tabs' user calls fail as for a visitor, and no login screen opens
        Activity main = Robolectric.buildActivity(MainActivity.class, browse).setup().get();
        RecyclerView home = main.findViewById(com.yj.czd.R.id.rv_home);
        RecyclerView audio = main.findViewById(com.yj.czd.R.id.rv_yiyuanting_main);
        // Waits at least a second beyond the lists filling, giving the failing user calls time to
        // start any screen before the null check below.
        long settled = System.currentTimeMillis() + 1000;
        TestSupport.waitFor(() -> home.getAdapter().getItemCount() > 1 && audio.getChildCount() == 3 && System.currentTimeMillis() > settled);
        // With no user, the greeting stays the bare prefix, with no name after it.
        assertEquals("Hi,", ((TextView) main.findViewById(com.yj.czd.R.id.tv_user_name)).getText().toString());
        // The visitor's failed calls opened nothing, no login screen included.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void passwordLogin() throws Exception {
        String phone = freshPhone();
        TestSupport.signUp(phone, "secret12");
        UserManager.getInstance().logout();

        // empty fields and a malformed phone are refused on the screen, no request leaves
        assertEquals(text(R.string.prompt_input_mobile_number), loginToast("", ""));
        // An 11-digit number starting with 2 is refused on the phone check even though the
        // password is valid.
        assertEquals(text(R.string.prompt_error_invalid_phone_number), loginToast("23800000000", "secret12"));
        assertEquals(text(R.string.error_password_required), loginToast(phone, ""));

        // A wrong password does reach the server. The screen stays open and no session is stored.
        final CzdLoginByPwdActivity wrong = login(phone, "wrong123");
        TestSupport.waitFor(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());

        final CzdLoginByPwdActivity right = login(phone, "secret12");
        // On success the screen starts MainActivity. The first-login time is written after the
        // reply, so it is awaited separately.
        Intent main = waitStarted(right);
        assertEquals("com.yj.czd.MainActivity", main.getComponent().getClassName());
        TestSupport.waitFor(() -> SharedPrefsUtil.get(right, "user_first_login_time") != null);
        assertTrue(UserManager.getInstance().isLoggedIn());
        assertEquals(phone, UserManager.getInstance().getUserInfo().getMobile());
        assertTrue(right.isFinishing());
    }

    @Test
    public void registerInThreeSteps() {
        final String phone = freshPhone();
        RegisterActivity step1 = Robolectric.setupActivity(RegisterActivity.class);
        ((EditText) step1.findViewById(R.id.et_mobile_number)).setText(phone);
        step1.findViewById(R.id.layout_right).performClick();
        // With the agreement box unticked, the next step is refused with a toast.
        assertEquals(text(R.string.prompt_read_and_agree_agreement), ShadowToast.getTextOfLatestToast());
        // the next button keeps one click in two seconds: the second try is a new screen
        step1 = Robolectric.setupActivity(RegisterActivity.class);
        ((EditText) step1.findViewById(R.id.et_mobile_number)).setText(phone);
        ((CheckBox) step1.findViewById(R.id.cbx_agreement)).setChecked(true);
        step1.findViewById(R.id.layout_right).performClick();
        // Checking the phone takes a server reply, so the start of step 2 is awaited.
        Intent toStep2 = waitStarted(step1);
        assertEquals(RegisterStep2Activity.class.getName(), toStep2.getComponent().getClassName());

        step1.findViewById(R.id.tv_protocol).performClick();
        Intent agreement = waitStarted(step1);
        assertEquals(WebActivity.class.getName(), agreement.getComponent().getClassName());
        // The agreement address is built on LearningServer's base URL followed by /h5/agreement.
        assertEquals(LearningServer.shared().baseUrl() + "/h5/agreement", agreement.getStringExtra("web_url"));

        RegisterStep2Activity step2 = Robolectric.buildActivity(RegisterStep2Activity.class, toStep2).setup().get();
        // The countdown text begins at 60 once the code request has gone out.
        TestSupport.waitFor(() -> ((TextView) step2.findViewById(R.id.tv_sms_desc)).getText().toString().startsWith("60"));
        // The screen shows the phone's last four digits, which are characters 7 to 10 of the
        // 11-digit number.
        assertTrue(((TextView) step2.findViewById(R.id.tv_phone_info)).getText().toString().contains(phone.substring(7)));
        EditText code = step2.findViewById(R.id.et);
        // Enters the server's code for this phone one character at a time, the way the code boxes
        // take input.
        for (char c : LearningServer.shared().smsCode(phone).toCharArray()) {
            code.setText(String.valueOf(c));
        }
        step2.findViewById(R.id.layout_right).performClick();
        // Read without waiting, so step 3 must start within the click itself.
        Intent toStep3 = started(step2);
        assertEquals(RegisterStep3Activity.class.getName(), toStep3.getComponent().getClassName());

        RegisterStep3Activity step3 = Robolectric.buildActivity(RegisterStep3Activity.class, toStep3).setup().get();
        ((EditText) step3.findViewById(R.id.et_new_password)).setText("secret12");
        step3.findViewById(R.id.layout_right).performClick();
        assertEquals("com.yj.czd.MainActivity", waitStarted(step3).getComponent().getClassName());
        // The session is stored asynchronously around the start of MainActivity, so it is awaited.
        TestSupport.waitFor(() -> UserManager.getInstance().isLoggedIn());
        assertEquals(phone, UserManager.getInstance().getUserInfo().getMobile());
    }

    @Test
    public void aPastedCodeLongerThanTheFreeSlotsFillsThemOnly() {
        SecurityCodeView codeView = new SecurityCodeView(RuntimeEnvironment.getApplication());
        EditText input = codeView.findViewById(R.id.et);
        // One box is filled first, so pasting five digits fills only the three free boxes: the
        // result is 1234 and 56 is dropped.
        input.setText("1");
        input.setText("23456");
        assertEquals("1234", codeView.getEditContent());
    }

    @Test
    public void registerRefusesATakenPhoneAndAShortPassword() throws Exception {
        String phone = freshPhone();
        TestSupport.signUp(phone, "secret12");
        RegisterActivity step1 = Robolectric.setupActivity(RegisterActivity.class);
        ((EditText) step1.findViewById(R.id.et_mobile_number)).setText(phone);
        ((CheckBox) step1.findViewById(R.id.cbx_agreement)).setChecked(true);
        step1.findViewById(R.id.layout_right).performClick();
        // A taken phone is refused by the server, so the toast is awaited and step 2 never opens.
        TestSupport.waitFor(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(started(step1));

        // Opens step 3 directly with the extras it reads, skipping the SMS step; the short
        // password is refused on the screen before any request.
        Intent toStep3 = new Intent().putExtra("register_phone", freshPhone()).putExtra("sms_code", "0000");
        RegisterStep3Activity step3 = Robolectric.buildActivity(RegisterStep3Activity.class, toStep3).setup().get();
        ((EditText) step3.findViewById(R.id.et_new_password)).setText("12345");
        step3.findViewById(R.id.layout_right).performClick();
        assertEquals(text(R.string.error_password_short), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPasswordInTwoSteps() throws Exception {
        final String phone = freshPhone();
        TestSupport.signUp(phone, "oldpass12");
        UserManager.getInstance().logout();

        ForgetPwdValidatePhoneActivity step1 = Robolectric.setupActivity(ForgetPwdValidatePhoneActivity.class);
        ((EditText) step1.findViewById(R.id.et_mobile_number)).setText(phone);
        step1.findViewById(R.id.btn_get_validate_code).performClick();
        // The code is typed only after the server has confirmed sending it, so smsCode has a value
        // for this phone.
        TestSupport.waitFor(() -> text(R.string.send_vericode_successful).equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) step1.findViewById(R.id.et_validate_code)).setText(LearningServer.shared().smsCode(phone));
        step1.findViewById(R.id.btn_next).performClick();
        Intent toStep2 = waitStarted(step1);
        assertEquals(ForgetPwdRetrieveActivity.class.getName(), toStep2.getComponent().getClassName());

        // at least 8 characters, typed twice alike
        assertEquals(text(R.string.error_password_short), resetToast(toStep2, "short12", "short12"));
        // Two passwords that differ in one character are refused, even though both are long
        // enough.
        assertEquals(text(R.string.error_unlike_password), resetToast(toStep2, "newpass12", "newpass13"));
        final ForgetPwdRetrieveActivity step2 = reset(toStep2, "newpass12", "newpass12");
        // The screen finishes once the server accepts the new password.
        TestSupport.waitFor(() -> step2.isFinishing());

        // Logs in through the API directly, bypassing the screens, to prove the old password no
        // longer works and the new one does.
        assertFalse(UserApiHelper.getUserService().login(credentials(phone, "oldpass12")).execute().body().isSuccessful());
        assertTrue(UserApiHelper.getUserService().login(credentials(phone, "newpass12")).execute().body().isSuccessful());
    }

    /**
     * Builds the login body for those direct API calls.
     */
    private static LoginRequestNew credentials(String phone, String password) {
        LoginRequestNew request = new LoginRequestNew();
        request.setUsername(phone);
        request.setPassword(password);
        return request;
    }

    /**
     * Opens a fresh login screen for each attempt and clicks submit. It returns without waiting
     * for any reply.
     */
    private static CzdLoginByPwdActivity login(String phone, String password) {
        CzdLoginByPwdActivity activity = Robolectric.setupActivity(CzdLoginByPwdActivity.class);
        ((EditText) activity.findViewById(R.id.tv_username)).setText(phone);
        ((EditText) activity.findViewById(R.id.tv_password)).setText(password);
        activity.findViewById(R.id.layout_right).performClick();
        return activity;
    }

    private static String loginToast(String phone, String password) {
        CzdLoginByPwdActivity activity = login(phone, password);
        // Asserts that no screen started during the click, then returns the toast the click left.
        assertNull(shadowOf(activity).getNextStartedActivity());
        return ShadowToast.getTextOfLatestToast();
    }

    private static ForgetPwdRetrieveActivity reset(Intent intent, String password, String again) {
        ForgetPwdRetrieveActivity activity = Robolectric.buildActivity(ForgetPwdRetrieveActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_new_login_pwd)).setText(password);
        ((EditText) activity.findViewById(R.id.et_new_login_pwd_again)).setText(again);
        activity.findViewById(R.id.btn_next).performClick();
        return activity;
    }

    private static String resetToast(Intent intent, String password, String again) {
        // A refused reset keeps the screen open, and the latest toast names the reason.
        assertFalse(reset(intent, password, again).isFinishing());
        return ShadowToast.getTextOfLatestToast();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static Intent waitStarted(Activity activity) {
        final Intent[] intent = new Intent[1];
        // The array lets the lambda keep the intent it popped, because started consumes it and a
        // second call would return the next intent or null.
        TestSupport.waitFor(() -> (intent[0] = started(activity)) != null);
        return intent[0];
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String freshPhone() {
        // Numbers run 13900160000, 13900160001 and so on; %04d pads the counter to four digits,
        // and past 9999 the number grows to 12 digits.
        return "1390016" + String.format("%04d", phones++);
    }
}
