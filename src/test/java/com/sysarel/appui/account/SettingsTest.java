/*
 * Exercises logout, the settings screen, account security, both password resets and adding an
 * Alipay payee account, each driven through Robolectric and checked through preferences, toasts,
 * started intents and direct calls to the client. The reset tests share openReset, confirm and
 * sendCode. sendCode looks the SMS code up for USER, so every reset test first stores USER as the
 * phone. Image choices are answered by replying to the screen's pick request with a temporary file
 * URI.
 */
package com.sysarel.appui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.starfire.R;
import com.sysarel.appui.AppTest;
import com.sysarel.appui.client.Client;
import com.sysarel.appui.ui.activity.AccountSecurityActivity;
import com.sysarel.appui.ui.activity.AddPayActivity;
import com.sysarel.appui.ui.activity.LoginActivity;
import com.sysarel.appui.ui.activity.MainActivity;
import com.sysarel.appui.ui.activity.PayWayActivity;
import com.sysarel.appui.ui.activity.ResetPwdActivity;
import com.sysarel.appui.ui.activity.SettingActivity;
import com.sysarel.appui.ui.widget.SettingBar;
import com.sysarel.library.utils.PreferenceCache;
import com.sysarel.yxz.model.verified.VerifiedActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import backend.AccountRoutes;

/**
 * J3 log out, J4 settings, account security and the password resets and payee accounts they open.
 */
public class SettingsTest extends AppTest {

    /**
     * Each call takes the next intent started anywhere in the application, so calls must follow
     * the order of the starts.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * The settings and security rows show that type 1 is the safety password opened from
     * sb_safe_pwd and type 0 is the login password opened from sb_login_pwd.
     */
    private static ResetPwdActivity openReset(int type) {
        return Robolectric.buildActivity(ResetPwdActivity.class, new Intent().putExtra("type", type)).setup().get();
    }

    /**
     * Sets the code, the password and its repeat, then clicks confirm; empty strings are passed on
     * so the screen's own checks fire.
     */
    private static void confirm(ResetPwdActivity reset, String code, String pwd, String again) {
        type(reset, R.id.et_code, code);
        type(reset, R.id.et_pwd, pwd);
        type(reset, R.id.et_pwd_again, again);
        reset.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * No phone is typed on this screen; the code is read for USER, so the caller must have stored
     * USER as the phone.
     */
    private static String sendCode(ResetPwdActivity reset) {
        reset.findViewById(R.id.tv_get_code).performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return AccountRoutes.smsCode(USER);
    }

    @Test
    public void drawerSettingsShowsTheProfileAndLogOutClearsTheSession() {
        signIn(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BaseQuickAdapter<?, ?> menu = (BaseQuickAdapter<?, ?>) ((RecyclerView) main.findViewById(R.id.rv_menu)).getAdapter();
        // Calls the menu's click listener directly with a null view at position 9, which the next
        // assertion shows is the settings entry.
        menu.getOnItemClickListener().onItemClick((BaseQuickAdapter) menu, null, 9);
        Intent open = nextStarted();
        assertEquals(SettingActivity.class.getName(), open.getComponent().getClassName());

        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, open).setup().get();
        // The profile name arrives from a request, so the test waits for it.
        await(() -> "星火用户".equals(((TextView) settings.findViewById(R.id.tv_name)).getText().toString()));
        assertTrue(((TextView) settings.findViewById(R.id.tv_share)).getText().toString().startsWith("邀请码：YQ"));

        // Logout clears the token and customer id on the click itself, so the assertions after it
        // do not wait.
        settings.findViewById(R.id.tv_logout).performClick();
        assertTrue(PreferenceCache.getToken().isEmpty());
        assertTrue(PreferenceCache.getCustomerId().isEmpty());
        assertTrue(settings.isFinishing());
        Intent login = nextStarted();
        // The started login intent is resolved through the package manager so that the assertion
        // checks the activity it leads to rather than how the intent names it.
        assertEquals(LoginActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(login, 0).activityInfo.name);
    }

    @Test
    public void pickedHeadImageIsUploadedAndBecomesTheAvatar() throws Exception {
        signIn(USER);
        // Permissions are granted before the click, so the screen goes straight to its pick
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_head).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        File image = File.createTempFile("head", ".jpg");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        // Replies to the pick request with a three-byte temporary file; the upload only needs a
        // readable file, not a valid image.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The avatar counts as uploaded once its URL starts with backend's address followed by
        // "files/".
        await(() -> PreferenceCache.getAvatarUrl().startsWith(backend.url() + "files/"));
    }

