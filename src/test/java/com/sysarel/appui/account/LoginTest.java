package com.sysarel.appui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.nim.starfire.R;
import com.netease.nim.starfire.config.preference.Preferences;
import com.sysarel.appui.AppTest;
import com.sysarel.appui.ui.activity.LoginActivity;
import com.sysarel.appui.ui.activity.MainActivity;
import com.sysarel.appui.ui.activity.SignLoginActivity;
import com.sysarel.library.utils.PreferenceCache;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * J1 password login with the image code and the slider captcha, J2 secret-key login.
 */
public class LoginTest extends AppTest {

    private LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 1)).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void fill(LoginActivity login, String phone, String pwd, String code) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        type(login, R.id.et_img_code, code);
        login.findViewById(R.id.tv_login).performClick();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensMain() {
        LoginActivity login = openLogin();
        fill(login, USER, "123456", text(login, R.id.tv_code));
        await(login::isFinishing);

        assertNotNull(backend.session(PreferenceCache.getToken()));
        assertEquals(USER, PreferenceCache.getPhone());
        assertEquals("acc" + PreferenceCache.getCustomerId(), PreferenceCache.getAccId());
        assertEquals(PreferenceCache.getAccId(), Preferences.getUserAccount());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        fill(login, USER, "654321", text(login, R.id.tv_code));
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PreferenceCache.getToken().isEmpty());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void eachMissingOrWrongFieldIsRefusedBeforeAnyRequest() {
        LoginActivity login = openLogin();
        String code = text(login, R.id.tv_code);
        assertTrue(code.matches("\\d{4}"));
        String[][] cases = {
                {"", "123456", code, "请输入账号"},
                {USER, "", code, "请输入密码"},
                {USER, "123456", "", "请输入图形验证码"},
                {USER, "123456", code.equals("0000") ? "1111" : "0000", "图形验证码错误"},
        };
        for (String[] c : cases) {
            fill(login, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        type(login, R.id.et_phone, "");
        login.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        await(() -> true);
        assertTrue(PreferenceCache.getToken().isEmpty());
    }

    @Test
    public void secretKeyLoginReturnsToLoginWhichOpensMain() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_sign_login).performClick();
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SignLoginActivity.class.getName(), request.getComponent().getClassName());

        SignLoginActivity sign = Robolectric.buildActivity(SignLoginActivity.class, request).setup().get();
        sign.findViewById(R.id.tv_login).performClick();
        assertEquals("请输入秘钥", ShadowToast.getTextOfLatestToast());
        type(sign, R.id.et_sign, "wrong");
        sign.findViewById(R.id.tv_login).performClick();
        await(() -> "秘钥错误".equals(ShadowToast.getTextOfLatestToast()));
        type(sign, R.id.et_sign, "sk" + USER);
        sign.findViewById(R.id.tv_login).performClick();
        await(sign::isFinishing);
        assertNotNull(backend.session(PreferenceCache.getToken()));

        shadowOf(login).receiveResult(request, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }
}
