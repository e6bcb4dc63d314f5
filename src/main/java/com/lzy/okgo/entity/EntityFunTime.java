/*
 * Models a paged list response: rowCount plus a list of article entries, each with id, title,
 * writer, time, link, digest, video and up to three images.
 */
package com.lzy.okgo.entity;

import java.util.List;

public class EntityFunTime {

    public String code;
    public String message;
    public DataBean data;


    public static class DataBean {

        public String state;
        public String msg;
        public String rowCount;
        public List<ListBean> list;


        public static class ListBean {


            public int id;
            public String title;
            public String createTime;
            public String writer;
            public String url;
            public String digest;
            public String videoUrl;// 视频
            public String image1;//图标
            public String image2;//图标
            public String image3;//图标
            /**
             * showType picks the layout; null means text only, and the other codes are listed
             * beside it.
             */
            public String showType;//展示类型(null:文字，1：单文商，3：三图,4：视频)
        }
    }
}
