/*
 * Robolectric tests for buying courses and columns, run as new accounts. checkout opens
 * PayActivity for a product and waits for its name, and bought reads the purchase flag back from
 * the server. The tests pay from the balance, choose a coupon, open the result screen, and answer
 * the WeChat pay callback. Order numbers pass between checkout, the result screen and
 * WXPayEntryActivity under KEY_ORDER, both in Intent extras and in SharedPrefs.
 */
package com.yj.czd.moudle.pay;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mellerel.commonslibrary.utils.SharedPrefsUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.moudle.coupon.ProductCouponActivity;
import com.yj.czd.stubserver.LearningServer;
import com.yj.czd.wxapi.WXPayEntryActivity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.yj.czd.TestSupport.signUp;
import static com.yj.czd.TestSupport.started;
import static com.yj.czd.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checkout, coupon choice, purchase result and the WeChat pay callback, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

    /**
     * The key under which the order number travels, both as an Intent extra and in SharedPrefs.
     */
    private static final String KEY_ORDER = "com.yj.czd.config.Key.order_number";

    private static PayActivity checkout(String type, String id, String name) {
        // The tests use type "M" with media ids (205, 207) and type "C" with column id 101.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("com.yj.czd.config.Key.product_type", type).putExtra("com.yj.czd.config.Key.product_id", id);
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        waitFor(() -> name.equals(pay.tvGoodsName.getText().toString()));
        return pay;
    }

    private static boolean bought(String mediaId) {
        // Reads the purchase flag from the server, blocking, so the tests check what was actually
        // stored.
        return ApiClient.getService().getMediaInfo(mediaId, false).blockingFirst().getData().getMediaInfo().getIsBought();
    }

    @Test
    public void checkoutPaysFromBalanceAndLeavesWeChatOrdersUnpaid() throws Exception {
        signUp("13900120001", "secret1");
        // A new account's 50.00 balance covers the 9.90 course, so paying with balance deduction
        // ends at the success screen with an order number, and the server marks the course bought.
        PayActivity pay = checkout("M", "205", "高效时间管理");
        assertEquals("¥9.90", pay.tvGoodsPrice.getText().toString());
        assertEquals("50.00", pay.tvUserBalance.getText().toString());
        assertEquals("暂无优惠券", pay.tvCouponInfo.getText().toString());
        pay.llBalanceDeduction.performClick();
        pay.llPay.performClick();
        Intent result = started(pay, ProductBuySuccessActivity.class);
        assertNotNull(result.getStringExtra(KEY_ORDER));
        assertTrue(bought("205"));

        // 40.10 left is short of the 49.00 column: WeChat pay, which cannot complete here.
        PayActivity column = checkout("C", "101", "职场沟通十二讲");
        assertEquals("40.10", column.tvUserBalance.getText().toString());
        column.llBalanceDeduction.performClick();
        column.llPay.performClick();
        // The WeChat path ends with the not-installed toast. A new order number has still been
        // stored, different from the first one, and the column stays unsubscribed.
        waitFor(() -> "您还未安装微信客户端！".equals(ShadowToast.getTextOfLatestToast()));
        assertNotEquals(result.getStringExtra(KEY_ORDER), SharedPrefsUtil.get(column, KEY_ORDER));
        assertFalse(ApiClient.getService().getColumnInfo("101", false).blockingFirst().getData().getIsSubscribed());

        // Back press does not finish checkout; it opens a dialog whose right button closes the
        // screen.
        column.onBackPressed();
        assertFalse(column.isFinishing());
        ShadowDialog.getLatestDialog().findViewById(R.id.message_right).performClick();
        assertTrue(column.isFinishing());
    }

    @Test
    public void couponChoiceReturnsTheTappedCouponToCheckout() throws Exception {
        signUp("13900120002", "secret1");
        PayActivity pay = checkout("C", "101", "职场沟通十二讲");
        assertEquals("暂无优惠券", pay.tvCouponInfo.getText().toString());
        // The coupons are redeemed after checkout has opened, so the coupon screen must load them
        // itself.
        ApiClient.getService().convertCoupon("CZD2024").blockingFirst();
        ApiClient.getService().convertCoupon("FREECOURSE").blockingFirst();
        pay.llCouponChoose.performClick();
        Intent choose = started(pay, ProductCouponActivity.class);
        ProductCouponActivity coupons = Robolectric.buildActivity(ProductCouponActivity.class, choose).setup().get();
        RecyclerView list = coupons.findViewById(R.id.recycler_view);
        // The free-course coupon suits single courses only: the column lists the money-off one.
        waitFor(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        assertEquals("满20减5元", ((TextView) list.getChildAt(0).findViewById(R.id.tv_coupon_name)).getText().toString());
        list.getChildAt(0).performClick();
        assertEquals(2001, shadowOf(coupons).getResultCode());
        // The test hands the coupon screen's result to checkout itself with receiveResult, using
        // result code 2001, and checkout then shows the chosen coupon.
        shadowOf(pay).receiveResult(choose, 2001, shadowOf(coupons).getResultIntent());
        assertEquals("满20减5元", pay.tvCouponInfo.getText().toString());

        pay.llBalanceDeduction.performClick();
        pay.llPay.performClick();
        started(pay, ProductBuySuccessActivity.class);
        // The account's buy total read from the server is 6.00 after this discounted purchase.
        assertEquals("6.00", ApiClient.getService().getMineData().blockingFirst().getData().getBuyPrice());
    }

    @Test
    public void purchaseResultShowsTheOrderAndClosesCheckout() throws Exception {
        signUp("13900120003", "secret1");
        PayActivity pay = checkout("M", "207", "写好一封工作邮件");
        pay.llBalanceDeduction.performClick();
        pay.llPay.performClick();
        Intent intent = started(pay, ProductBuySuccessActivity.class);
        ProductBuySuccessActivity success = Robolectric.buildActivity(ProductBuySuccessActivity.class, intent).setup().get();
        // The result screen fills the order number after it opens, and by then checkout has
        // finished. After 3.5 s of looper time the confirm button is visible, and clicking it
        // closes the result screen.
        waitFor(() -> success.tvOrderNumber.getText().toString().equals(intent.getStringExtra(KEY_ORDER)));
        assertEquals("余额支付", success.tvPayType.getText().toString());
        assertTrue(success.tvBuyResultDesc.getText().toString().startsWith("本次购买奖励"));
        assertFalse(success.tvOrderTime.getText().toString().isEmpty());
        assertTrue(pay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(View.VISIBLE, success.btnSureSuccess.getVisibility());
        success.btnSureSuccess.performClick();
        assertTrue(success.isFinishing());
    }

    private static WXPayEntryActivity weChatAnswers(int errCode) {
        // The entry screen gets a PayResp with the given errCode; in the WeChat SDK, 0 means
        // success and -2 means the user cancelled.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        BaseResp resp = new PayResp();
        resp.errCode = errCode;
        entry.onResp(resp);
        return entry;
    }

    @Test
    public void weChatPayResultOpensPurchaseResultOrCancelsTheOrder() throws Exception {
        signUp("13900120004", "secret1");
        // With the IO scheduler swapped for trampoline, IO work runs on the calling thread. The
        // finally block resets RxJavaPlugins so that later tests get the normal schedulers.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        try {
            PayActivity pay = checkout("M", "205", "高效时间管理");
            // Without balance deduction the order goes to WeChat; the server marks the stored
            // order paid before the success answer is delivered, and the result screen then gets
            // that same order number.
            pay.llPay.performClick();
            waitFor(() -> SharedPrefsUtil.get(pay, KEY_ORDER) != null);
            String paid = SharedPrefsUtil.get(pay, KEY_ORDER);
            LearningServer.shared().markOrderPaid(paid);
            WXPayEntryActivity entry = weChatAnswers(0);
            Intent result = shadowOf(entry).getNextStartedActivity();
            assertEquals(ProductBuySuccessActivity.class.getName(), result.getComponent().getClassName());
            assertEquals(paid, result.getStringExtra(KEY_ORDER));
            assertTrue(bought("205"));

            PayActivity column = checkout("C", "101", "职场沟通十二讲");
            column.llPay.performClick();
            // Waiting until the stored number differs from the paid one picks up the column's new
            // order.
            waitFor(() -> !paid.equals(SharedPrefsUtil.get(column, KEY_ORDER)));
            String cancelled = SharedPrefsUtil.get(column, KEY_ORDER);
            assertTrue(weChatAnswers(-2).isFinishing());
            // A cancel answer finishes the entry screen, and idling runs its posted work. After
            // that the server is expected to refuse to mark the cancelled order paid, throwing
            // IllegalStateException.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                LearningServer.shared().markOrderPaid(cancelled);
                fail("the cancelled order could still be paid");
            } catch (IllegalStateException expected) {
            }
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
