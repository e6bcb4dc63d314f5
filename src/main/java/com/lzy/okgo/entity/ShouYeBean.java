/*
 * Models the home page response: counts, flags and a licence plate at the top of obj, plus lists
 * of banners, result entries and trucks. Banners sort in ascending order of their numeric
 * bannerSort through compareTo. Several getters turn null fields into defaults, "" for text and
 * "0" for the flag-like values.
 */
package com.lzy.okgo.entity;

import java.util.List;

public class ShouYeBean {


    public String code;
    public String message;
    public DataBean data;


    public static class DataBean {

        public String state;
        public String msg;

        public ObjBean obj;

        public static class ObjBean {


            public String sum;
            public String disable;
            public String number;
            public String coalBill;
            public String isWhitelist;
            public String Information;
            public String licensePlate;
            public String pwdCoalBill;

            public String pwdCoalBillState;//0:可开启/关闭密码验证  1：不可以开启/关闭密码验证

            public List<BannerListBean> bannerList;
            public List<ResultMapBean> resultMap;
            public List<TruckMapBean> truckMap;


            public static class BannerListBean implements Comparable<BannerListBean> {

                public int id;
                public String image;
                public String bannerSort;
                public String isContent;

                /**
                 * Subtracts the parsed bannerSort values, so 3 against 5 gives -2 and the first
                 * banner sorts earlier. If either value is null or not an integer, the pair counts
                 * as equal.
                 */
                @Override
                public int compareTo(BannerListBean bannerListBean) {
                    //如果是数字，这里直接相减，
                    //如果字符串可以用compareTo
                    int a = 0;
                    try {
                        a = Integer.parseInt(bannerSort) - Integer.parseInt(bannerListBean.bannerSort);
                    } catch (NumberFormatException e) {
                        return 0;
                    }
                    //    升序
                    return a;
                }


            }

            public static class TruckMapBean {

                public String truck;
                public String trumpet;//喇叭

                public TruckMapBean(String truck, String trumpet) {
                    this.truck = truck;
                    this.trumpet = trumpet;
                }

                /**
                 * Returns "" for a null trumpet, so the value can be used without a null check.
                 */
                public String getTrumpet() {
                    return trumpet == null ? "" : trumpet;
                }
            }

            public String getLicensePlate() {
                return licensePlate == null ? "" : licensePlate;
            }


            /**
             * Returns "0" when isWhitelist is null; getInformation does the same for Information,
             * while getLicensePlate falls back to "".
             */
            public String getIsWhitelist() {
                return isWhitelist == null ? "0" : isWhitelist;
            }


            public String getInformation() {
                return Information == null ? "0" : Information;
            }

            public static class ResultMapBean {

                public int date;
                public int number;
                public double sum;

                /**
                 * Unlike the other beans, it is built directly from numbers, with date and number
                 * as int and sum as double.
                 */
                public ResultMapBean(int date, int number, double sum) {
                    this.date = date;
                    this.number = number;
                    this.sum = sum;
                }

            }


        }
    }

}
