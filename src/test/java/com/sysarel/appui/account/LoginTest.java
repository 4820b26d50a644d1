/*
 * Drives the login, secret-key, register and forgotten-password screens under Robolectric by
 * typing into their fields and clicking their buttons. Each test then checks the latest toast, the
 * values kept in PreferenceCache, the session held by backend, and the next activity started. The
 * helpers share those steps: fill submits the login form, sendCode asks for an SMS code and reads
 * it back from AccountRoutes, and confirm submits the register or reset form. A screen opened for
 * a result is built from the intent the login screen started, and its result is handed back with
 * receiveResult so that the login screen's own result handling runs.
 */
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
import com.sysarel.appui.client.Client;
import com.sysarel.appui.ui.activity.ForgetPwdActivity;
import com.sysarel.appui.ui.activity.LoginActivity;
import com.sysarel.appui.ui.activity.MainActivity;
import com.sysarel.appui.ui.activity.RegistActivity;
import com.sysarel.appui.ui.activity.SignLoginActivity;
import com.sysarel.appui.ui.activity.TeamActivity;
import com.sysarel.library.utils.PreferenceCache;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.AccountRoutes;

/**
 * J1 password login with the image code and the slider captcha, J2 secret-key login; registering and
 * the forgotten password, from the login screen.
 */
public class LoginTest extends AppTest {

