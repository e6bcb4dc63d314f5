/*
 * Hosts two goods-source pages in a view pager, switched by a left and a right radio button at the
 * top, plus a scan icon that opens the QR binding screen. initView finds the views, moves the top
 * bar below the status bar, links the buttons to pages 0 and 1, and attaches the pager adapter.
 * addListener then makes the fragment the icon's click handler, and onClick dispatches on the view
 * id.
 */
package com.galmeza.meiwenti_transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.activity.me.BindingQRActivity;
import com.galmeza.meiwenti_transport.base.BaseFragment;
import com.galmeza.meiwenti_transport.fragment.SourceOfGoods.LobbySourceOfGoodsFragment;
import com.galmeza.meiwenti_transport.fragment.SourceOfGoods.SourceOfGoodsFragment;
import com.galmeza.meiwenti_transport.view.NoScrollViewPager;

import java.lang.reflect.Field;

public class MainSupplyOfGoodsFragment extends BaseFragment {

    private NoScrollViewPager mViewpager;
    private SectionsPagerAdapter mSectionsPasgerAdapter;
    private RadioGroup mRadioGroupTop;
    private RadioButton mRadioButtonLeft;
    private RadioButton mRadioButtonRight;

    private ImageView mIvFsogSaoma;
    private RelativeLayout mLlHomeTopbar;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main_supply_of_goods, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView(view);
        addListener();
    }

    @Override
    protected void initView(View rootView) {
        mLlHomeTopbar = (RelativeLayout) rootView.findViewById(R.id.ll_home_topbar);
        mIvFsogSaoma = (ImageView) rootView.findViewById(R.id.iv_fsog_saoma);

        mRadioGroupTop = (RadioGroup) rootView.findViewById(R.id.radioGroup_top);
        mRadioButtonLeft = (RadioButton) rootView.findViewById(R.id.radioButton_left);
        mRadioButtonRight = (RadioButton) rootView.findViewById(R.id.radioButton_right);

        mViewpager = (NoScrollViewPager) rootView.findViewById(R.id.viewpager);

        // The cast requires the top bar's parent to be a LinearLayout. Its top margin is set to
        // the status bar height so the bar sits below it.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mLlHomeTopbar.getLayoutParams();
        layoutParams.setMargins(0, getStatusBarHeight(), 0, 0);
        mLlHomeTopbar.setLayoutParams(layoutParams);

        //radio
        mRadioGroupTop.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A checked id matching neither button leaves the page unchanged.
                if (checkedId == mRadioButtonLeft.getId()) {
                    mViewpager.setCurrentItem(0);
                } else if (checkedId == mRadioButtonRight.getId()) {
                    mViewpager.setCurrentItem(1);
                }
            }
        });


        //viewpager
        mViewpager.setCurrentItem(0);
        // The child fragment manager ties the page fragments to this fragment rather than to the
        // activity.
        mSectionsPasgerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewpager.setAdapter(mSectionsPasgerAdapter);
    }

    @Override
    protected void addListener() {
        super.addListener();
        mIvFsogSaoma.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //二维码
            case R.id.iv_fsog_saoma:

                Intent intent1 = new Intent(getActivity(), BindingQRActivity.class);
                intent1.putExtra("type", 1);
                startActivity(intent1);

                break;

            default:
                break;
        }


    }

    //====================================内部Adapter======================================\\


    private class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * FragmentPagerAdapter keeps the fragments it creates in the manager, so getItem builds a
         * new page only for a position that has none yet.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new LobbySourceOfGoodsFragment();
                    break;
                case 1:
                    fragment = new SourceOfGoodsFragment();
                    break;
            }
            // Positions other than 0 and 1 would return null, but getCount of 2 keeps them from
            // being requested.
            return fragment;
        }

    }

    //=======================================辅助方法=====================================

    //获取状态栏高度
    private int getStatusBarHeight() {
        // Falls back to 72 pixels when the lookup below fails.
        int x, statusBarHeight = 72;
        try {
            // Reads the status_bar_height field of the platform's internal dimen class by
            // reflection, treats its value as a resource id, and resolves that to a pixel size.
            // Any exception along the way, such as a missing class or field, leaves the fallback
            // in place.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(o).toString());
            statusBarHeight = getContext().getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;

    }

}
