/*
 * Supplies the fixed Chinese option lists shown in selection dialogs and filter screens, as public
 * static String arrays read by index. The filter screens pair some label arrays with lower-bound
 * and upper-bound arrays of the same length, so a chosen index maps straight to a numeric range.
 */
package com.galmeza.meiwenti_transport.Config;

/**
 * 项目，存放对话框中展示的内容
 */
public class DialogConfig {

    //性别
    public static String[] sex = new String[]{"男", "女"};
    //学历
    public static String[] education = new String[]{"无", "小学", "初中", "高中", "大学"};
    //驾照级别
    public static String[] licLevel = new String[]{"无", "A1", "A2", "A3", "B1", "B2", "C1", "C2", "C3", "C4"};
    //煤:种类
    public static String[] typeCoalArray = new String[]{"动力煤", "喷吹煤", "焦煤", "无烟煤"};
    //煤:粒度
    public static String[] granularityArray = new String[]{"原煤", "混煤", "末煤", "混末煤", "洗精煤", "洗末煤", "洗混煤", "大块", "中块", "小块", "三八块", "二五仔"};
    //煤:交货方式
    public static String[] typeDeliveryArray = new String[]{"港口平仓", "到岸舱底", "场地自提", "坑口车板", "到厂车板", "到厂舱底", "港口到站车板", "到场车板", "到站车板"};
    //煤:支付方式
    public static String[] typePaymentArray = new String[]{"现汇", "账期", "银行承兑汇票", "现汇+银行承兑汇票"};
    //煤:运输方式
    public static String[] typeTransportArray = new String[]{"货车运输", "汽车运输", "海上运输", "内河运输"};
    //煤:是否开发票
    public static String[] isInvoiceArray = new String[]{"是", "否"};

    //货源筛选内容
    public static String[] screenCoalType = new String[]{"全部", "动力煤", "喷吹煤", "焦煤", "无烟煤"};
    /**
     * Index i here maps to dwrz_d[i] and dwrz_u[i], where an empty string means no bound: index 0
     * 全部 has neither bound, index 1 3000以下 has only the upper bound 3000, and index 2 3000-3500
     * gives 3000 to 3500. Adding an entry to any of the three arrays needs a matching entry in the
     * other two.
     */
    public static String[] screenDrz = new String[]{"全部", "3000以下", "3000-3500", "3500-4000", "4000-4500", "4500-5000", "5000-5500", "5500-6000", "6000以上"};
    public static String[] dwrz_d = new String[]{"", "", "3000", "3500", "4000", "4500", "5000", "5500", "6000"};
    public static String[] dwrz_u = new String[]{"", "3000", "3500", "4000", "4500", "5000", "5500", "6000", ""};
    /**
     * Same scheme with sdjlf_d and sdjlf_u: index 7 3.0%以上 gives lower bound 3 and no upper bound,
     * and the bounds are plain numbers without the % sign.
     */
    public static String[] screenSdjlf = new String[]{"全部", "0.5%以下", "0.5%-1.0%", "1.0%-1.5%", "1.5%-2.0%", "2.0%-2.5%", "2.5%-3.0%", "3.0%以上"};
    public static String[] sdjlf_d = new String[]{"", "", "0.5", "1", "1.5", "2", "2.5", "3"};
    public static String[] sdjlf_u = new String[]{"", "0.5", "1", "1.5", "2", "2.5", "3", ""};
    public static String[] billType = new String[]{"全部", "非承运", "承运"};
}
