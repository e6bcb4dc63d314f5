/*
 * Handles the in-app "pushMsg" broadcast that XMMessageReceiver sends when a push with code 1100
 * or 1200 arrives while the app is in front. It reads the code, message and notification id from
 * the extras and shows a NoticeDialog on the hosting MainTabActivity. It refreshes user info and
 * posts EventBus events so other screens update. It also sets AppManager.isNoticeShow, which
 * XMMessageReceiver checks before relaunching the app on a notification tap.
 */
package com.galmeza.meiwenti_transport.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.activity.me.gesturecipher.PatternLockActivity;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.dialog.NoticeDialog;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.MessageEventMain;
import com.galmeza.meiwenti_transport.util.MessageEventMy;

import org.greenrobot.eventbus.EventBus;

public class PushActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // These extra keys match the ones XMMessageReceiver puts on the "pushMsg" intent. A code
        // other than 1100 or 1200 shows nothing, but the flag below is still set.
        String code = intent.getExtras().getString("code");
        String msg = intent.getExtras().getString("msg");
        final int id = intent.getExtras().getInt("id");
        // The cast requires this receiver to be registered with a MainTabActivity as its context.
        final MainTabActivity ac = (MainTabActivity) context;
        // This is set before the switch so the notice counts as shown. A later tap on the same
        // notification then does not relaunch the app.
        AppManager.isNoticeShow = true;
        switch (code) {
            case "1200":
                final NoticeDialog mDialog = new NoticeDialog(context, id);
                ac.getUserMeInfo();
                mDialog.showDilog(msg, "知道了");
                EventBus.getDefault().post(new MessageEventMain());

                EventBus.getDefault().post(new MessageEventMy());
                break;

            case "1100":
                // The stored "data" preference is emptied before the dialog for code 1100 is
                // shown.
                AppSPUtils.setValueToPrefrences("data", "");
                NoticeDialog mDialog1 = new NoticeDialog(context, id);
                mDialog1.showDilog(msg, "稍后处理", "前往接单");
                ac.getUserMeInfo();

                // The confirm button opens PatternLockActivity, so the user passes the pattern
                // lock before acting on the order.
                mDialog1.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
                    @Override
                    public void OnComfortBtnClick() {
                        context.startActivity(new Intent(context, PatternLockActivity.class));
                    }
                });

                EventBus.getDefault().post(new MessageEventMain());
                break;
        }
    }
}
