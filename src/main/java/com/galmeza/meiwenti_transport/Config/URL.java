/*
 * Collects the HTTP endpoint addresses the app calls, as public static String fields that other
 * code reads directly. Most are formed by appending a path to Host.Host; the block at the end
 * appends to Host.noCarHost instead, and three fields are complete external addresses with no host
 * prefix. Each concatenation runs once during class initialization, so the strings are fixed from
 * then on unless some code assigns a field, which is possible because none is final.
 */
package com.galmeza.meiwenti_transport.Config;

import com.me.Host;

/**
 * 项目常用URL
 */
public class URL {

    //违章查询
    public static String checkTranspartInfo = "https://api2.transport.example/Api/Illegal/index";
    //里程计算
    public static String methDistance = "http://tools.2345.com/m/jiaotong/lc.htm";
    //话费充值
    public static String phoneIncharge = "https://newcz.m.jd.com/";

    /**
     * Password change address. It shares the /member/m prefix with login, registration and the
     * first two forgotten-password entries.
     */
    public static String urlResetPws = Host.Host + "/member/m/editPassWord";
    /**
     * The digits in urlForgotPsw1 to 3 exist only in the names. Nothing in this class ties the
     * three endpoints together or fixes the order in which callers use them.
     */
    public static String urlForgotPsw1 = Host.Host + "/member/m/forgotPass";
    /**
     * Uses forgotAlterPass under the same /member/m prefix as the entry above.
     */
    public static String urlForgotPsw2 = Host.Host + "/member/m/forgotAlterPass";
    /**
     * Unlike the two entries above, this one sits under /Acc, so changing the /member/m prefix
     * would not cover it.
     */
    public static String urlForgotPsw3 = Host.Host + "/Acc/forgotPsw_action";

    //上传图片
    public static String urlUploadImg = Host.Host + "/api/c/c_002";
    //注册
    public static String urlRegister = Host.Host + "/member/m/userRegister";

    /**
     * Login endpoint. Like every field here it is a non-final static String built once when URL is
     * first loaded, so callers read whatever value it holds at the time.
     */
    public static String urlLogin = Host.Host + "/member/m/login";
    //手机验证码
    public static String urlVerify = Host.Host + "/Common/verify";
    //手机短信验证
    public static String urlSendMsgVerify = Host.Host + "/api/c/c_004";
    //司机认证
    public static String urlAuthenticationDriver = Host.Host + "/member/m/driverAttestation";
    //公司认证
    public static String urlAuthenticationCompany = Host.Host + "/Users/authenticationCompany";
    //车主认证
    public static String urlAuthenticationTruck = Host.Host + "/member/m/truckAttestation";
    //添加卡车
    public static String urlAddTruck = Host.Host + "/trucker/t/addTruck";
    //修改头像
    public static String urlChangePhoto = Host.Host + "/member/m/editPersonal";
    //个人信息
    public static String urlMeInfo = Host.Host + "/member/m/mine";
    //我的二维码
    public static String urlMeQR = Host.Host + "/Users/makeEwm";
    // 休闲一刻
    public static String urlFunTime = Host.Host + "/member/m/relaxedMoment";

    //查看所有卡车
    public static String urlListTrucks1 = Host.Host + "/Trucker/listTrucks1";
    //提交绑定请求
    public static String urlBindTruck = Host.Host + "/driver/d/driverCooperateApply";
    //同意卡车绑定请求
    public static String urlbeSureBindTruck = Host.Host + "/driver/d/driverDisposeBind";
    //解除绑定
    public static String preStopTruckBtn = Host.Host + "/driver/d/switchButton";
    //切换绑定卡车
    public static String changeTruckIsWork = Host.Host + "/driver/d/ropeSwitch";
    //切换司机工作状态
    public static String urlChangeIsWork = Host.Host + "/Driver/changeWork";

    //获取二维码相关司机信息
    public static String urlGetQRinfo = Host.Host + "/Users/readCode";

