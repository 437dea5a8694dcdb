/*
 * Robolectric tests for the Mine screens. Each test registers a new account through signUp with
 * its own phone number, builds one screen, drives its views, and then checks both the UI and the
 * server state read back through ApiClient. laidOut, settle and click are helpers that the list
 * tests and MineTabAndProfileTest rely on: laidOut lays a list out so its rows are bound, settle
 * advances the main looper while giving background responses real time, and click idles the looper
 * after a click. applyForTeacher seeds messages through the server, and tab and rows find a
 * message-centre fragment and its laid-out list.
 */
package com.yj.czd.moudle.mine;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.entity.request.LoginRequestNew;

import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.AuthorInfoAddReqeust;
import com.yj.czd.entity.response.DeliveryAddressResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static com.yj.czd.TestSupport.signUp;
import static com.yj.czd.TestSupport.started;
import static com.yj.czd.TestSupport.waitFor;
import static com.yj.czd.moudle.ContentTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's screens against the replacement server, each as a newly registered user.
 */
@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /** Lays the list out tall enough that every row and the load-more footer are bound. */
    static RecyclerView laidOut(RecyclerView list) {
        // Measuring and laying out again on every call keeps getChildCount in step with the
        // adapter's current items, which is why the wait lambdas call laidOut each time they poll.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Lets the adapters' load-more requests and the screens' 600 ms delays run. */
    static void settle() {
        // Five rounds of 700 ms give 3.5 s of looper time; each round is longer than one 600 ms
        // delay, so delays that chain one after another still fire. The 50 ms real sleep between
        // rounds lets responses from other threads arrive and post their callbacks before the next
        // round.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the test as a failure instead of letting it go on with less
                // settling.
                throw new AssertionError(e);
            }
        }
    }

    /** A ButterKnife click; its listener takes no further click until the main looper has run. */
    static void click(View view) {
        view.performClick();
        // Without this idle, the second and third clicks on btn_confirm_change below would be
        // ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void changePasswordIsCheckedOnTheServer() throws Exception {
        signUp("13900130001", "oldpass88");
        UserPasswordActivity screen = Robolectric.buildActivity(UserPasswordActivity.class).setup().get();
        // With both fields empty, the screen's own check shows the short-password message.
        click(screen.btn_confirm_change);
        assertEquals(screen.getString(R.string.error_password_short), ShadowToast.getTextOfLatestToast());

        screen.et_old_password.setText("wrongpass");
        screen.et_new_password.setText("newpass99");
        click(screen.btn_confirm_change);
        // A wrong old password returns the server's error text, and the screen must stay open.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());

        screen.et_old_password.setText("oldpass88");
        click(screen.btn_confirm_change);
        // With the right old password the screen finishes. Logging in with the new password
        // through the user library then proves that the change reached the server.
        waitFor(screen::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        LoginRequestNew login = new LoginRequestNew();
        login.setUsername("13900130001");
        login.setPassword("newpass99");
        assertTrue(UserApiHelper.getUserService().login(login).execute().body().isSuccessful());
    }

    private static List<DeliveryAddressResponseBean> serverAddresses() {
        // Blocks until the first response, so the assertions compare against the server's list
        // rather than the UI.
        return ApiClient.getService().getDeliveryAddressList().blockingFirst().getData().getAddressListDTO();
    }

    @Test
    public void addressesAreAddedEditedAndDeleted() throws Exception {
        signUp("13900130002", "secret1");
        ActivityController<DeliveryAddressActivity> controller = Robolectric.buildActivity(DeliveryAddressActivity.class).setup();
        DeliveryAddressActivity list = controller.get();
        click(list.btn_add_new_address);
        // Each sub-screen is built from the Intent that the list screen started, so it gets the
        // same extras the app passes.
        AddUserAddressActivity add = Robolectric.buildActivity(AddUserAddressActivity.class,
                started(list, AddUserAddressActivity.class)).setup().get();
        add.et_deliver_name.setText("张三");
        add.et_deliver_phone.setText("13900130002");
        // Saving without an area is refused with the area-empty toast. The province picker's
        // positive button then fills the area, and the check guards that no part of it came out as
        // "null".
        click(add.btn_save_address);
        assertEquals("收货人所在地区不能为空", ShadowToast.getTextOfLatestToast());
        click(add.ll_province_picker);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(add.et_deliver_area.getText().toString().contains("null"));
        add.et_detail_area.setText("人民路1号");
        // Tapping rl_select_icon before saving is what leads to isDefault "Y" on the server and to
        // iv_has_choose being visible when the address is opened for editing.
        click(add.rl_select_icon);
        click(add.btn_save_address);
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        DeliveryAddressResponseBean saved = serverAddresses().get(0);
        assertEquals("Y", saved.getIsDefault());

        // Cycling the controller through pause and resume is what brings the new address into the
        // list; the wait then needs exactly one row.
        controller.pause().resume();
        waitFor(() -> laidOut(list.mRecyclerView).getChildCount() == 1);
        View row = list.mRecyclerView.getChildAt(0);
        assertEquals("张三", text(row, R.id.tv_user_name));
        // The address line is province, city, district and the detail text joined with no
        // separator, built from what the server saved.
        assertEquals(saved.getProvince() + saved.getCity() + saved.getDistrict() + "人民路1号", text(row, R.id.tv_address_url));
        row.findViewById(R.id.btn_edit_address).performClick();
        AddUserAddressActivity edit = Robolectric.buildActivity(AddUserAddressActivity.class,
                started(list, AddUserAddressActivity.class)).setup().get();
        // The edit screen fills its fields from the existing address after it opens, so the name
        // is awaited before it is changed.
        waitFor(() -> "张三".equals(edit.et_deliver_name.getText().toString()));
        assertEquals(View.VISIBLE, edit.iv_has_choose.getVisibility());
        edit.et_deliver_name.setText("李四");
        click(edit.btn_save_address);
        waitFor(edit::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("李四", serverAddresses().get(0).getName());

        controller.pause().resume();
        waitFor(() -> "李四".equals(text(laidOut(list.mRecyclerView).getChildAt(0), R.id.tv_user_name)));
        // The row's delete button removes the address without a dialog in this flow; both the list
        // and the server list must end up empty.
        list.mRecyclerView.getChildAt(0).findViewById(R.id.btn_delete_address).performClick();
        waitFor(() -> laidOut(list.mRecyclerView).getChildCount() == 0);
        assertTrue(serverAddresses().isEmpty());
    }

    @Test
    public void livingAccountShowsTheBalanceAndTheLedger() throws Exception {
        signUp("13900130003", "secret1");
        LivingAccountActivity screen = Robolectric.buildActivity(LivingAccountActivity.class).setup().get();
        // A new account starts with a balance of 50.00 and two ledger rows, the first being the
        // new-user gift whose time text starts with "+50".
        waitFor(() -> "50.00".equals(screen.tv_account_money.getText().toString()));
        waitFor(() -> laidOut(screen.mRecyclerView).getChildCount() == 2);
        View row = screen.mRecyclerView.getChildAt(0);
        assertEquals("新用户礼金", text(row, R.id.tv_account_type));
        assertTrue(text(row, R.id.tv_create_time).startsWith("+50"));
        settle();
        // After settle gives any load-more request time to run, the list still has two rows, so
        // nothing is appended or duplicated.
        assertEquals(2, laidOut(screen.mRecyclerView).getChildCount());
    }

    /** The teacher application sends one message (type 1) each time it is handed in. */
    static void applyForTeacher(int times) {
        AuthorInfoAddReqeust request = new AuthorInfoAddReqeust();
        request.setEmail("a@b.c");
        for (int i = 0; i < times; i++) {
            // Each request blocks until the server answers, so all messages exist before any
            // screen opens.
            ApiClient.getService().addCheckUser(request).blockingFirst();
        }
    }

    private static <T extends Fragment> T tab(MsgCenterActivity screen, Class<T> type) {
        // The first fragment of the wanted type wins; if none exists yet, for example before the
        // pager has created the second tab, the test fails with the class name.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type.getName());
    }

    private static RecyclerView rows(Fragment tab) {
        // getView needs the fragment's view to have been created.
        return laidOut((RecyclerView) tab.getView().findViewById(R.id.recycler_view));
    }

    @Test
    public void messageCentrePagesMessagesAndComments() throws Exception {
        signUp("13900130004", "secret1");
        applyForTeacher(16);
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        assertEquals("消息", screen.mTabs.getTabAt(0).getText().toString());
        assertEquals("评论", screen.mTabs.getTabAt(1).getText().toString());
        MessageFragment messages = tab(screen, MessageFragment.class);
        // The first page shows 16 rows for 16 applications. One more row appears only after settle
        // lets the load-more run, so the list spans more than one page.
        waitFor(() -> rows(messages).getChildCount() == 16);
        settle();
        waitFor(() -> rows(messages).getChildCount() == 17);
        assertEquals("认证申请已提交", text(rows(messages).getChildAt(0), R.id.tv_msg_title));

        // Tapping a message opens the detail screen, which shows the same title and the full text.
        rows(messages).getChildAt(0).findViewById(R.id.ll_msg_layout).performClick();
        MsgCenterDetailsActvity detail = Robolectric.buildActivity(MsgCenterDetailsActvity.class,
                started(screen, MsgCenterDetailsActvity.class)).setup().get();
        assertEquals("认证申请已提交", detail.tv_msg_title.getText().toString());
        assertEquals("您的讲师认证申请正在审核中。", detail.tv_content.getText().toString());

        // Moving the pager to page 1 shows the comment tab; a new account sees two comment rows.
        screen.mViewpager.setCurrentItem(1);
        CommentFragment comments = tab(screen, CommentFragment.class);
        waitFor(() -> rows(comments).getChildCount() == 2);
        assertEquals("欢迎加入", text(rows(comments).getChildAt(0), R.id.tv_msg_title));
    }

    @Test
    public void refreshedMessagesPageAgainAfterTheEnd() throws Exception {
        signUp("13900130005", "secret1");
        applyForTeacher(3);
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        MessageFragment messages = tab(screen, MessageFragment.class);
        // 3 applications give 4 rows, and settle lets the list reach its end. After 15 more
        // applications, lazyLoad starts again from the first page with 16 rows, and further
        // settling brings 19, so paging resumes after the end was reached.
        waitFor(() -> rows(messages).getChildCount() == 4);
        settle();
        applyForTeacher(15);
        messages.lazyLoad();
        waitFor(() -> rows(messages).getChildCount() == 16);
        settle();
        waitFor(() -> rows(messages).getChildCount() == 19);
    }

    @Test
    public void aFailedMessagePageIsAskedAgainFromTheFooter() throws Exception {
        signUp("13900130007", "secret1");
        applyForTeacher(16);
        MsgCenterActivity screen = Robolectric.buildActivity(MsgCenterActivity.class).setup().get();
        MessageFragment messages = tab(screen, MessageFragment.class);
        waitFor(() -> rows(messages).getChildCount() == 16);
        // Clearing the session token makes the next page request fail, and the list stays at 16
        // rows. After the token is put back, the last laid-out child (index 15 of 16) is clicked
        // to ask for that page again, which brings the 17th row.
        String session = com.mellerel.apilibrary.ApiClient.getInstance().getToken();
        com.mellerel.apilibrary.ApiClient.getInstance().clearToken();
        settle();
        assertEquals(16, rows(messages).getChildCount());
        com.mellerel.apilibrary.ApiClient.getInstance().setToken(session);
        rows(messages).getChildAt(15).performClick();
        settle();
        waitFor(() -> rows(messages).getChildCount() == 17);
    }

    @Test
    public void recommendShowsTheShareCardAndSharesAScreenshot() throws Exception {
        signUp("13900130006", "secret1");
        RecommendActivity screen = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // The expected name ends in the last four digits of the signed-up number, as in the other
        // tests.
        waitFor(() -> "学员0006".equals(screen.tvName.getText().toString()));
        assertEquals("1", screen.tv_Day.getText().toString());
        assertEquals("每天进步一点点。", screen.tvSignShareContent.getText().toString());
        assertEquals("成长笔记", screen.tvSignShareTitle.getText().toString());
        // click idles the looper, so the share popup is already showing when the application
        // shadow is asked for the latest popup window.
        click(screen.fl_page_parent);
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }
}
