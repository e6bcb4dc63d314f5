/*
 * OkHttp interceptor that watches each response for a header "code" of "1000" and, while the user
 * counts as logged in, ends the session and opens the login screen.
 */
package com.galmeza.meiwenti_transport.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class MyInterceptor implements Interceptor {

    private Context context;
    public MyInterceptor(Context context){
        this.context=context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        String state = response.header("code");
        // Runs only when the header is exactly "1000" and a stored password hash exists; Userexit
        // clears that hash, so later responses pass through untouched.
        if(!TextUtils.isEmpty(state)&&state.equals("1000")&&UserInfoManage.getInstance().userIsLogin()){
            UserInfoManage.getInstance().Userexit();
            Intent intent = new Intent(context,LoginActivity.class);
            intent.putExtra("isNeed",false);
            // The held context may not be an activity, and Android requires a new-task flag to
            // start an activity from such a context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MiPushClient.unsetUserAccount(context, UserInfoManage.accountCode,null);
            context.startActivity(intent);
        }
        return response;
    }
}
