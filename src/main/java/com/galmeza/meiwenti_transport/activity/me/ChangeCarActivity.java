/*
 * Lets the user pick one of the trucker's trucks from a searchable list and then, after a
 * confirmation dialog, changes or binds that truck for a driver on the server. Intent extras set
 * the mode, the driver id and the truck to leave out of the list. getChangeCar loads the list into
 * a fresh adapter. The text watcher filters that adapter, and tapping a row stores it in pickItem.
 * The right-hand title button opens publicAsksDialog, and its confirm callback sends one of three
 * requests according to ChangeOrAdd. Each request finishes the activity with RESULT_OK when the
 * server state is "0".
 */
package com.galmeza.meiwenti_transport.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.entity.EntityData;
import com.lzy.okgo.entity.trucker.EntityCarsBean;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.me.publiclibrary.callback.EntityDataCallback;
import com.me.publiclibrary.callback.JsonCallback;
import com.galmeza.meiwenti_transport.Config.Config;
import com.galmeza.meiwenti_transport.Config.URL;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.register.LoginActivity;
import com.galmeza.meiwenti_transport.adapter.ChangeCarAdapter;
import com.galmeza.meiwenti_transport.base.AppManager;
import com.galmeza.meiwenti_transport.base.BaseActivity;
import com.galmeza.meiwenti_transport.base.UserInfoManage;
import com.galmeza.meiwenti_transport.dialog.DriverWorkTimeChangeDialog;
import com.galmeza.meiwenti_transport.dialog.PublicAsksDialog;
import com.galmeza.meiwenti_transport.util.ToastUtils;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

public class ChangeCarActivity extends BaseActivity {
    @BindView(R.id.iv_base_backicon)
    ImageView ivBaseBackicon;
    @BindView(R.id.tv_base_back)
    TextView tvBaseBack;
    @BindView(R.id.ll_base_back)
    LinearLayout llBaseBack;
    @BindView(R.id.tv_base_title)
    TextView tvBaseTitle;
    @BindView(R.id.tv_base_righthandle)
    TextView tvBaseRighthandle;
    @BindView(R.id.iv_loadfail)
    ImageView ivLoadfail;
    @BindView(R.id.tv_loadfail)
    TextView tvLoadfail;
    private ListView list;
    private EditText query;
    private View search_clear;
    /**
     * Id of the truck to drop from the loaded list. 0, the value when no extra is given, drops
     * nothing.
     */
    private int truck_id;
    /**
     * Driver id from the extras, sent as driverId by changeCar and by the two-argument
     * bindingDriver.
     */
    private int driver;
    private ChangeCarAdapter adapter;
    private DriverWorkTimeChangeDialog timeChangeDialog;
    /**
     * Mode that picks the confirm action: 1 calls changeCar, 2 calls bindingDriver(id, driver), 3
     * calls bindingDriver(id). When extras exist but lack the key it defaults to 1; with no extras
     * at all it stays 0, and then no confirm branch runs. Only 1 gets the first title; every other
     * value gets the second.
     */
    private int ChangeOrAdd;
    private PublicAsksDialog publicAsksDialog;
    private int pageNo;

