/*
 * Runs the discovery features against the stub server as new users: the sign-in detail page with
 * points, quote and goods; the quote share page and its popup; the audio list with free playback
 * and unlocking by paying from the balance; and the discovery tab inside the main screen. The
 * tests use TestSupport.started to read the intent a screen launched and waitFor to poll
 * asynchronous loads. The helper day turns a status image into the drawable resource id it was
 * inflated from, so sign-in strip states can be compared with R.drawable values.
 */
package com.yj.czd.moudle.discover;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yj.czd.MainActivity;
import com.yj.czd.R;
import com.yj.czd.api.ApiClient;
import com.yj.czd.base.BaseNotitleWebviewActivity;
import com.yj.czd.entity.response.LearnRecordBean;
import com.yj.czd.entity.response.WisdomWordBean;
import com.yj.czd.entity.response.YiyuantingBean;
import com.yj.czd.moudle.pay.PayActivity;
import com.yj.czd.moudle.pay.ProductBuySuccessActivity;
import com.yj.czd.moudle.signin.SignInDetailActivity;
import com.yj.czd.moudle.signin.SignInShareActivity;
import com.yj.czd.moudle.yiyuanting.YiyuantingMainActivity;
import com.yj.czd.stubserver.LearningServer;
import com.yj.czd.widget.player.VidsTingPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import static com.yj.czd.TestSupport.signUp;
import static com.yj.czd.TestSupport.started;
import static com.yj.czd.TestSupport.waitFor;
import static com.yj.czd.moudle.ContentTests.later;
import static com.yj.czd.moudle.ContentTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Daily sign-in detail, the quote's share page and the one-yuan audio list, against the replacement
 * server, each as a new user.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    @Test
    public void signInDetailShowsPointsQuoteAndGoodsAndOpensTheMall() throws Exception {
        signUp("13900140001", "secret1");
        // The quote is fetched from the API first, so the expected content and author come from
        // whatever the server returns rather than being fixed in the test.
        WisdomWordBean quote = ApiClient.getService().getWisdomWord().blockingFirst().getData();
        SignInDetailActivity page = Robolectric.buildActivity(SignInDetailActivity.class).setup().get();
        RecyclerView goods = page.findViewById(R.id.rv_jifen_mall_main);
        // A new user has 0 points, and all three goods rows must be laid out before the second row
        // is read by position.
        waitFor(() -> quote.getContent().equals(text(page, R.id.tv_content)) && goods.getChildCount() == 3
                && "我的积分：0 >".equals(text(page, R.id.tv_jifen)));
        assertEquals(quote.getStemFrom(), text(page, R.id.tv_author));
        assertEquals("保温杯", ((TextView) goods.getChildAt(1).findViewById(R.id.tv_goods_name)).getText().toString());
        assertEquals("500 积分", ((TextView) goods.getChildAt(1).findViewById(R.id.tv_goods_jifen)).getText().toString());

        // Tapping a goods row opens the mall page in the no-title web view; the URL is built on
        // the stub server's base URL.
        goods.getChildAt(1).performClick();
        assertEquals(LearningServer.shared().baseUrl() + "/h5/mall",
                started(page, BaseNotitleWebviewActivity.class).getStringExtra("web_url"));
        page.findViewById(R.id.iv_share).performClick();
        // The share page gets the quote's content as "content" and its source as "title".
        Intent share = started(page, SignInShareActivity.class);
        assertEquals(quote.getContent(), share.getStringExtra("content"));
        assertEquals(quote.getStemFrom(), share.getStringExtra("title"));
    }

    @Test
    public void theQuoteSharePageCapturesItselfIntoTheSharePopup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignInShareActivity.class)
                .putExtra("title", "荀子").putExtra("content", "不积跬步，无以至千里。");
        // Needs no sign-in: the share page renders purely from the intent's title and content
        // extras.
        SignInShareActivity page = Robolectric.buildActivity(SignInShareActivity.class, intent).setup().get();
        assertEquals("不积跬步，无以至千里。", text(page, R.id.tv_content));
        assertEquals("荀子", text(page, R.id.tv_author));
        page.findViewById(R.id.sdv_sign_share_bg_image).performClick();
        // The tapped background produces a popup window, read through the application shadow's
        // latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals("朋友圈", ((TextView) popup.getContentView().findViewById(R.id.tv_share_moments)).getText().toString());
    }

    @Test
    public void audioListPlaysOwnedItemsAndReloadsAfterAPurchase() throws Exception {
        signUp("13900140003", "secret1");
        YiyuantingMainActivity page = Robolectric.buildActivity(YiyuantingMainActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        // Waits for four laid-out rows; the child index used for clicks below matches the adapter
        // data index (child 2 is item 303).
        waitFor(() -> list.getChildCount() == 4);
        List<YiyuantingBean> items = ((BaseQuickAdapter) list.getAdapter()).getData();
        assertEquals("303", items.get(2).getId());
        assertTrue(items.get(2).getIsFree());

        // The free item plays in the player and is recorded as listened.
        list.getChildAt(2).findViewById(R.id.iv_ting_icon_bg).performClick();
        VidsTingPlayer player = page.findViewById(R.id.ali_video_ting);
        // later(100) on each poll lets the player's asynchronous steps run until it reports the
        // Started state.
        waitFor(() -> {
            later(100);
            return player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started;
        });
        // Reads the type L records on page 1 (15 per page) and expects the just-played item 303
        // first.
        List<LearnRecordBean> records = ApiClient.getService().getLearnRecords("L", 1, 15).blockingFirst().getData().getLearnRecordDTOList();
        assertEquals("303", records.get(0).getProductId());

        // A locked item opens checkout for type L; paying from the balance there unlocks it here.
        assertFalse(items.get(0).getIsBought());
        list.getChildAt(0).findViewById(R.id.iv_ting_icon_bg).performClick();
        Intent checkout = started(page, PayActivity.class);
        assertEquals("L", checkout.getStringExtra("com.yj.czd.config.Key.product_type"));
        assertEquals("301", checkout.getStringExtra("com.yj.czd.config.Key.product_id"));
        // Checkout is built from the captured intent; the goods name matching the list item marks
        // the order details as loaded before paying.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, checkout).setup().get();
        waitFor(() -> items.get(0).getName().equals(text(pay, R.id.tv_goods_name)));
        // Balance deduction is chosen before the pay button is tapped, so payment comes from the
        // balance and ends on the success screen.
        pay.findViewById(R.id.ll_balance_deduction).performClick();
        pay.findViewById(R.id.ll_bottom_pay).performClick();
        ProductBuySuccessActivity success = Robolectric.buildActivity(ProductBuySuccessActivity.class,
                started(pay, ProductBuySuccessActivity.class)).setup().get();
        // The result screen tells the lists 3.5 s after the order's details arrive.
        waitFor(() -> !text(success, R.id.tv_order_number).isEmpty());
        // 3600 ms covers the 3.5 s delay with a margin.
        later(3600);
        waitFor(() -> {
            // The adapter's data is read again on each poll because the reload can replace the
            // list; the earlier items reference may no longer reflect the adapter.
            List<YiyuantingBean> now = ((BaseQuickAdapter) list.getAdapter()).getData();
            return now.size() == 4 && now.get(0).getIsBought();
        });
    }

    @Test
    public void discoveryTabSignsInOnceAndOffersAudioAndGoods() throws Exception {
        signUp("13900140004", "secret1");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.ll_category).performClick();
        DiscoveryFragment tab = null;
        // Keeps the last DiscoveryFragment found among the main screen's fragments; if none were
        // attached, tab stays null and getView throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab = f instanceof DiscoveryFragment ? (DiscoveryFragment) f : tab;
        }
        View view = tab.getView();
        Button signIn = view.findViewById(R.id.btn_sign_in);
        RecyclerView audio = view.findViewById(R.id.rv_yiyuanting_main);
        RecyclerView goods = view.findViewById(R.id.rv_jifen_mall_main);
        // The greeting is built from the last four digits of the signed-up number; the button
        // label and both lists being filled mark the tab as fully loaded.
        waitFor(() -> "Hi,学员0004".equals(((TextView) view.findViewById(R.id.tv_user_name)).getText().toString())
                && "签到".equals(signIn.getText().toString()) && audio.getChildCount() == 3 && goods.getChildCount() == 3);
        // Before signing in, day one shows the not-yet-signed image.
        assertEquals(R.drawable.ic_continue_1_2, day(view, R.id.iv_sign_in_status1));

        // Signing in records today once: the strip marks day one and the detail page opens.
        signIn.performClick();
        started(main, SignInDetailActivity.class);
        waitFor(() -> "已签到".equals(signIn.getText().toString()));
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_continue_ok, day(view, R.id.iv_sign_in_status1));
        assertEquals(R.drawable.ic_continue_1_2, day(view, R.id.iv_sign_in_status2));
        // One sign-in gives 5 points, read straight from the server.
        assertEquals(Integer.valueOf(5), ApiClient.getService().getSignContinuousDays().blockingFirst().getData().getPoint());
        // Calling the presenter a second time checks that a duplicate sign-in on the same day is
        // refused, shown as a toast.
        tab.newDiscoveryPresenter().submitEverydaySignIn();
        waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        // A locked item opens checkout for type L.
        List<YiyuantingBean> items = ((BaseQuickAdapter) audio.getAdapter()).getData();
        assertEquals("301", items.get(0).getId());
        // A locked audio item on the tab opens checkout for type L, the same as on the audio list
        // screen.
        audio.getChildAt(0).findViewById(R.id.iv_purchased_player).performClick();
        Intent checkout = started(main, PayActivity.class);
        assertEquals("L", checkout.getStringExtra("com.yj.czd.config.Key.product_type"));
        assertEquals("301", checkout.getStringExtra("com.yj.czd.config.Key.product_id"));

        // The mall link opens the mall page; a pull reloads the tab.
        view.findViewById(R.id.tv_jifen_more).performClick();
        assertEquals(LearningServer.shared().baseUrl() + "/h5/mall", started(main, BaseNotitleWebviewActivity.class).getStringExtra("web_url"));
        SwipeRefreshLayout pull = view.findViewById(R.id.swipe_refresh_layout);
        // setRefreshing does not call the refresh listener, so the test reads the private
        // mListener by reflection and calls onRefresh itself to run the tab's reload.
        pull.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The reload clears the goods adapter synchronously before the new data arrives, so the
        // count is 0 straight after onRefresh.
        assertEquals(0, goods.getAdapter().getItemCount());
        waitFor(() -> !pull.isRefreshing() && goods.getAdapter().getItemCount() == 3);

        // The free item plays; its polling stops with the screen.
        audio.getChildAt(2).findViewById(R.id.iv_purchased_player).performClick();
        VidsTingPlayer player = view.findViewById(R.id.ali_video_ting);
        waitFor(() -> {
            later(100);
            return player.getPlayerState() == IAliyunVodPlayer.PlayerState.Started;
        });
        // Tearing the screen down with the player running checks that its polling stops; the
        // real-time sleep and the later(100) let any leftover scheduled work run, so a failure
        // would surface in this test.
        screen.pause().stop().destroy();
        Thread.sleep(1200);
        later(100);
    }

    /**
     * Uses the Robolectric drawable shadow to return the resource id the ImageView's drawable was
     * created from, so strip states compare as R.drawable ids.
     */
    static int day(View tab, int id) {
        return shadowOf(((ImageView) tab.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
