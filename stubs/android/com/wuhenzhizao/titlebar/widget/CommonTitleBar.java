// Stand-in for CommonTitleBar (com.wuhenzhizao.titlebar): only the members this app calls. Plain views:
// a "返回" back button and optional left text on the left, the title in the centre, and on the right a
// text, an optional image button and an optional custom view. Attributes: res/values/attrs.xml.
package com.wuhenzhizao.titlebar.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.starfire.R;

public class CommonTitleBar extends RelativeLayout {
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_CENTER_TEXT = 9;

    private final TextView centerTextView;
    private final TextView rightTextView;
    private View rightCustomView;
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
        if (getBackground() == null) setBackgroundColor(Color.WHITE);
        setMinimumHeight(dp(48));
        int pad = dp(8);

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_START);
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);
        TextView back = text(context, "返回", ACTION_LEFT_BUTTON);
        back.setVisibility(a.getBoolean(R.styleable.CommonTitleBar_showLeft, true) ? VISIBLE : GONE);
        left.addView(back);
        String leftText = a.getString(R.styleable.CommonTitleBar_leftText);
        if (leftText != null) left.addView(text(context, leftText, ACTION_LEFT_TEXT));

        centerTextView = text(context, a.getString(R.styleable.CommonTitleBar_centerText), ACTION_CENTER_TEXT);
        centerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        centerTextView.setSingleLine();
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerTextView, centerParams);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightParams.addRule(ALIGN_PARENT_END);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);
        rightTextView = text(context, a.getString(R.styleable.CommonTitleBar_rightText), ACTION_RIGHT_TEXT);
        right.addView(rightTextView);
        int image = a.getResourceId(R.styleable.CommonTitleBar_rightImage, 0);
        if (image != 0) {
            ImageButton button = new ImageButton(context);
            button.setImageResource(image);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setPadding(pad, pad, pad, pad);
            button.setOnClickListener(v -> fire(v, ACTION_RIGHT_BUTTON));
            right.addView(button);
        }
        int custom = a.getResourceId(R.styleable.CommonTitleBar_rightCustomView, 0);
        if (custom != 0) {
            rightCustomView = LayoutInflater.from(context).inflate(custom, right, false);
            right.addView(rightCustomView);
        }
        a.recycle();
    }

    private TextView text(Context context, CharSequence value, int action) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(12), dp(8), dp(12), dp(8));
        view.setOnClickListener(v -> fire(v, action));
        return view;
    }

    private void fire(View v, int action) {
        if (listener != null) listener.onClicked(v, action, null);
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TextView getCenterTextView() {
        return centerTextView;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    /** The view inflated from app:rightCustomView, or null when the layout gives none. */
    public View getRightCustomView() {
        return rightCustomView;
    }

    public interface OnTitleBarListener {
        /** action is one of the ACTION_ constants; extra is always null here. */
        void onClicked(View v, int action, String extra);
    }
}
