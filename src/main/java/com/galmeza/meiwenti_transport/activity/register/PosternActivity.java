/*
 * Switches a stored environment choice. Each of three buttons writes an int under the key
 * "postern" through AppSPUtils and shows a toast naming the choice. Only the stored value changes;
 * nothing on this screen reads it back.
 */
package com.galmeza.meiwenti_transport.activity.register;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.ToastUtils;

public class PosternActivity extends AppCompatActivity {

    @BindView(R.id.bt_1)
    Button bt1;
    @BindView(R.id.bt_2)
    Button bt2;
    @BindView(R.id.bt_3)
    Button bt3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_postern);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.bt_1, R.id.bt_2, R.id.bt_3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_1:

                // 0 is announced as production, 1 as test and 2 as local; a later click overwrites
                // the earlier value.
                AppSPUtils.setValueInt("postern", 0);
                ToastUtils.showShortToast("切换正式");
                break;
            case R.id.bt_2:

                AppSPUtils.setValueInt("postern", 1);
                ToastUtils.showShortToast("切换测试");
                break;
            case R.id.bt_3:
                AppSPUtils.setValueInt("postern", 2);
                ToastUtils.showShortToast("切换本地");
                break;
        }
    }
}
