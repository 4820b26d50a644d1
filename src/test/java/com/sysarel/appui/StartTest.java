/*
 * Starts the app the way the launcher does and follows its first run: with no session the launcher
 * activity starts the login screen once and finishes, sending no requests and showing no toast. A
 * good login then opens the tabs with Home selected. Between the two steps the login screen is
 * drawn to target/start.png.
 */
package com.sysarel.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.netease.nim.starfire.NimApplication;
import com.netease.nim.starfire.R;
import com.sysarel.appui.ui.activity.LoginActivity;
import com.sysarel.appui.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app starts from its manifest's launcher: with no session it opens the login screen once, and a
 * good login there opens the tabs. Also saves a picture of the first screen the user meets to
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void launcherWithoutSessionOpensLoginOnceThenTheTabs() throws Exception {
        // The application built from the manifest must be the app's own class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof NimApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.netease.nim.starfire");
        // The launcher activity is found through the package manager's launch intent, not named in
        // the test.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();
        // Requests go out on background threads: give any that a tab would send time to arrive.
        Thread.sleep(300);
        await(() -> true);

        // Exactly one start is expected: the login screen with type 1.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(1, started.getIntExtra("type", 0));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(main.isFinishing());
        // With no session the launcher must send nothing to the backend.
        assertEquals(0, backend.requests());
        assertNull(ShadowToast.getLatestToast());

        Activity login = Robolectric.buildActivity(LoginActivity.class, started).setup().get();
        View root = login.getWindow().getDecorView();
        // Native graphics mode gives the drawing real pixels; the bitmap is sized to the decor
        // view and written under target, which must already exist.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream(new File("target", "start.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        ((EditText) login.findViewById(R.id.et_phone)).setText(USER);
        ((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
        ((EditText) login.findViewById(R.id.et_img_code)).setText(((TextView) login.findViewById(R.id.tv_code)).getText());
        // The captcha field is filled from the text the login screen itself shows.
        login.findViewById(R.id.tv_login).performClick();
        // Login finishes its screen once the request succeeds, and only then is the tabs screen
        // started.
        await(login::isFinishing);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity tabs = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The tabs open on Home, with the Mine tab labelled "我的".
        assertTrue(((RadioButton) tabs.findViewById(R.id.rb_home)).isChecked());
        assertEquals("我的", ((RadioButton) tabs.findViewById(R.id.rb_mine)).getText().toString());
    }
}