    /**
     * setup() runs the activity through create, start and resume, so its views exist before any
     * findViewById; the "type" extra is the int 1.
     */
    private LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("type", 1)).setup().get();
    }

    /**
     * The cast means the id must name an EditText on that screen, or the call throws.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Used both for the image code the login screen displays in tv_code and for a field the screen
     * filled in itself.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * All three fields are set before the click so the click handler reads them, and the click is
     * sent even when a value is empty so that the screen's own checks run.
     */
    private static void fill(LoginActivity login, String phone, String pwd, String code) {
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_pwd, pwd);
        type(login, R.id.et_img_code, code);
        login.findViewById(R.id.tv_login).performClick();
    }

    /**
     * Reads the application's queue, so it sees starts made by any activity; each call takes one
     * intent off that queue, so the calls must follow the order of the starts.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The phone has to be typed before the click; the code is read from AccountRoutes only after
     * await returns on the sent-code toast.
     */
    private static String sendCode(Activity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        screen.findViewById(R.id.tv_get_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return AccountRoutes.smsCode(phone);
    }

    /**
     * Gives a six-digit code that always differs from the given one: "123456" gives "000000", and
     * "000000" gives "111111".
     */
    private static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    /** Fills the SMS code, the login and the pay password of the register or forgotten-password screen, and confirms. */
    private static void confirm(Activity screen, String code, String pwd, String payPwd) {
        type(screen, R.id.et_code, code);
        type(screen, R.id.et_pwd, pwd);
        type(screen, R.id.et_pay_pwd, payPwd);
        screen.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void passwordLoginStoresTheSessionAndOpensMain() {
        LoginActivity login = openLogin();
        // The image code is copied from the screen's own tv_code, so the local check passes and
        // the request reaches backend.
        fill(login, USER, "123456", text(login, R.id.tv_code));
        await(login::isFinishing);

        // The saved token must match a session that backend holds.
        assertNotNull(backend.session(PreferenceCache.getToken()));
        assertEquals(USER, PreferenceCache.getPhone());
        // The account id is "acc" followed by the customer id, so a customer id of 7 gives "acc7";
        // the next line checks that the same id was also written to Preferences.
        assertEquals("acc" + PreferenceCache.getCustomerId(), PreferenceCache.getAccId());
        assertEquals(PreferenceCache.getAccId(), Preferences.getUserAccount());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = openLogin();
        fill(login, USER, "654321", text(login, R.id.tv_code));
        await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused login no token is stored.
        assertTrue(PreferenceCache.getToken().isEmpty());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void eachMissingOrWrongFieldIsRefusedBeforeAnyRequest() {
        LoginActivity login = openLogin();
        String code = text(login, R.id.tv_code);
        // The image code is four digits, and the last case relies on this: "0000" is replaced by
        // "1111" and any other code by "0000", so the typed code is always wrong.
        assertTrue(code.matches("\\d{4}"));
        String[][] cases = {
                {"", "123456", code, "请输入账号"},
                {USER, "", code, "请输入密码"},
                {USER, "123456", "", "请输入图形验证码"},
                {USER, "123456", code.equals("0000") ? "1111" : "0000", "图形验证码错误"},
        };
        // Each row holds the phone, password, image code and the toast expected; the toast is read
        // straight after the click with no await, so every refusal must happen on the click
        // itself.
        for (String[] c : cases) {
            fill(login, c[0], c[1], c[2]);
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        type(login, R.id.et_phone, "");
        // Clicking the image code while the phone field is empty is refused with its own toast.
        login.findViewById(R.id.tv_code).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        // The token is checked only after await returns, so a request sent by any of the clicks
        // above would have had its chance to store one.
        await(() -> true);
        assertTrue(PreferenceCache.getToken().isEmpty());
    }

    @Test
    public void secretKeyLoginReturnsToLoginWhichOpensMain() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.tv_sign_login).performClick();
        // The secret-key screen is started for a result, so its intent comes from the login
        // activity's for-result queue and not from nextStarted.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(SignLoginActivity.class.getName(), request.getComponent().getClassName());

        SignLoginActivity sign = Robolectric.buildActivity(SignLoginActivity.class, request).setup().get();
        sign.findViewById(R.id.tv_login).performClick();
        // An empty key is refused on the click, without waiting.
        assertEquals("请输入秘钥", ShadowToast.getTextOfLatestToast());
        type(sign, R.id.et_sign, "wrong");
        sign.findViewById(R.id.tv_login).performClick();
        await(() -> "秘钥错误".equals(ShadowToast.getTextOfLatestToast()));
        // backend accepts the key "sk" followed by the phone, for example "sk" plus USER.
        type(sign, R.id.et_sign, "sk" + USER);
        sign.findViewById(R.id.tv_login).performClick();
        await(sign::isFinishing);
        assertNotNull(backend.session(PreferenceCache.getToken()));

        // Hands the secret-key screen's result code and data to the login screen, whose result
        // handling must start MainActivity and finish.
        shadowOf(login).receiveResult(request, shadowOf(sign).getResultCode(), shadowOf(sign).getResultIntent());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void registeredUserReturnsToLoginLogsInAndJoinsTheInvitersTeam() {
        LoginActivity login = openLogin();
        ((CommonTitleBar) login.findViewById(R.id.titlebar)).getRightTextView().performClick();
        // The title bar's right text opens registration for a result.
        Intent request = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(RegistActivity.class.getName(), request.getComponent().getClassName());
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class, request).setup().get();
        String phone = "13900000009";
        // The new phone number is registered here; the SMS code comes back from AccountRoutes for
        // that number.
        String code = sendCode(regist, phone);
        // The invite code is "YQ" followed by the inviter's customer id from backend.
        type(regist, R.id.et_invite, "YQ" + backend.customerId(USER));
        confirm(regist, code, "abc123", "654321");
        await(regist::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The returned result carries the new phone, which the login screen writes into et_phone.
        shadowOf(login).receiveResult(request, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
        assertEquals(phone, text(login, R.id.et_phone));
        fill(login, phone, "abc123", text(login, R.id.tv_code));
        await(login::isFinishing);
        assertEquals(phone, PreferenceCache.getPhone());

        // Signs in again as the inviter; the team count of 5 is whatever backend reports for
        // USER's team once the new account has joined.
        signIn(USER);
        TeamActivity team = Robolectric.buildActivity(TeamActivity.class).setup().get();
        await(() -> team.getViewModel().getTeamData().getValue() != null);
        assertEquals(5, team.getViewModel().getTeamData().getValue().getData().getTeamNum());
    }

    @Test
    public void forgottenPasswordIsReplacedWithTheSmsCode() {
        openLogin().findViewById(R.id.tv_forget).performClick();
        // The forgotten-password screen is opened with a plain start, so its intent is on the
        // application queue.
        Intent open = nextStarted();
        assertEquals(ForgetPwdActivity.class.getName(), open.getComponent().getClassName());
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class, open).setup().get();
        // sendCode runs first, as an argument, so the code is already sent and known before
        // confirm types it.
        confirm(forget, sendCode(forget, USER), "abc123", "123456");
        await(forget::isFinishing);
        // Calls the login endpoint directly with a fixed captcha string: the old password now gets
        // code 1 and the new one code 0.
        assertEquals(1, Client.INSTANCE.create().login(USER, "123456", "captcha").blockingFirst().getCode());
        assertEquals(0, Client.INSTANCE.create().login(USER, "abc123", "captcha").blockingFirst().getCode());
    }

    @Test
    public void registerAndForgottenPasswordRefuseAnEmptyFieldAWrongCodeAndATakenPhone() {
        // Built without an intent, since the checks below do not depend on how the screen was
        // opened.
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        String code = sendCode(regist, "13900000009");
        // An empty pay password is refused on the click, so no await is needed.
        confirm(regist, code, "abc123", "");
        assertEquals("请输入支付密码", ShadowToast.getTextOfLatestToast());
        confirm(regist, wrong(code), "abc123", "654321");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Switches to USER's phone while keeping the code sent to the other number; backend
        // refuses this because the phone is already registered.
        type(regist, R.id.et_phone, USER);
        confirm(regist, code, "abc123", "654321");
        await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        code = sendCode(forget, USER);
        // An empty new password is refused on the click.
        confirm(forget, code, "", "123456");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        confirm(forget, wrong(code), "abc123", "123456");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither screen finished, and USER still logs in with the original password because no
        // reset went through.
        assertTrue(!regist.isFinishing() && !forget.isFinishing());
        assertEquals(0, Client.INSTANCE.create().login(USER, "123456", "captcha").blockingFirst().getCode());
    }
}
