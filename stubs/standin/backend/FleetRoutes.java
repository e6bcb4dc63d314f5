// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.galmeza.meiwenti_transport.Config.URL;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the documents, vehicle, driver, company and binding paths: the ID card of an account (by
 * aid), the owners' trucks and their drivers, an owner's request for a driver on a truck, and the
 * logistics companies an owner works with and the trucks pushed to them. Owners, drivers and
 * trucks are Accounts'; a driver's request to an owner (urlBindTruck) and the owner of a truck
 * (urlCarOwnerDetail) are MeRoutes' paths.
 */
public final class FleetRoutes {

    /** A logistics company an owner works with: state "0" asks to cooperate, "1" cooperates, "2" ended. */
    public static final class Company {
        public int id;
        public String truckerId;
        public String companyName;
        public String state;
        public String compLogo = "";
        public String timeConsuming = "";
    }

    /** The real-name record of an account: auditState "0" under review, "1" verified, "2" rejected. */
    public static final class IdCard {
        public String id;
        public String name;
        public String idcard;
        public String image1;
        public String image2;
        public String auditState;
    }

    /** A binding an owner asked a driver for: the driver on the owner's truck. */
    public static final class BindRequest {
        public String driverId;
        public String truckerId;
        public int truckId;
    }

    private static final Map<String, IdCard> idCards = new LinkedHashMap<>();
    private static final Map<Integer, Company> companies = new LinkedHashMap<>();
    private static final List<BindRequest> ownerRequests = new ArrayList<>();
    private static int lastId;

    private FleetRoutes() {
    }

    static void install(BackendServer server) {
        server.serve(URL.urlIdCardState, FleetRoutes::idCardState);
        server.serve(URL.urlGetIdCard, FleetRoutes::getIdCard);
        server.serve(URL.urlSaveIdCard, FleetRoutes::saveIdCard);
        server.serve(URL.urlGetTravel, FleetRoutes::travel);
        server.serve(URL.urlGetTrucker, FleetRoutes::truckList);
        server.serve(URL.urlGetTruckerDetail, FleetRoutes::truckDetail);
        server.serve(URL.urlGetFireDriver, FleetRoutes::dismissDriver);
        server.serve(URL.urlDelDriver, FleetRoutes::deleteTruck);
        server.serve(URL.urlChangeTruck, FleetRoutes::changeTruck);
        server.serve(URL.urlDriverDisposeBind, FleetRoutes::ownerDisposeBind);
        server.serve(URL.urlapplyBindDriver, FleetRoutes::ownerApply);
        server.serve(URL.urlGetDriversDetail, FleetRoutes::driverById);
        server.serve(URL.urlGetDrivers, FleetRoutes::driverList);
        server.serve(URL.urlGetDriverDetail, FleetRoutes::queryDriver);
        server.serve(URL.urlbeSureBindTruck, FleetRoutes::driverDisposeBind);
        server.serve(URL.urlcompanyList, FleetRoutes::companyList);
        server.serve(URL.urlDisposeCompany, FleetRoutes::disposeCompany);
        server.serve(URL.urlcompanyDetail2, FleetRoutes::companyTotals);
        server.serve(URL.urlcompanyDetail3, FleetRoutes::companyTrucks);
        server.serve(URL.urlCancelPush, FleetRoutes::cancelPush);
        server.serve(URL.urlQueryTruck, FleetRoutes::unpushedTrucks);
        server.serve(URL.urlPushCars, FleetRoutes::pushTrucks);
    }

    static synchronized void reset() {
        idCards.clear();
        companies.clear();
        ownerRequests.clear();
        lastId = 0;
    }

    /** Adds a logistics company of the owner in this state ("0" asks, "1" cooperates). */
    public static synchronized Company addCompany(Accounts.Account owner, String name, String state) {
        Accounts.makeOwner(owner);
        Company c = new Company();
        c.id = ++lastId;
        c.truckerId = owner.truckerId;
        c.companyName = name;
        c.state = state;
        companies.put(c.id, c);
        return c;
    }

    public static synchronized Company company(int id) {
        return companies.get(id);
    }

    public static synchronized IdCard idCard(String aid) {
        return idCards.get(aid);
    }

