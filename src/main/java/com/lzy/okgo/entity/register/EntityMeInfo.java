/*
 * Models a profile response whose data.obj holds one flat record of user, driver and truck data:
 * ids, plate, binding and disable states, gesture settings, vehicle counts, a tonnage sum and
 * image or code strings. Every field is a String, counts and flags included, so callers parse them
 * or compare text, e.g. "1".equals(bindingState).
 */
package com.lzy.okgo.entity.register;

public class EntityMeInfo {


    /**
     * code : MeFY0002
     * data : {"obj":{"truckId":"车辆id","licensePlate":"车牌号","replyPhone":"预留电话","bindingState":"绑定状态（0未绑定 1绑定）","replyManagerPhone":"预留经理电话","ropingCount":"圈号车辆可用数量","disableState":"禁用状态","truckerId":"卡车司机id","authenticationInfo":"实名失败信息","gesturesPass":"手势密码","gesturesState":"密码状态（0未启用1启用）","prepause":"暂停状态","ropingTonsSum":"吨数之和","carCount":"车辆数量","coalBillInfo":"煤票信息","rejectedInfo":"驳回信息","aid":"缺陷图片id","cooperationCompanyCount":"协作企业数","disable":"禁用状态信息","driverLicenseCode":"驾驶证编号","truckCode":"车辆编号","transitCount":"在途车辆可用数量","isAuthentication":"是否实名认证","leisureCarCount":"闲置车辆可用数量","stateName":"司机状态","aidImages":"缺陷图片路径","userId":"用户id","driverLicenseImg":"驾驶证图片","userTel":"注册手机号","userQrcode":"二维码","driverId":"司机id","userName":"用户名称","userLogo":"用户logo"},"msg":"ok","state":"1"}
     * message : ok
     */

    public String code;
    public DataBean data;
    public String message;

    public static class DataBean {
        /**
         * obj : {"truckId":"车辆id","licensePlate":"车牌号","replyPhone":"预留电话","bindingState":"绑定状态（0未绑定 1绑定）","replyManagerPhone":"预留经理电话","ropingCount":"圈号车辆可用数量","disableState":"禁用状态","truckerId":"卡车司机id","authenticationInfo":"实名失败信息","gesturesPass":"手势密码","gesturesState":"密码状态（0未启用1启用）","prepause":"暂停状态","ropingTonsSum":"吨数之和","carCount":"车辆数量","coalBillInfo":"煤票信息","rejectedInfo":"驳回信息","aid":"缺陷图片id","cooperationCompanyCount":"协作企业数","disable":"禁用状态信息","driverLicenseCode":"驾驶证编号","truckCode":"车辆编号","transitCount":"在途车辆可用数量","isAuthentication":"是否实名认证","leisureCarCount":"闲置车辆可用数量","stateName":"司机状态","aidImages":"缺陷图片路径","userId":"用户id","driverLicenseImg":"驾驶证图片","userTel":"注册手机号","userQrcode":"二维码","driverId":"司机id","userName":"用户名称","userLogo":"用户logo"}
         * msg : ok
         * state : 1
         */

        public ObjBean obj;
        public String msg;
        public String state;

        public static class ObjBean {
            /**
             * truckId : 车辆id
             * licensePlate : 车牌号
             * bindingState : 绑定状态（0未绑定 1绑定）
             * ropingCount : 圈号车辆可用数量
             * disableState : 禁用状态
             * truckerId : 卡车司机id
             * gesturesPass : 手势密码
             * gesturesState : 密码状态（0未启用1启用）
             * prepause : 暂停状态
             * ropingTonsSum : 吨数之和
             * carCount : 车辆数量
             * coalBillInfo : 煤票信息
             * aid : 缺陷图片id
             * cooperationCompanyCount : 协作企业数
             * disable : 禁用状态信息
             * transitCount : 在途车辆可用数量
             * isAuthentication : 是否实名认证
             * leisureCarCount : 闲置车辆可用数量
             * userId : 用户id
             * userTel : 注册手机号
             * userQrcode : 二维码
             * driverId : 司机id
             * userName : 用户名称
             * userLogo : 用户logo
             */

            public String truckId;
            public String licensePlate;
            /**
             * The sample gives 0 for unbound and 1 for bound, sent as text; gesturesState below
             * uses the same 0 and 1 scheme.
             */
            public String bindingState;
            /**
             * Counts such as this one, carCount, transitCount and leisureCarCount need
             * Integer.parseInt before arithmetic, which throws NumberFormatException on null,
             * blank or non-numeric text.
             */
            public String ropingCount;
            public String disableState;
            /**
             * truckerId, driverId and userId are three separate id fields, and nothing here links
             * them.
             */
            public String truckerId;
            public String gesturesPass;
            public String gesturesState;
            public String prepause;
            public String ropingTonsSum;
            public String carCount;
            public String coalBillInfo;
            public String aid;
            public String cooperationCompanyCount;
            public String disable;
            public String transitCount;
            /**
             * A flag held as text; compare it with equals, since == on Strings tests identity, not
             * content.
             */
            public String isAuthentication;
            public String leisureCarCount;
            public String userId;
            public String userTel;
            public String userQrcode;
            public String driverId;
            public String userName;
            public String userLogo;
        }
    }
}
