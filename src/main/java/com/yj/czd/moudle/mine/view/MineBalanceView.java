/*
 * Builds the account section of the "mine" screen as a FrameLayout. It inflates a menu layout into
 * itself and wires each entry to open a screen with an explicit intent: coupons, learning records,
 * order records, living accounts, delivery addresses and recommendations. Every constructor chains
 * to the three-argument one, so the inflation and click wiring happen however the view is created.
 * The view also holds an author status value and a recharge listener that callers set.
 */
package com.yj.czd.moudle.mine.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yj.czd.R;
import com.yj.czd.moudle.coupon.CouponActivity;
import com.yj.czd.moudle.learnrecord.LearnRecordActivity;
import com.yj.czd.moudle.mine.DeliveryAddressActivity;
import com.yj.czd.moudle.mine.LivingAccountActivity;
import com.yj.czd.moudle.mine.RecommendActivity;
import com.yj.czd.moudle.order.OrderRecordActivity;

public class MineBalanceView extends FrameLayout {

    /**
     * These views are found once in initView and are used only there, to attach click listeners.
     */
    private View couponButton;
    private View learnRecordButton;
    private View buyRecordButton;
    private View livingAccountButton;
    private View addressButton;
    private View applyButton;
    private View recommendationButton;
    private View helpCenterButton;

    RechargeListener rechargeListener;

    /**
     * Stored and returned exactly as set; this class gives the value no range or meaning.
     */
    private int authorStatus;

    public int getAuthorStatus() {
        return authorStatus;
    }

    public void setAuthorStatus(int authorStatus) {
        this.authorStatus = authorStatus;
    }



    /**
     * Each constructor delegates to the next, so every creation path reaches initView.
     */
    public MineBalanceView(@NonNull Context context) {
        this(context, null);
    }

    public MineBalanceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineBalanceView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * initialize view
     */
    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children to this FrameLayout and
        // returns this, so the lookups below search this view's own children.
        View view = LayoutInflater.from(context).inflate(R.layout.view_mine_balance_content_new, this);

        // Each id must exist in view_mine_balance_content_new, or findViewById returns null and
        // the setOnClickListener call below throws a NullPointerException.
        couponButton = view.findViewById(R.id.btn_my_coupons);
        learnRecordButton = view.findViewById(R.id.btn_my_learn_records);
        buyRecordButton = view.findViewById(R.id.btn_my_buy_records);

        livingAccountButton = view.findViewById(R.id.rl_living_account);
        addressButton = view.findViewById(R.id.rl_address);
        applyButton = view.findViewById(R.id.rl_apply);
        recommendationButton = view.findViewById(R.id.rl_recommendation);
        helpCenterButton = view.findViewById(R.id.rl_help_center);

        // Each tap creates a fresh explicit intent for its target activity and starts it from the
        // context this view was created with.
        couponButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CouponActivity.class);
                getContext().startActivity(intent);
            }
        });

        learnRecordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), LearnRecordActivity.class);
                getContext().startActivity(intent);
            }
        });

        buyRecordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), OrderRecordActivity.class);
                getContext().startActivity(intent);
            }
        });


        livingAccountButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), LivingAccountActivity.class);
                v.getContext().startActivity(intent);
            }
        });

        addressButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), DeliveryAddressActivity.class));
            }
        });

        applyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        recommendationButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), RecommendActivity.class);
                v.getContext().startActivity(intent);
            }
        });

        helpCenterButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Replaces any listener set earlier; passing null clears it.
     */
    public void setOnRechargeListener(RechargeListener rechargeListener) {
        this.rechargeListener = rechargeListener;
    }

    public interface RechargeListener {
    }
}