    public static synchronized List<BindRequest> ownerRequests() {
        return new ArrayList<>(ownerRequests);
    }

    // ---- documents

    private static synchronized Object idCardState(Form form) {
        Map<String, Object> obj = new LinkedHashMap<>();
        IdCard c = idCards.get(form.text("aid"));
        obj.put("auditState", c == null ? "3" : c.auditState);
        return form.text("aid").isEmpty() ? Answer.fail("请先登录", obj) : Answer.ok("查询成功", obj);
    }

    private static synchronized Object getIdCard(Form form) {
        if (form.text("aid").isEmpty()) {
            return Answer.fail("请先登录", null);
        }
        IdCard c = idCards.get(form.text("aid"));
        if (c == null) {
            return Answer.fail("暂无数据", null);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("id", c.id);
        obj.put("name", c.name);
        obj.put("idcard", c.idcard);
        obj.put("image1", MeRoutes.imageUrl(c.image1));
        obj.put("image2", MeRoutes.imageUrl(c.image2));
        obj.put("auditState", c.auditState);
        return Answer.ok("查询成功", obj);
    }

    private static synchronized Object saveIdCard(Form form) {
        String aid = form.text("aid");
        if (aid.isEmpty()) {
            return Answer.fail("请先登录", null);
        }
        if (form.text("name").isEmpty() || !form.text("idcard").matches("\\d{17}[\\dXx]|\\d{15}")) {
            return Answer.fail("身份证号码格式不正确", null);
        }
        if (form.text("image1").isEmpty() || form.text("image2").isEmpty()) {
            return Answer.fail("请上传身份证正反面照片", null);
        }
        IdCard c = idCards.get(aid);
        if (c != null && ("0".equals(c.auditState) || "1".equals(c.auditState))) {
            return Answer.fail("身份证信息已提交，请勿重复提交", null);
        }
        if (c == null) {
            c = new IdCard();
            c.id = String.valueOf(++lastId);
            idCards.put(aid, c);
        }
        c.name = form.text("name");
        c.idcard = form.text("idcard");
        c.image1 = form.text("image1");
        c.image2 = form.text("image2");
        c.auditState = "0";
        return Answer.ok("提交成功，请等待审核", null);
    }

    private static synchronized Object travel(Form form) {
        List<Object> rows = new ArrayList<>();
        for (Accounts.Truck t : page(Accounts.trucksOf(form.text("truckerId")), form)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("licensePlate", t.licensePlate);
            row.put("drivingLicense", MeRoutes.imageUrl(t.drivingLicense));
            rows.add(row);
        }
        if (rows.isEmpty()) {
            return Answer.fail("暂无更多数据", null);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("truckListMap", rows);
        return Answer.ok("查询成功", obj);
    }

    // ---- trucks

    private static synchronized Object truckList(Form form) {
        if (Accounts.ownerSession(form) == null) {
            return Answer.relogin();
        }
        List<Object> rows = new ArrayList<>();
        for (Accounts.Truck t : Accounts.trucksOf(form.text("truckerId"))) {
            rows.add(truckRow(t));
        }
        return withList(Answer.ok("查询成功", null), rows);
    }

    private static synchronized Object truckDetail(Form form) {
        Accounts.Truck t = Accounts.truck(form.text("truckId"));
        if (t == null) {
            return Answer.fail("车辆不存在", null);
        }
        List<Object> rows = new ArrayList<>();
        for (String driverId : t.driverIds) {
            Accounts.Account d = Accounts.byDriverId(driverId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", number(driverId));
            row.put("userName", d.userName);
            row.put("userTel", d.account);
            row.put("driverLicenseCode", d.licenseCode);
            rows.add(row);
        }
        return withList(Answer.ok("查询成功", null), rows);
    }

    private static synchronized Object dismissDriver(Form form) {
        Accounts.Truck t = Accounts.truck(form.text("truckId"));
        if (t == null || !t.truckerId.equals(form.text("truckerId"))) {
            return Answer.fail("无权操作该车辆", null);
        }
        Accounts.Account d = Accounts.byDriverId(form.text("driverId"));
        if (d == null || !Accounts.unbind(t, d)) {
            return Answer.fail("该司机不在此车辆上", null);
        }
        return Answer.ok("解除成功", null);
    }

    private static synchronized Object deleteTruck(Form form) {
        Accounts.Truck t = Accounts.truck(form.text("truckId"));
        if (t == null) {
            return Answer.fail("车辆不存在", null);
        }
        if (!t.driverIds.isEmpty()) {
            return Answer.fail("请先解除该车辆的司机", null);
        }
        Accounts.removeTruck(t);
        return Answer.ok("删除成功", null);
    }

    private static synchronized Object changeTruck(Form form) {
        Accounts.Account d = Accounts.byDriverId(form.text("driverId"));
        Accounts.Truck t = Accounts.truck(form.text("truckId"));
        if (d == null || t == null) {
            return Answer.fail("司机或车辆不存在", null);
        }
        Accounts.bind(t, d);
        return Answer.ok("更换成功", null);
    }

    // ---- drivers and binding requests

    private static synchronized Object ownerApply(Form form) {
        Accounts.Truck t = Accounts.truck(form.text("truckId"));
        if (t == null || !t.truckerId.equals(form.text("truckerId"))) {
            return Answer.fail("车辆不存在", null);
        }
        Accounts.Account driver = Accounts.byDriverId(form.text("driverId"));
        if (driver == null) {
            return Answer.fail("司机不存在", null);
        }
        if (t.driverIds.contains(form.text("driverId"))) {
            return Answer.fail("该司机已在此车辆上", null);
        }
        BindRequest r = new BindRequest();
        r.driverId = form.text("driverId");
        r.truckerId = t.truckerId;
        r.truckId = t.id;
        ownerRequests.add(r);
        HomeRoutes.Notice n = HomeRoutes.addNotice(driver, 2, "绑定申请",
                Accounts.byTruckerId(t.truckerId).userName + "邀请您驾驶" + t.licensePlate);
        n.adscription = "1";
        n.operate = "1";
        n.operateType = "2";
        n.aboutTruckerId = t.truckerId;
        n.aboutTruckId = String.valueOf(t.id);
        return Answer.ok("申请已发送，等待司机同意", null);
    }

    private static synchronized Object driverDisposeBind(Form form) {
        BindRequest r = take(ownerRequests, form.text("id"), number(form.text("truckId")));
        Accounts.Truck t = r == null ? null : Accounts.truck(String.valueOf(r.truckId));
        if (t == null) {
            return Answer.fail("该绑定申请已失效", null);
        }
        if ("1".equals(form.text("type"))) {
            Accounts.bind(t, Accounts.byDriverId(r.driverId));
            return Answer.ok("绑定成功", null);
        }
        return Answer.ok("已拒绝绑定", null);
    }

    /** The owner answers a driver's request (MeRoutes' urlBindTruck): type 1 puts the driver on the truck. */
    private static synchronized Object ownerDisposeBind(Form form) {
        Accounts.Account d = Accounts.byDriverId(form.text("driverId"));
        if (d == null || !form.text("truckerId").equals(askedOwner(d.driverId))) {
            return Answer.fail("没有该司机的绑定申请", null);
        }
        if ("1".equals(form.text("type"))) {
            Accounts.Truck t = Accounts.truck(form.text("truckId"));
            if (t == null || !t.truckerId.equals(form.text("truckerId"))) {
                return Answer.fail("车辆不存在", null);
            }
            Accounts.bind(t, d);
        }
        MeRoutes.requestBind(d.driverId, null);
        return Answer.ok("处理成功", null);
    }

    /** The truckerId of the owner the driver asked to bind (MeRoutes), or null. */
    private static String askedOwner(String driverId) {
        String phone = MeRoutes.bindRequest(driverId);
        Accounts.Account owner = phone == null ? null : Accounts.find(phone);
        return owner == null ? null : owner.truckerId;
    }

    private static synchronized Object driverById(Form form) {
        Accounts.Account d = Accounts.byDriverId(form.text("driverId"));
        if (d == null) {
            return Answer.fail("司机不存在", null);
        }
        Accounts.Truck t = Accounts.truck(d.truckId);
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("userName", d.userName);
        obj.put("userTel", d.account);
        obj.put("userLogo", MeRoutes.imageUrl(d.userLogo));
        obj.put("driverLicenseImage", MeRoutes.imageUrl(d.licenseImage));
        obj.put("driverLicenseCode", d.licenseCode);
        obj.put("licensePlate", t == null ? "" : t.licensePlate);
        obj.put("truckId", t == null ? 0 : t.id);
        obj.put("truckCode", t == null ? "" : t.licensePlate);
        obj.put("timeConsuming", "");
        obj.put("trumpet", "");
        return Answer.ok("查询成功", obj);
    }

    private static synchronized Object driverList(Form form) {
        String truckerId = form.text("truckerId");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Accounts.Truck t : Accounts.trucksOf(truckerId)) {
            for (String driverId : t.driverIds) {
                rows.add(driverRow(Accounts.byDriverId(driverId), t.licensePlate));
            }
        }
        for (Accounts.Account d : Accounts.drivers()) {
            if (truckerId.equals(askedOwner(d.driverId))) {
                rows.add(driverRow(d, ""));
            }
        }
        List<Map<String, Object>> shown = page(rows, form);
        if (shown.isEmpty()) {
            return Answer.fail("暂无更多数据", null);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("list_map", shown);
        return Answer.ok("查询成功", obj);
    }

    private static synchronized Object queryDriver(Form form) {
        Accounts.Account d = Accounts.byDriverId(form.text("qrcode"));
        if (d == null && Accounts.find(form.text("account")) != null) {
            d = Accounts.byDriverId(Accounts.find(form.text("account")).driverId);
        }
        if (d == null) {
            return Answer.fail("该用户不是司机", null);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("id", number(d.driverId));
        obj.put("userName", d.userName);
        obj.put("userTel", d.account);
        obj.put("userLogo", MeRoutes.imageUrl(d.userLogo));
        obj.put("driverLicenseImage", MeRoutes.imageUrl(d.licenseImage));
        return Answer.ok("查询成功", obj);
    }

    // ---- companies

    private static synchronized Object companyList(Form form) {
        Accounts.Account owner = Accounts.ownerSession(form);
        if (owner == null) {
            return Answer.fail("您还不是车主", null);
        }
        List<Object> rows = new ArrayList<>();
        for (Company c : companies.values()) {
            if (c.truckerId.equals(owner.truckerId)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", c.id);
                row.put("companyName", c.companyName);
                row.put("count", pushedTo(c.id).size());
                row.put("timeConsuming", c.timeConsuming);
                row.put("compLogo", c.compLogo);
                row.put("state", c.state);
                rows.add(row);
            }
        }
        return withList(Answer.ok("查询成功", null), rows);
    }

    private static synchronized Object disposeCompany(Form form) {
        Company c = ownCompany(form);
        if (c == null || !"0".equals(c.state)) {
            return Answer.fail("该合作申请已处理", null);
        }
        c.state = "1".equals(form.text("type")) ? "1" : "2";
        return Answer.ok("处理成功", null);
    }

    private static synchronized Object companyTotals(Form form) {
        Company c = ownCompany(form);
        if (c == null) {
            return Answer.fail("合作公司不存在", null);
        }
        int driverCount = 0;
        double tons = 0;
        for (Accounts.Truck t : pushedTo(c.id)) {
            driverCount += t.driverIds.size();
            tons += t.sumTons;
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("sum", pushedTo(c.id).size());
        obj.put("number", driverCount);
        obj.put("amount", String.valueOf(tons));
        return Answer.ok("查询成功", obj);
    }

    private static synchronized Object companyTrucks(Form form) {
        Company c = ownCompany(form);
        if (c == null) {
            return Answer.fail("合作公司不存在", null);
        }
        List<Object> rows = new ArrayList<>();
        for (Accounts.Truck t : page(pushedTo(c.id), form)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("truckId", t.id);
            row.put("licensePlate", t.licensePlate);
            row.put("name", driverNames(t));
            row.put("sumTons", t.sumTons);
            row.put("timeConsuming", "");
            row.put("State", t.pushed.get(c.id));
            rows.add(row);
        }
        if (rows.isEmpty() && number(form.text("pageNo")) > 0) {
            return Answer.fail("暂无更多数据", null);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("list_map", rows);
        return Answer.ok("查询成功", obj);
    }

    private static synchronized Object cancelPush(Form form) {
        Accounts.Truck t = Accounts.truck(form.text("truckId"));
        int companyId = number(form.text("logisticsCompanyId"));
        if (t == null || !t.truckerId.equals(form.text("truckerId")) || !t.pushed.containsKey(companyId)) {
            return Answer.fail("该车辆未推送到此公司", null);
        }
        if ("1".equals(t.pushed.get(companyId))) {
            return Answer.fail("该车辆已推送成功，无法撤销", null);
        }
        t.pushed.remove(companyId);
        return Answer.ok("撤销成功", null);
    }

    private static synchronized Object unpushedTrucks(Form form) {
        List<Object> rows = new ArrayList<>();
        for (Accounts.Truck t : Accounts.trucksOf(form.text("id"))) {
            if (t.pushed.isEmpty()) {
                Map<String, Object> row = truckRow(t);
                row.put("pushState", false);
                rows.add(row);
            }
        }
        return withList(Answer.ok("查询成功", null), rows);
    }

    private static synchronized Object pushTrucks(Form form) {
        Company c = ownCompany(form);
        if (c == null || !"1".equals(c.state)) {
            return Answer.fail("未与该公司合作", null);
        }
        List<Accounts.Truck> chosen = new ArrayList<>();
        for (String id : form.text("truckId").split(",")) {
            Accounts.Truck t = Accounts.truck(id);
            if (t == null || !t.truckerId.equals(c.truckerId) || !t.pushed.isEmpty()) {
                return Answer.fail("车辆不存在或已推送", null);
            }
            chosen.add(t);
        }
        for (Accounts.Truck t : chosen) {
            t.pushed.put(c.id, "0");
        }
        return Answer.ok("推送成功", null);
    }

    // ---- helpers

    private static List<Accounts.Truck> pushedTo(int companyId) {
        List<Accounts.Truck> list = new ArrayList<>();
        for (Accounts.Truck t : Accounts.trucks()) {
            if (t.pushed.containsKey(companyId)) {
                list.add(t);
            }
        }
        return list;
    }

    private static Company ownCompany(Form form) {
        Company c = companies.get(number(form.text("logisticsCompanyId")));
        return c != null && c.truckerId.equals(form.text("truckerId")) ? c : null;
    }

    private static Map<String, Object> truckRow(Accounts.Truck t) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", t.id);
        row.put("licensePlate", t.licensePlate);
        row.put("trumpet", driverNames(t));
        return row;
    }

    private static Map<String, Object> driverRow(Accounts.Account d, String licensePlate) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", number(d.driverId));
        row.put("userName", d.userName);
        row.put("userLogo", MeRoutes.imageUrl(d.userLogo));
        row.put("licensePlate", licensePlate);
        row.put("trumpet", "");
        row.put("driverLicenseCode", d.licenseCode);
        return row;
    }

    private static String driverNames(Accounts.Truck t) {
        StringBuilder names = new StringBuilder();
        for (String driverId : t.driverIds) {
            names.append(names.length() == 0 ? "" : ",").append(Accounts.byDriverId(driverId).userName);
        }
        return names.toString();
    }

    /** Removes and returns the request of this driver (and truck, when truckId is not 0). */
    private static BindRequest take(List<BindRequest> requests, String driverId, int truckId) {
        for (Iterator<BindRequest> it = requests.iterator(); it.hasNext(); ) {
            BindRequest r = it.next();
            if (r.driverId.equals(driverId) && (truckId == 0 || r.truckId == truckId)) {
                it.remove();
                return r;
            }
        }
        return null;
    }

    /** The page (pageNo from 0, pageSize) of the rows. */
    private static <T> List<T> page(List<T> rows, Form form) {
        int size = Math.max(1, number(form.text("pageSize")));
        int from = Math.max(0, number(form.text("pageNo"))) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> withList(Map<String, Object> answer, List<Object> list) {
        ((Map<String, Object>) answer.get("data")).put("list", list);
        return answer;
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