    /**
     * Row the user last tapped, null until a tap; both the confirm button and the dialog callback
     * stop while it is null.
     */
    private EntityCarsBean.DataBean.ListBean pickItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        useImmerseStatusBar(true, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_car);
        // Binding has to come before initView, which writes to the bound tvBaseTitle and
        // tvBaseRighthandle.
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            driver = bundle.getInt("driver");
            truck_id = bundle.getInt("truck_id");
            // Extras are read before initView because the title text depends on ChangeOrAdd.
            ChangeOrAdd = bundle.getInt("ChangeOrAdd", 1);
        }
        initView();
        initLoadFailView();
        // initData must run before addListener, because addListener registers a callback on
        // publicAsksDialog, which initData creates.
        initData();
        addListener();
    }

    @Override
    protected void initView() {
        super.initView();
        list = (ListView) findViewById(R.id.listView);
        list.setTextFilterEnabled(true);
        query = (EditText) findViewById(R.id.query);
        llBaseBack = (LinearLayout) findViewById(R.id.ll_base_back);
        search_clear = this.findViewById(R.id.search_clear);
        if (ChangeOrAdd == 1) {
            tvBaseTitle.setText("更换车辆");
        } else {
            tvBaseTitle.setText("选择车辆");

        }
        tvBaseRighthandle.setVisibility(View.VISIBLE);
        tvBaseRighthandle.setText("确定");
    }

    @Override
    protected void initData() {
        super.initData();
        // One dialog is reused for every confirmation; the onClick handler sets its text each time
        // it is shown.
        publicAsksDialog = new PublicAsksDialog(this, 3, "");
        adapter = new ChangeCarAdapter(this, null);

        getChangeCar();
    }

    private void getChangeCar() {
        // Posts the trucker id, token and app version and expects an EntityCarsBean. onStart hides
        // the load-fail view and onError shows it. onSuccess handles code "1003" first, then fills
        // the list when state is "0", or else shows the server message in the fail view. Any
        // exception thrown while reading the body, such as from a missing data object, falls back
        // to the generic fail view.
        PostRequest<EntityCarsBean> request = OkGo.<EntityCarsBean>post(URL.urlGetTrucker)
                .params("truckerId", UserInfoManage.truckerId)
                .params("truckerToken", UserInfoManage.truckerToken)
                .params("versionCode", Config.versionCode);
        request.execute(new JsonCallback<EntityCarsBean>(EntityCarsBean.class) {
            @Override
            public void onStart(Request<EntityCarsBean, ? extends Request> request) {
                super.onStart(request);
                hideLoadFailView();
            }

            @Override
            public void onError(Response<EntityCarsBean> response) {
                super.onError(response);
                showLoadFailView(null);
            }

            @Override
            public void onSuccess(Response<EntityCarsBean> response) {
                super.onSuccess(response);
                try {
                    if (response.body() == null) return;
                    // On this code the session is torn down: every activity is killed, the app is
                    // reset, login is opened, each push account is unregistered, notifications are
                    // cleared and the stored user is exited, all before returning.
                    if ("1003".equals(response.body().code)) {
                        ToastUtils.showShortToast(response.body().message);
                        AppManager.getInstance().killAllActivity();
                        AppManager.resetApp();
                        startActivity(new Intent(mActivity, LoginActivity.class));
                        for (int i = 0; i < MiPushClient.getAllUserAccount(mActivity).size(); i++) {
                            MiPushClient.unsetUserAccount(mActivity,
                                    MiPushClient.getAllUserAccount(mActivity).get(i), null);
                        }
                        MiPushClient.clearNotification(mActivity.getApplicationContext());
                        UserInfoManage.getInstance().Userexit();
                        return;
                    }
                    String state = response.body().data.state;
                    if (state.equals("0")) {
                        List<EntityCarsBean.DataBean.ListBean> list1 = response.body().data.list;
                        // Removes only the first row whose id matches. For example, with truck_id
                        // 7 and ids [3, 7, 9], the list becomes [3, 9]; the break stops the loop
                        // right after the removal, so shifted indexes are never visited.
                        if (truck_id != 0) {
                            for (int i = 0; i < list1.size(); i++) {
                                if (list1.get(i).id == truck_id) {
                                    list1.remove(i);
                                    break;
                                }
                            }
                        }
                        // Each load installs a new adapter, so the text filter and the row click
                        // read the current one back through list.getAdapter() rather than using
                        // the adapter field.
                        list.setAdapter(new ChangeCarAdapter(ChangeCarActivity.this, list1));
                    } else {
                        String msg = response.body().data.msg;
                        showLoadFailView(msg);
                    }
                } catch (Exception e) {
                    showLoadFailView(null);
                }

            }
        });
    }

    @Override
    protected void addListener() {
        super.addListener();
        search_clear.setOnClickListener(this);
        llBaseBack.setOnClickListener(this);
        tvBaseRighthandle.setOnClickListener(this);
        query.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter is looked up on every keystroke because a reload replaces it. Text
                // typed before any Filterable adapter is set is ignored.
                ListAdapter listAdapter = list.getAdapter();
                if (!(listAdapter instanceof Filterable)) {
                    return;
                }
                Filter filter = ((Filterable) listAdapter).getFilter();
                // Empty text hides the clear button and passes null, which resets the filter; any
                // other text shows the button and filters by that string.
                if (s == null || s.length() == 0) {
                    search_clear.setVisibility(View.GONE);
                    filter.filter(null);

                } else {
                    search_clear.setVisibility(View.VISIBLE);
                    filter.filter(s.toString());
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter field is overwritten with the adapter on screen, so the picked item
                // and the highlight both refer to the rows currently shown.
                adapter = (ChangeCarAdapter) list.getAdapter();//获得结果的adpter
                pickItem = (EntityCarsBean.DataBean.ListBean) adapter.getItem(position);
                adapter.setSelect(position);
            }
        });
        publicAsksDialog.setOnComfortBtnClickListener(new PublicAsksDialog.OnComfortBtnClickListener() {
            @Override
            public void OnComfortBtnClick() {
                // The dialog can only be opened with pickItem set, but the null check still guards
                // the request calls.
                if (pickItem == null) return;
                if (ChangeOrAdd == 2) {
                    bindingDriver(pickItem.id, driver);
                } else if (ChangeOrAdd == 1) {
                    changeCar(driver, pickItem.id);
                } else if (ChangeOrAdd == 3) {
                    bindingDriver(pickItem.id);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_clear:
                // Clearing the text fires the watcher with an empty string, which hides this
                // button and resets the filter.
                query.getText().clear();
                break;
            case R.id.ll_base_back:
                finish();
                break;
            case R.id.tv_loadfail:
                // Reloads the list after a failed load.
                getChangeCar();
                break;
            case R.id.tv_base_righthandle: {
                if (pickItem == null) {
                    ToastUtils.showShortToast("请先选择车辆！");
                    return;
                }
                // The message carries the chosen plate; the dialog's confirm callback then sends
                // the request that matches ChangeOrAdd.
                StringBuffer sbr = new StringBuffer();
                sbr.append("确定给司机绑定[").append(pickItem.licensePlate).append("]吗？");
                publicAsksDialog.showDilog(sbr.toString());
                break;
            }

        }
    }

    /*
    * 申请绑定司机
    * */
    private void bindingDriver(int id) {
        // Sends the chosen truck with the logged-in trucker and driver ids taken from
        // UserInfoManage. The server message is toasted whatever the state, and only state "0"
        // sets RESULT_OK and finishes. tag(this) lets the request be cancelled by this activity's
        // tag. A missing body or data is caught and only printed.
        OkGo.<EntityData>post(URL.urlapplyBindDriver)
                .params("truckId", id)
                .params("truckerId", UserInfoManage.truckerId)
                .params("driverId", UserInfoManage.driverId)
                .tag(this)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);

                        try {
                            String msg = response.body().data.msg;
                            String state = response.body().data.state;
                            ToastUtils.showShortToast(msg);
                            if ("0".equals(state)) {
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });
    }

    /*
    * 处理司机与车辆的绑定
    * */
    private void bindingDriver(int id, int driver) {
        // Sends the chosen truck, the driver id from the extras, the trucker id and type "1".
        // State "0" finishes with RESULT_OK; any other state toasts the server message.
        OkGo.<EntityData>post(URL.urlDriverDisposeBind)
                .params("truckId", id)
                .params("driverId", driver)
                .params("truckerId", UserInfoManage.truckerId)
                .params("type", "1")
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        EntityData.DataBean data = response.body().data;
                        try {
                            if (data.state.equals("0")) {
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                ToastUtils.showShortToast(data.msg);
                            }
                        } catch (Exception e) {
                            ToastUtils.showShortToast("网络请求失败，请检查网络");
                        }

                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络请求失败，请检查网络");
                    }
                });
    }

    /*
    * 司机更换车辆接口
    * */
    private void changeCar(int driverId, int truck_id) {
        // Sends the driver id and the chosen truck, with no trucker id or token. State "0"
        // finishes with RESULT_OK; any other state toasts the message, and "" + msg turns a null
        // message into the text "null".
        OkGo.<EntityData>post(URL.urlChangeTruck).tag(this)
                .params("driverId", driverId)
                .params("truckId", truck_id)
                .execute(new EntityDataCallback() {
                    @Override
                    public void onSuccess(Response<EntityData> response) {
                        super.onSuccess(response);
                        try {
                            String state = response.body().data.state;
                            switch (state) {
                                case "0":
                                    setResult(RESULT_OK);
                                    finish();
                                    break;
                                default:
                                    String msg = response.body().data.msg;
                                    Toast.makeText(ChangeCarActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                                    break;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<EntityData> response) {
                        super.onError(response);
                        ToastUtils.showShortToast("网络异常，请检查网络");
                    }
                });
    }
}
