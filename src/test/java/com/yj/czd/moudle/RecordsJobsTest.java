/*
 * Drives the purchase records, learning records, coupon and teacher application screens against
 * the shared replacement server. Each test signs up its own phone number, so orders, records and
 * coupons from other tests stay apart. Data is set up through blocking ApiClient calls and the
 * server's helper calls before or between screen builds. The screens are then polled with waitFor
 * until their lists show the expected rows. The tab helpers switch a ViewPager page and read that
 * fragment's view, pull drags a list to refresh it, and the teacher test runs requests on the
 * calling thread until RxJavaPlugins is reset in its finally block.
 */
package com.yj.czd.moudle;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.yj.czd.MainActivity;
import com.yj.czd.R;
import com.yj.czd.adapter.FragmentAdapter;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.AddLearnRecordRequest;
import com.yj.czd.entity.request.OrderPayInfoRequest;
import com.yj.czd.entity.request.PrePayOrderRequest;
import com.yj.czd.entity.response.AuthorInfoResponsBean;
import com.yj.czd.moudle.author.AuthorEnterActivity;
import com.yj.czd.moudle.author.AuthorFailureActivity;
import com.yj.czd.moudle.author.AuthorInfoActivity;
import com.yj.czd.moudle.author.AuthorRegistertdActivity;
import com.yj.czd.moudle.column.ColumnMainActivity;
import com.yj.czd.moudle.coupon.CouponActivity;
import com.yj.czd.moudle.course.CourseInfoActivity;
import com.yj.czd.moudle.learnrecord.LearnRecordActivity;
import com.yj.czd.moudle.order.OrderDetailActivity;
import com.yj.czd.moudle.order.OrderRecordActivity;
import com.yj.czd.stubserver.LearningServer;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.yj.czd.TestSupport.signUp;
import static com.yj.czd.TestSupport.started;
import static com.yj.czd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Purchase records, learning records, coupons and the teacher application, each as a new user of
 * the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordsJobsTest {

    /** Bought from the balance (a new user holds 50.00), optionally with a coupon. */
    private static void buy(String type, String id, String couponId) {
        // Pays from the balance with the balance deduction on. The coupon flag follows whether a
        // coupon id was passed. blockingFirst makes the order exist on the server before any
        // screen asks for it. The response itself is not used.
        OrderPayInfoRequest order = new OrderPayInfoRequest();
        order.setProductType(type);
        order.setProductId(id);
        order.setPayType("BALANCE_PAY");
        order.setBalanceDeduct(true);
        order.setUseCoupon(couponId != null);
        order.setCouponId(couponId);
        ApiClient.getService().createOrder(order).blockingFirst();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The looper is idled after switching pages so that the fragment at that index has a view to
     * return.
     */
    private static View tab(Activity page, int index) {
        ViewPager pager = page.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        shadowOf(Looper.getMainLooper()).idle();
        return ((FragmentAdapter) pager.getAdapter()).getItem(index).getView();
    }

    /** Rows shown, the load-more footer aside. */
    private static int rows(View tab) {
        // The last child is taken to be the footer. So 3 children count as 2 rows, and an empty
        // list counts as 0 rather than -1.
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        return list.getChildCount() == 0 ? 0 : list.getChildCount() - 1;
    }

    private static View row(View tab, int index) {
        return ((RecyclerView) tab.findViewById(R.id.recycler_view)).getChildAt(index);
    }

    private static boolean empty(View tab) {
        return tab.findViewById(R.id.rl_empty).getVisibility() == View.VISIBLE;
    }

    /** A finger pulls the list down past the header and lets go. */
    private static void pull(View tab) {
        // Four events go to the refresh layout 10 ms apart, all at x 50. The finger moves from y
        // 10 to 100, then to 400, and is released at 400: a 390 pixel drag in all.
        View layout = tab.findViewById(R.id.smart_refresh_layout);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {10, 100, 400, 400};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, actions[i], 50, ys[i], 0));
        }
    }

    @Test
    public void purchaseRecordsShowEachKindAndOpenTheOrder() throws Exception {
        // Product type M ends up on the courses tab and L on the listen tab. This is why the
        // columns tab is expected to be empty.
        signUp("13714140001", "secret1");
        buy("M", "205", null);
        buy("L", "301", null);
        OrderRecordActivity page = Robolectric.buildActivity(OrderRecordActivity.class).setup().get();
        View columns = tab(page, 0);
        waitFor(() -> empty(columns));
        assertEquals("暂无记录", text(columns, R.id.tv_empty_desc));
        View listen = tab(page, 2);
        waitFor(() -> rows(listen) == 1);
        assertEquals("一分钟读懂复利", text(row(listen, 0), R.id.tv_order_content_name));
        assertEquals("1.00元", text(row(listen, 0), R.id.tv_learn_status));

        View courses = tab(page, 1);
        waitFor(() -> rows(courses) == 1);
        // This order is placed after the courses tab has loaded, so it shows only after the pull
        // refreshes the list. The newest order is then row 0 and the earlier one row 1.
        buy("M", "207", null);
        pull(courses);
        waitFor(() -> rows(courses) == 2);
        assertEquals("写好一封工作邮件", text(row(courses, 0), R.id.tv_order_content_name));
        row(courses, 1).performClick();
        // The click only records the intent. The detail screen is built from it, so the order
        // number extra it checks is the one the row passed.
        Intent detail = started(page, OrderDetailActivity.class);
        View order = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get().getWindow().getDecorView();
        waitFor(() -> "高效时间管理".equals(text(order, R.id.tv_goods_name)));
        // The product price is 9.90 but the actual payment is 0.00, because the whole price came
        // from the balance.
        assertEquals("¥ 9.90", text(order, R.id.tv_goods_price));
        assertEquals("¥ 0.00", text(order, R.id.tv_actual_pay_noney));
        assertEquals("余额", text(order, R.id.tv_pay_type));
        assertEquals(detail.getStringExtra("com.yj.czd.config.Key.order_number"), text(order, R.id.tv_order_number));
    }

    /**
     * Saves progress at time point "30" for one item of the given type, blocking until the server
     * answers.
     */
    private static void learn(String id, String type) {
        AddLearnRecordRequest record = new AddLearnRecordRequest();
        record.setId(id);
        record.setType(type);
        record.setTimePoint("30");
        ApiClient.getService().addLearnRecord(record).blockingFirst();
    }

    @Test
    public void learningRecordsShowEachKindAndOpenColumnsAndCourses() throws Exception {
        signUp("13714140002", "secret1");
        // The single M record appears on both the columns tab (as column 101, at issue 1) and the
        // courses tab (as media 201). Only the L record appears on the listen tab.
        learn("201", "M");
        learn("303", "L");
        LearnRecordActivity page = Robolectric.buildActivity(LearnRecordActivity.class).setup().get();
        View columns = tab(page, 0);
        waitFor(() -> rows(columns) == 1);
        assertEquals("职场沟通十二讲", text(row(columns, 0), R.id.tv_learn_content_name));
        assertEquals("已学到第1期", text(row(columns, 0), R.id.tv_learn_status));
        row(columns, 0).performClick();
        assertEquals("101", started(page, ColumnMainActivity.class).getStringExtra("com.yj.czd.config.Key.column_id"));

        View courses = tab(page, 1);
        waitFor(() -> rows(courses) == 1);
        assertEquals("第一讲：如何做工作汇报", text(row(courses, 0), R.id.tv_learn_content_name));
        row(courses, 0).performClick();
        assertEquals("201", started(page, CourseInfoActivity.class).getStringExtra("com.yj.czd.config.Key.media_id"));

        View listen = tab(page, 2);
        waitFor(() -> rows(listen) == 1);
        assertEquals("早起的小窍门", text(row(listen, 0), R.id.tv_learn_content_name));
    }

    @Test
    public void learningRecordsOfflineWaitWithoutAskingAgainAndAgain() {
        // Null network info for both wifi and mobile makes the app see no connection. Each of the
        // three tabs is selected in turn and must show no rows right after the looper idles.
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        LearnRecordActivity page = Robolectric.buildActivity(LearnRecordActivity.class).setup().get();
        for (int i = 0; i < 3; i++) {
            assertEquals(0, rows(tab(page, i)));
        }
    }

    @Test
    public void couponsAreRedeemedUsedAndExpireAcrossTheTabs() throws Exception {
        String phone = "13714140003";
        signUp(phone, "secret1");
        CouponActivity page = Robolectric.buildActivity(CouponActivity.class).setup().get();
        View usable = tab(page, 0);
        // A new user has no coupons, so the usable tab starts empty.
        waitFor(() -> empty(usable));

        usable.findViewById(R.id.layout_convert_coupon).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText code = dialog.findViewById(R.id.et_coupon_number);
        code.setText("NOSUCHCODE");
        dialog.findViewById(R.id.btn_convert).performClick();
        // The invalid code only shows a toast. The dialog stays open for the second try.
        waitFor(() -> "兑换码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        Thread.sleep(600); // the dialog's buttons ignore a tap within 500 ms of the last
        code.setText("CZD2024");
        dialog.findViewById(R.id.btn_convert).performClick();
        waitFor(() -> !dialog.isShowing() && rows(usable) == 1);
        assertEquals("满20减5元", text(row(usable, 0), R.id.tv_coupon_name));
        assertEquals(View.VISIBLE, row(usable, 0).findViewById(R.id.tv_yuan).getVisibility());

        // This coupon is redeemed through the API, not the dialog, so the list shows it only after
        // the pull. The newest coupon is row 0.
        ApiClient.getService().convertCoupon("FREECOURSE").blockingFirst();
        pull(usable);
        waitFor(() -> rows(usable) == 2);
        assertEquals("单课免费券", text(row(usable, 0), R.id.tv_coupon_name));
        assertEquals(View.INVISIBLE, row(usable, 0).findViewById(R.id.tv_yuan).getVisibility());

        PrePayOrderRequest product = new PrePayOrderRequest();
        product.setProductType("M");
        product.setProductId("205");
        // The first suitable coupon for product 205 is expected to be the free course one, since
        // the used tab then lists it. The 20-minus-5 coupon remains unused, so expireCoupons moves
        // only it to the expired tab.
        buy("M", "205", ApiClient.getService().listSuitableCoupons(product).blockingFirst().getData().get(0).getCouponId());
        View used = tab(page, 1);
        waitFor(() -> rows(used) == 1);
        assertEquals("单课免费券", text(row(used, 0), R.id.tv_coupon_name));

        LearningServer.shared().expireCoupons(phone);
        View expired = tab(page, 2);
        waitFor(() -> rows(expired) == 1);
        assertEquals("满20减5元", text(row(expired, 0), R.id.tv_coupon_name));
    }

    /** A picture from the gallery (or the camera), cropped and uploaded into a slot of the form. */
    private static void photo(AuthorInfoActivity form, int slot, boolean camera) throws Exception {
        // Both paths end in the same crop request. The gallery result carries a content URI, while
        // the camera result carries no data.
        ShadowActivity screen = shadowOf(form);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next tap once the looper ran
        form.findViewById(slot).performClick();
        MaterialDialog choose = (MaterialDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser lists the gallery first and the camera second.
        choose.getRecyclerView().getChildAt(camera ? 1 : 0).performClick();
        Intent source = screen.getNextStartedActivity();
        screen.receiveResult(source, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = screen.getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A real 64 by 64 JPEG is written as avatar_crop.jpg in the app's external files
        // directory. That gives the crop result a file to go with it.
        ImageIO.write(new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "jpg", new File(form.getExternalFilesDir(""), "avatar_crop.jpg"));
        screen.receiveResult(crop, Activity.RESULT_OK, new Intent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sends the SMS code to the form's phone, enters it, ticks the agreement and submits. */
    private static void submit(AuthorInfoActivity form, String phone) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.tv_send_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.et_check_code)).setText(LearningServer.shared().smsCode(phone));
        form.findViewById(R.id.cb_check).performClick();
        form.findViewById(R.id.btn_author_info_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The teacher row of the mine tab, after the tab has reloaded the user's data. */
    private static Intent teacherRow(ActivityController<MainActivity> main, Class<?> screen) throws Exception {
        // Pausing and resuming main makes the mine tab reload the user's data, so the teacher row
        // follows the latest review status.
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(600);
        main.get().findViewById(R.id.rl_teacher_apply).performClick();
        return started(main.get(), screen);
    }

    @Test
    public void teacherApplicationIsSentReviewedAndSentAgain() throws Exception {
        String phone = "13714140004";
        signUp(phone, "secret1");
        // Requests run at once, so each answer is in after the main looper idles.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            // Switches main to the mine tab, whose teacher row teacherRow taps later.
            main.get().findViewById(R.id.ll_mine).performClick();
            AuthorInfoActivity form = Robolectric.buildActivity(AuthorInfoActivity.class).setup().get();
            ((EditText) form.findViewById(R.id.et_author_phone)).setText("");
            form.findViewById(R.id.tv_send_code).performClick();
            assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());

            ((EditText) form.findViewById(R.id.et_author_name)).setText("王老师");
            ((EditText) form.findViewById(R.id.et_author_id_card_num)).setText("110101199001011234");
            ((EditText) form.findViewById(R.id.et_email_address)).setText("wang@example.com");
            ((EditText) form.findViewById(R.id.et_author_self_introduce)).setText("十年职场培训经验");
            ((EditText) form.findViewById(R.id.et_author_phone)).setText(phone);
            photo(form, R.id.iv_upload_author_file_01, false);
            shadowOf(form.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // The camera permission and a resolvable ACTION_IMAGE_CAPTURE handler let the form
            // take its camera path for the self photo.
            ResolveInfo camera = new ResolveInfo();
            camera.activityInfo = new ActivityInfo();
            camera.activityInfo.packageName = "camera";
            camera.activityInfo.name = "camera.Capture";
            shadowOf(form.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
            photo(form, R.id.iv_self_photo, true);
            // All fields and both photos are in place, so a missing verification code is the only
            // thing the submit rejects.
            form.findViewById(R.id.btn_author_info_submit).performClick();
            assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
            submit(form, phone);
            started(form, AuthorEnterActivity.class);
            assertTrue(form.isFinishing());
            AuthorInfoResponsBean sent = ApiClient.getService().getUserCheckInfo().blockingFirst().getData();
            assertEquals("王老师", sent.getRealName());
            // One uploaded file gives one credential URL. The self photo's URL is expected to
            // point to the server's upload path.
            assertEquals(1, sent.getCredentialUrl().length);
            assertTrue(sent.getHeadImgUrl().contains("/upload/"));

            LearningServer.shared().reviewAuthor(phone, 3);
            Activity failed = Robolectric.buildActivity(AuthorFailureActivity.class, teacherRow(main, AuthorFailureActivity.class)).setup().get();
            failed.findViewById(R.id.btn_apply_again).performClick();
            AuthorInfoActivity again = Robolectric.buildActivity(AuthorInfoActivity.class, started(failed, AuthorInfoActivity.class)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("王老师", ((EditText) again.findViewById(R.id.et_author_name)).getText().toString());
            // The second form is filled from the earlier application: the name comes back and the
            // second file slot is shown.
            assertEquals(View.VISIBLE, again.findViewById(R.id.iv_upload_author_file_02).getVisibility());
            ((EditText) again.findViewById(R.id.et_author_self_introduce)).setText("十二年职场培训经验");
            submit(again, phone);
            started(again, AuthorEnterActivity.class);
            assertEquals("十二年职场培训经验", ApiClient.getService().getUserCheckInfo().blockingFirst().getData().getIntro());
            // The head image was not uploaded again, so its URL must stay the one from the first
            // application.
            assertEquals(sent.getHeadImgUrl(), ApiClient.getService().getUserCheckInfo().blockingFirst().getData().getHeadImgUrl());

            LearningServer.shared().reviewAuthor(phone, 1);
            Activity approved = Robolectric.buildActivity(AuthorRegistertdActivity.class, teacherRow(main, AuthorRegistertdActivity.class)).setup().get();
            approved.findViewById(R.id.btn_return).performClick();
            assertTrue(approved.isFinishing());
            shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's clicks are on again for the next test
        } finally {
            // Runs even when an assertion fails, so later tests get RxJava's normal io scheduler
            // back.
            RxJavaPlugins.reset();
        }
    }
}
