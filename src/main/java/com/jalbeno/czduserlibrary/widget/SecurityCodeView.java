/*
 * Collects a four-character code through one EditText with a hidden cursor and mirrors it into
 * four TextView boxes. Typed or pasted text is moved into codeBuffer and the field is emptied at
 * once, so the buffer, the cursorPosition count and the code string hold the state. A delete key
 * press removes the last character and resets its box. OnCodeInputListener hears when four
 * characters are reached and on each deletion, and getEditContent returns code, which is null
 * before any input.
 */
package com.jalbeno.czduserlibrary.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbeno.czduserlibrary.R;

public class SecurityCodeView extends RelativeLayout{

    private StringBuffer codeBuffer = new StringBuffer();
    /**
     * After any input or deletion this equals codeBuffer's length; the starting 4 matters only to
     * deleteLastDigit before the first input.
     */
    private int cursorPosition = 4;
    private String code;

    private EditText editText;

    private OnCodeInputListener inputListener;

    private TextView [] codeViews = new TextView[4];

    public SecurityCodeView(Context context) {
        this( context, null );
    }

    public SecurityCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SecurityCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate( context, R.layout.view_security_sms_code, this );
        editText = (EditText)findViewById( R.id.et );
        codeViews[0] = (TextView)findViewById( R.id.item_code_iv1 );
        codeViews[1] = (TextView)findViewById( R.id.item_code_iv2 );
        codeViews[2] = (TextView)findViewById( R.id.item_code_iv3 );
        codeViews[3] = (TextView)findViewById( R.id.item_code_iv4 );
        // 隐藏光标
        editText.setCursorVisible(false);
        setupListeners();
    }

    private void setupListeners(){
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Setting the text to "" below fires this watcher again with empty text, and this
                // check makes that pass do nothing.
                if( !s.toString().equals("") ){
                    if( codeBuffer.length() > 3 ){
                        editText.setText("");
                    }else{
                        // Only free slots are filled: with "12" held and "345" pasted, min(3, 2) =
                        // 2, so "34" is added and the code becomes "1234".
                        codeBuffer.append( s, 0, Math.min( s.length(), 4 - codeBuffer.length() ) );
                        editText.setText("");
                        cursorPosition = codeBuffer.length();
                        code = codeBuffer.toString();
                        // The listener fires before the boxes are repainted, but code is already
                        // updated, so getEditContent gives the full value.
                        if( codeBuffer.length() == 4 && inputListener != null){
                            inputListener.onCodeComplete();
                        }
                        for( int j = 0; j < codeBuffer.length(); j++  ){
                            codeViews[j].setText(String.valueOf(code.charAt(j)));
                            codeViews[j].setBackgroundResource( R.drawable.bg_sms_verify_code_end );
                        }
                    }
                }
            }
        });

        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean consumed = true;
                // Only the key-down of delete is handled, so one press removes one character;
                // other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    deleteLastDigit();
                } else {
                    consumed = false;
                }
                return consumed;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public boolean deleteLastDigit() {
        boolean consumed = true;
        // A count of zero is set back to 4 and nothing is deleted.
        if ( cursorPosition == 0) {
            cursorPosition = 4;
        } else {

            if (codeBuffer.length() > 0) {
                // The count equals the buffer length, so this removes the last character; deleting
                // from "123" clears codeViews[2].
                codeBuffer.delete(cursorPosition - 1, cursorPosition);
                cursorPosition--;
                code = codeBuffer.toString();
                codeViews[codeBuffer.length()].setText("");
                codeViews[codeBuffer.length()].setBackgroundResource( R.drawable.bg_sms_verify_code_start );
                if( inputListener != null ){
                    inputListener.onCodeDeleted( true );
                }
            }
            consumed = false;
        }
        return consumed;
    }

    public void setInputCompleteListener(OnCodeInputListener listener) {
        this.inputListener = listener;
    }

    public String getEditContent() {
        return code;
    }

    public interface OnCodeInputListener {
        /**
         * 输入完成的监听
         */
        void onCodeComplete();

        /**
         * 输入删除的监听
         */
        void onCodeDeleted( boolean isDeleted );
    }
}
