/*
 * Robolectric tests for the Mine tab inside MainActivity and for the profile screen it leads to,
 * each run as a new account from signUp. The tab test finds MineNewFragment after switching tabs,
 * checks the user's data, and clicks each row through opens, which reads the Intent the click
 * started. A pull on the tab reloads the data, after which the teacher row leads elsewhere. The
 * profile test edits gender, birthday, nickname and avatar through their dialogs and sub-screens,
 * reading the server profile back after each edit, and ends with logout.
 */
package com.yj.czd.moudle.mine;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.jalbeno.czduserlibrary.UserManager;
import com.yj.czd.MainActivity;
import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.base.BaseWebviewActivity;
import com.yj.czd.entity.response.MineDetailBean;
import com.yj.czd.moudle.author.AuthorEnterActivity;
import com.yj.czd.moudle.author.AuthorInfoActivity;
import com.yj.czd.moudle.coupon.CouponActivity;
import com.yj.czd.moudle.learnrecord.LearnRecordActivity;
import com.yj.czd.moudle.order.OrderRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static com.yj.czd.TestSupport.signUp;
import static com.yj.czd.TestSupport.waitFor;
import static com.yj.czd.moudle.mine.MineScreensTest.click;
import static com.yj.czd.moudle.mine.MineScreensTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab in the main screen, and the profile it opens, as a newly registered user.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabAndProfileTest {

    private static String opens(Activity from, View row) {
        // The next started Intent is taken off the activity's queue, so each call in a row of
        // calls gets the screen opened by its own click.
        row.performClick();
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** A finger pulling the refresh layout down and letting go. */
    private static void pull(View layout) {
        // The gesture is three events at x 10 with times 0, 10 and 20 ms: down at y 0, a move to y
        // 400, and release at y 400.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 0, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 400, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 400, 0));
    }

    @Test
    public void mineTabShowsTheUserAndOpensEachScreen() throws Exception {
        signUp("13900130101", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // ll_mine switches to the Mine tab. If several fragments match, the loop keeps the last
        // one; if none match, mine stays null and the wait below fails.
        main.findViewById(R.id.ll_mine).performClick();
        MineNewFragment mine = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineNewFragment) {
                mine = (MineNewFragment) fragment;
            }
        }
        final MineNewFragment tab = mine;
        waitFor(() -> "学员0101".equals(tab.tvNickName.getText().toString()));
        assertEquals("¥ 50.00", tab.tvLifeAccountMoney.getText().toString());
        assertEquals(R.drawable.news_red, shadowOf(tab.ivMessage.getDrawable()).getCreatedFromResId());
        // Letting the tab's pending loads finish before the rows are clicked keeps the started
        // Intents in click order.
        settle();

        assertEquals(UserManagerCenterActivity.class.getName(), opens(main, tab.ivUserAvatar));
        assertEquals(MsgCenterActivity.class.getName(), opens(main, tab.ivMessage));
        assertEquals(CouponActivity.class.getName(), opens(main, tab.layoutMyCoupons));
        assertEquals(LearnRecordActivity.class.getName(), opens(main, tab.layoutLearnRecord));
        assertEquals(OrderRecordActivity.class.getName(), opens(main, tab.layoutBuyRecord));
        assertEquals(LivingAccountActivity.class.getName(), opens(main, tab.layoutLifeAccount));
        assertEquals(DeliveryAddressActivity.class.getName(), opens(main, tab.layoutAddress));
        assertEquals(RecommendActivity.class.getName(), opens(main, tab.layoutRecommendation));
        assertEquals(AuthorInfoActivity.class.getName(), opens(main, tab.layoutTeacherApply));
        tab.layoutHelperCenter.performClick();
        // The help centre is a web page opened in BaseWebviewActivity, with its address in the
        // "web_url" extra.
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(BaseWebviewActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getStringExtra("web_url").endsWith("/h5/helpCenter"));

        // Once the application is handed in, a pull on the tab shows its status page.
        MineScreensTest.applyForTeacher(1);
        // After one application is handed in, the pull reloads the tab, and settle plus a 600 ms
        // real sleep give the reload time to return. The teacher row then opens
        // AuthorEnterActivity instead of AuthorInfoActivity.
        pull(tab.mSmartRefreshLayout);
        settle();
        Thread.sleep(600);
        assertEquals(AuthorEnterActivity.class.getName(), opens(main, tab.layoutTeacherApply));
    }

    private static MineDetailBean profile() {
        // Reads the profile straight from the server, blocking until the first response.
        return ApiClient.getService().getMineData().blockingFirst().getData().getUserRequest();
    }

    @Test
    public void profileEditsAreSavedOnTheServer() throws Exception {
        signUp("13900130102", "secret1");
        UserManagerCenterActivity screen = Robolectric.buildActivity(UserManagerCenterActivity.class).setup().get();
        waitFor(() -> "学员0102".equals(screen.tv_nickname.getText().toString()));
        // The phone number is shown with its middle four digits masked, for example 139****0102.
        assertEquals("139****0102", screen.tvUserPhone.getText().toString());

        click(screen.rl_sex);
        Dialog sex = ShadowDialog.getLatestDialog();
        // In the gender dialog's content, child 0 is the NumberPicker and child 1 is the confirm
        // view; value 1 selects the second option, which the screen shows and the server then
        // stores.
        ViewGroup sexContent = (ViewGroup) ((ViewGroup) sex.findViewById(android.R.id.content)).getChildAt(0);
        ((NumberPicker) sexContent.getChildAt(0)).setValue(1);
        sexContent.getChildAt(1).performClick();
        assertEquals("女", screen.tv_sex.getText().toString());
        waitFor(() -> "女".equals(profile().getGender()));

        click(screen.rl_user_birthday);
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 means May. The screen shows "1990-5-12" without
        // zero padding, while the server is only checked for a non-empty value.
        birthday.updateDate(1990, 4, 12);
        click(birthday.getButton(DatePickerDialog.BUTTON_POSITIVE));
        assertEquals("1990-5-12", screen.tv_user_birthday.getText().toString());
        waitFor(() -> !profile().getBirthday().isEmpty());

        click(screen.rl_nickname);
        UserNickNameActivity nickName = Robolectric.buildActivity(UserNickNameActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        nickName.et_nick_name.setText("小明");
        click(nickName.btn_nick_name_sure);
        waitFor(nickName::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("小明", profile().getNickName());
        // Gender is read again after the nickname save to show that saving one field leaves the
        // other unchanged.
        assertEquals("女", profile().getGender());

        // The avatar: gallery, crop, upload, saved in the profile.
        click(screen.rl_user_head_image);
        // Item 0 of the avatar dialog starts a gallery pick with ACTION_GET_CONTENT. A 40×40 JPEG
        // in the cache directory is handed back as the pick's result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
        File picked = new File(screen.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The picked image starts a crop request with code 2. The test writes a JPEG at the crop
        // Uri's path before delivering that result, so that the upload has a file to send.
        assertEquals(2, shadowOf(screen).getNextStartedActivityForResult().requestCode);
        try (FileOutputStream out = new FileOutputStream(screen.photoPicker.getCropUri().getPath())) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        screen.onActivityResult(2, Activity.RESULT_OK, new Intent());
        waitFor(() -> profile().getHeadImgUrl().contains("/upload/"));

        // Logout finishes the screen, clears the login, and starts a screen whose class name
        // contains "Login".
        click(screen.btn_logout);
        assertTrue(screen.isFinishing());
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().contains("Login"));
    }
}
