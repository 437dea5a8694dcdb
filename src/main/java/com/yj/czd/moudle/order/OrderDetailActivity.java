/*
 * Shows the details of one order. initScreen reads the order number from the launching intent and,
 * when it is non-empty, asks the OrderPresenter to load it. createPresenter builds that presenter
 * as an OrderPresenterImpl with this activity as its view. The presenter answers through
 * showOrderDetail, which reveals the scroll view and fills the product, price, coupon, balance,
 * payment and order fields. The toolbar's left button closes the screen and ignores rapid repeat
 * taps.
 */
package com.yj.czd.moudle.order;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.entity.response.OrderDetailBean;
import com.yj.czd.entity.response.OrderRecordBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.order.presenter.OrderPresenter;
import com.yj.czd.moudle.order.presenter.OrderPresenterImpl;
import com.yj.czd.moudle.order.view.OrderView;
import com.mellerel.commonslibrary.base.Presenter;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.utils.StringUtils;

import java.util.List;

public class OrderDetailActivity extends CommonToolbarActivity implements OrderView {
    /**
     * These fields are assigned by OrderDetailActivity_ViewBinding and set to null on unbind, so
     * they stay package-visible and are valid only while bound.
     */
    @BindView(R.id.sv_parent)
    ScrollView svParent;
    @BindView(R.id.iv_goods_pic)
    SimpleDraweeView ivGoodPic;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_author)
    TextView tvGoodsAuthor;
    @BindView(R.id.tv_goods_author_desc)
    TextView tvGoodsAuthorDesc;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.ll_coupon_choose)
    LinearLayout layoutCoupon;
    @BindView(R.id.tv_coupon_info)
    TextView tvCouponInfo;
    @BindView(R.id.ll_balance_deduction)
    LinearLayout layoutBalanceDeduction;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_actual_pay)
    LinearLayout layoutActualPay;
    @BindView(R.id.tv_actual_pay_noney)
    TextView tvActualPayMoney;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;

    @Override
    public Presenter createPresenter() {
        // loadOrderDetail casts the activity's presenter to OrderPresenter, so the object built
        // here must implement that interface.
        return createOrderDetailPresenter();
    }

    @Override
    public String getPageTitle() {
        return "订单详情";
    }

    @Override
    protected View createContentView() {
        // Inflated with a null root, so the layout's root layout params are not applied here.
        return LayoutInflater.from(this).inflate(R.layout.activity_order_detail, null);
    }

    /**
     * 初始化presenter
     */
    public OrderPresenter createOrderDetailPresenter() {
        // The presenter receives this activity as its OrderView and reports results back through
        // it.
        return new OrderPresenterImpl(this);
    }

    @Override
    protected void initScreen() {
        // The extra key is a literal string, so the launching intent must use the same key. A
        // missing or empty number loads nothing, and the screen keeps the state its layout gives
        // it.
        String orderNumber = getIntent().getStringExtra("com.yj.czd.config.Key.order_number");
        if (StringUtils.isNotEmpty(orderNumber)) {
            loadOrderDetail(orderNumber);
        }
    }

    @Override
    protected void initListeners() {
        // finish runs only when isRapidClick returns false, so a burst of taps does not close the
        // screen more than once.
        layoutLeft.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onClick(View v) {
                if (!isRapidClick()) {
                    finish();
                }
            }
        });
    }

    /**
     * 加载订单详情
     * @param orderNumber 订单号
     */
    private void loadOrderDetail(String orderNumber) {
        ((OrderPresenter) getPresenter()).loadOrderDetail(orderNumber);
    }

    @Override
    public void showOrderDetail(OrderDetailBean data) {
        // A null result changes nothing on screen.
        if (data != null) {
            svParent.setVisibility(View.VISIBLE);
            // The image hierarchy is rebuilt on each call: a 5 dp corner radius converted to
            // pixels for this display, with the image scaled FIT_CENTER.
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setRoundingParams(new RoundingParams().setCornersRadius((float) DensityUtil.dpToPx(this, 5.0F))).setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER).build();
            ivGoodPic.setHierarchy(hierarchy);
            ivGoodPic.setImageURI(data.getProductImgUrl());
            tvGoodsName.setText(data.getProductName());
            tvGoodsAuthor.setText(data.getAuthorName());
            tvGoodsAuthorDesc.setText(data.getAuthorIntro());
            tvGoodsPrice.setText("¥ " + data.getProductPrice());
            // Only the value 1 shows the coupon deduction; any other value shows the "no coupon
            // used" text.
            if (data.getUseCoupon() == 1) {
                tvCouponInfo.setText("- ¥" + data.getCouponDeductFee());
            } else {
                tvCouponInfo.setText("暂未使用优惠券");
            }
            // getBalance must be non-null. Its doubleValue drops trailing zeros, so a BigDecimal
            // of 1.50 shows as "- ¥ 1.5".
            tvBalance.setText("- ¥ " + data.getBalance().doubleValue());
            tvActualPayMoney.setText("¥ " + data.getDealPrice());
            tvOrderNumber.setText(data.getOrderNo());
            tvOrderTime.setText(data.getCreateTime());
            String payType = data.getPayType();
            // Three codes map to labels. Any other value, including null (safe here because equals
            // is called on the literal), leaves the text the layout set.
            if ("ALI_PAY".equals(payType)) {
                tvPayType.setText("支付宝");
            } else if ("WX_PAY".equals(payType)) {
                tvPayType.setText("微信");
            } else if ("BALANCE_PAY".equals(payType)) {
                tvPayType.setText("余额");
            }
        }
    }

    @Override
    public void showBuyRecords(List<OrderRecordBean> data) {
    }
}
