// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.galmeza.meiwenti_transport.Config.URL;
import com.lzy.okgo.EncryptUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Serves the coal-order, history, fuel and region paths. Ticket images are uploaded through
 * MeRoutes (URL.urlUploadImg).
 * Coal orders come from dispatchers outside the app: tests add them with {@link #addOrder}.
 * Fuel: two stations with their oils; each driver has a monthly allowance and pays with the
 * gesture pattern of the account (Accounts.gesture). Drivers, owners and trucks are Accounts'.
 */
public final class OrderRoutes {

    /** A coal order (提煤单) given to a driver's truck. Fields use the app's names and codes. */
    public static final class CoalOrder {
        public String id;
        public String billCode;
        /** "1" waiting to be accepted, "2" accepted, "3" finished. */
        public String billState = "1";
        public String driverId;
        public String driverName;
        public String truckId;
        public String licensePlate;
        public String truckerId = "";
        public String truckerName = "";
        public String logisticsId = "";
        public String logisticsName = "";
        public String sellerName = "";
        public String buyerName = "";
        public String beginAddress = "";
        public String endAddress = "";
        public String beginLatitude = "";
        public String beginLongitude = "";
        public String endLatitude = "";
        public String endLongitude = "";
        public String coalTypeName = "";
        public String count = "1";
        public String trumpet = "";
        public String selfProvided = "1";
        public String printState = "0";
        public String isZibei = "0";
        /** "0" none, "1" return asked (under review), "2" returned, "3" refused. */
        public String applyBackBillState = "0";
        public String applyBackBillReason = "";
        /** Whether the seller's / buyer's weighbridge ticket is needed ("1") or not ("0"). */
        public String sellerNeed = "1";
        public String buyerNeed = "1";
        public String image1 = "";
        public String image2 = "";
        public String weight1 = "";
        public String weight2 = "";
        /** Day of dispatch, yyyy-MM-dd. */
        public String distributeTime = today();
        /** When the order was finished (billState "3"), in ms. */
        public long finishedAt;
        public String timeConsuming = "";
        public String quantityLoss = "0";
    }

    /** A fuel order (paid or not). orderState: "1" unpaid, "2" paid. */
    public static final class FuelOrder {
        public String id;
        public String orderCode;
        public String driverId;
        public String gid;
        public String oilProductId;
        public String money;
        public String refuelLitre;
        public String oilPrice;
        public String orderState = "1";
        public String createTime = today();
        /** The id of the station's QR the order was made from, or "". */
        public String uuid = "";
    }

    /** A gas station and its oils (id, name, price). */
    public static final class Station {
        public String gid;
        public String name;
        public String address;
        public String latitude;
        public String longitude;
        public String userTel;
        public String logisticsId;
        public final List<String[]> oils = new ArrayList<>();
    }

    /** When true, every path of this area fails with HTTP 500 (the server cannot be reached). */
    public static volatile boolean down;
    /** The monthly fuel allowance of a driver who has none set in {@link #fuelLimits}. */
    public static final String DEFAULT_FUEL_LIMIT = "2000.00";

    public static final Map<String, CoalOrder> orders = new LinkedHashMap<>();
    public static final Map<String, FuelOrder> fuelOrders = new LinkedHashMap<>();
    public static final Map<String, Station> stations = new LinkedHashMap<>();
    /** Monthly fuel allowance by driverId. */
    public static final Map<String, String> fuelLimits = new LinkedHashMap<>();
    private static int lastId;

    private OrderRoutes() {
    }

    static void install(BackendServer server) {
        server.serve(URL.urlGetCoadOrder, f -> up(OrderRoutes::coalOrder, f));
        server.serve(URL.urlAcceptBill, f -> up(OrderRoutes::accept, f));
        server.serve(URL.urlBalanceBill, f -> up(OrderRoutes::weighing, f));
        server.serve(URL.urlDoBlance, f -> up(OrderRoutes::doWeighing, f));
        server.serve(URL.urlCancleCoalOrder, f -> up(OrderRoutes::cancel, f));
        server.serve(URL.urlDriverHistory, f -> up(OrderRoutes::driverHistory, f));
        server.serve(URL.urlTruckerHistory, f -> up(OrderRoutes::truckerHistory, f));
        server.serve(URL.urlLowerList, f -> up(OrderRoutes::lowerList, f));
        server.serve(URL.urlGasListSum, f -> up(OrderRoutes::gasSum, f));
        server.serve(URL.urlGasList, f -> up(OrderRoutes::gasContracts, f));
        server.serve(URL.urlGasNotPay, f -> up(OrderRoutes::gasNotPaid, f));
        server.serve(URL.urlPayGasTotal, f -> up(OrderRoutes::gasTotal, f));
        server.serve(URL.urlPayGasDetail, f -> up(OrderRoutes::gasDetail, f));
        server.serve(URL.urlCreatePayOrder, f -> up(OrderRoutes::createPayOrder, f));
        server.serve(URL.urlPayRefuel, f -> up(OrderRoutes::payOrder, f));
        server.serve(URL.urlGetProductInfo, f -> up(OrderRoutes::productInfo, f));
        server.serve(URL.urlDriverPayRefuel, f -> up(OrderRoutes::payByAmount, f));
        server.serve(URL.urlGasStation, f -> up(OrderRoutes::gasStations, f));
        server.serve(URL.urlOilsList, f -> up(OrderRoutes::oils, f));
        server.serve(com.me.publiclibrary.SelectProvinceCityRegion.URL.urlGetAprovince, f -> up(OrderRoutes::regions, f));
        reset();
    }

    static synchronized void reset() {
        down = false;
        orders.clear();
        fuelOrders.clear();
        stations.clear();
        fuelLimits.clear();
        lastId = 0;
        station("1", "城南加油站", "太原市小店区南中环", "37.80", "112.56", "0351-1000001", "L1",
                new String[]{"11", "0号柴油", "6.50"}, new String[]{"12", "92号汽油", "7.20"});
        station("2", "城北加油站", "太原市尖草坪区北中环", "37.95", "112.55", "0351-1000002", "L1",
                new String[]{"21", "0号柴油", "6.40"});
    }

    /** Adds a coal order for the truck the driver is on; the truck's owner is the order's. */
    public static synchronized CoalOrder addOrder(Accounts.Account driver) {
        Accounts.Truck truck = Accounts.truck(driver.truckId);
        Accounts.Account owner = truck == null ? null : Accounts.byTruckerId(truck.truckerId);
        CoalOrder o = new CoalOrder();
        o.id = String.valueOf(++lastId);
        o.billCode = "TMD" + (100000 + lastId);
        o.driverId = driver.driverId;
        o.driverName = driver.userName;
        o.truckId = driver.truckId;
        o.licensePlate = driver.licensePlate;
        if (owner != null) {
            o.truckerId = owner.truckerId;
            o.truckerName = owner.userName;
        }
        orders.put(o.id, o);
        return o;
    }

    /** The truck's accepted coal order that is not finished nor returned, or null. */
    public static synchronized CoalOrder runningOrder(String truckId) {
        for (CoalOrder o : orders.values()) {
            if (o.truckId.equals(truckId) && "2".equals(o.billState) && !"2".equals(o.applyBackBillState)) {
                return o;
            }
        }
        return null;
    }

    /** Adds an unpaid fuel order of the driver at the station for the oil and money given. */
    public static synchronized FuelOrder addFuelOrder(String driverId, String gid, String oilProductId, String money) {
        String price = oil(stations.get(gid), oilProductId)[2];
        return newFuelOrder(driverId, gid, oilProductId, money, litres(money, price), price);
    }

    private static Object up(Route route, Form form) throws Exception {
        if (down) {
            throw new IllegalStateException("server unreachable");
        }
        synchronized (OrderRoutes.class) {
            return route.answer(form);
        }
    }

    // ---- coal orders ----

    private static Object coalOrder(Form form) throws Exception {
        Accounts.Account a = Accounts.driverSession(form);
        if (a == null) {
            return Answer.relogin();
        }
        for (CoalOrder o : orders.values()) {
            if (o.driverId.equals(a.driverId) && o.truckId.equals(form.text("truckId"))
                    && !"3".equals(o.billState) && !"2".equals(o.applyBackBillState)) {
                return Answer.ok("", orderObj(o));
            }
        }
        return Answer.fail("暂无提煤单", null);
    }

    private static Map<String, Object> orderObj(CoalOrder o) throws Exception {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("billCode", o.billCode);
        m.put("billQrcode", EncryptUtil.encrypt(o.billCode));
        m.put("billState", o.billState);
        m.put("applyBackBillState", o.applyBackBillState);
        m.put("coalTypeName", o.coalTypeName);
        m.put("count", o.count);
        m.put("driverName", o.driverName);
        m.put("truckerName", o.truckerName);
        m.put("beginAddress", o.beginAddress);
        m.put("endAddress", o.endAddress);
        m.put("beginLatitude", o.beginLatitude);
        m.put("beginLongitude", o.beginLongitude);
        m.put("endLatitude", o.endLatitude);
        m.put("endLongitude", o.endLongitude);
        m.put("isZibei", o.isZibei);
        m.put("licensePlate", o.licensePlate);
        m.put("printState", o.printState);
        m.put("selfProvided", o.selfProvided);
        m.put("timeConsuming", o.timeConsuming);
        m.put("trumpet", o.trumpet);
        return m;
    }

    private static Object accept(Form form) {
        CoalOrder o = orders.get(form.text("id"));
        if (o == null || !o.driverId.equals(form.text("driverId"))) {
            return Answer.fail("提煤单不存在", null);
        }
        if (!"1".equals(o.billState)) {
            return Answer.fail("该提煤单已接单", null);
        }
        o.billState = "2";
        o.timeConsuming = "1分钟";
        return Answer.ok("接单成功", null);
    }

    private static Object weighing(Form form) {
        CoalOrder o = orders.get(form.text("id"));
        if (o == null || "1".equals(o.billState)) {
            return Answer.fail("提煤单不存在或未接单", null);
        }
        Map<String, String> begin = new LinkedHashMap<>();
        begin.put("sellerWeighingSystemState", o.sellerNeed);
        begin.put("already", o.image1.isEmpty() ? "0" : "1");
        begin.put("image1", o.image1);
        begin.put("quantityBeginThree", o.weight1);
        Map<String, String> end = new LinkedHashMap<>();
        end.put("buyerWeighingSystemState", o.buyerNeed);
        end.put("already", o.image2.isEmpty() ? "0" : "1");
        end.put("image2", o.image2);
        end.put("quantityEndThree", o.weight2);
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("beginThree", begin);
        obj.put("endThree", end);
        return Answer.ok("", obj);
    }

    /** Stores a ticket: type 1 the seller's (loading), 2 the buyer's (unloading). */
    private static Object doWeighing(Form form) {
        CoalOrder o = orders.get(form.text("id"));
        String type = form.text("type");
        String image = form.text("image");
        if (o == null || "1".equals(o.billState)) {
            return Answer.fail("提煤单不存在或未接单", null);
        }
        if (MeRoutes.uploaded(image) == null) {
            return Answer.fail("过磅单图片未上传", null);
        }
        try {
            if (new BigDecimal(form.text("weight")).signum() <= 0) {
                return Answer.fail("过磅重量有误", null);
            }
        } catch (NumberFormatException e) {
            return Answer.fail("过磅重量有误", null);
        }
        if ("1".equals(type)) {
            o.image1 = image;
            o.weight1 = form.text("weight");
        } else if ("2".equals(type)) {
            o.image2 = image;
            o.weight2 = form.text("weight");
        } else {
            return Answer.fail("过磅单类型有误", null);
        }
        if (!o.weight1.isEmpty() && !o.weight2.isEmpty()) {
            o.quantityLoss = new BigDecimal(o.weight1).subtract(new BigDecimal(o.weight2)).toPlainString();
        }
        Map<String, String> obj = new LinkedHashMap<>();
        obj.put("image", image);
        return Answer.ok("上传成功", obj);
    }

    private static Object cancel(Form form) {
        CoalOrder o = orders.get(form.text("id"));
        if (o == null || "1".equals(o.billState)) {
            return Answer.fail("提煤单不存在或未接单", null);
        }
        if ("1".equals(o.applyBackBillState)) {
            return Answer.fail("退单正在审核中...", null);
        }
        if (form.text("applyBackBillReason").isEmpty()) {
            return Answer.fail("请选择退单原因", null);
        }
        o.applyBackBillState = "1";
        o.applyBackBillReason = form.text("applyBackBillReason");
        return Answer.ok("提交成功", null);
    }

    // ---- history ----

    private static Object driverHistory(Form form) {
        Accounts.Account a = Accounts.driverSession(form);
        if (a == null) {
            return Answer.relogin();
        }
        List<CoalOrder> rows = new ArrayList<>();
        for (CoalOrder o : finished(form)) {
            if (o.driverId.equals(a.driverId)) {
                rows.add(o);
            }
        }
        return historyPage(rows, form);
    }

    private static Object truckerHistory(Form form) {
        Accounts.Account a = Accounts.ownerSession(form);
        if (a == null) {
            return Answer.relogin();
        }
        List<CoalOrder> rows = new ArrayList<>();
        for (CoalOrder o : finished(form)) {
            if (o.truckerId.equals(a.truckerId)
                    && (form.text("driverId").isEmpty() || o.driverId.equals(form.text("driverId")))
                    && (form.text("truckId").isEmpty() || o.truckId.equals(form.text("truckId")))
                    && (form.text("logisticsId").isEmpty() || o.logisticsId.equals(form.text("logisticsId")))) {
                rows.add(o);
            }
        }
        return historyPage(rows, form);
    }

    /** Finished orders dispatched between beginTime and endTime (inclusive). */
    private static List<CoalOrder> finished(Form form) {
        List<CoalOrder> rows = new ArrayList<>();
        for (CoalOrder o : orders.values()) {
            if ("3".equals(o.billState) && inRange(o.distributeTime, form)) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static Object historyPage(List<CoalOrder> rows, Form form) {
        List<Map<String, String>> page = new ArrayList<>();
        BigDecimal sum = BigDecimal.ZERO;
        int from = page(form) * size(form);
        for (int i = 0; i < rows.size(); i++) {
            CoalOrder o = rows.get(i);
            if (!o.weight2.isEmpty()) {
                sum = sum.add(new BigDecimal(o.weight2));
            }
            if (i >= from && i < from + size(form)) {
                Map<String, String> m = new LinkedHashMap<>();
                m.put("distributeTime", o.distributeTime);
                m.put("coalTypeName", o.coalTypeName);
                m.put("quantityLoss", o.quantityLoss);
                m.put("quantityEndThree", o.weight2);
                m.put("timeConsuming", o.timeConsuming);
                m.put("buyerName", o.buyerName);
                m.put("sellerName", o.sellerName);
                page.add(m);
            }
        }
        if (page.isEmpty() && from > 0) {
            return Answer.fail("没有更多数据了", null);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("sum", sum.toPlainString());
        obj.put("number", String.valueOf(rows.size()));
        obj.put("resultMap", page);
        return Answer.ok("", obj);
    }

    /** The owner's drivers, trucks and logistics companies, from the orders of his trucks. */
    private static Object lowerList(Form form) {
        Map<String, Map<String, String>> drivers = new LinkedHashMap<>();
        Map<String, Map<String, String>> trucks = new LinkedHashMap<>();
        Map<String, Map<String, String>> companies = new LinkedHashMap<>();
        if (Accounts.byTruckerId(form.text("truckerId")) == null) {
            return Answer.fail("车主不存在", null);
        }
        for (CoalOrder o : orders.values()) {
            if (o.truckerId.equals(form.text("truckerId"))) {
                drivers.put(o.driverId, entry(o.driverId, "userName", o.driverName));
                trucks.put(o.truckId, entry(o.truckId, "licensePlate", o.licensePlate));
                if (!o.logisticsId.isEmpty()) {
                    companies.put(o.logisticsId, entry(o.logisticsId, "companyName", o.logisticsName));
                }
            }
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("driverList", new ArrayList<>(drivers.values()));
        obj.put("truckList", new ArrayList<>(trucks.values()));
        obj.put("logisticsList", new ArrayList<>(companies.values()));
        return Answer.ok("", obj);
    }

    private static Map<String, String> entry(String id, String key, String name) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put(key, name);
        return m;
    }

    // ---- fuel ----

    private static Object gasSum(Form form) {
        String driverId = form.text("driverId");
        if (Accounts.byDriverId(driverId) == null) {
            return Answer.fail("司机不存在", null);
        }
        Map<String, String> obj = new LinkedHashMap<>();
        obj.put("totalFuelMomery", limit(driverId));
        obj.put("usedFuelMomery", used(driverId, null).toPlainString());
        obj.put("surplusFuelMomery", surplus(driverId).toPlainString());
        return Answer.ok("", obj);
    }

    /** One row per station: the driver's allowance there, what he paid there this month, and the rest. */
    private static Object gasContracts(Form form) {
        String driverId = form.text("driverId");
        if (Accounts.byDriverId(driverId) == null) {
            return Answer.fail("司机不存在", null);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (Station s : stations.values()) {
            BigDecimal used = used(driverId, s.gid);
            Map<String, String> m = new LinkedHashMap<>();
            m.put("gasStationName", s.name);
            m.put("contractTotalMoney", limit(driverId));
            m.put("contractUsedMoney", used.toPlainString());
            m.put("contractSurplusMoney", new BigDecimal(limit(driverId)).subtract(used).toPlainString());
            rows.add(m);
        }
        return listAnswer(rows, rows.size());
    }

    private static Object gasNotPaid(Form form) {
        for (FuelOrder o : fuelOrders.values()) {
            if (o.driverId.equals(form.text("driverId")) && "1".equals(o.orderState)) {
                return Answer.ok("", fuelRow(o));
            }
        }
        return Answer.fail("暂无待支付订单", null);
    }

    private static Object gasTotal(Form form) {
        BigDecimal money = BigDecimal.ZERO;
        BigDecimal litres = BigDecimal.ZERO;
        for (FuelOrder o : matching(form)) {
            money = money.add(new BigDecimal(o.money));
            litres = litres.add(new BigDecimal(o.refuelLitre));
        }
        Map<String, String> obj = new LinkedHashMap<>();
        obj.put("refuelMoneryTotal", money.toPlainString());
        obj.put("refuelLitreTotal", litres.toPlainString());
        obj.put("refuelRealMoneryTotal", money.toPlainString());
        return Answer.ok("", obj);
    }

    private static Object gasDetail(Form form) {
        List<FuelOrder> all = matching(form);
        List<Map<String, String>> page = new ArrayList<>();
        int from = page(form) * size(form);
        for (int i = from; i < all.size() && i < from + size(form); i++) {
            page.add(fuelRow(all.get(i)));
        }
        if (page.isEmpty() && from > 0) {
            return Answer.fail("没有更多数据了", null);
        }
        return listAnswer(page, all.size());
    }

    /** The driver's fuel orders in the date range, of the state asked ("" any), matching the search. */
    private static List<FuelOrder> matching(Form form) {
        List<FuelOrder> rows = new ArrayList<>();
        String search = form.text("quickSearch");
        for (FuelOrder o : fuelOrders.values()) {
            Station s = stations.get(o.gid);
            if (o.driverId.equals(form.text("driverId")) && inRange(o.createTime, form)
                    && (form.text("orderState").isEmpty() || o.orderState.equals(form.text("orderState")))
                    && (search.isEmpty() || o.orderCode.contains(search) || s.name.contains(search))) {
                rows.add(o);
            }
        }
        return rows;
    }

    private static Map<String, String> fuelRow(FuelOrder o) {
        Station s = stations.get(o.gid);
        Accounts.Account a = Accounts.byDriverId(o.driverId);
        Map<String, String> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("orderCode", o.orderCode);
        m.put("gid", o.gid);
        m.put("gasStationName", s.name);
        m.put("account", s.userTel);
        m.put("money", o.money);
        m.put("refuelLitre", o.refuelLitre);
        m.put("createTime", o.createTime);
        m.put("orderState", "1".equals(o.orderState) ? "待支付" : "已支付");
        m.put("refuelState", "1".equals(o.orderState) ? "0" : "1");
        m.put("productName", oil(s, o.oilProductId)[1]);
        m.put("driverName", a == null ? "" : a.userName);
        m.put("driverPhone", a == null ? "" : a.account);
        m.put("licensePlate", a == null ? "" : a.licensePlate);
        m.put("moneyType", "1");
        return m;
    }

    /** The order a station's QR names: the litres, money and oil it carries; the answer is its id. */
    private static Object createPayOrder(Form form) {
        Station s = stations.get(form.text("gid"));
        if (Accounts.byDriverId(form.text("driverId")) == null) {
            return Answer.fail("司机不存在", null);
        }
        if (s == null || oil(s, form.text("oilProductId")) == null) {
            return Answer.fail("加油站或油品不存在", null);
        }
        for (FuelOrder o : fuelOrders.values()) {
            if (!form.text("uuid").isEmpty() && o.uuid.equals(form.text("uuid"))) {
                return Answer.fail("该二维码已使用", null);
            }
        }
        FuelOrder o = newFuelOrder(form.text("driverId"), s.gid, form.text("oilProductId"),
                form.text("money"), form.text("refuelLitre"), form.text("oilPrice"));
        o.uuid = form.text("uuid");
        Map<String, String> obj = new LinkedHashMap<>();
        obj.put("id", o.id);
        return Answer.ok("", obj);
    }

    private static Object payOrder(Form form) {
        Accounts.Account a = Accounts.byDriverId(form.text("driverId"));
        FuelOrder o = fuelOrders.get(form.text("id"));
        if (o == null || a == null || !o.driverId.equals(a.driverId)) {
            return Answer.fail("订单不存在", null);
        }
        if (!"1".equals(o.orderState)) {
            return Answer.fail("订单已支付", null);
        }
        if (!o.gid.equals(form.text("gid")) || new BigDecimal(form.text("money")).compareTo(new BigDecimal(o.money)) != 0) {
            return Answer.fail("订单信息有误", null);
        }
        String refused = refusal(a, form.text("payPwd"), o.money);
        if (refused != null) {
            return Answer.fail(refused, null);
        }
        o.orderState = "2";
        return Answer.ok("支付成功", null);
    }

    private static Object productInfo(Form form) {
        Station s = stations.get(form.text("id"));
        String[] oil = oil(s, form.text("productId"));
        if (Accounts.byDriverId(form.text("driverId")) == null) {
            return Answer.fail("司机不存在", null);
        }
        if (oil == null) {
            return Answer.fail("油品不存在", null);
        }
        Map<String, String> obj = new LinkedHashMap<>();
        obj.put("surplusFuelMomery", surplus(form.text("driverId")).toPlainString());
        obj.put("oilProductId", oil[0]);
        obj.put("oilName", oil[1]);
        obj.put("price", oil[2]);
        obj.put("unitType", "升");
        obj.put("logisticsId", s.logisticsId);
        return Answer.ok("", obj);
    }

    /** Pays an amount the driver typed: a new paid order at the station selling the oil. */
    private static Object payByAmount(Form form) {
        Accounts.Account a = Accounts.byDriverId(form.text("driverId"));
        Station station = null;
        for (Station s : stations.values()) {
            if (oil(s, form.text("oilProductId")) != null && s.logisticsId.equals(form.text("logisticsId"))) {
                station = s;
            }
        }
        if (a == null || station == null) {
            return Answer.fail("加油站或油品不存在", null);
        }
        String money = form.text("money");
        String refused = refusal(a, form.text("payPwd"), money);
        if (refused != null) {
            return Answer.fail(refused, null);
        }
        String price = oil(station, form.text("oilProductId"))[2];
        newFuelOrder(a.driverId, station.gid, form.text("oilProductId"), money, litres(money, price), price).orderState = "2";
        return Answer.ok("支付成功", null);
    }

    /** Why a payment is refused (wrong pattern, bad amount, over the allowance), or null. */
    private static String refusal(Accounts.Account a, String payPwd, String money) {
        String gesture = Accounts.gesture(a);
        if (gesture.isEmpty() || !gesture.equals(payPwd)) {
            return "支付密码错误";
        }
        BigDecimal m;
        try {
            m = new BigDecimal(money);
        } catch (NumberFormatException e) {
            return "金额有误";
        }
        if (m.signum() <= 0) {
            return "金额有误";
        }
        if (m.compareTo(surplus(a.driverId)) > 0) {
            return "加油金额超过最大加油额度";
        }
        return null;
    }

    private static Object gasStations(Form form) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Station s : stations.values()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("gid", s.gid);
            m.put("gasStationName", s.name);
            m.put("address", s.address);
            m.put("latitude", s.latitude);
            m.put("longitude", s.longitude);
            m.put("userTel", s.userTel);
            m.put("userLog", "");
            List<Map<String, String>> oils = new ArrayList<>();
            for (String[] oil : s.oils) {
                Map<String, String> o = new LinkedHashMap<>();
                o.put("oilName", oil[1]);
                o.put("price", oil[2]);
                o.put("discount", "0");
                oils.add(o);
            }
            m.put("oilProductMap", oils);
            rows.add(m);
        }
        return listAnswer(rows, rows.size());
    }

    private static Object oils(Form form) {
        Station s = stations.get(form.text("gid"));
        if (s == null) {
            return Answer.fail("加油站不存在", null);
        }
        List<Map<String, String>> rows = new ArrayList<>();
        for (String[] oil : s.oils) {
            Map<String, String> o = new LinkedHashMap<>();
            o.put("oilName", oil[1]);
            o.put("price", oil[2]);
            o.put("unitType", "升");
            rows.add(o);
        }
        return listAnswer(rows, rows.size());
    }

    private static void station(String gid, String name, String address, String lat, String lon,
                                String tel, String logisticsId, String[]... oils) {
        Station s = new Station();
        s.gid = gid;
        s.name = name;
        s.address = address;
        s.latitude = lat;
        s.longitude = lon;
        s.userTel = tel;
        s.logisticsId = logisticsId;
        for (String[] oil : oils) {
            s.oils.add(oil);
        }
        stations.put(gid, s);
    }

    private static String[] oil(Station s, String oilProductId) {
        if (s != null) {
            for (String[] oil : s.oils) {
                if (oil[0].equals(oilProductId)) {
                    return oil;
                }
            }
        }
        return null;
    }

    private static FuelOrder newFuelOrder(String driverId, String gid, String oilProductId, String money,
                                          String litres, String price) {
        FuelOrder o = new FuelOrder();
        o.id = "F" + (++lastId);
        o.orderCode = "JY" + (100000 + lastId);
        o.driverId = driverId;
        o.gid = gid;
        o.oilProductId = oilProductId;
        o.money = money;
        o.refuelLitre = litres;
        o.oilPrice = price;
        fuelOrders.put(o.id, o);
        return o;
    }

    private static String litres(String money, String price) {
        return new BigDecimal(money).divide(new BigDecimal(price), 2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String limit(String driverId) {
        String limit = fuelLimits.get(driverId);
        return limit == null ? DEFAULT_FUEL_LIMIT : limit;
    }

    /** What the driver paid this month (at the station gid, or anywhere when null). */
    private static BigDecimal used(String driverId, String gid) {
        BigDecimal used = BigDecimal.ZERO;
        String month = today().substring(0, 7);
        for (FuelOrder o : fuelOrders.values()) {
            if (o.driverId.equals(driverId) && "2".equals(o.orderState) && o.createTime.startsWith(month)
                    && (gid == null || gid.equals(o.gid))) {
                used = used.add(new BigDecimal(o.money));
            }
        }
        return used;
    }

    private static BigDecimal surplus(String driverId) {
        return new BigDecimal(limit(driverId)).subtract(used(driverId, null));
    }

    // ---- regions ----

    /** Provinces (pid 0), the cities of a province, or the districts of a city. */
    private static Object regions(Form form) {
        String[][] table = {
                {"0", "1", "山西省"}, {"0", "2", "陕西省"},
                {"1", "101", "太原市"}, {"1", "102", "大同市"},
                {"2", "201", "西安市"}, {"2", "202", "榆林市"},
                {"101", "10101", "小店区"}, {"101", "10102", "迎泽区"},
                {"102", "10201", "平城区"}, {"201", "20101", "雁塔区"}, {"202", "20201", "榆阳区"},
        };
        String pid = form.text("pid").isEmpty() ? "0" : form.text("pid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (String[] r : table) {
            if (r[0].equals(pid)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", Integer.parseInt(r[1]));
                m.put("name", r[2]);
                rows.add(m);
            }
        }
        return listAnswer(rows, rows.size());
    }

    // ---- helpers ----

    private static Map<String, Object> listAnswer(List<?> rows, int rowCount) {
        Map<String, Object> answer = Answer.ok("", null);
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) answer.get("data");
        data.put("list", rows);
        data.put("rowCount", String.valueOf(rowCount));
        return answer;
    }

    private static int page(Form form) {
        return form.text("pageNo").isEmpty() ? 0 : Integer.parseInt(form.text("pageNo"));
    }

    private static int size(Form form) {
        return form.text("pageSize").isEmpty() ? 10 : Integer.parseInt(form.text("pageSize"));
    }

    /** Whether the day (yyyy-MM-dd) lies between beginTime and endTime; a missing bound is open. */
    private static boolean inRange(String day, Form form) {
        String begin = day(form.text("beginTime"));
        String end = day(form.text("endTime"));
        return (begin.isEmpty() || day.compareTo(begin) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    /** The date y-M-d written yyyy-MM-dd (the app's pickers may leave out the zeros). */
    private static String day(String date) {
        String[] p = date.split("-");
        return p.length != 3 ? date : String.format(Locale.US, "%04d-%02d-%02d",
                Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
