package com.sysarel.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.netease.nim.starfire.R;
import com.sysarel.appui.ui.activity.MainActivity;
import com.sysarel.appui.ui.activity.ModifyNicknameActivity;
import com.sysarel.appui.ui.activity.PersonalDataActivity;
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

    private final Application app = RuntimeEnvironment.getApplication();

    private void signInAs(String phone) {
        signIn(phone);
        PreferenceCache.putCustomerID(backend.customerId(phone));
        PreferenceCache.putAccId("acc" + backend.customerId(phone));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    private static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void changedSexAndAvatarAreShownBack() throws Exception {
        signInAs(USER);
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ActivityController<PersonalDataActivity> controller = Robolectric.buildActivity(PersonalDataActivity.class).setup();
        PersonalDataActivity data = controller.get();
        SettingBar sex = data.findViewById(R.id.sb_sex);
        await(() -> "男".equals(sex.getRightText().toString()));

        sex.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 1, 1);
        awaitToast("修改成功");

        data.findViewById(R.id.ll_head).performClick();
        Intent pick = shadowOf(data).getNextStartedActivityForResult().intent;
        File image = new File(app.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(data).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Intent crop = shadowOf(data).getNextStartedActivityForResult().intent;
        Activity cropper = Robolectric.buildActivity(UCropActivity.class, crop).setup().get();
        ShadowToast.reset();
        shadowOf(data).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        awaitToast("修改成功");

        PersonalDataActivity again = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        SettingBar sexAgain = again.findViewById(R.id.sb_sex);
        await(() -> "女".equals(sexAgain.getRightText().toString()));
        assertTrue(again.getViewModel().getUserInfoData().getValue().getCustomerHead().startsWith(backend.url() + "files/"));
    }

    @Test
    public void nicknameIsRequiredAndSavedName() {
        signInAs(USER);
        Intent open = new Intent(app, ModifyNicknameActivity.class).putExtra("nickName", "星火用户");
        ModifyNicknameActivity edit = Robolectric.buildActivity(ModifyNicknameActivity.class, open).setup().get();
        TextView name = edit.findViewById(R.id.et_content);
        name.setText("  ");
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) edit.findViewById(R.id.titlebar)).getRightTextView().performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());

        name.setText("小火");
        ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) edit.findViewById(R.id.titlebar)).getRightTextView().performClick();
        awaitToast("修改成功");
        assertTrue(edit.isFinishing());
        PersonalDataActivity data = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        SettingBar nickname = data.findViewById(R.id.sb_nickname);
        await(() -> "小火".equals(String.valueOf(nickname.getRightText())));
    }
}
