// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.galmeza.meiwenti_transport.Config.URL;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Serves the documents, vehicle, driver, company and binding paths: the ID card of an account (by
 * aid), the owners' trucks and their drivers, an owner's request for a driver on a truck, and the
 * logistics companies an owner works with and the trucks pushed to them. Trucks are the ones of
 * MeRoutes (certified or added there) with their drivers kept here; a driver's request to an owner
 * (urlBindTruck) and the owner of a truck (urlCarOwnerDetail) are MeRoutes' paths.
 */
public final class FleetRoutes {

    /** A truck of an owner (truckerId) with the ids of its drivers and the companies it is pushed to. */
    public static final class Truck {
        public int id;
        public String truckerId;
        public String licensePlate;
        public String drivingLicense = "";
        public double sumTons;
        public final List<String> driverIds = new ArrayList<>();
        /** Company id to push state: "0" awaiting the company's check, "1" accepted. */
        public final Map<Integer, String> pushed = new LinkedHashMap<>();
    }

    /** A driver: the account and the licence shown to owners. */
    public static final class Driver {
        public Accounts.Account account;
        public String licenseCode = "";
        public String licenseImage = "";
    }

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
    private static final Map<String, Accounts.Account> owners = new LinkedHashMap<>();
    private static final Map<String, Driver> drivers = new LinkedHashMap<>();
    private static final Map<Integer, Truck> trucks = new LinkedHashMap<>();
    /** Trucks deleted here (MeRoutes keeps its copy). */
    private static final java.util.Set<Integer> deleted = new java.util.HashSet<>();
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
        owners.clear();
        drivers.clear();
        trucks.clear();
        deleted.clear();
        companies.clear();
        ownerRequests.clear();
        lastId = 0;
    }

    /** Makes the account an owner: gives it a truckerId and truckerToken unless it has them. */
    public static synchronized Accounts.Account makeOwner(Accounts.Account a) {
        if (a.truckerId.isEmpty()) {
            a.truckerId = String.valueOf(2000 + Integer.parseInt(a.id));
            a.truckerToken = UUID.randomUUID().toString();
        }
        owners.put(a.truckerId, a);
        return a;
    }

    /** Makes the account a driver with this licence number: gives it a driverId unless it has one. */
    public static synchronized Driver makeDriver(Accounts.Account a, String licenseCode) {
        if (a.driverId.isEmpty()) {
            a.driverId = String.valueOf(1000 + Integer.parseInt(a.id));
            a.driverToken = UUID.randomUUID().toString();
        }
        Driver d = new Driver();
        d.account = a;
        d.licenseCode = licenseCode;
        d.licenseImage = "file:///licence/" + a.driverId + ".jpg";
        drivers.put(a.driverId, d);
        return d;
    }

    /** Adds a truck with this plate to the owner (made an owner first if needed), in MeRoutes too. */
    public static synchronized Truck addTruck(Accounts.Account owner, String licensePlate) {
        makeOwner(owner);
        MeRoutes.addTruck(owner, licensePlate);
        List<Truck> own = ownTrucks(owner.truckerId);
        return own.get(own.size() - 1);
    }

    /** Puts the driver on the truck (off any other). */
    public static synchronized void bind(Truck t, Driver d) {
        for (Truck other : trucks.values()) {
            other.driverIds.remove(d.account.driverId);
        }
        t.driverIds.add(d.account.driverId);
        d.account.truckId = String.valueOf(t.id);
        d.account.licensePlate = t.licensePlate;
    }

    /** Adds a logistics company of the owner in this state ("0" asks, "1" cooperates). */
    public static synchronized Company addCompany(Accounts.Account owner, String name, String state) {
        makeOwner(owner);
        Company c = new Company();
        c.id = ++lastId;
        c.truckerId = owner.truckerId;
        c.companyName = name;
        c.state = state;
        companies.put(c.id, c);
        return c;
    }

    /** How many trucks the owner has (the profile's carCount). */
    public static synchronized int truckCount(String truckerId) {
        return ownTrucks(truckerId).size();
    }

    public static synchronized Truck truck(int id) {
        return trucks.get(id);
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
        return c == null ? Answer.fail("暂无数据", null) : Answer.ok("查询成功", c);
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
        for (Truck t : page(ownTrucks(form.text("truckerId")), form)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("licensePlate", t.licensePlate);
            row.put("drivingLicense", t.drivingLicense);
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
        Accounts.Account owner = owners.get(form.text("truckerId"));
        if (owner == null ? MeRoutes.trucksOf(form.text("truckerId")).isEmpty()
                : !owner.truckerToken.equals(form.text("truckerToken"))) {
            return Answer.relogin();
        }
        List<Object> rows = new ArrayList<>();
        for (Truck t : ownTrucks(form.text("truckerId"))) {
            rows.add(truckRow(t));
        }
        return withList(Answer.ok("查询成功", null), rows);
    }

    private static synchronized Object truckDetail(Form form) {
        Truck t = trucks.get(number(form.text("truckId")));
        if (t == null) {
            return Answer.fail("车辆不存在", null);
        }
        List<Object> rows = new ArrayList<>();
        for (String driverId : t.driverIds) {
            Driver d = drivers.get(driverId);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", number(driverId));
            row.put("userName", d.account.userName);
            row.put("userTel", d.account.account);
            row.put("driverLicenseCode", d.licenseCode);
            rows.add(row);
        }
        return withList(Answer.ok("查询成功", null), rows);
    }

    private static synchronized Object dismissDriver(Form form) {
        Truck t = trucks.get(number(form.text("truckId")));
        if (t == null || !t.truckerId.equals(form.text("truckerId"))) {
            return Answer.fail("无权操作该车辆", null);
        }
        Driver d = drivers.get(form.text("driverId"));
        if (d == null || !t.driverIds.remove(form.text("driverId"))) {
            return Answer.fail("该司机不在此车辆上", null);
        }
        d.account.truckId = "";
        d.account.licensePlate = "";
        return Answer.ok("解除成功", null);
    }

    private static synchronized Object deleteTruck(Form form) {
        Truck t = trucks.get(number(form.text("truckId")));
        if (t == null) {
            return Answer.fail("车辆不存在", null);
        }
        if (!t.driverIds.isEmpty()) {
            return Answer.fail("请先解除该车辆的司机", null);
        }
        trucks.remove(t.id);
        deleted.add(t.id);
        return Answer.ok("删除成功", null);
    }

    private static synchronized Object changeTruck(Form form) {
        Driver d = drivers.get(form.text("driverId"));
        Truck t = trucks.get(number(form.text("truckId")));
        if (d == null || t == null) {
            return Answer.fail("司机或车辆不存在", null);
        }
        bind(t, d);
        return Answer.ok("更换成功", null);
    }

    // ---- drivers and binding requests

    private static synchronized Object ownerApply(Form form) {
        Truck t = trucks.get(number(form.text("truckId")));
        if (t == null || !t.truckerId.equals(form.text("truckerId"))) {
            return Answer.fail("车辆不存在", null);
        }
        if (!drivers.containsKey(form.text("driverId"))) {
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
        return Answer.ok("申请已发送，等待司机同意", null);
    }

    private static synchronized Object driverDisposeBind(Form form) {
        BindRequest r = take(ownerRequests, form.text("id"), number(form.text("truckId")));
        if (r == null || trucks.get(r.truckId) == null) {
            return Answer.fail("该绑定申请已失效", null);
        }
        if ("1".equals(form.text("type"))) {
            bind(trucks.get(r.truckId), drivers.get(r.driverId));
            return Answer.ok("绑定成功", null);
        }
        return Answer.ok("已拒绝绑定", null);
    }

    /** The owner answers a driver's request (MeRoutes' urlBindTruck): type 1 puts the driver on the truck. */
    private static synchronized Object ownerDisposeBind(Form form) {
        Driver d = drivers.get(form.text("driverId"));
        if (d == null || !form.text("truckerId").equals(askedOwner(d.account.driverId))) {
            return Answer.fail("没有该司机的绑定申请", null);
        }
        if ("1".equals(form.text("type"))) {
            Truck t = trucks.get(number(form.text("truckId")));
            if (t == null || !t.truckerId.equals(form.text("truckerId"))) {
                return Answer.fail("车辆不存在", null);
            }
            bind(t, d);
        }
        MeRoutes.requestBind(d.account.driverId, null);
        return Answer.ok("处理成功", null);
    }

    /** The truckerId of the owner the driver asked to bind (MeRoutes), or null. */
    private static String askedOwner(String driverId) {
        String phone = MeRoutes.bindRequest(driverId);
        Accounts.Account owner = phone == null ? null : Accounts.find(phone);
        return owner == null ? null : owner.truckerId;
    }

    private static synchronized Object driverById(Form form) {
        Driver d = drivers.get(form.text("driverId"));
        if (d == null) {
            return Answer.fail("司机不存在", null);
        }
        Truck t = d.account.truckId.isEmpty() ? null : trucks.get(number(d.account.truckId));
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("userName", d.account.userName);
        obj.put("userTel", d.account.account);
        obj.put("userLogo", d.account.userLogo);
        obj.put("driverLicenseImage", d.licenseImage);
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
        for (Truck t : ownTrucks(truckerId)) {
            for (String driverId : t.driverIds) {
                rows.add(driverRow(drivers.get(driverId), t.licensePlate));
            }
        }
        for (Driver d : drivers.values()) {
            if (truckerId.equals(askedOwner(d.account.driverId))) {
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
        Driver d = drivers.get(form.text("qrcode"));
        if (d == null && Accounts.find(form.text("account")) != null) {
            d = drivers.get(Accounts.find(form.text("account")).driverId);
        }
        if (d == null) {
            return Answer.fail("该用户不是司机", null);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("id", number(d.account.driverId));
        obj.put("userName", d.account.userName);
        obj.put("userTel", d.account.account);
        obj.put("userLogo", d.account.userLogo);
        obj.put("driverLicenseImage", d.licenseImage);
        return Answer.ok("查询成功", obj);
    }

    // ---- companies

    private static synchronized Object companyList(Form form) {
        Accounts.Account owner = owners.get(form.text("truckerId"));
        if (owner == null || !owner.truckerToken.equals(form.text("truckerToken"))) {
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
        for (Truck t : pushedTo(c.id)) {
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
        for (Truck t : page(pushedTo(c.id), form)) {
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
        Truck t = trucks.get(number(form.text("truckId")));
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
        for (Truck t : ownTrucks(form.text("id"))) {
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
        List<Truck> chosen = new ArrayList<>();
        for (String id : form.text("truckId").split(",")) {
            Truck t = trucks.get(number(id));
            if (t == null || !t.truckerId.equals(c.truckerId) || !t.pushed.isEmpty()) {
                return Answer.fail("车辆不存在或已推送", null);
            }
            chosen.add(t);
        }
        for (Truck t : chosen) {
            t.pushed.put(c.id, "0");
        }
        return Answer.ok("推送成功", null);
    }

    // ---- helpers

    /** The owner's trucks; those MeRoutes added since are taken in first. */
    private static List<Truck> ownTrucks(String truckerId) {
        for (MeRoutes.Truck m : MeRoutes.trucksOf(truckerId)) {
            if (!trucks.containsKey(number(m.id)) && !deleted.contains(number(m.id))) {
                Truck t = new Truck();
                t.id = number(m.id);
                t.truckerId = m.truckerId;
                t.licensePlate = m.licensePlate;
                t.drivingLicense = m.drivingLicense == null ? "" : m.drivingLicense;
                trucks.put(t.id, t);
            }
        }
        List<Truck> own = new ArrayList<>();
        for (Truck t : trucks.values()) {
            if (t.truckerId.equals(truckerId)) {
                own.add(t);
            }
        }
        return own;
    }

    private static List<Truck> pushedTo(int companyId) {
        List<Truck> list = new ArrayList<>();
        for (Truck t : trucks.values()) {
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

    private static Map<String, Object> truckRow(Truck t) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", t.id);
        row.put("licensePlate", t.licensePlate);
        row.put("trumpet", driverNames(t));
        return row;
    }

    private static Map<String, Object> driverRow(Driver d, String licensePlate) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", number(d.account.driverId));
        row.put("userName", d.account.userName);
        row.put("userLogo", d.account.userLogo);
        row.put("licensePlate", licensePlate);
        row.put("trumpet", "");
        row.put("driverLicenseCode", d.licenseCode);
        return row;
    }

    private static String driverNames(Truck t) {
        StringBuilder names = new StringBuilder();
        for (String driverId : t.driverIds) {
            names.append(names.length() == 0 ? "" : ",").append(drivers.get(driverId).account.userName);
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
