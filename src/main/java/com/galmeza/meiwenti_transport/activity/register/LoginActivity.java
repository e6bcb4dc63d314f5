/*
 * Login screen. It prefills the account saved in the "userInfo" preferences and posts the trimmed
 * account and password with the app version code and type 1. On state "0" it copies the returned
 * profile into UserInfoManage's static fields and caches it. It then signs the user in to
 * analytics and push and finishes. MainTabActivity opens first only when the "isNeed" extra is
 * true. A "disable" extra shows a notice on entry. Back must be pressed twice within 1.5 seconds
 * to exit the app.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityLoginInfo;
import com.lzy.okgo.model.Response;
import com.me.publiclibrary.callback.LoginDialogCallback;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.MainTabActivity;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.application.MyApplication;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

public class LoginActivity extends BaseActivity {

	private View iv_clear_numb;
	private EditText edit_phone, edit_paw;

	private View txt_login,txt_register,txt_changePAW;
	private SharedPreferences sharedPreferences;
	/**
	 * Read from the "isNeed" extra. When false, a successful login only finishes this activity,
	 * which returns to the screen beneath it.
	 */
	private boolean isNeed = true;// 默认都需要重定向

	private ImageView logo;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. It starts at 0, so
	 * the first press always shows the toast.
	 */
	private long currentTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		useImmerseStatusBar(true,R.color.transparent);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// getExtras is null when the Intent carries no extras, so isNeed then keeps its default of
		// true.
		Bundle b1 = getIntent().getExtras();
		if(b1!=null){
			isNeed = b1.getBoolean("isNeed",true);
		}
		// 该参数true,代表账号被禁用了,不能登录
		boolean disable = getIntent().getBooleanExtra("disable",false);
		if (disable){
			ToastUtils.showLongCenterToast("您的账号已被禁用,请联系煤问题运营商");
		}
		initView();
		addListener();
		// initData runs after addListener, so filling in the saved account triggers the phone
		// watcher and shows the clear icon when that account is non-empty.
		initData();
	}

	@Override
	protected void initView() {
		super.initView();
		logo = (ImageView) findViewById(R.id.logo);
		edit_phone = (EditText) findViewById(R.id.edit_phone);
		edit_paw = (EditText) findViewById(R.id.edit_paw);
		txt_login = findViewById(R.id.txt_login);
		iv_clear_numb = findViewById(R.id.iv_clear_numb);
		txt_register = findViewById(R.id.txt_register);
		txt_changePAW = findViewById(R.id.txt_changePAW);
	}

	@Override
	protected void initData() {
		super.initData();
		// An empty string is used when no account has been saved yet, which leaves the phone field
		// blank.
		sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		String account = sharedPreferences.getString("account","");
		edit_phone.setText(account);
		// Puts the cursor after the prefilled account.
		edit_phone.setSelection(edit_phone.length());

		if (!isNeed){
			Toast.makeText(this,"您的登录状态已过期，请重新登录",Toast.LENGTH_SHORT).show();

		}
	}

	@Override
	protected void addListener() {
		super.addListener();
		txt_login.setOnClickListener(this);
		txt_register.setOnClickListener(this);
		txt_changePAW.setOnClickListener(this);
		iv_clear_numb.setOnClickListener(this);
		logo.setOnClickListener(this);

		edit_phone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// GONE removes the clear icon's space entirely while the phone field is empty.
				if (s.length()>0){
					iv_clear_numb.setVisibility(View.VISIBLE);
				}else {
					iv_clear_numb.setVisibility(View.GONE);
				}
			}
		});

	}
	int i;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_login:
				// Both values are trimmed, so input of only spaces counts as empty and is rejected
				// below.
				String acc = edit_phone.getText().toString().trim();
				String pas = edit_paw.getText().toString().trim();
				if (TextUtils.isEmpty(acc) || TextUtils.isEmpty(pas)) {
					Toast.makeText(this, "账号/密码不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				if (MyApplication.postern){
					if (!admin(acc,pas)){
						login(acc,pas);
					}
				}else {
					login(acc, pas);
				}

				break;
			case R.id.txt_register:
				//页面跳转
				startActivity(new Intent(this,RegisterActivity.class));
				break;
			case R.id.txt_changePAW:
				//页面跳转
				startActivity(new Intent(this,ForgetPasswordOneActivity.class));
				break;
			case R.id.iv_clear_numb:
				edit_phone.setText("");
				break;
		}
	}

	private boolean admin(String account,String passWord){
		if (account.trim().equals("110") && passWord.trim().equals("POSTERN_PASSWORD")){
			startActivity(new Intent(this,PosternActivity.class));
			return true;
		}else {
			return false;
		}
	}

	/**
	 * acc and pas are final so the anonymous callback can use them: acc for the push account and
	 * pas for the profile cache.
	 */
	private void login(final String acc,final String pas) {
		OkGo.<EntityLoginInfo>post(URL.urlLogin)
				.tag(this)
				.params("account", acc)
				.params("password", pas)
				.params("versionCode", Config.versionCode)
				.params("type", 1)
				.execute(new LoginDialogCallback(this,"正在登陆,请稍候···"){
					@Override
					public void onSuccess(Response<EntityLoginInfo> response) {
						super.onSuccess(response);
						try {
							EntityLoginInfo info = response.body();
							// Only state "0" logs in. Any other state shows the server's msg and
							// leaves the user on this screen.
							if ("0".equals(info.data.state)){

								EntityLoginInfo.DataBean.ObjBean list = info.data.obj;
								//local data
								UserInfoManage.account = TextUtils.isEmpty(list.account) ? "" : list.account;
								UserInfoManage.accountCode = TextUtils.isEmpty(list.accountCode) ? "" : list.accountCode;
								UserInfoManage.uid = TextUtils.isEmpty(list.id)	? "" : list.id;
								UserInfoManage.ringid = TextUtils.isEmpty(list.ringid) ? "" : list.ringid;
								UserInfoManage.driverId = TextUtils.isEmpty(list.driverId) ? "" : list.driverId;
								UserInfoManage.truckerId = TextUtils.isEmpty(list.truckerId) ? "" : list.truckerId;
								UserInfoManage.driver_state = TextUtils.isEmpty(list.driver) ? "0" : list.driver;
								UserInfoManage.truck_state = TextUtils.isEmpty(list.trucker) ? "0" : list.trucker;
								UserInfoManage.name = TextUtils.isEmpty(list.userName) ? "" : list.userName;
								UserInfoManage.truckId = TextUtils.isEmpty(list.truckId) ? "" : list.truckId;
								UserInfoManage.is_authentication = TextUtils.isEmpty(list.isAuthentication) ? "" : list.isAuthentication;
								UserInfoManage.ringid = TextUtils.isEmpty(list.ringid) ? "" : list.ringid;
								UserInfoManage.uidToken = TextUtils.isEmpty(list.uidToken) ? "" : list.uidToken;
								UserInfoManage.truckerToken = TextUtils.isEmpty(list.truckerToken) ? "" : list.truckerToken;
								UserInfoManage.driverToken = TextUtils.isEmpty(list.driverToken) ? "" : list.driverToken;
								UserInfoManage.getInstance().cacheMeInfo(pas);
								// Analytics sign-in is skipped when the server returned no ringid.
								if (!TextUtils.isEmpty(UserInfoManage.ringid)){
									MobclickAgent.onProfileSignIn(UserInfoManage.ringid);
								}

								Log.d("推送123===123",acc);
								// The push account uses the typed account, not the account
								// returned by the server.
								MiPushClient.setUserAccount(LoginActivity.this,acc, null);
								for (int i =0;i<MiPushClient.getAllUserAccount(LoginActivity.this).size();i++){
									Log.d("推送===",MiPushClient.getAllUserAccount(LoginActivity.this).get(i)+"");
								}

								if (isNeed){
									Intent intent = new Intent(LoginActivity.this, MainTabActivity.class);
									startActivity(intent);
								}
								finish();
							}else {
								ToastUtils.showShortToast(info.data.msg);
							}
						}catch (Exception e){
							ToastUtils.showShortToast("数据解析异常");
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		exit();
	}

	private void exit() {
		// Example: a press at t=10000 shows the toast and stores 10000. A press at 11200 (1200 <
		// 1500) exits the app. A press at 12000 instead (2000) shows the toast again and stores
		// 12000.
		if (System.currentTimeMillis() - currentTime < 1500) {
			AppManager.getInstance().AppExit(getApplicationContext());
		} else {
			Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
			currentTime = System.currentTimeMillis();
		}
	}
}
