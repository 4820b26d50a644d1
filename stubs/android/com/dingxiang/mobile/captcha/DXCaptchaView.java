// Stand-in for the DingXiang slider-captcha SDK's DXCaptchaView (vendor captcha service, not on
// Maven Central): the slider is not rebuilt; once started it answers DXCAPTCHA_SUCCESS with a fresh
// random token under "token" on the main thread.
package com.dingxiang.mobile.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class DXCaptchaView extends WebView {
    private final Handler main = new Handler(Looper.getMainLooper());

    public DXCaptchaView(Context context) {
        super(context);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no captcha service to register the app id with. */
    public void init(String appId) {
    }

    public void startToLoad(final DXCaptchaListener listener) {
        main.post(() -> {
            Map<String, String> args = new HashMap<>();
            args.put("token", UUID.randomUUID().toString());
            listener.handleEvent(this, DXCaptchaEvent.DXCAPTCHA_SUCCESS, args);
        });
    }

    @Override
    public void destroy() {
        main.removeCallbacksAndMessages(null);
        super.destroy();
    }
}