    //获取车队信息
    public static String urlGetTrucker = Host.Host + "/trucker/t/truckListTwo";
    /**
     * Truck detail, driver lookup and driver dismissal follow the fleet list address above and
     * share its /trucker/t prefix.
     */
    public static String urlGetTruckerDetail = Host.Host + "/trucker/t/truckDetail";
    public static String urlGetDriverDetail = Host.Host + "/trucker/t/queryDriver";
    /**
     * The dismissal path is dismissDriver, while urlBindDriver below points at a different path
     * with a capitalized /Trucker segment.
     */
    public static String urlGetFireDriver = Host.Host + "/trucker/t/dismissDriver";

    /**
     * Driver list endpoint, paired with findDriverById below for a single driver. Both differ from
     * urlGetDriverDetail, which points at queryDriver.
     */
    public static String urlGetDrivers = Host.Host + "/trucker/t/driverList";
    public static String urlGetDriversDetail = Host.Host + "/trucker/t/findDriverById";


    //修改派车时间
    public static String urlChangeWorkTime = Host.Host + "/Trucker/changeWork";
    //取消司机申请
    public static String urlRefuseDriver = Host.Host + "/Trucker/refuseDriver";
    //同意司机申请
    public static String urlcheckDriver = Host.Host + "/Trucker/checkDriver";
    //解绑司机
    public static String urlBindDriver = Host.Host + "/Trucker/bindDriver";
    //申请绑定司机
    public static String urlapplyBindDriver = Host.Host + "/trucker/t/truckerCooperateApply";
    //修改车辆信息
    public static String urlChangeTruck = Host.Host + "/trucker/t/updateTruck";

    //获取订单
    public static String urlGetCoadOrder = Host.Host + "/driver/d/coalBill";
    /**
     * This second order address uses the capitalized /Driver prefix and a doingBill1 path,
     * separate from the /driver/d/coalBill address above. The two are distinct strings and neither
     * is derived from the other.
     */
    public static String urlGetCoadOrder1 = Host.Host + "/Driver/doingBill1";
    //接单
    public static String urlAcceptBill = Host.Host + "/driver/d/editCoalBillState";

    //修改卡车用途
    public static String urlChangeUseType = Host.Host + "/Driver/changeUseType";

    //检测订单的二维码
    public static String urlBillEwm = Host.Host + "/Driver/billEwm";
    //平仓
    public static String urlBalanceBill = Host.Host + "/driver/d/weighing";
    /**
     * Paired with urlBalanceBill: weighing and editWeighing are two separate paths under
     * /driver/d, so changing one leaves the other as it is.
     */
    public static String urlDoBlance = Host.Host + "/driver/d/editWeighing";


    //ownerCompany
    //车主选择物流公司列表
    public static String urlcompanyList = Host.Host + "/trucker/t/truckerFindLogistics";
    //车主确认绑定公司
    public static String urlDisposeCompany = Host.Host + "/trucker/t/truckerDisposeBindLogistics";

    //车主解绑公司
    public static String urldelCompany = Host.Host + "/trucker/t/truckDisposeCooperateLogistics";

    //车主查看未绑定公司信息
    public static String urlcompanyDetail2 = Host.Host + "/trucker/t/truckerFindDetail2";
    //车主查看已绑定公司信息
    public static String urlcompanyDetail3 = Host.Host + "/trucker/t/truckerFindDetail3";

    //取消订单
    public static String urlCancleCoalOrder = Host.Host + "/driver/d/updateCoalBillState";

    //发货/收货历史记录
    public static String urlDriverHistory = Host.Host + "/driver/d/historyDetail";
    /**
     * Fleet-owner counterpart of urlDriverHistory, using /trucker/t/historyDetailTwo instead of
     * /driver/d/historyDetail.
     */
    public static String urlTruckerHistory = Host.Host + "/trucker/t/historyDetailTwo";

