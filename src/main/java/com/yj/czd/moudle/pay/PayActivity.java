/*
 * Checkout screen for buying one product. On start it reads the product type and id from the
 * launching Intent and asks PayPresenter for pre-pay info. showPrePayOrderInfo stores the reply,
 * fills the product views and sets up the coupon and balance-deduction controls, and the coupon
 * row opens ProductCouponActivity, whose choice comes back through onActivityResult. Pressing pay
 * turns coupon, balance and price into a call to requestPay, which builds an OrderPayInfoRequest
 * for the presenter; showOrderPayInfo then starts WeChat pay for WX_PAY or opens the purchase
 * success page for BALANCE_PAY. prePayOrderInfo stays null until the first reply, and while it is
 * null pay clicks are ignored and back closes the page without a prompt.
 */
package com.yj.czd.moudle.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.yj.czd.R;
import com.yj.czd.base.CommonToolbarActivity;
import com.yj.czd.dialog.PromptDialog;
import com.yj.czd.entity.request.OrderPayInfoRequest;
import com.yj.czd.entity.request.PrePayOrderRequest;
import com.yj.czd.entity.response.CouponInfoBean;
import com.yj.czd.entity.response.OrderPayInfoBean;
import com.yj.czd.entity.response.OrderPaySuccessBean;
import com.yj.czd.entity.response.PrePayOrderInfoBean;
import com.yj.czd.listener.DebouncedClickListener;
import com.yj.czd.moudle.coupon.ProductCouponActivity;
import com.yj.czd.moudle.pay.presenter.PayPresenter;
import com.yj.czd.moudle.pay.presenter.PayPresenterImpl;
import com.yj.czd.moudle.pay.view.PayView;
import com.yj.czd.share2.IntentLauncher;
import com.mellerel.commonslibrary.utils.MathUtils;
import com.mellerel.commonslibrary.utils.LogUtils;
import com.mellerel.commonslibrary.utils.SharedPrefsUtil;
import com.mellerel.commonslibrary.utils.DensityUtil;
import com.mellerel.commonslibrary.utils.StringUtils;
import com.mellerel.wxlibrary.WeChatHelper;

import java.math.BigDecimal;

/**
 * 支付选择界面
 */
public class PayActivity extends CommonToolbarActivity implements PayView {

