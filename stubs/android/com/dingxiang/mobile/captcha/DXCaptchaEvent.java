// Stand-in for the DingXiang slider-captcha SDK's DXCaptchaEvent (vendor SDK, not on Maven Central).
package com.dingxiang.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_SUCCESS, DXCAPTCHA_FAIL
}
