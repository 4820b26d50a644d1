/*
 * The caller sets the callback, may put the text in arguments, then shows the fragment;
 * onCreateView inflates the sheet and passes both on to its views.
 */
package com.sysarel.appui.ui.widget.pay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.netease.nim.starfire.R;

/**
 * Asks for the pay password, under the text given as "extra_content", and hands it to the callback.
 */
public class PayFragment extends DialogFragment {

    private PayPwdView.InputCallBack callBack;

    /**
     * Call this before the view is created: onCreateView hands the callback to PayPwdView once, so
     * a later call does not reach it.
     */
    public void setPaySuccessCallBack(PayPwdView.InputCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay, container, false);
        Bundle args = getArguments();
        // Without arguments the layout's own text stays.
        if (args != null) ((TextView) view.findViewById(R.id.tv_content)).setText(args.getString("extra_content"));
        ((PayPwdView) view.findViewById(R.id.pay_pwd)).setInputCallBack(callBack);
        return view;
    }
}