    @Test
    public void anExpiredSessionLeadsToTheLoginScreen() {
        // A token with no matching session makes the profile request fail as expired.
        PreferenceCache.putToken("expired");
        Robolectric.buildActivity(SettingActivity.class).setup();
        await(() -> "账号失效，请重新登录！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(PreferenceCache.getToken().isEmpty());
        // This login start names its target by an action string, not by a component.
        assertEquals("com.sysarel.starfire.ui.activity.LoginActivity", nextStarted().getAction());
    }

    @Test
    public void settingsRowsOpenTheResetAndAboutScreens() {
        signIn(USER);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sb_safe_pwd).performClick();
        Intent reset = nextStarted();
        assertEquals(ResetPwdActivity.class.getName(), reset.getComponent().getClassName());
        // The safety-password row opens the reset screen with type 1.
        assertEquals(1, reset.getIntExtra("type", -1));
        settings.findViewById(R.id.sb_about).performClick();
        assertEquals("关于我们", nextStarted().getStringExtra("title"));
        settings.findViewById(R.id.tv_fuwu).performClick();
        assertTrue(nextStarted().getStringExtra("content").endsWith("user_protocol.html"));
    }

    @Test
    public void loginPasswordResetWithTheSmsCode() {
        signIn(USER);
        PreferenceCache.putPhone(USER);
        ResetPwdActivity reset = openReset(0);
        String code = sendCode(reset);
        assertNotNull(code);
        confirm(reset, code, "abc123", "abc123");
        await(reset::isFinishing);
        // A successful reset also stores the new password locally.
        assertEquals("abc123", PreferenceCache.getPwd());
        // Code 1 for the old password and 0 for the new one show that the server side changed as
        // well.
        assertEquals(1, Client.INSTANCE.create().login(USER, "123456", "captcha").blockingFirst().getCode());
        assertEquals(0, Client.INSTANCE.create().login(USER, "abc123", "captcha").blockingFirst().getCode());
    }

    @Test
    public void resetRefusesMissingMismatchedOrWrongInput() {
        signIn(USER);
        PreferenceCache.putPhone(USER);
        ResetPwdActivity reset = openReset(1);
        // The checks run in order on the click: code first, then new password, then whether the
        // two entries match; each toast is read without waiting.
        confirm(reset, "", "654321", "654321");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        confirm(reset, "1", "", "");
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        confirm(reset, "1", "654321", "654320");
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());

        String code = sendCode(reset);
        // Gives a six-digit code that differs from the one sent, as in LoginTest's wrong.
        String wrong = code.equals("000000") ? "111111" : "000000";
        confirm(reset, wrong, "654321", "654321");
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        confirm(reset, code, "abc", "abc");
        // This refusal is awaited, so it comes back from the request after the code check, not
        // from the click.
        await(() -> "安全密码为6位数字".equals(ShadowToast.getTextOfLatestToast()));
        confirm(reset, code, "654321", "654321");
        await(reset::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountSecurityShowsTheVerificationStateAndOpensVerification() {
        signIn(USER);
        PreferenceCache.putPhone(USER);
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        SettingBar auth = security.findViewById(R.id.sb_auth);
        // The verification state is loaded by a request, so the test waits for the row's right
        // text.
        await(() -> "未认证".equals(auth.getRightText().toString()));
        assertEquals(USER, ((SettingBar) security.findViewById(R.id.sb_phone)).getRightText().toString());
        auth.performClick();
        assertEquals(VerifiedActivity.class.getName(), nextStarted().getComponent().getClassName());
        security.findViewById(R.id.sb_login_pwd).performClick();
        // The login-password row opens the reset screen with type 0.
        assertEquals(0, nextStarted().getIntExtra("type", -1));
    }

    @Test
    public void alipayAccountAddedFromSettingsIsListedInThePayWays() throws Exception {
        signIn(USER);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.sb_zfb).performClick();
        AddPayActivity add = Robolectric.buildActivity(AddPayActivity.class, nextStarted()).setup().get();
        add.findViewById(R.id.tv_confirm).performClick();
        // An empty account is refused before the missing QR code is checked.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_account, "alice@pay.cn");
        add.findViewById(R.id.tv_confirm).performClick();
        assertEquals("请上传收款二维码", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        add.findViewById(R.id.iv_qr_code).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        File image = File.createTempFile("qrcode", ".png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // Confirm is clicked only after the upload result is set, or the screen would still ask
        // for the QR code.
        await(() -> add.getViewModel().getUploadResultData().getValue() != null);
        add.findViewById(R.id.tv_confirm).performClick();
        await(add::isFinishing);

        ListView ways = Robolectric.buildActivity(PayWayActivity.class).setup().get().findViewById(R.id.lv_pay_way);
        await(() -> ways.getAdapter() != null);
        // The list holds two entries once the account is added; the new Alipay entry is at index
        // 1.
        assertEquals(2, ways.getCount());
        assertEquals("支付宝：alice@pay.cn", ways.getAdapter().getItem(1));
    }
}
