// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.galmeza.meiwenti_transport.Config.URL;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves the home tab (urlNew_index, urlNew_statement), self-service printing (urlCardLocation,
 * urlDriverPunchCard), notices (urlInformationList, urlInformationDetail) and the fun-time feed
 * (urlFunTime).
 */
public final class HomeRoutes {

    /** A carousel banner; isContent "0" opens its page. */
    public static final class Banner {
        public int id;
        public String image;
        public String bannerSort;
        public String isContent = "0";
    }

    /** A notice to one user. type: 1 coal order, 2 binding, 3 cooperation, 4 system, 5 company. */
    public static final class Notice {
        public int id;
        public int type;
        public String uid;
        public String driverId;
        public String truckerId;
        /** For binding notices: "1" to the user as driver, "2" as owner. */
        public String adscription;
        public String title;
        public String content;
        public String createTime;
        public boolean read;
        /** "1" has an action, "2" has none; operateType picks the action; param1 "1" when done. */
        public String operate = "0";
        public String operateType = "";
        public String param1 = "0";
        /** The binding a notice is about (truckerId as a number, truckId). */
        public String aboutTruckerId = "";
        public String aboutTruckId = "";
    }

    /** A coal bill of a truck at a printing site: the driver punches in there, or prints. */
    public static final class PrintBill {
        public String id;
        public String truckId;
        public String licensePlate;
        public String coalCode;
        /** "1" waits for the punch-in; otherwise the bill is ready to print. */
        public String onPrinting;
        public String site;
        public double lon;
        public double lat;
        /** Range of the punch-in, in degrees of latitude / longitude. */
        public double range;
        public String punchTime;
    }

    /** A fun-time item; showType 1 one image, 2 three images, 3 big image, 4 video. */
    public static final class FunItem {
        public int id;
        public String title;
        public String showType;
        public String videoUrl;
        public String image1;
    }

    /** A load a truck hauled on a day. */
    private static final class Haul {
        String truckerId;
        String plate;
        LocalDate day;
        double tons;
    }

    private static final List<Banner> banners = new ArrayList<>();
    private static final List<Notice> notices = new ArrayList<>();
    private static final List<Haul> hauls = new ArrayList<>();
    private static final Map<String, PrintBill> printBills = new LinkedHashMap<>();
    private static final List<FunItem> funItems = new ArrayList<>();
    private static int lastId;

    private HomeRoutes() {
    }

    static void install(BackendServer server) {
        server.serve(URL.urlNew_index, HomeRoutes::home);
        server.serve(URL.urlNew_statement, HomeRoutes::statement);
        server.serve(URL.urlCardLocation, HomeRoutes::cardLocation);
        server.serve(URL.urlDriverPunchCard, HomeRoutes::punchCard);
        server.serve(URL.urlInformationList, HomeRoutes::informationList);
        server.serve(URL.urlInformationDetail, HomeRoutes::informationDetail);
        server.serve(URL.urlFunTime, HomeRoutes::funTime);
    }

    static synchronized void reset() {
        banners.clear();
        notices.clear();
        hauls.clear();
        printBills.clear();
        funItems.clear();
        lastId = 0;
    }

    /** Adds a banner. */
    public static synchronized Banner addBanner(String image, String bannerSort) {
        Banner b = new Banner();
        b.id = ++lastId;
        b.image = image;
        b.bannerSort = bannerSort;
        banners.add(b);
        return b;
    }

