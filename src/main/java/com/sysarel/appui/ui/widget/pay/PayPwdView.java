/*
 * The constructor fixes the field's input rules and watches its text, calling the callback set
 * through setInputCallBack when the length reaches six.
 */
package com.sysarel.appui.ui.widget.pay;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The six-digit pay password field: the sixth digit hands the password on.
 */
public class PayPwdView extends AppCompatEditText {

    public interface InputCallBack {
        void onInputFinish(String password);
    }

    private InputCallBack callBack;

    public PayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Digits only, shown masked.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Typing or pasting past six characters is cut off at six.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        setGravity(Gravity.CENTER);
        addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                // Fires each time the length becomes six, so deleting the last digit and typing
                // another calls back again. With no callback nothing happens, and the text is
                // never cleared.
                if (s.length() == 6 && callBack != null) callBack.onInputFinish(s.toString());
            }
        });
    }

    public void setInputCallBack(InputCallBack callBack) {
        this.callBack = callBack;
    }
}
