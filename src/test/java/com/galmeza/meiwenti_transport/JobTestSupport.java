package com.galmeza.meiwenti_transport;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.lzy.okgo.OkGo;

import org.robolectric.RuntimeEnvironment;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;

import java.util.function.BooleanSupplier;

import standin.backend.Accounts;
import standin.backend.BackendServer;

/** What the job tests share: a clean start, a signed-in user, and waiting for the app's requests. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /**
     * Cancels the requests still running, forgets the backend's state and the signed-in user (both
     * outlive a single test), and points UserInfoManage, created once per class loader, at this
     * test's "userInfo" preferences.
     */
    public static void reset() {
        OkGo.getInstance().cancelAll();
        BackendServer.reset();
        try {
            Field prefs = UserInfoManage.class.getDeclaredField("sharedPreferences");
            prefs.setAccessible(true);
            prefs.set(UserInfoManage.getInstance(), RuntimeEnvironment.getApplication()
                    .getSharedPreferences("userInfo", Context.MODE_PRIVATE));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        UserInfoManage.getInstance().Userexit();
        enableClicks();
        FixedLocationShadow.fix = null;
        MapMarkers.added.clear();
    }

    /**
     * ButterKnife ignores a click until the main looper has run after the previous one (a static
     * flag, which a test that ends right after a click leaves off): turns clicks back on.
     */
    public static void enableClicks() {
        try {
            Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the condition holds; fails after fifteen seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /**
     * Waiting on screens with a pull-to-refresh header: its scroller re-posts itself at once until
     * the clock moves, so the main looper runs a bounded number of tasks per 16 ms frame instead of
     * being idled (waitUntil would never return there). Fails after fifteen seconds.
     */
    public static void waitFrames(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            frame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }

    /** Runs the frames of the given time. */
    public static void runFrames(Duration time) {
        for (long t = 0; t < time.toMillis(); t += 16) {
            frame();
        }
    }

    private static void frame() {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    /** Signs the account in as LoginActivity leaves a user after a successful login. */
    public static Accounts.Account signIn(Accounts.Account a) {
        UserInfoManage.account = a.account;
        UserInfoManage.accountCode = a.accountCode;
        UserInfoManage.uid = a.id;
        UserInfoManage.ringid = a.ringid;
        UserInfoManage.driverId = a.driverId;
        UserInfoManage.truckerId = a.truckerId;
        UserInfoManage.driver_state = a.driverId.isEmpty() ? "0" : "1";
        UserInfoManage.truck_state = a.truckerId.isEmpty() ? "0" : "1";
        UserInfoManage.name = a.userName;
        UserInfoManage.truckId = a.truckId;
        UserInfoManage.licensePlate = a.licensePlate;
        UserInfoManage.is_authentication = a.isAuthentication;
        UserInfoManage.uidToken = a.uidToken;
        UserInfoManage.truckerToken = a.truckerToken;
        UserInfoManage.driverToken = a.driverToken;
        UserInfoManage.getInstance().cacheMeInfo(a.password);
        return a;
    }
}
