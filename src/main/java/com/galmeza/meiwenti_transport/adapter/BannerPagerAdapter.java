/*
 * Supplies banner pages to a ViewPager from a list of prebuilt views, with a parallel list of
 * banner records matched by index. Each page view is added to the container when instantiated,
 * serves as its own page key and is removed again on destroy. Tapping a banner whose isContent is
 * "0" opens the web view for that banner's id.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lzy.okgo.entity.ShouYeBean;
import com.galmeza.meiwenti_transport.webview.MyWebViewActivity;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {
    /**
     * Page views in pager order; datas must hold a record at every index this list has, since
     * clicks look them up by the same position.
     */
    private List<View> listImg;
    private Context context;
    private List<ShouYeBean.DataBean.ObjBean.BannerListBean> datas;

    public BannerPagerAdapter(List<View> listImg, Context context, List<ShouYeBean.DataBean.ObjBean.BannerListBean> datas) {
        this.listImg = listImg;
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // The page count comes from the views, not from datas.
        return listImg.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so a page matches its key only by
        // identity.
        return view == object;
    }

    //实例化一个页面
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        container.addView(listImg.get(position));
        listImg.get(position).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured per page, so a tap on page 2 reads datas.get(2) and passes
                // its id as a string.
                if (datas.get(position).isContent.equals("0")) {
                    MyWebViewActivity.openWebViewId(context, datas.get(position).id+"", 200);
                }
            }
        });
        return listImg.get(position);
    }

    //删除一个页面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
