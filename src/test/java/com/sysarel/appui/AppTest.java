package com.sysarel.appui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sysarel.library.utils.PreferenceCache;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * Tests run the app under Robolectric against the backend stand-in, which all tests of a run share
 * and each test finds in its seeded state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static final String USER = "13800000001";
    protected static final String MERCHANT = "13800000002";

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.shared();
        backend.reset();
        System.setProperty("api.base.url", backend.url());
    }

    /** Starts signed in as the user with this phone. */
    protected void signIn(String phone) {
        PreferenceCache.putToken(backend.tokenFor(phone));
    }

    /** Runs the main looper until the condition holds, as replies arrive from the backend. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
