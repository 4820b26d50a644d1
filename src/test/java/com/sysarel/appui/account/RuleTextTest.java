/*
 * Checks that TextWebActivity, given a "type" extra, fetches that rule's text and loads it into
 * its WebView, or shows the server's toast when the type is unknown. Given "content" and "title"
 * extras, the screen shows them during setup without any request.
 */
package com.sysarel.appui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.netease.nim.starfire.R;
import com.sysarel.appui.AppTest;
import com.sysarel.appui.ui.activity.TextWebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * J48 rule, agreement and about texts.
 */
public class RuleTextTest extends AppTest {

    /**
     * Returns only the HTML data last passed to loadDataWithBaseURL; the record is null until a
     * load happens, which is why the test waits for it before calling.
     */
    private static String shown(TextWebActivity screen) {
        return shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void ruleTypeLoadsItsTextFromTheServer() {
        signIn(USER);
        // The "type" extra is the String "1" here, whereas the login screen takes an int.
        TextWebActivity screen = Robolectric.buildActivity(TextWebActivity.class,
                new Intent().putExtra("type", "1")).setup().get();
        await(() -> shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadDataWithBaseURL() != null);
        assertTrue(shown(screen).contains("汇率规则"));
    }

    @Test
    public void unknownRuleTypeShowsTheServersMessage() {
        signIn(USER);
        // The activity is never kept; only the toast from the failed request is checked.
        Robolectric.buildActivity(TextWebActivity.class, new Intent().putExtra("type", "99")).setup();
        await(() -> "暂无该规则".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void givenContentAndTitleShowWithoutARequest() {
        // Needs no sign-in and no await, because the content is loaded during setup.
        TextWebActivity screen = Robolectric.buildActivity(TextWebActivity.class,
                new Intent().putExtra("content", "欢迎来光临星火短视频").putExtra("title", "关于我们")).setup().get();
        assertEquals("欢迎来光临星火短视频", shown(screen));
        assertEquals("关于我们", ((com.wuhenzhizao.titlebar.widget.CommonTitleBar) screen.findViewById(R.id.titlebar))
                .getCenterTextView().getText().toString());
    }
}
