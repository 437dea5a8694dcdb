package com.yj.czd.moudle;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalbeno.czduserlibrary.UserManager;
import com.jalbeno.czduserlibrary.api.UserApiHelper;
import com.jalbeno.czduserlibrary.entity.request.RegisterRequest;
import com.jalbeno.czduserlibrary.entity.request.VeriCodeRequest;
import com.yj.czd.api.ApiClient;
import com.yj.czd.entity.request.OrderPayInfoRequest;
import com.yj.czd.stubserver.LearningServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the content screens' tests: a new user, a purchase paid through the server's
 * own billing call, opening a screen with extras, and finding, pulling and tapping views.
 */
public final class ContentTests {

    private static final List<ActivityController<?>> screens = new ArrayList<>();

    private ContentTests() {
    }

    /** Registers a new phone number on the server and keeps the session, as the register screens do. */
    public static void signInNewUser() throws IOException {
        String phone = "177" + String.format("%08d", System.nanoTime() % 100000000L);
        VeriCodeRequest code = new VeriCodeRequest();
        code.setPhone(phone);
        UserApiHelper.getUserService().sendRegisterCode(code).execute();
        RegisterRequest register = new RegisterRequest();
        register.setPhone(phone);
        register.setPassword("secret123");
        register.setCode(LearningServer.shared().smsCode(phone));
        register.setSource("test");
        UserManager.getInstance().saveLoginResult(UserApiHelper.getUserService().register(register).execute().body().getData());
    }

    /** An order for the product, left unpaid by WeChat pay, then paid by the test's own billing call. */
    public static void buy(String productType, String productId) {
        OrderPayInfoRequest order = new OrderPayInfoRequest();
        order.setProductType(productType);
        order.setProductId(productId);
        order.setPayType("WX_PAY");
        LearningServer.shared().markOrderPaid(ApiClient.getService().createOrder(order).blockingFirst().getData().getOrderNo());
    }

    public static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Destroys the screens a test opened, so that their bus subscriptions end with the test. */
    public static void closeScreens() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        screens.clear();
    }

    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Lets the main looper's clock run on, so that delayed work comes due. */
    public static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The row of the list whose text view with this id shows the text, or null. */
    public static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = (TextView) list.getChildAt(i).findViewById(textId);
            if (view != null && text.equals(view.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** A finger drawn down from the middle of the view, as a pull-to-refresh. */
    public static void pull(View view) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, top = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, top, 0));
        for (int y = 20; y <= 1200; y += 90) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, x, top + y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1300, MotionEvent.ACTION_UP, x, top + 1200, 0));
    }
}
