/*
 * Shows the result screen after an order is paid: it reads an order number from the launching
 * intent and asks the pay presenter for that order's details. When they arrive, it fills in the
 * order number, pay time, pay method and any reward points, and asks ActivityStack to finish
 * PayActivity. It then covers the screen with a mask for 3.5 seconds, after which it removes the
 * mask, posts a "success" event on RxBus and shows the confirm button. The back key works only
 * once canGoBack is true, which happens after that delay or when the presenter reports an error
 * through showToast.
 */
package com.yj.czd.moudle.pay;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.course.CourseEvents;
import com.yj.czd.entity.response.OrderPayInfoBean;
import com.yj.czd.entity.response.OrderPaySuccessBean;
import com.yj.czd.entity.response.PrePayOrderInfoBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.pay.presenter.PayPresenter;
import com.yj.czd.moudle.pay.presenter.PayPresenterImpl;
import com.yj.czd.moudle.pay.view.PayView;
import com.mellerel.apilibrary.rx.RxBus;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.commonslibrary.base.ActivityStack;
import com.mellerel.commonslibrary.base.Presenter;

public class ProductBuySuccessActivity extends CommonToolbarActivity implements PayView {

    @BindView(R.id.sv_parent)
    ScrollView svParent;
    @BindView(R.id.tv_buy_result_desc)
    TextView tvBuyResultDesc;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.btn_sure_buy_success)
    Button btnSureSuccess;
    @BindView(R.id.tv_order_pay_type)
    TextView tvPayType;

    /**
     * Delegates to newPresenter, so getPresenter() returns a PayPresenterImpl bound to this
     * screen; initScreen relies on this when it casts to PayPresenter.
     */
    @Override
    public Presenter createPresenter() {
        return newPresenter();
    }

    @Override
    public String getPageTitle() {
        return "购买成功";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_product_buy_success, null);
    }

    public PayPresenter newPresenter() {
        return new PayPresenterImpl(this);
    }

    /**
     * Gates onBackPressed; it starts false and is set true only by the delayed runnable in
     * showOrderPaySuccess or by showToast.
     */
    private boolean canGoBack;

    /**
     * 界面初始化后的操作
     */
    @Override
    protected void initScreen() {
        // When this extra is missing or empty, no request is sent and the screen keeps its
        // inflated state.
        String order_number = getIntent().getStringExtra("com.yj.czd.config.Key.order_number");
        if (StringUtils.isNotEmpty(order_number)) {
            canGoBack = false;
            ((PayPresenter) getPresenter()).requestPaySuccessInfo(order_number);
        }
    }

    /**
     * 各个事件触发的监听
     */
    @Override
    protected void initListeners() {
        // The toolbar's left area and the confirm button both just close the screen, ignoring
        // clicks that isRapidClick reports.
        layoutLeft.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onClick(View v) {
                if (!isRapidClick()) {
                    finish();
                }
            }
        });
        btnSureSuccess.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void onClick(View v) {
                if (!isRapidClick()) {
                    finish();
                }
            }
        });
    }

    /**
     * This screen only requests the pay-success info, so the other PayView callbacks are left
     * empty.
     */
    @Override
    public void showPrePayOrderInfo(PrePayOrderInfoBean prePayProductBean) {
    }

    @Override
    public void showOrderPayInfo(OrderPayInfoBean orderPayInfoBean) {
    }

    @Override
    public void showOrderPaySuccess(OrderPaySuccessBean orderPaySuccessBean) {
        // A null bean leaves the screen untouched and canGoBack unchanged.
        if (orderPaySuccessBean != null) {
            addMaskView();
            svParent.setVisibility(View.VISIBLE);
            Integer orderPoint = orderPaySuccessBean.getOrderPoint();
            // Points replace the description text only when they are positive; null or zero keeps
            // the text from the layout.
            if (orderPoint != null && orderPoint > 0) {
                highlightPoints(this, tvBuyResultDesc, orderPoint);
            }
            tvOrderNumber.setText(orderPaySuccessBean.getOrderNo());
            tvOrderTime.setText(orderPaySuccessBean.getPayTime());
            String payType = orderPaySuccessBean.getPayType();
            // A pay type other than these three codes leaves tvPayType as it was in the layout.
            if (StringUtils.isNotEmpty(payType)) {
                if ("BALANCE_PAY".equals(payType)) {
                    tvPayType.setText("余额支付");
                } else if ("WX_PAY".equals(payType)) {
                    tvPayType.setText("微信支付");
                } else if ("ALI_PAY".equals(payType)) {
                    tvPayType.setText("支付宝支付");
                }
            }
            // Asks ActivityStack to finish PayActivity, so the payment screen is not left beneath
            // this one.
            ActivityStack.getInstance();
            ActivityStack.finishActivity(PayActivity.class);

            // For 3500 ms the mask stays on and back stays locked; only after that is the success
            // event posted and the confirm button shown.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    canGoBack = true;
                    removeMaskView();
                    LogUtils.log("通知", "订单成功，发起通知");
                    CourseEvents.ValueEvent e = new CourseEvents.ValueEvent("success");
                    RxBus.getInstance().post(e);
                    btnSureSuccess.setVisibility(View.VISIBLE);
                }
            }, 3500);
        }
    }

    @Override
    public void showToast(String message) {
        // Presenter errors land here; no message is displayed, and the only effect is to unlock
        // the back key.
        canGoBack = true;
    }

    @Override
    public void onBackPressed() {
        // 支付结果未加载完成时,返回键无效
        if (canGoBack) {
            super.onBackPressed();
        }
    }

    /**
     * Colors the point count inside a fixed sentence. For point 20 the text is "本次购买奖励20积分"; the
     * span starts at indexOf("励")+1 = 6 and ends at indexOf("积") = 8, covering exactly "20".
     */
    public void highlightPoints(Context context, TextView textView, int point) {
        String content = "本次购买奖励" + point + "积分";
        SpannableString spannableString = new SpannableString(content);
        // The ClickableSpan is used only for its color; onClick does nothing, and the underline is
        // turned off in updateDrawState.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(getResources().getColor(R.color.bg_layout_subscribe));//设置文字颜色
            }
        }, content.indexOf("励") + 1, content.indexOf("积"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
        // LinkMovementMethod is what lets a ClickableSpan receive touches at all, although this
        // span's click has no effect.
        textView.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
    }
}
