package com.yj.czd.view.popup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.yj.czd.R;

import java.util.ArrayList;

/**
 * Shows a list of options on a wheel; the confirm button hands the option on the wheel to the
 * callback and closes the dialog.
 */
public class OptionPickerDialog extends Dialog {

    private final ArrayList<String> options;
    private final NumberPicker picker;
    private OptionPickCallback callback;

    public OptionPickerDialog(Context context, final ArrayList<String> options) {
        super(context);
        this.options = options;
        picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(options.size() - 1);
        picker.setDisplayedValues(options.toArray(new String[0]));
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        Button confirm = new Button(context);
        confirm.setText(R.string.mine_ok);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onSelected(options.get(picker.getValue()));
                }
            }
        });
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(picker);
        layout.addView(confirm);
        setContentView(layout);
    }

    public void setCallback(OptionPickCallback callback) {
        this.callback = callback;
    }

    /**
     * Turns the wheel to the given option; an option not in the list leaves it where it is.
     */
    public void setSelected(String option) {
        int index = options.indexOf(option);
        if (index >= 0) {
            picker.setValue(index);
        }
    }

    /**
     * Shows the dialog at the given gravity of the screen, moved by x and y.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        Window window = getWindow();
        window.setGravity(gravity);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = x;
        params.y = y;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        show();
    }

    public interface OptionPickCallback {
        void onSelected(String option);
    }
}
