package com.galmeza.meiwenti_transport.base;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live screens (every BaseActivity adds itself on create and leaves on destroy), and
 * the push notice that waits for MainTabActivity.onStart while the app is in the background.
 */
public class AppManager {

    private static final AppManager instance = new AppManager();

    /** True once a push notice dialog is showing in the app, so a click does not open another. */
    public static boolean isNoticeShow = false;
    /** True while a notice waits to be shown by MainTabActivity.onStart. */
    public static boolean ishasNewsShow = false;
    /** Text of the waiting notice. */
    public static String msg = "";
    /** Notification id of the waiting notice. */
    public static int noticId = 0;
    /** Push code of the waiting notice ("1100", "1200"); never null. */
    public static String type = "";

    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return instance;
    }

    /** Called by BaseActivity.onCreate. */
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    /** Called by BaseActivity.onDestroy. */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every live screen of the given class. */
    public void killActivity(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /** Finishes every live screen, the caller included. */
    public void killAllActivity() {
        List<Activity> all = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : all) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /** Leaves the app: every screen is finished; the process stays for the push receiver. */
    public void AppExit(Context context) {
        killAllActivity();
    }

    /** True when no screen of the app is alive (the user left it or it was never opened). */
    public boolean isExit() {
        return activities.isEmpty();
    }

    /** Forgets the waiting push notice, so the next session (after a logout) starts clean. */
    public static void resetApp() {
        isNoticeShow = false;
        ishasNewsShow = false;
        msg = "";
        noticId = 0;
        type = "";
    }
}
