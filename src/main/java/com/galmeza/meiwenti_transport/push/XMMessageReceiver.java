/*
 * Receives Xiaomi push callbacks and routes each message by the "code" value in its extras. When a
 * notification arrives and the checked package's activity is on top, codes 1100 and 1200 are
 * rebroadcast as a package-local "pushMsg" intent for PushActionReceiver, and code 1300 logs the
 * user out. When a notification is tapped, the same two codes relaunch the app or bring
 * MainTabActivity forward. Both paths record the pending notice in static AppManager fields
 * (ishasNewsShow, msg, noticId, type). Both paths also read AppManager.isNoticeShow, which arrival
 * resets to false and PushActionReceiver sets to true. Command results only store the registration
 * id, alias, topic and accept-time arguments in instance fields.
 */
package com.galmeza.meiwenti_transport.push;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.utils.HttpUtils;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.DebugLog;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class XMMessageReceiver extends PushMessageReceiver {
    /**
     * These fields cache the latest values taken from messages and successful command results.
     */
    private String mRegId;
    private String mTopic;
    private String mAlias;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private String mMessage;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        DebugLog.log("onReceivePassThroughMessage", "-------------------透传消息--onReceivePassThroughMessage");
        mMessage = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        DebugLog.log("onNotificationMessageClicked", "-------------------通知消息点击--onNotificationMessageClicked");
        DebugLog.log("onReceivePassThroughMessage", "-------------------透传消息--notifyId=" + message.getNotifyId());
        mMessage = message.getContent();

        String msg = message.getDescription();
        Log.d("devlog",message.getTitle()+"content="+mMessage);
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        Log.d("devlog", "==推送code==" + message.getExtra().get("code"));

        // A missing code becomes "" so the string switch has a value to compare. Codes without a
        // case, including "", do nothing on a tap.
        String code = message.getExtra().get("code");
        if(code==null){
            code="";
        }
        switch (code) {
            case "1100":

                Log.d("devlog","==推送code1100==123");
                Log.d("devlog","run1=="+isProessRunning(context, "com.jr.findcoal"));
             // The branch depends on whether a process named exactly "com.jr.findcoal" is in the
             // running process list.
             if(isProessRunning(context, "com.jr.findcoal")){
                 boolean isExit = AppManager.getInstance().isExit();
                    Log.d("devlog", "exit==" + isExit);
                    Log.d("devlog", "isNoticeShow==" + AppManager.isNoticeShow);

                 // Both branches act only while isNoticeShow is false, meaning PushActionReceiver
                 // has not yet shown this notice in a dialog. If it has, the tap does nothing
                 // here.
                 if (isExit && !AppManager.isNoticeShow) {
                        AppManager.ishasNewsShow = true;
                        AppManager.msg = msg;
                        AppManager.noticId = message.getNotifyId();
                        AppManager.type = "1100";
                        // The launch intent comes from the package manager. NEW_TASK is required
                        // because a receiver context is not an activity, and RESET_TASK_IF_NEEDED
                        // brings an existing task to the front.
                        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.jr.findcoal");
                        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(launch);
                    } else if (!isExit && !AppManager.isNoticeShow) {
                        AppManager.ishasNewsShow = true;
                        AppManager.msg = msg;
                     AppManager.noticId = message.getNotifyId();
                     AppManager.type = "1100";
                        // Inside the running process with no exit recorded, MainTabActivity is
                        // started directly. CLEAR_TOP finishes any activities stacked above an
                        // existing instance.
                        Intent intent1 = new Intent(context, MainTabActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent1);
                    }

                }else {
                 Log.d("devlog","run3=="+isProessRunning(context, "com.jr.findcoal"));
                 // When the process is not running, the app is launched whatever isNoticeShow
                 // holds, because no dialog can have been shown.
                 Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.jr.findcoal");
                 launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                 AppManager.ishasNewsShow = true;
                 AppManager.msg = msg;
                 AppManager.type = "1100";
                 AppManager.noticId = message.getNotifyId();
                 context.startActivity(launch);

             }
                Log.d("devlog","end");
                break;
            case "1200":
                // This mirrors the 1100 branch, except that type is recorded as "1200".
                if(isProessRunning(context, "com.jr.findcoal")) {
                    boolean isExit = AppManager.getInstance().isExit();

                    if (isExit && !AppManager.isNoticeShow) {
                        AppManager.ishasNewsShow = true;
                        AppManager.msg = msg;
                        AppManager.type = "1200";
                        AppManager.noticId = message.getNotifyId();
                        Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.jr.findcoal");
                        launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        context.startActivity(launch);
                    } else if (!isExit && !AppManager.isNoticeShow) {
                        AppManager.ishasNewsShow = true;
                        AppManager.msg = msg;
                        AppManager.type = "1200";
                        AppManager.noticId = message.getNotifyId();
                      Intent intent2 = new Intent(context, MainTabActivity.class);
                        intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent2);
                    }

                }else {
                    Intent launch = context.getPackageManager().getLaunchIntentForPackage("com.jr.findcoal");
                    launch.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    AppManager.ishasNewsShow = true;
                    AppManager.msg = msg;
                    AppManager.noticId = message.getNotifyId();
                    AppManager.type = "1200";
                    context.startActivity(launch);
                }
                break;

        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        // On arrival, the notice is stored as pending before any routing. It is delivered at once
        // only when the checked package's activity is on top.
        int id = message.getNotifyId();
        mMessage = message.getContent();
        Log.d("推送","UserAccount=="+message.getUserAccount()+"=Alias=="+message.getAlias()+"=topic==="+message.getTopic());

        String msg = message.getDescription();
        // The flag is reset for each new notification. PushActionReceiver sets it to true once it
        // shows the dialog, and the tap handler relies on that.
        AppManager.isNoticeShow = false;
        Log.d("devlog", "onNotificationMessageArrived--isNoticeShow==" + AppManager.isNoticeShow);

        // The notice is marked pending first. If it cannot be shown now, the app can pick it up
        // later from these fields.
        AppManager.ishasNewsShow = true;
        AppManager.msg = msg;
        String code = message.getExtra().get("code");
        // type keeps the raw code, or "" when it is absent. For example, an extra code of "1300"
        // stores "1300" even though that case sends no broadcast.
        AppManager.type = code == null ? "" : code;
        if(code==null){
            code="";
        }
        Log.d("devlog","==onNotificationMessageArrived=="+isTopActivity(context));
        Log.d("devlog", "onNotificationMessageArrived: code===" + code);
        switch (code) {
            case "1100":
                if (isTopActivity(context)) {
                    Log.d("devlog", "==isProessRunning==");
                    // setPackage keeps the broadcast inside this app. PushActionReceiver reads
                    // back the "msg", "code" and "id" extras.
                    Intent i = new Intent();
                    i.setAction("pushMsg");
                    i.setPackage(context.getPackageName());
                    i.putExtra("msg", msg);
                    i.putExtra("code", "1100");
                    i.putExtra("id", message.getNotifyId());
                    context.sendBroadcast(i);
                    // The pending flag is cleared because the dialog is shown immediately through
                    // the broadcast.
                    AppManager.ishasNewsShow=false;
                }
                break;
            case "1200":
                if (isTopActivity(context)) {
                    Intent i = new Intent();
                    AppManager.ishasNewsShow=false;
                    i.setAction("pushMsg");
                    i.setPackage(context.getPackageName());
                    i.putExtra("msg", msg);
                    i.putExtra("code", "1200");
                    i.putExtra("id", message.getNotifyId());
                    context.sendBroadcast(i);
                }

                break;
            case "1300":
                // Logout for code 1300 happens only when the checked package's activity is on top
                // at arrival time.
                if (isTopActivity(context)) {
                    exit(context);
                }
                break;

        }

        DebugLog.log("onReceivePassThroughMessage", "-------------------透传消息--notifyId=" + id);
        // The same topic, alias, user-account precedence is used as for pass-through messages.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }

    }


    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        }
    }




    //返回是否正在运行
    public boolean isProessRunning(Context context, String proessName) {

        // Scans every running app process and returns true if any process name equals proessName
        // exactly. The loop does not stop at the first match.
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> lists = activityManager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : lists) {
            if (info.processName.equals(proessName)) {
                isRunning = true;
            }


        }

        Log.d("devlog", "isProessRunning==" + isRunning);

        return isRunning;
    }
    class ToastThread extends Thread {
        @Override
        public void run() {
            // HttpUtils.runOnUiThread posts the toast to the main thread, because a toast cannot
            // be shown from this background Thread.
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showLongCenterToast("您的账号已被禁用,请联系平台运营商");
                }
            });
        }

    }


    /**
     * Asks for only the single most recent task and compares its top activity's package with the
     * checked package. An empty list or any exception yields false.
     */
    public boolean isTopActivity(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
            if (runningTaskInfos.size() > 0) {

                System.out.println("---------------包名-----------" + runningTaskInfos.get(0).topActivity.getPackageName());
                if ("com.jr.findcoal".equals(runningTaskInfos.get(0).topActivity.getPackageName())) {
                    return true;
                }


            }
            return false;
        } catch (Exception E) {
            return false;
        }
    }

    private void exit(Context context) {
        // The order matters: first close every tracked activity and reset app state, then open
        // LoginActivity with "disable" set to true. After that, every Xiaomi push user account is
        // unset, notifications are cleared and the user session is ended.
        AppManager.getInstance().killAllActivity();

        AppManager.resetApp();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("disable",true);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Each account in the list from getAllUserAccount is unset, with the list fetched again on
        // every pass.
        for (int i = 0; i < MiPushClient.getAllUserAccount(context).size(); i++) {
            MiPushClient.unsetUserAccount(context, MiPushClient.getAllUserAccount(context).get(i), null);
        }
        MiPushClient.clearNotification(context);
        UserInfoManage.getInstance().Userexit();
    }
}
