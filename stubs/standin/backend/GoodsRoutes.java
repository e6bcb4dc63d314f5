// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.galmeza.meiwenti_transport.Config.URL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the supply-of-goods, information-department and waybill paths: departments with their
 * lines and bound trucks, the goods lobby and bookings, logistics goods dispatched to trucks (also
 * the old API's goods orders), and information-fee orders. Pages of "pageNo" start at 0, of "page"
 * at 1. Paying to see a phone answers unpaid.
 */
public final class GoodsRoutes {

    /** An information department; bindings by truckId. */
    public static final class Department {
        public String id;
        public String companyName;
        public String corporationName;
        public String busiCompPhone;
        public String address;
        public String contractContent = "";
        /** Lines: {id, beginProvince, beginArea, endProvince, endArea}. */
        public final List<String[]> lines = new ArrayList<>();
        public final Map<String, Binding> bindings = new LinkedHashMap<>();
    }

    /** A truck bound (approved) or applying to bind (not approved) to a department. */
    public static final class Binding {
        public String truckId;
        public String truckerId = "";
        public String driverId = "";
        public String licensePlate = "";
        public String lineIds = "";
        public boolean approved;
    }

    /** A waybill of the goods lobby, offered by a department. */
    public static final class Waybill {
        public String id;
        public String orderId;
        public String companyId;
        public String price = "";
        public String feePrice = "";
        public String beginProvince = "";
        public String beginCity = "";
        public String beginArea = "";
        public String beginDetail = "";
        public String endProvince = "";
        public String endCity = "";
        public String endArea = "";
        public String endDetail = "";
        public String beginLatitude = "";
        public String beginLongitude = "";
        public String endLatitude = "";
        public String endLongitude = "";
        public String shipper = "";
        public String sellerName = "";
        public String buyerName = "";
    }

    /** A booking of a truck's arrival for a waybill's order; state "1" in process. */
    public static final class Booking {
        public String truckId;
        public String orderId;
        public String dateTime;
        public String state = "1";
    }

    /**
     * Logistics goods: dispatched by a department to a truck (billState "1" open to accept) and,
     * in the old API, a goods order whose state "1" allows empty run, loading and unloading.
     */
    public static final class Goods {
        public String id;
        public String billId;
        public String informationCompanyId;
        public String truckId = "";
        public String driverId = "";
        public String billState = "1";
        public String stateName = "待接单";
        public String state = "1";
        public String distributeTime = "";
        public String price = "";
        public String informationPrice = "";
        public String beginProvince = "";
        public String beginCity = "";
        public String beginArea = "";
        public String beginDetail = "";
        public String endProvince = "";
        public String endCity = "";
        public String endArea = "";
        public String endDetail = "";
        public String beginLatitude = "";
        public String beginLongitude = "";
        public String endLatitude = "";
        public String endLongitude = "";
        public String sellerName = "";
        public String buyerName = "";
        public String coalType = "";
        public String quantity = "";
        public String comment = "";
    }

    private static final Map<String, Department> departments = new LinkedHashMap<>();
    private static final Map<String, Waybill> waybills = new LinkedHashMap<>();
    private static final List<Booking> bookings = new ArrayList<>();
    private static final Map<String, Goods> goods = new LinkedHashMap<>();
    /** Information-fee orders: id to amount. */
    private static final Map<String, String> fees = new LinkedHashMap<>();
    /** The SwiftPass token issued, by fee order id. */
    public static final Map<String, String> feeTokens = new LinkedHashMap<>();
    private static int lastId;

    private GoodsRoutes() {
    }

    static void install(BackendServer server) {
        server.serve(URL.urlGoodsLobbyList, GoodsRoutes::lobbyList);
        server.serve(URL.urlGoodsLobbyDetail, form -> waybillDetail(waybillById(form.text("id")), form.text("truckId")));
        server.serve(URL.urlOrderSubscribeDetail, GoodsRoutes::bookingDetail);
        server.serve(URL.urlOrderSubscribe, GoodsRoutes::subscribe);
        server.serve(URL.urlOrderSubscribeList, GoodsRoutes::bookingList);
        server.serve(URL.urlListLogisticsGoods, GoodsRoutes::goodsList);
        server.serve(URL.urldetailLogisticsGoods, GoodsRoutes::goodsDetail);
        server.serve(URL.urlGetAgreement, GoodsRoutes::agreement);
        server.serve(URL.urlCreateOrder, GoodsRoutes::accept);
        server.serve(URL.urlBinddingInfoPartList, GoodsRoutes::departmentList);
        server.serve(URL.urlBindTruckList, GoodsRoutes::boundTrucks);
        server.serve(URL.urlUnbindInfoTruckList, GoodsRoutes::unbind);
        server.serve(URL.urlScanInformation, GoodsRoutes::scanDepartment);
        server.serve(URL.urlBindInfo, GoodsRoutes::bind);
        server.serve(URL.urlInfoPay, GoodsRoutes::infoPay);
        server.serve(URL.urlOwnerLogisticsGoods, GoodsRoutes::ownerGoods);
        server.serve(URL.urlAppealLogisticsGoods, form -> move(form, "5", "1"));
        server.serve(URL.urlStartLogisticsGoods, form -> move(form, "2", "1"));
        server.serve(URL.urlFinishLogisticsGoods, form -> move(form, "3", "1", "2"));
        server.serve(URL.urlPayReGoods, form -> goods.containsKey(form.text("id"))
                ? basic(0, "未支付") : basic(0, "货单不存在"));
    }

    static synchronized void reset() {
        departments.clear();
        waybills.clear();
        bookings.clear();
        goods.clear();
        fees.clear();
        feeTokens.clear();
        lastId = 0;
    }

    /** Adds a department with one line per {beginProvince, beginArea, endProvince, endArea}. */
    public static synchronized Department addDepartment(String name, String corporationName, String phone,
                                                        String address, String[]... lines) {
        Department d = new Department();
        d.id = next();
        d.companyName = name;
        d.corporationName = corporationName;
        d.busiCompPhone = phone;
        d.address = address;
        for (String[] line : lines) {
            String[] l = new String[5];
            l[0] = next();
            System.arraycopy(line, 0, l, 1, 4);
            d.lines.add(l);
        }
        departments.put(d.id, d);
        return d;
    }

    /** Binds the truck to the department (approved) or records its application. */
    public static synchronized Binding bindTruck(Department d, String truckId, String truckerId, String plate,
                                                 boolean approved) {
        Binding b = new Binding();
        b.truckId = truckId;
        b.truckerId = truckerId;
        b.licensePlate = plate;
        b.approved = approved;
        d.bindings.put(truckId, b);
        return b;
    }

    /** Adds a lobby waybill of the department, from one city to another. */
    public static synchronized Waybill addWaybill(Department d, String from, String to, String price) {
        Waybill w = new Waybill();
        w.id = next();
        w.orderId = next();
        w.companyId = d.id;
        w.beginProvince = from;
        w.endProvince = to;
        w.price = price;
        waybills.put(w.id, w);
        return w;
    }

    /** Adds logistics goods that the department dispatched to the truck. */
    public static synchronized Goods addGoods(Department d, String truckId, String from, String to, String price) {
        Goods g = new Goods();
        g.id = next();
        g.billId = next();
        g.informationCompanyId = d.id;
        g.truckId = truckId;
        g.beginProvince = from;
        g.beginCity = from;
        g.endProvince = to;
        g.endCity = to;
        g.price = price;
        goods.put(g.id, g);
        return g;
    }

    /** Adds an information-fee order to pay. */
    public static synchronized void addFee(String id, String amount) {
        fees.put(id, amount);
    }

    public static synchronized Department department(String id) {
        return departments.get(id);
    }

    public static synchronized Goods goods(String id) {
        return goods.get(id);
    }

    public static synchronized List<Booking> bookings() {
        return new ArrayList<>(bookings);
    }

    private static String next() {
        return String.valueOf(++lastId);
    }

    // ---- goods lobby and bookings ----

    private static synchronized Object lobbyList(Form form) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Waybill w : page(new ArrayList<>(waybills.values()), form.text("pageNo"), form.text("pageSize"), 0)) {
            list.add(waybillRow(w));
        }
        return pageAnswer(list);
    }

    private static Waybill waybillById(String id) {
        return waybills.get(id);
    }

    private static synchronized Object bookingDetail(Form form) {
        for (Booking b : bookings) {
            if (b.orderId.equals(form.text("id")) && b.truckId.equals(form.text("truckId"))) {
                return waybillDetail(waybillByOrder(b.orderId), b.truckId);
            }
        }
        return Answer.fail("未找到该预约", null);
    }

    private static synchronized Object waybillDetail(Waybill w, String truckId) {
        if (w == null) {
            return Answer.fail("运单不存在", null);
        }
        Department d = departments.get(w.companyId);
        Map<String, Object> obj = waybillRow(w);
        obj.put("orderId", w.orderId);
        obj.put("companyId", w.companyId);
        obj.put("beginAddressDetail", w.beginDetail);
        obj.put("endAddressDetail", w.endDetail);
        obj.put("beginLatitude", w.beginLatitude);
        obj.put("beginLongitude", w.beginLongitude);
        obj.put("endLatitude", w.endLatitude);
        obj.put("endLongitude", w.endLongitude);
        obj.put("sellerName", w.sellerName);
        obj.put("buyerName", w.buyerName);
        obj.put("corporationName", d.corporationName);
        obj.put("busiCompPhone", d.busiCompPhone);
        obj.put("address", d.address);
        Binding b = d.bindings.get(truckId);
        obj.put("isBind", b == null ? "0" : b.approved ? "1" : "2");
        obj.put("isSubscribe", booking(truckId, w.orderId) == null ? "0" : "1");
        return Answer.ok("ok", obj);
    }

    private static Map<String, Object> waybillRow(Waybill w) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", w.id);
        row.put("companyName", departments.get(w.companyId).companyName);
        row.put("price", w.price);
        row.put("feePrice", w.feePrice);
        row.put("beginAddressProvince", w.beginProvince);
        row.put("beginAddressCity", w.beginCity);
        row.put("beginAddressArea", w.beginArea);
        row.put("endAddressProvince", w.endProvince);
        row.put("endAddressCity", w.endCity);
        row.put("endAddressArea", w.endArea);
        row.put("shipper", w.shipper);
        return row;
    }

    private static Waybill waybillByOrder(String orderId) {
        for (Waybill w : waybills.values()) {
            if (w.orderId.equals(orderId)) {
                return w;
            }
        }
        return null;
    }

    private static Booking booking(String truckId, String orderId) {
        for (Booking b : bookings) {
            if (b.truckId.equals(truckId) && b.orderId.equals(orderId)) {
                return b;
            }
        }
        return null;
    }

    private static synchronized Object subscribe(Form form) {
        Waybill w = waybillByOrder(form.text("id"));
        String truckId = form.text("truckId");
        if (w == null) {
            return Answer.fail("运单不存在", null);
        }
        Binding b = departments.get(w.companyId).bindings.get(truckId);
        if (truckId.isEmpty() || b == null || !b.approved) {
            return Answer.fail("请先绑定该信息部", null);
        }
        if (!form.text("dateTime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) {
            return Answer.fail("请选择到达信息部时间", null);
        }
        if (booking(truckId, w.orderId) != null) {
            return Answer.fail("已经预约", null);
        }
        Booking booking = new Booking();
        booking.truckId = truckId;
        booking.orderId = w.orderId;
        booking.dateTime = form.text("dateTime");
        bookings.add(booking);
        return Answer.ok("预约成功", null);
    }

    private static synchronized Object bookingList(Form form) {
        List<Booking> mine = new ArrayList<>();
        for (Booking b : bookings) {
            if (b.truckId.equals(form.text("truckId"))) {
                mine.add(b);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Booking b : page(mine, form.text("pageNo"), form.text("pageSize"), 0)) {
            Map<String, Object> row = waybillRow(waybillByOrder(b.orderId));
            row.put("orderId", b.orderId);
            row.put("subscribeState", b.state);
            list.add(row);
        }
        return pageAnswer(list);
    }

    // ---- dispatched logistics goods ----

    private static synchronized Object goodsList(Form form) {
        List<Goods> mine = new ArrayList<>();
        for (Goods g : goods.values()) {
            if (!g.truckId.isEmpty() && g.truckId.equals(form.text("truckId"))) {
                mine.add(g);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Goods g : page(mine, form.text("pageNo"), form.text("pageSize"), 0)) {
            list.add(goodsRow(g));
        }
        return pageAnswer(list);
    }

    private static Map<String, Object> goodsRow(Goods g) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", g.id);
        row.put("billId", g.billId);
        row.put("informationCompanyId", g.informationCompanyId);
        row.put("informationCompanyName", departments.get(g.informationCompanyId).companyName);
        row.put("distributeTime", g.distributeTime);
        row.put("stateName", g.stateName);
        row.put("billState", g.billState);
        row.put("price", g.price);
        row.put("informationPrice", g.informationPrice);
        row.put("beginAddressProvince", g.beginProvince);
        row.put("beginAddressCity", g.beginCity);
        row.put("beginAddressArea", g.beginArea);
        row.put("endAddressProvince", g.endProvince);
        row.put("endAddressCity", g.endCity);
        row.put("endAddressArea", g.endArea);
        return row;
    }

    /**
     * One answer for both callers of this path: the envelope's data.obj (state "0") and the old
     * API's code 1 with detail.
     */
    private static synchronized Object goodsDetail(Form form) {
        Goods g = goods.get(form.text("id"));
        Map<String, Object> answer;
        if (g == null) {
            answer = Answer.fail("货源不存在", null);
            answer.put("code", 0);
            answer.put("message", "货源不存在");
            return answer;
        }
        Department d = departments.get(g.informationCompanyId);
        Map<String, Object> obj = goodsRow(g);
        obj.put("beginAddressDetail", g.beginDetail);
        obj.put("endAddressDetail", g.endDetail);
        obj.put("beginLatitude", g.beginLatitude);
        obj.put("beginLongitude", g.beginLongitude);
        obj.put("endLatitude", g.endLatitude);
        obj.put("endLongitude", g.endLongitude);
        obj.put("sellerName", g.sellerName);
        obj.put("buyerName", g.buyerName);
        obj.put("corporationName", d.corporationName);
        obj.put("busiCompPhone", d.busiCompPhone);
        obj.put("address", d.address);
        answer = Answer.ok("ok", obj);
        answer.put("code", 1);
        Map<String, Object> detail = oldGoods(g);
        detail.put("user_photo", "");
        detail.put("user_name", d.corporationName);
        int records = 0;
        for (Goods other : goods.values()) {
            records += other.informationCompanyId.equals(d.id) ? 1 : 0;
        }
        detail.put("user_time", "1个月");
        detail.put("user_records", String.valueOf(records));
        detail.put("user_phone", d.busiCompPhone);
        answer.put("detail", detail);
        return answer;
    }

    /** The old API's goods order (EntityGoods). */
    private static Map<String, Object> oldGoods(Goods g) {
        Department d = departments.get(g.informationCompanyId);
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", g.id);
        row.put("from_city", g.beginCity);
        row.put("to_city", g.endCity);
        row.put("coal_type", g.coalType);
        row.put("quantity", g.quantity);
        row.put("create_time", g.distributeTime);
        row.put("comment", g.comment);
        row.put("name", d.companyName);
        row.put("phone", d.busiCompPhone);
        row.put("state", g.state);
        row.put("is_vip", "0");
        return row;
    }

    private static synchronized Object agreement(Form form) {
        Department d = departments.get(form.text("id"));
        if (d == null || d.contractContent.isEmpty()) {
            return Answer.fail("未找到合作协议", null);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("id", d.id);
        obj.put("contractContent", d.contractContent);
        return Answer.ok("ok", obj);
    }

    private static synchronized Object accept(Form form) {
        Goods g = null;
        for (Goods each : goods.values()) {
            if (each.billId.equals(form.text("id"))) {
                g = each;
            }
        }
        if (g == null) {
            return Answer.fail("运单不存在", null);
        }
        if (form.text("driverId").isEmpty()) {
            return Answer.fail("不是司机无法接单", null);
        }
        if (!"1".equals(g.billState)) {
            return Answer.fail("该运单已被接单", null);
        }
        g.billState = "2";
        g.stateName = "已接单";
        g.driverId = form.text("driverId");
        return Answer.ok("接单成功", null);
    }

    // ---- departments and bound trucks ----

    private static synchronized Object departmentList(Form form) {
        String truckerId = form.text("truckerId");
        String truckId = form.text("truckId");
        if (truckerId.isEmpty() && truckId.isEmpty()) {
            return Answer.fail("请先绑定车辆", null);
        }
        List<Map<String, Object>> dataMap = new ArrayList<>();
        for (Department d : departments.values()) {
            int bound = 0;
            int applying = 0;
            for (Binding b : d.bindings.values()) {
                if (truckerId.isEmpty() ? b.truckId.equals(truckId) : b.truckerId.equals(truckerId)) {
                    bound += b.approved ? 1 : 0;
                    applying += b.approved ? 0 : 1;
                }
            }
            if (bound + applying > 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", d.id);
                row.put("companyName", d.companyName);
                row.put("corporationName", d.corporationName);
                row.put("busiCompPhone", d.busiCompPhone);
                row.put("address", d.address);
                row.put("state", bound == 0 ? "1" : "0");
                row.put("bindCount", bound);
                dataMap.add(row);
            }
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("dataMap", dataMap);
        return Answer.ok("ok", obj);
    }

    private static synchronized Object boundTrucks(Form form) {
        Department d = departments.get(form.text("id"));
        if (d == null) {
            return Answer.fail("信息部不存在", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Binding b : d.bindings.values()) {
            if (b.approved && !b.truckerId.isEmpty() && b.truckerId.equals(form.text("truckerId"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("truckId", b.truckId);
                row.put("licensePlate", b.licensePlate);
                list.add(row);
            }
        }
        Map<String, Object> answer = Answer.ok("ok", null);
        ((Map<String, Object>) answer.get("data")).put("list", list);
        return answer;
    }

    private static synchronized Object unbind(Form form) {
        Department d = departments.get(form.text("id"));
        Binding b = d == null ? null : d.bindings.get(form.text("truckId"));
        if (b == null || b.truckerId.isEmpty() || !b.truckerId.equals(form.text("truckerId"))) {
            return Answer.fail("该车辆未绑定此信息部", null);
        }
        d.bindings.remove(b.truckId);
        return Answer.ok("解绑成功", null);
    }

    private static synchronized Object scanDepartment(Form form) {
        Department d = departments.get(form.text("id"));
        if (d == null) {
            return Answer.fail("该信息部不存在！", null);
        }
        List<Map<String, Object>> dataMap = new ArrayList<>();
        for (String[] l : d.lines) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", l[0]);
            row.put("beginAddressProvince", l[1]);
            row.put("beginAddressArea", l[2]);
            row.put("endAddressProvince", l[3]);
            row.put("endAddressArea", l[4]);
            dataMap.add(row);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("id", d.id);
        obj.put("companyName", d.companyName);
        obj.put("corporationName", d.corporationName);
        obj.put("busiCompPhone", d.busiCompPhone);
        obj.put("address", d.address);
        obj.put("dataMap", dataMap);
        return Answer.ok("ok", obj);
    }

    private static synchronized Object bind(Form form) {
        Department d = departments.get(form.text("id"));
        if (d == null) {
            return Answer.fail("该信息部不存在！", null);
        }
        if (form.text("driverId").isEmpty()) {
            return Answer.fail("不是司机无法绑定信息部！", null);
        }
        if (form.text("truckId").isEmpty()) {
            return Answer.fail("请先绑定车辆", null);
        }
        if (form.text("lineId").isEmpty()) {
            return Answer.fail("请选择线路", null);
        }
        List<String> known = new ArrayList<>();
        for (String[] l : d.lines) {
            known.add(l[0]);
        }
        if (!known.containsAll(Arrays.asList(form.text("lineId").split(",")))) {
            return Answer.fail("线路不存在", null);
        }
        if (d.bindings.containsKey(form.text("truckId"))) {
            return Answer.fail("已申请绑定该信息部", null);
        }
        Binding b = new Binding();
        b.truckId = form.text("truckId");
        b.driverId = form.text("driverId");
        b.lineIds = form.text("lineId");
        d.bindings.put(b.truckId, b);
        return Answer.ok("申请已提交，等待信息部审核", null);
    }

    // ---- fees and the old API's goods orders ----

    private static synchronized Object infoPay(Form form) {
        if (!fees.containsKey(form.text("id"))) {
            return Answer.fail("订单不存在", null);
        }
        String token = "TK" + form.text("id") + "-" + next();
        feeTokens.put(form.text("id"), token);
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("token_id", token);
        return Answer.ok("ok", obj);
    }

    private static synchronized Object ownerGoods(Form form) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Goods g : page(new ArrayList<>(goods.values()), form.text("page"), "10", 1)) {
            rows.add(oldGoods(g));
        }
        Map<String, Object> answer = basic(1, "ok");
        answer.put("rows", rows);
        return answer;
    }

    /** Moves the goods order to state `to` when it is in one of the states `from`. */
    private static synchronized Object move(Form form, String to, String... from) {
        Goods g = goods.get(form.text("id"));
        if (g == null) {
            return basic(0, "订单不存在");
        }
        if (!Arrays.asList(from).contains(g.state)) {
            return basic(0, "当前状态不能进行此操作");
        }
        g.state = to;
        return basic(1, "操作成功");
    }

    private static Map<String, Object> basic(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    // ---- paging ----

    /** The page of the items; the first page is numbered `first`. */
    private static <T> List<T> page(List<T> items, String pageNo, String pageSize, int first) {
        int size = pageSize.isEmpty() ? 10 : Integer.parseInt(pageSize);
        int from = (Integer.parseInt(pageNo) - first) * size;
        if (from < 0 || from >= items.size()) {
            return new ArrayList<>();
        }
        return items.subList(from, Math.min(from + size, items.size()));
    }

    private static Map<String, Object> pageAnswer(List<Map<String, Object>> list) {
        Map<String, Object> answer = Answer.ok("ok", null);
        ((Map<String, Object>) answer.get("data")).put("list", list);
        return answer;
    }
}
