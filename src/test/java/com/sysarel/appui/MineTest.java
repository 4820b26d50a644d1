/*
 * Robolectric tests that drive the Mine tab, the profile editors, a user's home page and the
 * my-code screen by building real activities, clicking their views and reading back text, toasts
 * and started intents. Each test first calls signInAs so the screens have a session and cached
 * IDs. Profile changes are then checked by opening a fresh screen that loads them again from the
 * backend. Results are read from two shared recorders: the application's queue of started
 * activities, which nextStarted drains one intent at a time, and the latest toast, which
 * awaitToast polls.
 */
package com.sysarel.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.nim.starfire.R;
import com.sysarel.appui.ui.activity.AccountSecurityActivity;
import com.sysarel.appui.ui.activity.BusinessOrderActivity;
import com.sysarel.appui.ui.activity.LifeServiceActivity;
import com.sysarel.appui.ui.activity.MainActivity;
import com.sysarel.appui.ui.activity.MyGoodListActivity;
import com.sysarel.appui.ui.activity.SearchShopActivity;
import com.sysarel.appui.ui.activity.ModifyIntroActivity;
import com.sysarel.appui.ui.activity.ModifyNicknameActivity;
import com.sysarel.appui.ui.activity.MyCodeActivity;
import com.sysarel.appui.ui.activity.PersonalDataActivity;
import com.sysarel.appui.ui.activity.PersonalHomeActivity;
import com.sysarel.appui.ui.activity.WalletActivity;
import com.sysarel.appui.ui.fragment.MineFragment;
import com.sysarel.appui.ui.helper.MainMenuUtil;
import com.sysarel.appui.ui.qrcode.ScanCodeActivity;
import com.sysarel.appui.ui.widget.SettingBar;
import com.sysarel.library.utils.PreferenceCache;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The Mine tab, editing my profile, a user's home page, my QR code and scanning one (J6–J9).
 */
public class MineTest extends AppTest {

    /**
     * The Robolectric application whose shadow records every activity started through it;
     * nextStarted reads that record.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Signs in, then caches the customer ID and an account ID of "acc" plus that ID; for a
     * customer ID of 7 that is acc7, which the Mine tab is expected to show as "账号：acc7".
     */
    private void signInAs(String phone) {
        signIn(phone);
        PreferenceCache.putCustomerID(backend.customerId(phone));
        PreferenceCache.putAccId("acc" + backend.customerId(phone));
    }