    /**
     * These three history-filter addresses use the capitalized /Trucker prefix, which differs by
     * letter case from the /trucker/t paths used elsewhere. Each path is kept exactly as written.
     */
    public static String urlGetDriversHistory = Host.Host + "/Trucker/getDrivers";
    public static String urlGetTrucksHistory = Host.Host + "/Trucker/getTrucks";
    public static String urlGetCompanys = Host.Host + "/Trucker/getCompanys";

    //货源大厅列表
    public static String urlListLogisticsGoods = Host.Host + "/Info/f/answerSingleList";
    //-二次询价
    public static String urlOwnerLogisticsGoods = Host.Host + "/Trucker/ownerLogisticsGoods";
    //-电话预约
    public static String urltelLogisticsGoods = Host.Host + "/Trucker/telLogisticsGoods";
    //货源详情
    public static String urldetailLogisticsGoods = Host.Host + "/Info/f/truckAnswerSingle";
    //-支付报价
    public static String urlPayReGoods = Host.Host + "/Trucker/reGoods";
    //服务开始
    public static String urlStartLogisticsGoods = Host.Host + "/Trucker/startLogisticsGoods";
    //服务结束
    public static String urlFinishLogisticsGoods = Host.Host + "/Trucker/finishLogisticsGoods";
    //申诉
    public static String urlAppealLogisticsGoods = Host.Host + "/Trucker/appealLogisticsGoods";

    //通知中心
    public static String urlNoticeList = Host.Host + "/Users/noticeCenter";

    //获得车主信息
    public static String urlCarOwnerDetail = Host.Host + "/driver/d/viewTrucker";
    /**
     * Sits alongside urlCarOwnerDetail: viewTrucker and mineTrucker are separate /driver/d paths
     * for car owner details.
     */
    public static String urlCarOwnerDetailBinding = Host.Host + "/driver/d/mineTrucker";

    //地图
    public static String urlMapPoint = Host.Host + "/transport/tran/scopeMessage";
    /**
     * The map endpoints below all share the /transport/tran prefix with urlMapPoint above. This
     * one is the search address.
     */
    public static String urlSearchMap = Host.Host + "/transport/tran/searchMap";
    /**
     * Car list for the map. urlGetOwnerCar below points at a different path, getCarListByTrucker2.
     */
    public static String urlMapCar = Host.Host + "/transport/tran/getCarList";
    /**
     * Nearby-user lookup, on the same /transport/tran prefix as the other map addresses.
     */
    public static String urlNearList = Host.Host + "/transport/tran/nearbyUser";
    /**
     * Position upload for the current user, separate from urlUpdateDriverGPS, which points at
     * batchTruck.
     */
    public static String urlUpdateMeLocation = Host.Host + "/transport/tran/updateGPS";
    /**
     * Map icon type address, at the path mapicon.
     */
    public static String urlGetMapType = Host.Host + "/transport/tran/mapicon";
    public static String urlGetOwnerCar = Host.Host + "/transport/tran/getCarListByTrucker2";
    /**
     * Waiting count address, at the path getTruckLineUpList.
     */
    public static String urlGetWaitingNums = Host.Host + "/transport/tran/getTruckLineUpList";
    /**
     * Batch position upload under batchTruck. It is distinct from the updateGPS path in
     * urlUpdateMeLocation above.
     */
    public static String urlUpdateDriverGPS = Host.Host + "/transport/tran/batchTruck";

    //设置手势密码
    public static String urlSetGestureCipher = Host.Host + "/transport/tran/gesturePassWord";
    /**
     * Reading the gesture password uses the /Users prefix, while setting and locking use
     * /transport/tran, so the three are not built from one base path.
     */
    public static String urlGetGestureCipher = Host.Host + "/Users/getGestureCipher";
    /**
     * Lock address for the gesture password, under /transport/tran like the setter.
     */
    public static String urlLockGesture = Host.Host + "/transport/tran/lockGesture";
    //修改手机号码
    public static String urlChangePhone = Host.Host + "/member/m/editAccount";
    //广告点击量统计
    public static String urlVideoClick = Host.Host + "/Acc/videoClick";
    //通知中心——开关
    public static String urlSetIsSendMessage = Host.Host + "/driver/d/updNewsInform";

