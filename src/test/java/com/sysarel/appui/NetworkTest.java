/*
 * Tests of the request layer that every screen uses, run against the backend: a good request fills
 * the view model's LiveData, an error response ends in BaseView.onFailure with the server's
 * message as a toast and no success callback, and a rejected token clears the session and starts
 * the login screen.
 */
package com.sysarel.appui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.sysarel.appui.client.Client;
import com.sysarel.appui.client.HttpKt;
import com.sysarel.appui.mvp.BaseView;
import com.sysarel.appui.ui.viewmodel.CommonViewModel;
import com.sysarel.library.utils.PreferenceCache;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * The request layer that every job rests on, through real requests to the backend stand-in.
 */
public class NetworkTest extends AppTest {

    @Test
    public void successReachesTheObserver() {
        signIn(USER);
        CommonViewModel viewModel = new CommonViewModel();
        // The result is posted asynchronously, so the LiveData is polled until it holds a value.
        viewModel.getUserInfo();
        await(() -> viewModel.getUserInfoData().getValue() != null);
        assertEquals("星火用户", viewModel.getUserInfoData().getValue().getCustomerName());
    }

    @Test
    public void errorCodeShowsItsMessage() {
        // Atomic flags, because the callbacks may run on another thread from the test's.
        AtomicBoolean succeeded = new AtomicBoolean();
        AtomicBoolean failed = new AtomicBoolean();
        BaseView view = new BaseView() {
            public void showLoading() {}

            public void hideLoading() {}

            public void onFailure() {
                failed.set(true);
            }
        };
        // A wrong password must route to onFailure; onSuccess is registered only so that any call
        // to it can be detected.
        HttpKt.http(Client.INSTANCE.create().login(USER, "wrong", "captcha"), view, callback -> {
            callback.onSuccess(bean -> {
                succeeded.set(true);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        await(failed::get);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(succeeded.get());
    }

    @Test
    public void rejectedTokenEndsTheSession() {
        // A token the backend rejects, with an account ID that must be cleared along with it.
        PreferenceCache.putToken("expired");
        PreferenceCache.putAccId("acc1");
        new CommonViewModel().getUserInfo();
        await(() -> PreferenceCache.getToken().isEmpty());
        assertEquals("", PreferenceCache.getAccId());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Login is started by action string rather than by class, so the intent's action is what
        // is checked.
        assertEquals("com.sysarel.starfire.ui.activity.LoginActivity", next.getAction());
    }
}
