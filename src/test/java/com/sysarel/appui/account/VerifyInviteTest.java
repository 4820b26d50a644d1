/*
 * Robolectric tests run as the signed-in USER: they fill the real-name form and drive it through a
 * faked liveness result, then check the account-security screen and the daily attempt limit, and
 * they check the invite screen's QR code and copied link. verify is the shared path: it clicks
 * next on the form, catches the liveness activity that the form starts for a result, answers it
 * with the given result code and waits for the form to finish. Permissions are granted and the
 * user is signed in before each test.
 */
package com.sysarel.appui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.nim.starfire.R;
import com.sysarel.appui.AppTest;
import com.sysarel.appui.model.verified.orp.LivenessActivity;
import com.sysarel.appui.ui.activity.AccountSecurityActivity;
import com.sysarel.appui.ui.activity.InviteActivity;
import com.sysarel.appui.ui.widget.SettingBar;
import com.sysarel.yxz.model.verified.VerifiedActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * J5 real-name verification through the liveness check, J10 the invite link.
 */
public class VerifyInviteTest extends AppTest {

    @Before
    public void grant() {
        // Granted before each test, so the screens find these permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        signIn(USER);
    }

    /** Fills the form, goes through the liveness screen with this result and returns the form. */
    private VerifiedActivity verify(int livenessResult) {
        VerifiedActivity form = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        ((EditText) form.findViewById(R.id.editName)).setText("张三");
        ((EditText) form.findViewById(R.id.editIdCard)).setText("440300199001011234");
        form.findViewById(R.id.tvToNext).performClick();
        ShadowActivity shadow = shadowOf(form);
        // await polls until the form has started an activity for a result, and the next line then
        // takes that started intent off the queue.
        await(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent liveness = shadow.getNextStartedActivityForResult().intent;
        assertEquals(LivenessActivity.class.getName(), liveness.getComponent().getClassName());
        assertEquals("张三", liveness.getStringExtra("name"));
        // -1 is Activity.RESULT_OK; the result extra carries the liveness outcome, 0 in the
        // passing test and 1 in the failing one.
        shadow.receiveResult(liveness, -1, new Intent().putExtra("result", livenessResult).putExtra("resultMsg", "r1"));
        // The form finishes after either outcome, since verify waits on isFinishing both when
        // called with 0 and when called with 1.
        await(form::isFinishing);
        return form;
    }

    @Test
    public void passedLivenessVerifiesTheAccount() {
        verify(0);
        // The security screen is built after verify, so its auth bar can only reach 已认证 from the
        // state the passed check left behind.
        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class).setup().get();
        SettingBar auth = security.findViewById(R.id.sb_auth);
        await(() -> "已认证".equals(auth.getRightText().toString()));
    }

    @Test
    public void emptyFieldsAndUsedUpAttemptsAreRefused() {
        VerifiedActivity form = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        form.findViewById(R.id.tvToNext).performClick();
        // With both fields empty the name is checked first; once only the name is set, the ID-card
        // message follows.
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.editName)).setText("张三");
        form.findViewById(R.id.tvToNext).performClick();
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());

        // Three failed liveness results use up the day's attempts, so the fourth try must be
        // refused with a toast while the form stays open.
        for (int i = 0; i < 3; i++) verify(1);
        VerifiedActivity again = Robolectric.buildActivity(VerifiedActivity.class).setup().get();
        // The new form comes back prefilled with the last ID number, so clicking next needs no
        // typing.
        assertEquals("440300199001011234", ((EditText) again.findViewById(R.id.editIdCard)).getText().toString());
        again.findViewById(R.id.tvToNext).performClick();
        await(() -> "每天只有三次实名认证的机会".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void inviteShowsTheLinkAsQrAndCopiesIt() {
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ImageView code = invite.findViewById(R.id.iv_code);
        // The QR drawable is not set at once, so the test waits for it before copying.
        await(() -> code.getDrawable() != null);
        invite.findViewById(R.id.tv_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // backend is inherited from AppTest, and the copied link must point at its h5 register
        // page with an invite code starting with YQ.
        assertTrue(link, link.startsWith(backend.url() + "h5/register.html?inviteCode=YQ"));
        assertNotNull(code.getDrawable());
    }
}