    /** Sends the account an unread notice of this type (its roles as they are now). */
    public static synchronized Notice addNotice(Accounts.Account to, int type, String title, String content) {
        Notice n = new Notice();
        n.id = ++lastId;
        n.type = type;
        n.uid = to.id;
        n.driverId = to.driverId;
        n.truckerId = to.truckerId;
        n.adscription = to.truckerId.isEmpty() ? "1" : "2";
        n.title = title;
        n.content = content;
        n.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + n.id * 1000L));
        notices.add(0, n);
        return n;
    }

    /** Records a load of this truck (of the owner truckerId) hauled daysAgo days ago. */
    public static synchronized void addHaul(String truckerId, String plate, int daysAgo, double tons) {
        Haul h = new Haul();
        h.truckerId = truckerId;
        h.plate = plate;
        h.day = today().minusDays(daysAgo);
        h.tons = tons;
        hauls.add(h);
    }

    /** Puts a coal bill of the truck at a printing site (lon, lat). */
    public static synchronized PrintBill addPrintBill(String truckId, String plate, String coalCode, String onPrinting,
                                                      String site, double lon, double lat) {
        PrintBill b = new PrintBill();
        b.id = String.valueOf(++lastId);
        b.truckId = truckId;
        b.licensePlate = plate;
        b.coalCode = coalCode;
        b.onPrinting = onPrinting;
        b.site = site;
        b.lon = lon;
        b.lat = lat;
        b.range = 0.01;
        printBills.put(b.id, b);
        return b;
    }

    /** Publishes a fun-time item. */
    public static synchronized FunItem addFunItem(String title, String showType) {
        FunItem f = new FunItem();
        f.id = ++lastId;
        f.title = title;
        f.showType = showType;
        f.image1 = "";
        f.videoUrl = "4".equals(showType) ? BackendServer.start().address() + "/video/" + f.id + ".mp4" : "";
        funItems.add(f);
        return f;
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneId.systemDefault());
    }

    /** The signed-in account of the uid when the token matches; null otherwise. */
    private static Accounts.Account session(Form form) {
        Accounts.Account a = Accounts.byId(form.text("uid"));
        return a != null && a.uidToken.equals(form.text("uidToken")) ? a : null;
    }

    private static boolean isFor(Notice n, String uid, String driverId, String truckerId) {
        return !uid.isEmpty() && uid.equals(n.uid) || !driverId.isEmpty() && driverId.equals(n.driverId)
                || !truckerId.isEmpty() && truckerId.equals(n.truckerId);
    }

    private static synchronized Object home(Form form) throws Exception {
        if (form.text("uid").isEmpty()) {
            return Answer.fail("请先登录", new LinkedHashMap<>());
        }
        Accounts.Account a = session(form);
        if (a == null) {
            return Answer.relogin();
        }
        int unread = 0;
        boolean coalBill = false;
        for (Notice n : notices) {
            if (!n.read && isFor(n, a.id, a.driverId, a.truckerId)) {
                unread++;
                coalBill |= n.type == 1;
            }
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("licensePlate", a.licensePlate);
        obj.put("Information", String.valueOf(unread));
        obj.put("coalBill", coalBill ? "1" : "0");
        obj.put("isWhitelist", "0");
        obj.put("disable", a.disabled ? "2" : "0");
        String gesture = Accounts.gestureAsStored(a);
        obj.put("pwdCoalBill", gesture.isEmpty() ? "0" : gesture);
        obj.put("pwdCoalBillState", SettingsRoutes.gestureLocked(a.driverId) ? "2" : a.gesturesState);
        obj.put("bannerList", new ArrayList<>(banners));
        return a.disabled ? Answer.fail("账号已被禁用", obj) : Answer.ok("ok", obj);
    }

    /** The last seven days' loads of the user's trucks, or of the plate sent; and the trucks. */
    private static synchronized Object statement(Form form) throws Exception {
        if (form.text("uid").isEmpty()) {
            return Answer.fail("请先登录", null);
        }
        Accounts.Account a = session(form);
        if (a == null) {
            return Answer.relogin();
        }
        Set<String> plates = new LinkedHashSet<>();
        for (Haul h : hauls) {
            if (!a.truckerId.isEmpty() && a.truckerId.equals(h.truckerId)) {
                plates.add(h.plate);
            }
        }
        if (!a.licensePlate.isEmpty()) {
            plates.add(a.licensePlate);
        }
        String plate = form.text("licensePlate");
        if (!plate.isEmpty() && !plates.contains(plate)) {
            return Answer.fail("无此车辆", null);
        }
        List<Map<String, Object>> resultMap = new ArrayList<>();
        for (int i = 6; i >= 0; i--) {
            LocalDate day = today().minusDays(i);
            int number = 0;
            double sum = 0;
            for (Haul h : hauls) {
                if (day.equals(h.day) && (plate.isEmpty() ? plates.contains(h.plate) : plate.equals(h.plate))) {
                    number++;
                    sum += h.tons;
                }
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("date", day.getDayOfMonth());
            r.put("number", number);
            r.put("sum", sum);
            resultMap.add(r);
        }
        List<Map<String, String>> truckMap = new ArrayList<>();
        for (String p : plates) {
            Map<String, String> t = new LinkedHashMap<>();
            t.put("truck", p);
            t.put("trumpet", "");
            truckMap.add(t);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("resultMap", resultMap);
        obj.put("truckMap", truckMap);
        return Answer.ok("ok", obj);
    }

    private static boolean inRange(PrintBill b, Form form) {
        try {
            return Math.abs(Double.parseDouble(form.text("x")) - b.lon) <= b.range
                    && Math.abs(Double.parseDouble(form.text("y")) - b.lat) <= b.range;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** The truck's open bill; punchCardAddress is the site when (x, y) is within its range. */
    private static synchronized Object cardLocation(Form form) {
        for (PrintBill b : printBills.values()) {
            if (b.truckId.equals(form.text("truckId")) && b.licensePlate.equals(form.text("licensePlate"))) {
                Map<String, String> obj = new LinkedHashMap<>();
                obj.put("id", b.id);
                obj.put("coalCode", b.coalCode);
                obj.put("onPrinting", b.onPrinting);
                obj.put("punchCardAddress", inRange(b, form) ? b.site : "");
                obj.put("punchTime", b.punchTime == null ? "" : b.punchTime);
                return Answer.ok("ok", obj);
            }
        }
        return Answer.fail("暂无可打印的提煤单", null);
    }

    /** Punches the bill in when (x, y) is within its site's range. */
    private static synchronized Object punchCard(Form form) {
        PrintBill b = printBills.get(form.text("id"));
        if (b == null) {
            return Answer.fail("提煤单不存在", null);
        }
        if (!inRange(b, form)) {
            return Answer.fail("未进入指定打卡范围", null);
        }
        b.punchTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        b.onPrinting = "0";
        Map<String, String> obj = new LinkedHashMap<>();
        obj.put("punchTime", b.punchTime);
        obj.put("punchCardAddress", b.site);
        return Answer.ok("打卡成功", obj);
    }

    private static Map<String, Object> row(Notice n) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", n.id);
        r.put("informationType", String.valueOf(n.type));
        r.put("title", n.title);
        r.put("informationContent", n.content);
        r.put("createTime", n.createTime);
        r.put("notread", n.read ? "1" : "0");
        r.put("operate", n.operate);
        r.put("operateType", n.operateType);
        r.put("param1", n.param1);
        if (n.aboutTruckerId.matches("\\d+")) {
            r.put("truckerId", Integer.valueOf(n.aboutTruckerId));
        }
        r.put("truckId", n.aboutTruckId);
        return r;
    }

    /** Per type the user's notices (newest first) and the unread count; rows by role. */
    private static synchronized Object informationList(Form form) throws Exception {
        Accounts.Account a = session(form);
        if (a == null) {
            return Answer.relogin();
        }
        String driverId = form.text("driverId");
        String truckerId = form.text("truckerId");
        String[] names = {"tmd", "bd", "hz", "xt", "gs"};
        Map<String, Object> obj = new LinkedHashMap<>();
        for (int type = 1; type <= 5; type++) {
            boolean shown = type == 1 ? !driverId.isEmpty() : type == 3 || type == 5 ? !truckerId.isEmpty() : true;
            List<Map<String, Object>> list = new ArrayList<>();
            int unread = 0;
            for (Notice n : notices) {
                if (n.type == type && isFor(n, a.id, driverId, truckerId)) {
                    list.add(row(n));
                    unread += n.read ? 0 : 1;
                }
            }
            String name = names[type - 1];
            obj.put(name + "Number", unread);
            if (shown) {
                obj.put(type == 3 ? "hzLsit" : name + "List", list);
            }
        }
        return Answer.ok("ok", obj);
    }

    /**
     * The user's notices of the type sent (binding ones of the sides in adscription), marked read.
     * The older form sends one id as "parameter".
     */
    private static synchronized Object informationDetail(Form form) {
        String type = form.text("informationType");
        if (type.isEmpty()) {
            return Answer.fail("消息类型不能为空", null);
        }
        List<String> sides = Arrays.asList(form.text("adscription").split(","));
        String parameter = form.text("parameter");
        List<Map<String, Object>> dataMap = new ArrayList<>();
        for (Notice n : notices) {
            boolean mine = form.get("parameter") != null
                    ? isFor(n, parameter, parameter, parameter)
                    : isFor(n, form.text("uId"), form.text("driverId"), form.text("truckerId"));
            if (mine && String.valueOf(n.type).equals(type)
                    && (n.type != 2 || form.get("adscription") == null || sides.contains(n.adscription))) {
                dataMap.add(row(n));
                n.read = true;
            }
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("dataMap", dataMap);
        return Answer.ok("ok", obj);
    }

    /** A page (pageNo from 0) of the feed, as {data{state, msg, rowCount, list}}; past the end state "1". */
    private static synchronized Object funTime(Form form) {
        int size = Integer.parseInt(form.text("pageSize"));
        int from = Integer.parseInt(form.text("pageNo")) * size;
        Map<String, Object> data = new LinkedHashMap<>();
        if (from >= funItems.size()) {
            data.put("state", "1");
            data.put("msg", "没有更多了");
        } else {
            data.put("state", "0");
            data.put("msg", "ok");
            data.put("rowCount", String.valueOf(funItems.size()));
            data.put("list", new ArrayList<>(funItems.subList(from, Math.min(from + size, funItems.size()))));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0");
        answer.put("message", "ok");
        answer.put("data", data);
        return answer;
    }
}