    /**
     * Searches from the window's decor view, so ids in the whole layout are found, not only those
     * under the content view.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * The cast requires the id to belong to a TextView or a subclass such as a Button; any other
     * view type throws ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Each call removes one intent from the application's record, so reads must follow the order
     * of the clicks; it returns null once the record is empty.
     */
    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Only the latest toast is compared, so a matching toast left from an earlier step passes at
     * once; tests call ShadowToast.reset() before waiting for the same text twice.
     */
    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void mineTabShowsServerProfileAndOpensMyPage() {
        signInAs(USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the Mine radio button is what attaches MineFragment; get() below throws if it
        // is not attached.
        main.findViewById(R.id.rb_mine).performClick();
        View mine = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get().requireView();
        // The profile arrives asynchronously, so the name is awaited before the other fields are
        // read without waiting.
        await(() -> text(mine, R.id.tv_name).equals("星火用户"));
        assertEquals("账号：acc" + backend.customerId(USER), text(mine, R.id.tv_account));
        assertEquals("0", text(mine, R.id.tv_guanzhu));
        assertEquals("未认证", text(mine, R.id.tv_auth));

        // The avatar opens the user's own home page, keyed by their own customer ID.
        mine.findViewById(R.id.iv_head).performClick();
        Intent next = nextStarted();
        assertEquals(PersonalHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.customerId(USER), next.getStringExtra("userId"));

        // The screens that only Mine's menu opens.
        int[] entries = {R.id.sb_account, R.id.sb_my_goods, R.id.sb_sales_orders, R.id.sb_shops, R.id.sb_life};
        // Parallel to entries: the click on entries[i] must start screens[i].
        Class<?>[] screens = {AccountSecurityActivity.class, MyGoodListActivity.class, BusinessOrderActivity.class,
                SearchShopActivity.class, LifeServiceActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // Each click starts exactly one activity, which keeps each read paired with its own
            // click.
            mine.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void changedSexAndAvatarAreShownBack() throws Exception {
        signInAs(USER);
        // Granted up front so picking an avatar is not stopped by a runtime permission request.
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PersonalDataActivity> controller = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        PersonalDataActivity data = controller.get();
        SettingBar sex = data.findViewById(R.id.sb_sex);
        // Waits for the loaded value, so the change below is made from a known starting sex.
        await(() -> "男".equals(sex.getRightText().toString()));

        sex.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Picks the list's item at position 1; the fresh screen at the end must then show "女".
        dialog.getListView().performItemClick(null, 1, 1);
        awaitToast("修改成功");

        data.findViewById(R.id.ll_head).performClick();
        // The avatar row starts a picker for a result; its intent is kept so the result can be
        // delivered back to it.
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        File image = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A blank 40x40 PNG in the cache directory serves as the picked image.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Returning the file URI makes the screen start the cropper next.
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadowOf(data).getNextStartedActivityForResult().intent;
        // Exactly one cropper start follows the pick.
        assertNull(shadowOf(data).getNextStartedActivityForResult());
        // Runs UCropActivity on that intent; its result code and data are then passed back as if
        // it had finished.
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        // Clears the sex change's "修改成功" so the wait below needs the avatar's own success toast.
        ShadowToast.reset();
        shadowOf(data).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        awaitToast("修改成功");

        // A new screen reloads both values from the backend, proving they were saved there.
        PersonalDataActivity again = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        SettingBar sexAgain = again.findViewById(R.id.sb_sex);
        await(() -> "女".equals(sexAgain.getRightText().toString()));
        // The uploaded avatar must be stored as a URL under the backend's files/ path.
        assertTrue(again.getViewModel().getUserInfoData().getValue().getCustomerHead().startsWith(backend.url() + "files/"));
    }

    @Test
    public void otherUsersPageFollowsAndAddsFriend() {
        signInAs(USER);
        // Opens the merchant's page while signed in as the user, so follow and friend buttons
        // apply to someone else.
        Intent open = new Intent(app, PersonalHomeActivity.class).putExtra("userId", backend.customerId(MERCHANT));
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, open).setup().get();
        await(() -> text(home, R.id.tv_name).equals("星火商家"));
        assertEquals("关注", text(home, R.id.btn_guanzhu));

        home.findViewById(R.id.btn_guanzhu).performClick();
        awaitToast("关注成功");
        // Following must flip the button to "取消关注" and raise the follower count from 0 to 1.
        await(() -> text(home, R.id.btn_guanzhu).equals("取消关注") && text(home, R.id.tv_fensi).equals("1"));

        home.findViewById(R.id.btn_addfriend).performClick();
        awaitToast("好友申请已发送");
    }

    @Test
    public void scannedCodeOpensOnlyAGoodUserCode() {
        signInAs(USER);
        MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class).setup().get();
        // Each row pairs a scan result with the toast it must cause: empty text, the prefix with
        // no ID after it, and text without the prefix.
        String[][] cases = {{"", "扫描失败"}, {"Starfire_Code_AddFriend_", "扫描为空"}, {"http://x/1001", "请扫描正确的二维码"}};
        for (String[] scan : cases) {
            code.findViewById(R.id.ll_sqcode).performClick();
            Intent scanner = shadowOf(code).getNextStartedActivityForResult().intent;
            assertEquals(ScanCodeActivity.class.getName(), scanner.getComponent().getClassName());
            // The scanner's text is returned in the "SCAN_RESULT" extra.
            shadowOf(code).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scan[0]));
            // Read without waiting, so the toast must be shown during result handling.
            assertEquals(scan[1], ShadowToast.getTextOfLatestToast());
        }
        code.findViewById(R.id.ll_sqcode).performClick();
        Intent scanner = shadowOf(code).getNextStartedActivityForResult().intent;
        // The prefix followed by the merchant's ID is the one accepted form; it opens that
        // merchant's home page.
        shadowOf(code).receiveResult(scanner, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "Starfire_Code_AddFriend_" + backend.customerId(MERCHANT)));
        Intent next = nextStarted();
        assertEquals(PersonalHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(backend.customerId(MERCHANT), next.getStringExtra("userId"));
    }

    @Test
    public void myCodeCarriesMyIdAndOpensFromTheDrawer() throws Exception {
        signInAs(USER);
        // Drawer item 0 is expected to open my code; item 4 below opens the wallet.
        MainMenuUtil.Companion.clickItemMenu(app, 0);
        Intent open = nextStarted();
        assertEquals(MyCodeActivity.class.getName(), open.getComponent().getClassName());
        MyCodeActivity code = Robolectric.buildActivity(MyCodeActivity.class, open).setup().get();
        // The ID line uses the same "acc" plus customer ID cached by signInAs.
        assertEquals("星火ID:acc" + backend.customerId(USER), text(code, R.id.tv_id));

        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_code)).getDrawable()).getBitmap();
        // Copies the drawn code's ARGB pixels so ZXing can binarize and decode them.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // The code must hold the same prefix plus ID that the scan test accepts, so one user's
        // code opens their page for another.
        assertEquals("Starfire_Code_AddFriend_" + backend.customerId(USER), new QRCodeReader().decode(binary).getText());

        MainMenuUtil.Companion.clickItemMenu(app, 4);
        assertEquals(WalletActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // The rules these jobs rest on.

    @Test
    public void followTogglesAndAFriendRequestIsSentOnce() {
        // Following twice must undo the follow, while a second friend request must be refused
        // rather than sent again.
        signInAs(USER);
        Intent open = new Intent(app, PersonalHomeActivity.class).putExtra("userId", backend.customerId(MERCHANT));
        PersonalHomeActivity home = Robolectric.buildActivity(PersonalHomeActivity.class, open).setup().get();
        await(() -> text(home, R.id.tv_name).equals("星火商家"));
        home.findViewById(R.id.btn_guanzhu).performClick();
        await(() -> text(home, R.id.btn_guanzhu).equals("取消关注"));
        home.findViewById(R.id.btn_guanzhu).performClick();
        awaitToast("已取消关注");
        // Unfollowing brings the follower count back to 0.
        await(() -> text(home, R.id.btn_guanzhu).equals("关注") && text(home, R.id.tv_fensi).equals("0"));

        home.findViewById(R.id.btn_addfriend).performClick();
        awaitToast("好友申请已发送");
        home.findViewById(R.id.btn_addfriend).performClick();
        // The repeated request gets a different toast, so this wait cannot pass on the first
        // request's toast.
        awaitToast("已发送过好友申请");
    }

    @Test
    public void nicknameIsRequiredAndNameAndSignatureAreShownBack() {
        signInAs(USER);
        Intent open = new Intent(app, ModifyNicknameActivity.class).putExtra("nickName", "星火用户");
        ModifyNicknameActivity edit = Robolectric.buildActivity(ModifyNicknameActivity.class, open).setup().get();
        TextView name = edit.findViewById(R.id.et_content);
        // Whitespace alone counts as an empty nickname.
        name.setText("  ");
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) edit.findViewById(R.id.titlebar)).getRightTextView().performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // A rejected nickname keeps the editor open.
        assertTrue(!edit.isFinishing());

        name.setText("小火");
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) edit.findViewById(R.id.titlebar)).getRightTextView().performClick();
        awaitToast("修改成功");
        // A saved nickname closes the editor.
        assertTrue(edit.isFinishing());
        ActivityController<PersonalDataActivity> screen = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        SettingBar nickname = screen.get().findViewById(R.id.sb_nickname);
        // A freshly loaded data screen shows the saved nickname; String.valueOf guards a null
        // right text.
        await(() -> "小火".equals(String.valueOf(nickname.getRightText())));

        // A signature saved, then cleared, is shown back on return; the cleared one leaves the hint.
        for (String signature : new String[]{"星星之火", ""}) {
            // The signature row starts ModifyIntroActivity, built below from that same intent.
            screen.get().findViewById(R.id.sb_intro).performClick();
            ModifyIntroActivity intro = Robolectric.buildActivity(ModifyIntroActivity.class, nextStarted()).setup().get();
            ((TextView) intro.findViewById(R.id.et_content)).setText(signature);
            // Needed because each pass waits for the same "修改成功" text.
            ShadowToast.reset();
            ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) intro.findViewById(R.id.titlebar)).getRightTextView().performClick();
            awaitToast("修改成功");
            // Pausing and resuming the screen makes it show the new signature; the empty one reads
            // back as "".
            screen.pause().resume();
            await(() -> signature.equals(text(screen.get(), R.id.tv_intro)));
        }
        screen.get().findViewById(R.id.sb_intro).performClick();
        // After clearing, the editor is handed an empty "intro" extra.
        assertEquals("", nextStarted().getStringExtra("intro"));
    }
}
