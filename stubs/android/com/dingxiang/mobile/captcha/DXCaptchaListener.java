// Stand-in for the DingXiang slider-captcha SDK's DXCaptchaListener (vendor SDK, not on Maven
// Central): args holds "token" after DXCAPTCHA_SUCCESS.
package com.dingxiang.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

public interface DXCaptchaListener {
    void handleEvent(WebView view, DXCaptchaEvent event, Map<String, String> args);
}