    //首页
    public static String urlNew_index = Host.Host + "/member/m/refreshHomePage";
    //请车承运单
    public static String urlNew_statement = Host.Host + "/member/m/refreshRoping";
    //新的请车
    public static String urlGetTrucksForIndex = Host.Host + "/Trucker/getTrucksForIndex";
    //车主确定绑定司机
    public static String urlDriverDisposeBind = Host.Host + "/trucker/t/truckerDisposeBind";
    //车主列表
    public static String urlLowerList = Host.Host + "/trucker/t/lowerListTwo";
    //资讯列表
    public static String urlInformationList = Host.Host + "/api/c/informationList";
    //资讯详情
    public static String urlInformationDetail = Host.Host + "/api/c/informationDetail";
    //请车
    public static String urlQueryTruck = Host.Host + "/trucker/t/queryTruck";
    //请车推送
    public static String urlPushCars = Host.Host + "/trucker/t/propelling";
    // 更新信息
    public static String urlTruckSwitch = Host.Host + "/member/m/truckSwitch";
    //取消
    public static String urlCancelPush = Host.Host + "/trucker/t/cooperatePropelling";
    //休闲一刻详情
    public static String urlRelaxedMomentById = Host.Host + "/member/m/relaxedMomentById";

    //添加说说
    public static String urlAddZone = Host.Host + "/circle/c/publishCircle";
    //说说
    public static String urlZoneList = Host.Host + "/circle/c/zoneList";
    //删除说说
    public static String urlDelZone = Host.Host + "/circle/c/delCircle";
    //添加赞
    public static String urlAddGreat = Host.Host + "/circle/c/dotPraise";
    //取消赞
    public static String urlDelGreat = Host.Host + "/circle/c/delPraise";
    //添加评论
    public static String urlAddComment = Host.Host + "/circle/c/addComment";
    //追加评论
    public static String urlSuperadditionComment = Host.Host + "/circle/c/superadditionComment";
    //删除评论
    public static String urlDelComment = Host.Host + "/circle/c/delComment";
    //货源确认信息
    public static String urlScanInformation = Host.Host + "/Info/f/scanInformation";
    //货源绑定卡车
    public static String urlBindInfo = Host.Host + "/Info/f/InformationBindTruck";
    //货源绑定选择卡车列表
    public static String urlBindTruckList = Host.Host + "/Info/f/bindTruckList";
    //货源合约部分详情，司机可见
    public static String urlGetAgreement = Host.Host + "/Info/f/InformationContract";
    //货源合约部分车主可见
    public static String urlBinddingInfoPartList = Host.Host + "/Info/f/InformationList";
    //撤销绑定卡车
    public static String urlRevocationBind = Host.Host + "/driver/d/driverDispose";
    //货源创建订单
    public static String urlCreateOrder = Host.Host + "/Info/f/editCoalBillState";
    //广告位详情
    public static String urlBannerDetail = Host.Host + "/transport/tran/AdvertisementDetail";
    //加油攻略
    public static String urlGetStrategy = Host.Host + "/transport/tran/getAdvertisement";
    //货物大厅列表
    public static String urlGoodsLobbyList = Host.Host + "/Info/f/goodsLobbyList";
    //货物大厅详情
    public static String urlGoodsLobbyDetail = Host.Host + "/Info/f/goodsLobbyDetail";
    //预定
    public static String urlOrderSubscribe = Host.Host + "/Info/f/orderSubscribe";
    //预定列表
    public static String urlOrderSubscribeList = Host.Host + "/Info/f/orderSubscribeList";
    //预定详情
    public static String urlOrderSubscribeDetail = Host.Host + "/Info/f/orderSubscribeDetail";
    //司机自动签到
    public static String urlDriverPunchCard = Host.Host + "/member/m/automaticPunch";
    //司机签到定位
    public static String urlCardLocation = Host.Host + "/member/m/cardLocation";
    //货源未绑定卡车列表
    public static String urlUnbindInfoTruckList = Host.Host + "/Info/f/unbindInfoTruckList";

