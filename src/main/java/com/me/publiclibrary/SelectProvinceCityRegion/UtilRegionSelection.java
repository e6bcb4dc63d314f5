/*
 * Holds the region picker's state in static fields shared between callers and the picker
 * activities: the chosen province, shiqu and diqu strings, the target TextViews, the mode in psd,
 * the caller's class and its SelectSCQListener. Callers start the picker through an openSelection
 * method, which stores class and listener, or call setContext first and then RegionSelection or
 * shiquSelection, which read the stored context. The get methods then copy the stored strings into
 * whichever views are set. Each new call overwrites what an earlier caller stored.
 */
package com.me.publiclibrary.SelectProvinceCityRegion;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.TextView;

public class UtilRegionSelection {
    protected static Context context;

    public static TextView textView, txt_s, txt_dq;

    public static String province, shiqu, diqu;
    /** Id of the province last picked in ProvinceActivity. */
    public static int provinceId;

    public static boolean map;

    //判断是省 市 ，还是县区
    public static int psd;

    //记录进入的类
    public static Class aClass;
    //记录回调监听
    public static SelectSCQListener listener;

    /**
     * Sets psd to 0 and keeps aClass and listener for the picker activities; the Context parameter
     * only starts ProvinceActivity and is not stored, so RegionSelection and shiquSelection still
     * need setContext.
     */
    public static void openSelectionSCQ(Context context, Class aClass,
                                        SelectSCQListener listener) {
        psd = 0;
        UtilRegionSelection.aClass = aClass;
        UtilRegionSelection.listener = listener;


        Intent intent = new Intent(context, ProvinceActivity.class);
        context.startActivity(intent);

    }

    public static void openSelectionS(Context context, Class aClass,
                                      SelectSCQListener listener) {
        psd = 1;
        UtilRegionSelection.aClass = aClass;
        UtilRegionSelection.listener = listener;

        Intent intent = new Intent(context, ProvinceActivity.class);
        context.startActivity(intent);

    }

    public static void openSelectionSC(Context context, Class aClass,
                                       SelectSCQListener listener) {
        psd = 2;
        UtilRegionSelection.aClass = aClass;
        UtilRegionSelection.listener = listener;

        Intent intent = new Intent(context, ProvinceActivity.class);
        context.startActivity(intent);

    }

    /**
     * The setContext overloads store the mode and one, two or three views; psd may take any value,
     * and 5 is the one getProvinceShiquDiqu treats specially.
     */
    public static void setContext(Context con, TextView t, int i) {

        psd = i;
        context = con;
        textView = t;

    }

    public static void setContext(Context con, TextView t, TextView s, int i) {

        psd = i;
        context = con;
        textView = t;
        txt_s = s;

    }

    public static void setContext(Context con, TextView t, TextView s, TextView st, int i) {

        psd = i;
        context = con;
        textView = t;
        txt_s = s;
        txt_dq = st;

    }

    /**
     * 地域选择
     */
    public static void RegionSelection() {

        // Reads the static context directly, so setContext must come first.
        Intent intent = new Intent(context, ProvinceActivity.class);
        context.startActivity(intent);

    }

    /**
     * Needs textView to be set first, because it is read without a null check. An empty province
     * restarts at ProvinceActivity. Otherwise the id of the province last picked goes to
     * ShiQuActivity under the "province" extra.
     */
    public static void shiquSelection() {
        if (textView.getText().toString().isEmpty()) {
            Intent intent = new Intent(context, ProvinceActivity.class);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, ShiQuActivity.class);
            intent.putExtra("province", provinceId);
            context.startActivity(intent);
        }

    }

    public static void getProvince() {
        if (textView != null) {
            textView.setText(province);
        }
    }

    public static void getshiqu() {
        if (txt_s != null) {
            txt_s.setText(shiqu);
        }
    }

    /**
     * For province A and shiqu B the single view shows A-B.
     */
    public static void getProvinceShiqu() {
        if (textView != null) {
            textView.setText(province + "-" + shiqu);
        }
    }

    public static void getProvinceShiquDiqu() {
        // Mode 5 fills three views separately, and only when all three are set; otherwise nothing
        // is written.
        if (psd == 5) {
            Log.d("jere","province="+province+shiqu+diqu);
            if (textView != null && txt_s != null && txt_dq != null) {
                Log.d("jere","province="+province+shiqu+diqu);
                textView.setText(province);
                txt_s.setText(shiqu);
                txt_dq.setText(diqu);
            }
        } else {
            // Any other mode joins the three strings into textView, e.g. A-B-C.
            if (textView != null) {
                textView.setText(province + "-" + shiqu + "-" + diqu);
            }
        }
    }


}
