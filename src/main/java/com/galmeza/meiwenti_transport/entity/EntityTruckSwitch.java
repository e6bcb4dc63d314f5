package com.galmeza.meiwenti_transport.entity;

import com.lzy.okgo.entity.ShouYeBean;

import java.util.List;

/**
 * Chart data of one truck, asked for by licence plate. Its rows have the shape of the home page's
 * resultMap.
 */
public class EntityTruckSwitch {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String state;
        private String msg;
        private ObjBean obj;

        public String getState() {
            return state;
        }

        public String getMsg() {
            return msg;
        }

        public ObjBean getObj() {
            return obj;
        }

        public static class ObjBean {

            private List<ShouYeBean.DataBean.ObjBean.ResultMapBean> resultMap;

            public List<ShouYeBean.DataBean.ObjBean.ResultMapBean> getResultMap() {
                return resultMap;
            }
        }
    }
}
