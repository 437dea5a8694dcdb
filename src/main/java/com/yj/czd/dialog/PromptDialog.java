/*
 * Builds modal prompt dialogs on the transparentFrameWindowStyle theme: construct one, then call a
 * setup method, which sets the layout, wires the caller's one click listener to both views it
 * looks up and returns this same dialog for chaining. Because one listener serves both views, it
 * has to tell them apart by the clicked view's id. Touching outside never dismisses the dialog,
 * since the constructor and every setup method turn that off.
 */
package com.yj.czd.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.yj.czd.R;

/**
 * <pre>
 *     Description:  弹窗
 * </pre>
 */
public class PromptDialog extends Dialog {

    private PromptDialog dialog = this;
    /**
     * Taken at construction, before any setup call sets content; the setGravity calls below act on
     * this same window.
     */
    private Window window = getWindow();

    public PromptDialog(Context context) {
        super(context, R.style.transparentFrameWindowStyle);
        setCanceledOnTouchOutside(false);

    }

    public PromptDialog setupPayConfirm(View.OnClickListener clickListener) {
        setContentView(R.layout.dialog_pay_confrim);
        TextView cancel = findViewById(R.id.message_left);
        TextView confirm = findViewById(R.id.message_right);
        window.setGravity(Gravity.CENTER);

        setCanceledOnTouchOutside(false);

        //绑定事件
        cancel.setOnClickListener(clickListener);
        confirm.setOnClickListener(clickListener);
        return dialog;

    }

    /**
     * Unlike the other two setups, this one never calls setGravity, so the window keeps whatever
     * gravity the style gives it.
     */
    public PromptDialog setupCouponConvert(View.OnClickListener clickListener) {
        setContentView(R.layout.dialog_coupon_convert_new);
        Button convert = findViewById(R.id.btn_convert);
        ImageView close = findViewById(R.id.iv_close);

        setCanceledOnTouchOutside(false);

        //绑定事件
        convert.setOnClickListener(clickListener);
        close.setOnClickListener(clickListener);
        return dialog;

    }

    /**
     * Each color argument goes straight to setTextColor, so it must be a color value such as
     * 0xFFFF0000 for red, not a resource id; 0 keeps the layout's own color, so fully transparent
     * cannot be requested.
     */
    public PromptDialog setupOperateConfirm(View.OnClickListener clickListener,
                                            String content, int contentcolorId,
                                            String left, int leftcolorId, String right, int rightcolorId) {

        setContentView(R.layout.dialog_operate_confrim);
        TextView textContent=findViewById(R.id.tv_content);
        textContent.setText(content);
        if (contentcolorId != 0) {
            textContent.setTextColor(contentcolorId);
        }

        TextView cancel = findViewById(R.id.message_left);
        cancel.setText(left);
        if (leftcolorId != 0) {
            cancel.setTextColor(leftcolorId);
        }

        TextView confirm = findViewById(R.id.message_right);
        confirm.setText(right);
        if (rightcolorId != 0) {
            confirm.setTextColor(rightcolorId);
        }

        window.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(false);

        //绑定事件
        cancel.setOnClickListener(clickListener);
        confirm.setOnClickListener(clickListener);
        return dialog;

    }

}