    //支付通道
    public static String urlInfoPay = Host.Host + "/pay/swiftpass/createOrder";

    //删除卡车
    public static String urlDelDriver = Host.Host + "/trucker/t/delTruck";

    //获取真实姓名
    public static String urlGetIdCard = Host.Host + "/member/m/getRealName";
    //保存真实姓名
    public static String urlSaveIdCard = Host.Host + "/member/m/realName";
    //获取驾驶证信息
    public static String urlGetLicense = Host.Host + "/member/m/getLicense";
    //获取行驶证信息
    public static String urlGetTravel = Host.Host + "/member/m/getDrivingLicense";
    //身份认证结果查询
    public static String urlIdCardState = Host.Host + "/member/m/getRealNameState";
    //检查是否设置支付密码
    public static String urlExistSettingPassWord = Host.Host + "/transport/tran/existSettingPassWord";

    //设置支付密码
    public static String urlPayPassWord = Host.Host + "/transport/tran/payPassWord";
    //获取产品信息
    public static String urlGetProductInfo = Host.Host + "/gas/g/getProductInfo";

    //支付加油列表
    //合约标题
    public static String urlGasListSum = Host.Host + "/driver/d/getDriverFuelManagerTop";
    //合约列表
    public static String urlGasList = Host.Host + "/driver/d/getContractList";
    //未支付记录
    public static String urlGasNotPay = Host.Host + "/driver/d/getNotPayOrder";
    //发起加油支付
    public static String urlDriverPayRefuel = Host.Host + "/driver/d/driverPayRefuel";
    //重新下单发起加油支付
    public static String urlPayRefuel = Host.Host + "/driver/d/driverPayNew";
    //创建订单时间判断
    public static String urlCreatePayOrder = Host.Host + "/driver/d/createPayOrder";
    //加油记录
    public static String urlPayGasDetail = Host.Host + "/driver/d/getDriverFuelManagerList";
    //加油记录总额统计
    public static String urlPayGasTotal = Host.Host + "/driver/d/getDriverFuelTotal";
    //附近油站列表
    public static String urlGasStation = Host.Host + "/transport/tran/nearbyGasStation";
    //油品列表
    public static String urlOilsList = Host.Host + "/transport/tran/getOilProductList";


    //=====货源接口============================
    //电子回单
    public static String urlDriveDrReceipt = Host.noCarHost + "/app/driver/driverReceipt";
    //确认拒绝
    public static String urlGetSupplyById = Host.noCarHost + "/app/driver/getSupplyById";
    //过磅列表
    public static String urlGetOrderList = Host.noCarHost + "/app/driver/getOrderList";
    //电子合同
    public static String urlSupplyLineInfo = Host.noCarHost + "/app/driver/getSupplyLineInfo";

    //装货上传图片
    public static String urlUploadLoadPicApp = Host.noCarHost + "/app/driver/uploadLoadPicApp";
    //卸货上传图片
    public static String urlUploadUnloadPicApp = Host.noCarHost + "/app/driver/uploadUnloadPicApp";
    //校验签到范围
    public static String urlCheckSignRange = Host.noCarHost + "/app/driver/checkSignRange";
    //装货签到
    public static String urlLoadSignApp = Host.noCarHost + "/app/driver/loadSignApp";

    //卸货签到
    public static String urlunLoadSignApp = Host.noCarHost + "/app/driver/unloadSignApp";
}