    /**
     * These views are assigned by PayActivity_ViewBinding when the layout is bound and set back to
     * null when it is unbound.
     */
    @BindView(R.id.page_parent)
    LinearLayout mParent;
    @BindView(R.id.iv_goods_pic)
    SimpleDraweeView ivGoodsPic;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_goods_author)
    TextView tvGoodsAuthor;
    @BindView(R.id.tv_goods_desc)
    TextView tvGoodsDesc;
    @BindView(R.id.tv_goods_price)
    TextView tvGoodsPrice;
    @BindView(R.id.ll_coupon_choose)
    LinearLayout llCouponChoose;
    @BindView(R.id.tv_coupon_info)
    TextView tvCouponInfo;
    @BindView(R.id.ll_balance_deduction)
    LinearLayout llBalanceDeduction;
    @BindView(R.id.cbx_balance_deduction)
    CheckBox cbxBalanceDeduction;
    @BindView(R.id.tv_user_balance)
    TextView tvUserBalance;
    @BindView(R.id.ll_pay_type_choose)
    RelativeLayout rlPayTypeChoose;
    @BindView(R.id.ll_bottom_pay)
    LinearLayout llPay;
    private static final String TAG = PayActivity.class.getName();

    //传递参数
    private Intent intent;
    //商品类型
    private String productType;
    //课程（商品）id
    private String productId;
    /**
     * Reply to the pre-pay request; null until showPrePayOrderInfo receives a non-null bean. The
     * pay button and the exit prompt both depend on it being set.
     */
    private PrePayOrderInfoBean prePayOrderInfo;

    //优惠券信息
    private CouponInfoBean couponInfo;

    @Override
    public PayPresenter createPresenter() {
        // 初始化Presenter
        return new PayPresenterImpl(this);
    }

    @Override
    public String getPageTitle() {
        return "结算台";
    }

    @Override
    protected View createContentView() {
        return LayoutInflater.from(this).inflate(R.layout.activity_pay_main, null);
    }

    @Override
    protected void initScreen() {
        // The product id is read and pre-pay info requested only when a product type is present;
        // with no type the page stays empty, and since prePayOrderInfo remains null, pay does
        // nothing and back closes directly.
        intent = getIntent();
        productType = intent.getStringExtra("com.yj.czd.config.Key.product_type");
        if (StringUtils.isNotEmpty(productType)) {
            productId = intent.getStringExtra("com.yj.czd.config.Key.product_id");
            requestPrePayOrder();
        }
    }

    //请求订单信息
    private void requestPrePayOrder() {
        // The request carries only the product id and type taken from the launching Intent.
        PrePayOrderRequest request = new PrePayOrderRequest();
        request.setProductId(productId);
        request.setProductType(productType);
        ((PayPresenter) getPresenter()).requestPrePayInfo(request);
    }


    @Override
    protected void initListeners() {
        //点击返回
        layoutLeft.setOnClickListener(new DebouncedClickListener(){

            @Override
            public void onClick(View view) {
                // Same rule as onBackPressed: without pre-pay info the page just closes, otherwise
                // the exit prompt asks first.
                if (prePayOrderInfo == null)
                    finish();
                else {
                    showExitDialog();
                }
            }
        });

        //选择优惠券
        llCouponChoose.setOnClickListener(new DebouncedClickListener(){

            @Override
            public void onClick(View view) {
                // The picker receives the same product id and type; request code 2000 is matched
                // in onActivityResult together with result code 2001.
                Intent intent = new Intent(PayActivity.this, ProductCouponActivity.class);
                intent.putExtra("com.yj.czd.config.Key.product_id", productId);
                intent.putExtra("com.yj.czd.config.Key.product_type", productType);
                startActivityForResult(intent, 2000);
            }
        });

        //使用余额抵扣
        llBalanceDeduction.setOnClickListener(new DebouncedClickListener(){

            @Override
            public void onClick(View view) {
                // Tapping the whole row flips the checkbox; the row and checkbox are disabled
                // together whenever balance deduction is not allowed, and a disabled row does not
                // fire this listener.
                if (isRapidClick())
                    return;
                if (cbxBalanceDeduction.isChecked()) {
                    cbxBalanceDeduction.setChecked(false);
                } else {
                    cbxBalanceDeduction.setChecked(true);
                }
            }
        });

        //选择支付方式
        rlPayTypeChoose.setOnClickListener(new DebouncedClickListener(){
            @Override
            public void onClick(View view) {

            }
        });

        //底部支付
        llPay.setOnClickListener(new DebouncedClickListener(){

            @Override
            public void onClick(View view) {
                if (isRapidClick())
                    return;

                // Ignored until pre-pay info has arrived, because price and balance below are read
                // from it.
                if (prePayOrderInfo == null)
                    return;

                //使用优惠券
                if (couponInfo != null) {
                    // With a coupon, its id is sent in every branch below; the pay type then
                    // depends on the balance checkbox and, without deduction, on the coupon type.
                    String couponId = couponInfo.getCouponId();
                    //使用余额抵扣
                    if (cbxBalanceDeduction.isChecked()) {
                        Double userBalance = prePayOrderInfo.getUserBalance();
                        Double reduceFee = couponInfo.getReduceFee();
                        // Price minus the coupon's reduceFee: price 50 and reduceFee 10 leave 40.
                        // A balance of 30 compares as -1 and goes to WX_PAY with deduction; a
                        // balance of 40 or more goes to BALANCE_PAY with thirdParty false.
                        double remainingAmount = MathUtils.subtract(prePayOrderInfo.getPrice(), reduceFee);
                        int compare = MathUtils.compare(BigDecimal.valueOf(userBalance), BigDecimal.valueOf(remainingAmount));
                        //如果抵扣额+优惠券优惠不能免掉课程费用，就需要调用起第三方SDK
                        if (compare == -1) {
                            requestPay(true, couponId, "WX_PAY", productId, productType, true, true);

                        } else {//如果抵扣+优惠券可以抵扣课程费用,优先使用余额支付
                            requestPay(true, couponId, "BALANCE_PAY", productId, productType, true, false);
                        }
                    } else {//不使用余额抵扣
                        // Without deduction the coupon type picks the pay type: type "2" sends
                        // BALANCE_PAY and any other type sends WX_PAY, and requestPay's
                        // non-deduction branch sets userThirdParty true for both. Selecting a type
                        // "2" coupon clears and disables the balance checkbox.
                        if ("2".equals(couponInfo.getCouponType())) {
                            requestPay(false, couponId, "BALANCE_PAY", productId, productType, true, true);
                        } else {

                            requestPay(false, couponId, "WX_PAY", productId, productType, true, true);
                        }
                    }
                } else { //未使用优惠券
                    //使用余额抵扣
                    if (cbxBalanceDeduction.isChecked()) {
                        Double userBalance = prePayOrderInfo.getUserBalance();
                        // The balance is compared with the whole price. Example: price 30, balance
                        // 15 is short, so WX_PAY with balance deduction; balance 30 is equal, so
                        // BALANCE_PAY.
                        double remainingAmount = prePayOrderInfo.getPrice();//需要支付的费用
                        int compare = MathUtils.compare(BigDecimal.valueOf(userBalance), BigDecimal.valueOf(remainingAmount));
                        if (compare == -1) {//如果抵扣额不能免掉课程费用，就需要调用起第三方SDK
                            requestPay(true, null, "WX_PAY", productId, productType, true, true);

                        } else {//如果抵扣可以抵扣课程费用,优先使用余额支付
                            requestPay(true, null, "BALANCE_PAY", productId, productType, true, false);

                        }
                    } else {//不使用余额抵扣,直接使用微信支付
                        // No coupon and no deduction: WX_PAY with a null couponId, so requestPay
                        // sets useCoupon false and sends no coupon id.
                        requestPay(false, null, "WX_PAY", productId, productType, true, true);

                    }
                }


            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选择回来的Coupon
        if (2000 == requestCode && 2001 == resultCode) {

            // A null extra leaves the current coupon and the balance controls as they were.
            CouponInfoBean info = (CouponInfoBean) data.getSerializableExtra("com.yj.czd.config.Key.product_coupon_info");

            if (info != null) {
                couponInfo = info;
                tvCouponInfo.setText(StringUtils.isEmpty(couponInfo.getCouponName()) ? "暂无优惠券" : couponInfo.getCouponName());
                // Type "2" forces balance deduction off and locks it. Type "1" unlocks it only
                // when pre-pay info has arrived and the balance is non-zero, and any other type
                // leaves the controls unchanged. The checked state is not touched for type "1", so
                // an earlier unchecked state is kept.
                if ("2".equals(couponInfo.getCouponType())) {
                    cbxBalanceDeduction.setChecked(false);
                    llBalanceDeduction.setEnabled(false);
                    cbxBalanceDeduction.setEnabled(false);
                } else if ("1".equals(couponInfo.getCouponType()) && prePayOrderInfo != null) {
                    //判断用户余额，如果不为0，可以选中
                    if (MathUtils.compare(BigDecimal.valueOf(prePayOrderInfo.getUserBalance())
                            , BigDecimal.ZERO) == 0) {
                        llBalanceDeduction.setEnabled(false);
                        cbxBalanceDeduction.setEnabled(false);
                    } else {
                        llBalanceDeduction.setEnabled(true);
                        cbxBalanceDeduction.setEnabled(true);
                    }
                }

            }

        }
    }


    /**
     * 回显支付信息
     *
     * @param prePayOrderInfo
     */
    @Override
    public void showPrePayOrderInfo(PrePayOrderInfoBean prePayOrderInfo) {
        // The bean is stored even when null, which keeps the pay button and back in their
        // not-loaded behaviour.
        this.prePayOrderInfo = prePayOrderInfo;
        if (this.prePayOrderInfo != null) {
            //商品图标
            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setRoundingParams(new RoundingParams().setCornersRadius(DensityUtil.dp2px(this, 5.0f)))
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                    .build();
            // Rounded 5dp corners and FIT_CENTER scaling are set on the drawee before the image
            // URI, so the first load already uses them.
            ivGoodsPic.setHierarchy(hierarchy);
            ivGoodsPic.setImageURI(this.prePayOrderInfo.getImage());

            //商品标题信息
            tvGoodsName.setText(this.prePayOrderInfo.getProductName());
            //作者
            tvGoodsAuthor.setText(this.prePayOrderInfo.getAuthorName());
            //作者简介
            tvGoodsDesc.setText(this.prePayOrderInfo.getAuthorIntro());
            //商品价格
            tvGoodsPrice.setText("¥" + MathUtils.format(this.prePayOrderInfo.getPrice(), 2));
            //用户余额
            tvUserBalance.setText(String.valueOf(MathUtils.format(this.prePayOrderInfo.getUserBalance(), 2)));

            //优惠券信息展示
            couponInfo = this.prePayOrderInfo.getCouponInfoDTO();
            // A coupon sent with the pre-pay info becomes the current couponInfo, so paying
            // without opening the picker still applies it; the type rules here match
            // onActivityResult.
            if (couponInfo != null) {
                tvCouponInfo.setText(StringUtils.isEmpty(couponInfo.getCouponName()) ? "暂无优惠券" : couponInfo.getCouponName());
                if ("2".equals(couponInfo.getCouponType())) {
                    cbxBalanceDeduction.setChecked(false);
                    llBalanceDeduction.setEnabled(false);
                    cbxBalanceDeduction.setEnabled(false);
                } else if ("1".equals(couponInfo.getCouponType())) {
                    //判断用户余额，如果不为0，可以选中
                    if (MathUtils.compare(BigDecimal.valueOf(this.prePayOrderInfo.getUserBalance())
                            , BigDecimal.ZERO) == 0) {
                        llBalanceDeduction.setEnabled(false);
                        cbxBalanceDeduction.setEnabled(false);
                    } else {
                        llBalanceDeduction.setEnabled(true);
                        cbxBalanceDeduction.setEnabled(true);
                    }
                }

            } else {
                // Without a coupon the balance row is enabled only when the user's balance is
                // non-zero.
                tvCouponInfo.setText("暂无优惠券");
                //判断用户余额，如果不为0，可以选中
                if (MathUtils.compare(BigDecimal.valueOf(this.prePayOrderInfo.getUserBalance())
                        , BigDecimal.ZERO) == 0) {
                    llBalanceDeduction.setEnabled(false);
                    cbxBalanceDeduction.setEnabled(false);
                } else {
                    llBalanceDeduction.setEnabled(true);
                    cbxBalanceDeduction.setEnabled(true);
                }
            }
        }
    }

    /**
     * 处理支付信息
     *
     * @param bean
     */
    @Override
    public void showOrderPayInfo(OrderPayInfoBean bean) {

        // A null reply is ignored, so nothing is started and the user stays on the page.
        if (bean != null) {
            handlePayResult(bean.getPayType(), bean);
        }
    }

    @Override
    public void showOrderPaySuccess(OrderPaySuccessBean date) {

    }


    /**
     * 请求支付
     *
     * @param balanceDeduction 余额是否抵扣
     * @param couponId         优惠券ID
     * @param payType          第三方支付类型
     * @param productId        商品ID
     * @param productType      商品类型
     * @param useCoupon        是否使用优惠券
     * @param thirdParty       余额抵扣时是否调起第三方支付,为false时仅使用余额支付
     */
    private void requestPay(boolean balanceDeduction, String couponId, String payType, String productId,
                                  String productType, boolean useCoupon, boolean thirdParty) {
        // Every call in this class passes useCoupon true, so couponId alone decides the coupon
        // part: null sets useCoupon false and leaves couponId unset. thirdParty is read only when
        // balanceDeduction is true; without deduction the request always takes the given payType
        // and userThirdParty true.
        OrderPayInfoRequest request = new OrderPayInfoRequest();


        LogUtils.debug(TAG, "----支付params---> start");
        //使用余额抵扣的情况
        if (balanceDeduction) {
            // Example: the no-coupon, full-balance path calls requestPay(true, null,
            // "BALANCE_PAY", …, true, false) and yields balanceDeduct true, payType BALANCE_PAY,
            // userThirdParty false and useCoupon false.
            request.setBalanceDeduct(true);

            //使用调用第三方支付
            if (thirdParty) {
                LogUtils.debug(TAG, "余额抵扣 + 第三方支付");
                request.setPayType(payType);
                request.setUserThirdParty(true); //使用第三方支付
            } else {
                LogUtils.debug(TAG, "余额抵扣 + 账户余额支付");
                // With deduction and thirdParty false, the passed payType is replaced by
                // BALANCE_PAY, so the request asks only for account balance payment.
                request.setPayType("BALANCE_PAY");
                request.setUserThirdParty(false); //仅使用账户余额支付
            }

            //是否使用优惠券
            if (useCoupon && couponId != null) {
                LogUtils.debug(TAG, " + 使用优惠券:" + couponId);
                request.setCouponId(couponId);
                request.setUseCoupon(true);
            } else {
                LogUtils.debug(TAG, " + 不使用优惠券");
                request.setUseCoupon(false);
            }

            request.setProductId(productId);
            request.setProductType(productType);
        } else { //不使用余额抵扣
            LogUtils.debug(TAG, "不用余额抵扣");
            request.setBalanceDeduct(false);
            request.setPayType(payType);
            request.setUserThirdParty(true); // 使用第三方支付

            if (useCoupon && couponId != null) {
                LogUtils.debug(TAG, "+ 使用优惠券：" + couponId);
                request.setUseCoupon(true);
                request.setCouponId(couponId);
            } else {
                LogUtils.debug(TAG, "+ 不使用优惠券");
                request.setUseCoupon(false);
            }

            request.setProductId(productId);
            request.setProductType(productType);
        }
        LogUtils.debug(TAG, "----支付params---> end");

        ((PayPresenter) getPresenter()).requestPayInfo(request);


    }


    /**
     * 处理支付结果
     *
     * @param payType 支付类型
     */
    private void handlePayResult(String payType, OrderPayInfoBean bean) {
        // The order number is saved before branching, so it is stored for every pay type; types
        // other than WX_PAY and BALANCE_PAY do nothing beyond this.
        SharedPrefsUtil.putString(this, "com.yj.czd.config.Key.order_number", bean.getOrderNo());
        if ("WX_PAY".equals(payType)) { //微信支付
            // The server's WeChat fields are copied one-to-one into a PayReq, which is handed to
            // WeChatHelper to start the payment.
            OrderPayInfoBean.WxPayInfoDTOBean wxPayInfoDTO = bean.getWxPayInfoDTO();
            PayReq payReq = new PayReq();
            payReq.sign = wxPayInfoDTO.getSign();
            payReq.partnerId = wxPayInfoDTO.getPartner_id();
            payReq.prepayId = wxPayInfoDTO.getPrepay_id();
            payReq.nonceStr = wxPayInfoDTO.getNonce_str();
            payReq.timeStamp = wxPayInfoDTO.getTimestamp();
            payReq.packageValue = wxPayInfoDTO.getApp_package();
            WeChatHelper.getInstance().pay(payReq);
        } else if (!"ALI_PAY".equals(payType) && "BALANCE_PAY".equals(payType)) { //账户余额支付
            //跳转购买成功页面
            Bundle bundle = new Bundle();
            // Only BALANCE_PAY reaches here; the success page receives the order number in a
            // Bundle under the same key used for the saved preference.
            bundle.putString("com.yj.czd.config.Key.order_number", bean.getOrderNo());
            IntentLauncher.startActivityWithExtras(this,
                    ProductBuySuccessActivity.class,
                    bundle);
        }
    }

    /**
     * 点击返回
     *  1. 直接返回
     *  2. 弹出对话框
     */
    @Override
    public void onBackPressed() {
        // Matches the toolbar back button: the prompt appears only after pre-pay info has loaded.
        if (prePayOrderInfo == null)
            finish();
        else {
            showExitDialog();
        }
    }

    /**
     * 退出支付对话框
     * 点击确定退出按钮，直接退出页面
     */
    private void showExitDialog(){
        // Only the right button closes the page; the left one just dismisses the dialog, and other
        // ids are ignored.
        PromptDialog dialog = new PromptDialog(this);
        dialog
                .setupPayConfirm(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            //左侧是取消按钮
                            case R.id.message_left:
                                dialog.dismiss();
                                break;
                            //右侧是确定按钮
                            case R.id.message_right:
                                dialog.dismiss();
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                })
                .show();
    }

    @Override
    public void showToast(String s) {
        // Any message shown through showToast also closes this checkout page.
        super.showToast(s);
        finish();
    }
}
