/*
 * Shows news items in one of four layouts chosen per item: normal single image, three images,
 * large image, or video. getViewType maps each item's showType string to a type number, and
 * getItemLayoutId maps that number to a layout resource. convert fills the title, images, time and
 * author, or sets up a video player with the URL, cover image, title and id.
 */
package com.galmeza.meiwenti_transport.adapter;

import android.content.Context;

import com.lzy.okgo.entity.EntityFunTime;
import com.galmeza.meiwenti_transport.R;
import com.galmeza.meiwenti_transport.base.MultiBaseAdapter;
import com.galmeza.meiwenti_transport.base.ViewHolder;
import com.galmeza.meiwenti_transport.util.UtilPublic;

import java.util.List;

/**
 * 宏观消息适配器
 */
public class MacroscopicInformationAdapter extends MultiBaseAdapter<EntityFunTime.DataBean.ListBean> {

    /**
     * These constants are the view type numbers; getViewType returns them for showType "1" to "4".
     */
    private final int ONEIMG=1;
    private final int THREEIMG=2;
    private final int BIGIMG=3;
    private final int VIDEO=4;
    public MacroscopicInformationAdapter(Context context, List<EntityFunTime.DataBean.ListBean> list, boolean isOpenLoadMore) {
        super(context, list, isOpenLoadMore);
    }

    @Override
    protected void convert(ViewHolder holder, EntityFunTime.DataBean.ListBean item, int position) {

        if(position==ONEIMG){
            holder.setText(R.id.tv_it_NewsTitle, item.title);//标题
            holder.setText(R.id.tv_it_Newscontent, UtilPublic.replaceBlank(item.digest));//内容
            holder.setImageUrl(R.id.iv_it_NewsPic, item.image1);//资讯图
            holder.setText(R.id.tv_it_NewsTime, item.createTime);//时间
            holder.setText(R.id.tv_it_NewsType, item.writer);//作者
        }else if(position==THREEIMG){

            holder.setText(R.id.tv_it_NewsTitle, item.title);//标题
            holder.setImageUrl(R.id.img_one, item.image1);//资讯图
            holder.setImageUrl(R.id.img_two, item.image2);//资讯图
            holder.setImageUrl(R.id.img_three, item.image3);//资讯图
            holder.setText(R.id.tv_it_NewsTime, item.createTime);//时间
            holder.setText(R.id.tv_it_NewsType,item.writer);//作者

        }else if(position==BIGIMG){

            holder.setText(R.id.tv_it_NewsTitle, item.title);//标题
            holder.setImageUrl(R.id.img_big, item.image1);//资讯图
            holder.setText(R.id.tv_it_NewsTime, item.createTime);//时间
            holder.setText(R.id.tv_it_NewsType, item.writer);//作者

        }else if(position==VIDEO){

            // Video rows pass image1 as the cover and the numeric id converted to a string.
            holder.setUpVideo(mContext,R.id.videoplayer, item.videoUrl, item.image1, item.title,String.valueOf(item.id));
            holder.setText(com.jr.findcoal.R.id.txt_title, item.title);//标题
        }
    }

    @Override
    protected int getViewType(int position, EntityFunTime.DataBean.ListBean item) {
        // Any other showType falls through to 1, so such items use the normal single-image layout.
        switch (item.showType) {
            case "1":
                return 1;
            case "2":
                return 2;
            case "3":
                return 3;
            case "4":
                return 4;
        }
        return 1;
    }

    @Override
    protected int getItemLayoutId(int viewType) {

        if(viewType==ONEIMG){
            return R.layout.item_nomal_news;
        }else if(viewType==THREEIMG){
            return R.layout.item_three_img_news;
        }else if(viewType==BIGIMG){
            return R.layout.item_big_img_news;
        }else if(viewType==VIDEO){
            return R.layout.item_video_news;
        }
        // Returns 0 for a view type outside 1 to 4, which getViewType above never produces.
        return 0;
    }

}
