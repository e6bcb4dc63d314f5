// Stand-in for the Xiaomi push SDK's MiPushClient (no registry serves the SDK). No push service and
// no network: the registration and the user accounts are kept in memory so that calls can be observed,
// and notifications are cleared through the NotificationManager.
package com.xiaomi.mipush.sdk;

import android.app.NotificationManager;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MiPushClient {
    private static String sAppId;
    private static final List<String> sUserAccounts = new ArrayList<>();

    public static void registerPush(Context context, String appId, String appKey) {
        sAppId = appId;
        Logger.log("registerPush " + appId);
    }

    /** The app id given to registerPush, or null before it. */
    public static String getAppId() {
        return sAppId;
    }

    public static synchronized void setUserAccount(Context context, String userAccount, String category) {
        if (!sUserAccounts.contains(userAccount)) {
            sUserAccounts.add(userAccount);
        }
        Logger.log("setUserAccount " + userAccount);
    }

    public static synchronized void unsetUserAccount(Context context, String userAccount, String category) {
        sUserAccounts.remove(userAccount);
        Logger.log("unsetUserAccount " + userAccount);
    }

    /** A copy of the accounts set and not unset. */
    public static synchronized List<String> getAllUserAccount(Context context) {
        return new ArrayList<>(sUserAccounts);
    }

    public static void clearNotification(Context context) {
        notificationManager(context).cancelAll();
    }

    public static void clearNotification(Context context, int notifyId) {
        notificationManager(context).cancel(notifyId);
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
