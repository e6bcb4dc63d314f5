// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.galmeza.meiwenti_transport.Config.URL;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the Me tab paths: image upload, car owner, order switch, certification, NTOCC (the
 * no-car-carrier server's supplies and sign-in), and wires the OCR paths (MeOcrRoutes).
 */
public final class MeRoutes {

    /** An NTOCC supply that drivers accept from its QR code. */
    public static final class Supply {
        public String id;
        public String supplyCode;
        public String coalTypeName;
        public String pickUpAddress;
        public double pickUpLat;
        public double pickUpLng;
        public String unloadingAddress;
        public double unloadingLat;
        public double unloadingLng;
        /** Sign-in range around either address, in metres. */
        public int range = 1000;
        public double price = 50;
        public double freight = 80;
        public String carrier = "承运方";
        public String contactName = "联系人";
        public String contactTel = "13900000000";
        public String payType = "线下结算";
    }

    /** A driver's order on a supply (a supply line). */
    public static final class Line {
        public String id;
        public Supply supply;
        public String driverId;
        public String driverName;
        public String licensePlate;
        public String truckId;
        public String createTime;
        public boolean loaded;
        public boolean unloaded;
        public String loadSignTime;
        public String unloadSignTime;
        public String loadImg;
        public String unloadImg;
    }

    private static final long REST_MS = 4L * 60 * 60 * 1000;

    /** Uploaded files by the name the upload answered. */
    private static final Map<String, byte[]> files = new HashMap<>();
    /** Pending bind requests: owner phone by driverId. */
    private static final Map<String, String> bindRequests = new HashMap<>();
    /** When each stopped truck stopped taking orders (ms), by truckId. */
    private static final Map<String, Long> stoppedAt = new HashMap<>();
    /** Trucks that stop once their running coal order is finished: the order, by truckId. */
    private static final Map<String, OrderRoutes.CoalOrder> heldBy = new HashMap<>();
    private static final Map<String, Supply> supplies = new LinkedHashMap<>();
    private static final Map<String, Line> lines = new LinkedHashMap<>();
    private static int lastId;

    private MeRoutes() {
    }

    static void install(BackendServer server) {
        server.serve(URL.urlUploadImg, MeRoutes::upload);
        server.serve(UPLOADS, MeRoutes::download);
        server.serve(URL.urlBindTruck, MeRoutes::bindTruck);
        server.serve(URL.urlCarOwnerDetail, MeRoutes::carOwnerDetail);
        server.serve(URL.urlCarOwnerDetailBinding, MeRoutes::carOwnerDetailBinding);
        server.serve(URL.urlRevocationBind, MeRoutes::revocationBind);
        server.serve(URL.preStopTruckBtn, MeRoutes::preStop);
        server.serve(URL.changeTruckIsWork, MeRoutes::changeWork);
        server.serve(URL.urlAuthenticationDriver, MeRoutes::authenticateDriver);
        server.serve(URL.urlAuthenticationTruck, MeRoutes::authenticateTruck);
        server.serve(URL.urlAddTruck, MeRoutes::addTruck);
        server.serve(URL.urlGetLicense, MeRoutes::licence);
        server.serve(URL.urlGetSupplyById, MeRoutes::supplyById);
        server.serve(URL.urlDriveDrReceipt, MeRoutes::receipt);
        server.serve(URL.urlGetOrderList, MeRoutes::orderList);
        server.serve(URL.urlSupplyLineInfo, MeRoutes::lineInfo);
        server.serve(URL.urlCheckSignRange, MeRoutes::checkRange);
        server.serve(URL.urlLoadSignApp, form -> sign(form, true));
        server.serve(URL.urlunLoadSignApp, form -> sign(form, false));
        server.serve(URL.urlUploadLoadPicApp, form -> ticket(form, true));
        server.serve(URL.urlUploadUnloadPicApp, form -> ticket(form, false));
        MeOcrRoutes.install(server);
    }

    static synchronized void reset() {
        files.clear();
        bindRequests.clear();
        stoppedAt.clear();
        heldBy.clear();
        supplies.clear();
        lines.clear();
        lastId = 0;
        MeOcrRoutes.reset();
    }

    // ---- what tests and other areas read or set up ----

    /** The bytes of an uploaded file, or null. */
    public static synchronized byte[] uploaded(String fileName) {
        return files.get(fileName);
    }

    /** The address at which an uploaded file is served back: "" for "", other text unchanged. */
    public static synchronized String imageUrl(String fileName) {
        return files.containsKey(fileName) ? fileUrl(fileName) : fileName;
    }

    /** The owner phone a driver has asked to bind to, or null. */
    public static synchronized String bindRequest(String driverId) {
        return bindRequests.get(driverId);
    }

    /** Records that the driver asked the owner (phone) to bind, as urlBindTruck does. */
    public static synchronized void requestBind(String driverId, String ownerPhone) {
        bindRequests.put(driverId, ownerPhone);
    }

    /** "1" while the truck has stopped taking orders, else "0" (the profile's disableState). */
    public static synchronized String disableState(String truckId) {
        return stoppedAt.containsKey(truckId) ? "1" : "0";
    }

    /** "1" while the truck is to stop after its running coal order, else "0" (the profile's prepause). */
    public static synchronized String prepause(String truckId) {
        return heldBy.containsKey(truckId) ? "1" : "0";
    }

    /** Stops the truck as if it had stopped at this time (ms). */
    public static synchronized void stoppedAt(String truckId, long time) {
        stoppedAt.put(truckId, time);
    }

    /** Adds a supply at these two places (range 1000 m) and returns it. */
    public static synchronized Supply addSupply(String coalTypeName, String pickUpAddress, double pickUpLat,
                                                double pickUpLng, String unloadingAddress, double unloadingLat,
                                                double unloadingLng) {
        Supply s = new Supply();
        s.id = String.valueOf(++lastId);
        s.supplyCode = "GY" + s.id;
        s.coalTypeName = coalTypeName;
        s.pickUpAddress = pickUpAddress;
        s.pickUpLat = pickUpLat;
        s.pickUpLng = pickUpLng;
        s.unloadingAddress = unloadingAddress;
        s.unloadingLat = unloadingLat;
        s.unloadingLng = unloadingLng;
        supplies.put(s.id, s);
        return s;
    }

    /** The supply lines (orders) of a driver. */
    public static synchronized List<Line> linesOf(String driverId) {
        List<Line> list = new ArrayList<>();
        for (Line l : lines.values()) {
            if (l.driverId.equals(driverId)) {
                list.add(l);
            }
        }
        return list;
    }

    // ---- image upload ----

    /** file_name, file_stream (Base64) → EntityUpImgs {fileName, fileUrl, fileState, fileMessage}. */
    private static synchronized Object upload(Form form) {
        Map<String, String> answer = new LinkedHashMap<>();
        byte[] bytes;
        try {
            bytes = Base64.getMimeDecoder().decode(form.text("file_stream"));
        } catch (IllegalArgumentException e) {
            bytes = new byte[0];
        }
        if (bytes.length == 0) {
            answer.put("fileName", "");
            answer.put("fileUrl", "");
            answer.put("fileState", "1");
            answer.put("fileMessage", "图片上传失败");
            return answer;
        }
        String name = "img" + (++lastId) + "_" + form.text("file_name");
        files.put(name, bytes);
        answer.put("fileName", name);
        answer.put("fileUrl", fileUrl(name));
        answer.put("fileState", "0");
        answer.put("fileMessage", "上传成功");
        return answer;
    }

    private static final String UPLOADS = "/upload/";

    private static String fileUrl(String name) {
        try {
            return BackendServer.start().address() + UPLOADS + URLEncoder.encode(name, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** /upload/NAME → the bytes uploaded under that name. */
    private static synchronized Object download(Form form) {
        byte[] bytes = files.get(form.path.substring(UPLOADS.length()));
        if (bytes == null) {
            throw new IllegalArgumentException("no such file");
        }
        return bytes;
    }

    /** The stored file a save request names by its file name. */
    private static boolean isUploadName(String name) {
        return files.containsKey(name);
    }

    /** The stored file the NTOCC server is given by its address. */
    private static boolean isUploadUrl(String url) {
        for (String name : files.keySet()) {
            if (fileUrl(name).equals(url)) {
                return true;
            }
        }
        return false;
    }

    // ---- car owner ----

    /** id=driverId, ByIdAndTel=owner phone → EntityData. */
    private static synchronized Object bindTruck(Form form) {
        if (form.text("id").isEmpty()) {
            return Answer.fail("您还不是司机，请先认证驾驶证", null);
        }
        Accounts.Account owner = Accounts.find(form.text("ByIdAndTel"));
        if (owner == null || owner.truckerId.isEmpty()) {
            return Answer.fail("该手机号未认证为车主", null);
        }
        bindRequests.put(form.text("id"), owner.account);
        return Answer.ok("绑定请求已发出", null);
    }

    /** truckId → CarOwnerDetailBean of the truck's owner. */
    private static synchronized Object carOwnerDetail(Form form) {
        Accounts.Truck t = Accounts.truck(form.text("truckId"));
        Accounts.Account owner = t == null ? null : Accounts.byTruckerId(t.truckerId);
        if (owner == null) {
            return Answer.fail("未查询到车主信息", null);
        }
        return Answer.ok("ok", ownerObj(owner));
    }

    /** id=driverId → CarOwnerDetailBean of the owner asked to bind. */
    private static synchronized Object carOwnerDetailBinding(Form form) {
        String phone = bindRequests.get(form.text("id"));
        if (phone == null) {
            return Answer.fail("没有绑定申请", null);
        }
        return Answer.ok("ok", ownerObj(Accounts.find(phone)));
    }

    /** id=driverId → EntityData: drops the pending request. */
    private static synchronized Object revocationBind(Form form) {
        if (bindRequests.remove(form.text("id")) == null) {
            return Answer.fail("没有可撤销的绑定申请", null);
        }
        return Answer.ok("撤销成功", null);
    }

    private static Map<String, Object> ownerObj(Accounts.Account owner) {
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("userName", owner.userName);
        obj.put("truckNum", Accounts.trucksOf(owner.truckerId).size());
        obj.put("userTel", owner.account);
        obj.put("userLogo", imageUrl(owner.userLogo));
        obj.put("userId", owner.id);
        return obj;
    }

    // ---- order-taking switch ----

    /**
     * truckId, rope (0 open / 1 stop) → EntitySwitchState. Stopping asks for the stop dialog
     * (pageType 2; hold 1 while the truck has a running coal order, else 0); opening within 4 h of
     * the stop answers the rest countdown (pageType 1, suspendTime), later it reopens at once
     * (open 1). A truck stopped after its running order stays closed (open 2) until that order is
     * finished and 4 h have passed.
     */
    private static synchronized Object preStop(Form form) {
        String truckId = form.text("truckId");
        if (truckId.isEmpty()) {
            return Answer.fail("您尚未绑定车辆", null);
        }
        Map<String, String> obj = new LinkedHashMap<>();
        Long stopped = stoppedAt.get(truckId);
        OrderRoutes.CoalOrder held = heldBy.get(truckId);
        if ("1".equals(form.text("rope"))) {
            if (stopped != null || held != null) {
                return Answer.fail("已停止接单", null);
            }
            obj.put("pageType", "2");
            obj.put("hold", OrderRoutes.runningOrder(truckId) == null ? "0" : "1");
            obj.put("open", "0");
        } else if (held != null) {
            boolean rested = "3".equals(held.billState) && System.currentTimeMillis() - held.finishedAt >= REST_MS;
            if (rested) {
                heldBy.remove(truckId);
            }
            obj.put("open", rested ? "1" : "2");
        } else {
            if (stopped == null) {
                return Answer.fail("正在接单中", null);
            }
            if (System.currentTimeMillis() - stopped < REST_MS) {
                obj.put("pageType", "1");
                obj.put("open", "0");
                obj.put("suspendTime", String.valueOf(stopped));
            } else {
                stoppedAt.remove(truckId);
                obj.put("open", "1");
            }
        }
        return Answer.ok("ok", obj);
    }

    /** truckId, hold → EntityData: stops taking orders from now, or (hold 1) after the running order. */
    private static synchronized Object changeWork(Form form) {
        String truckId = form.text("truckId");
        if (truckId.isEmpty()) {
            return Answer.fail("您尚未绑定车辆", null);
        }
        if (stoppedAt.containsKey(truckId) || heldBy.containsKey(truckId)) {
            return Answer.fail("已停止接单", null);
        }
        OrderRoutes.CoalOrder running = OrderRoutes.runningOrder(truckId);
        if ("1".equals(form.text("hold")) && running != null) {
            heldBy.put(truckId, running);
            return Answer.ok("本单完成后停止接单", null);
        }
        stoppedAt.put(truckId, System.currentTimeMillis());
        return Answer.ok("已停止接单", null);
    }

    // ---- certification ----

    /** account, userName, driverLicenseCode, driverLicenseImage, driverLicenseClass, validTime → EntityRecognite. */
    private static synchronized Object authenticateDriver(Form form) {
        if (form.get("lic_number") != null) {
            return Accounts.oldDriverAttestation(form); // the older screen posts here too
        }
        Accounts.Account a = Accounts.find(form.text("account"));
        if (a == null) {
            return Answer.fail("账号不存在", null);
        }
        if (form.text("userName").isEmpty() || form.text("driverLicenseCode").isEmpty()
                || form.text("driverLicenseClass").isEmpty() || form.text("validTime").isEmpty()) {
            return Answer.fail("请完善驾驶证信息", null);
        }
        if (!isUploadName(form.text("driverLicenseImage"))) {
            return Answer.fail("驾驶证照片未上传", null);
        }
        for (Accounts.Account d : Accounts.drivers()) {
            if (d != a && d.licenseCode.equals(form.text("driverLicenseCode"))) {
                return Answer.fail("该证件已被认证", null);
            }
        }
        Accounts.makeDriver(a, form.text("driverLicenseCode"));
        a.licenseEndTime = form.text("validTime");
        a.licenseImage = form.text("driverLicenseImage");
        a.licenseClass = form.text("driverLicenseClass");
        a.userName = form.text("userName");
        a.isAuthentication = "1";
        return Answer.ok("认证成功", roleObj(a));
    }

    /** account, userName, licensePlate, driverLicense, issueTime → EntityRecognite. */
    private static synchronized Object authenticateTruck(Form form) {
        if (form.get("lic_number") != null) {
            return Accounts.oldTruckAttestation(form); // the older screen posts here too
        }
        Accounts.Account a = Accounts.find(form.text("account"));
        if (a == null) {
            return Answer.fail("账号不存在", null);
        }
        String refused = checkTruck(form.text("userName"), form.text("licensePlate"), form.text("driverLicense"),
                form.text("issueTime"));
        if (refused != null) {
            return Answer.fail(refused, null);
        }
        a.userName = form.text("userName");
        a.isAuthentication = "1";
        Accounts.Truck t = Accounts.addTruck(a, form.text("licensePlate"));
        t.drivingLicense = form.text("driverLicense");
        t.issueTime = form.text("issueTime");
        return Answer.ok("认证成功", roleObj(a));
    }

    /** truckerId, licensePlate, drivingLicense, issueTime → EntityData. */
    private static synchronized Object addTruck(Form form) {
        Accounts.Account owner = Accounts.byTruckerId(form.text("truckerId"));
        if (owner == null) {
            return Answer.fail("您还不是车主", null);
        }
        String refused = checkTruck(owner.userName, form.text("licensePlate"), form.text("drivingLicense"),
                form.text("issueTime"));
        if (refused != null) {
            return Answer.fail(refused, null);
        }
        Accounts.Truck t = Accounts.addTruck(owner, form.text("licensePlate"));
        t.drivingLicense = form.text("drivingLicense");
        t.issueTime = form.text("issueTime");
        return Answer.ok("添加成功", null);
    }

    private static String checkTruck(String name, String plate, String image, String issueTime) {
        if (name.isEmpty() || plate.isEmpty() || !issueTime.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return "请完善行驶证信息";
        }
        if (!isUploadName(image)) {
            return "行驶证照片未上传";
        }
        return Accounts.truckByPlate(plate) != null ? "该证件已被认证" : null;
    }

    private static Map<String, String> roleObj(Accounts.Account a) {
        Map<String, String> obj = new LinkedHashMap<>();
        obj.put("driverId", a.driverId);
        obj.put("driverToken", a.driverToken);
        obj.put("truckerId", a.truckerId);
        obj.put("truckerToken", a.truckerToken);
        return obj;
    }

    /** driverId → EntityLicense: the licence on file. */
    private static synchronized Object licence(Form form) {
        Accounts.Account a = Accounts.byDriverId(form.text("driverId"));
        if (a == null || a.licenseCode.isEmpty()) {
            return Answer.fail("未查询到驾驶证信息", null);
        }
        Map<String, String> licence = new LinkedHashMap<>();
        licence.put("driverLicenseCode", a.licenseCode);
        licence.put("driverLicenseEndTime", a.licenseEndTime);
        licence.put("driverLicenseImage", imageUrl(a.licenseImage));
        licence.put("driverLicenseClass", a.licenseClass);
        licence.put("userName", a.userName);
        return Answer.ok("ok", licence);
    }

    // ---- NTOCC (flat envelope {state (int), msg, code, data}) ----

    private static Map<String, Object> flat(int state, String msg, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("state", state);
        answer.put("msg", msg);
        answer.put("code", state == 0 ? "200" : "500");
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }

    private static Map<String, Object> obj(Object obj) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("obj", obj);
        return data;
    }

    /** id → EntitySupply. */
    private static synchronized Object supplyById(Form form) {
        Supply s = supplies.get(form.text("id"));
        if (s == null) {
            return flat(1, "货源不存在", null);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", Integer.parseInt(s.id));
        o.put("supplyCode", s.supplyCode);
        o.put("coalTypeName", s.coalTypeName);
        o.put("pickUpAddress", s.pickUpAddress);
        o.put("pickUpAddressLat", String.valueOf(s.pickUpLat));
        o.put("pickUpAddressLong", String.valueOf(s.pickUpLng));
        o.put("pickUpAddressRange", String.valueOf(s.range));
        o.put("unloadingAddress", s.unloadingAddress);
        o.put("unloadingAddressLat", String.valueOf(s.unloadingLat));
        o.put("unloadingAddressLong", String.valueOf(s.unloadingLng));
        o.put("unloadingAddressRange", String.valueOf(s.range));
        o.put("price", s.price);
        o.put("freight", s.freight);
        o.put("carrier", s.carrier);
        o.put("contactName", s.contactName);
        o.put("contactTel", s.contactTel);
        o.put("payType", s.payType);
        return flat(0, "ok", obj(o));
    }

    /** supplyId, supplyCode, driverId, driverName, driverTel, licensePlate, freight, truckId → EntityBase2. */
    private static synchronized Object receipt(Form form) {
        Supply s = supplies.get(form.text("supplyId"));
        if (s == null || !s.supplyCode.equals(form.text("supplyCode"))) {
            return flat(1, "货源不存在", null);
        }
        if (form.text("driverId").isEmpty()) {
            return flat(1, "请先认证司机", null);
        }
        if (form.text("licensePlate").isEmpty()) {
            return flat(1, "请先绑定车辆", null);
        }
        for (Line l : lines.values()) {
            if (l.supply == s && l.driverId.equals(form.text("driverId"))) {
                return flat(1, "您已接过此单", null);
            }
        }
        Line l = new Line();
        l.id = String.valueOf(++lastId);
        l.supply = s;
        l.driverId = form.text("driverId");
        l.driverName = form.text("driverName");
        l.licensePlate = form.text("licensePlate");
        l.truckId = form.text("truckId");
        l.createTime = now();
        lines.put(l.id, l);
        return flat(0, "接单成功", null);
    }

    /** driverId, pageIndex (from 0), pageSize → EntitySupplyList. */
    private static synchronized Object orderList(Form form) {
        List<Line> mine = linesOf(form.text("driverId"));
        int size = Integer.parseInt(form.text("pageSize"));
        int from = Integer.parseInt(form.text("pageIndex")) * size;
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = from; i < Math.min(mine.size(), from + size); i++) {
            Line l = mine.get(i);
            Map<String, String> row = new LinkedHashMap<>();
            row.put("lineId", l.id);
            row.put("pickUpAddress", l.supply.pickUpAddress);
            row.put("unloadingAddress", l.supply.unloadingAddress);
            row.put("price", String.valueOf(l.supply.price));
            row.put("pretendState", l.loaded ? "2" : "1");
            row.put("dischargeState", l.unloaded ? "2" : "1");
            row.put("state", l.unloaded ? "2" : "1");
            list.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list", list);
        return flat(0, "ok", data);
    }

    /** supplyLineId → EntitySupplyDetail. */
    private static synchronized Object lineInfo(Form form) {
        Line l = lines.get(form.text("supplyLineId"));
        if (l == null) {
            return flat(1, "订单不存在", null);
        }
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", Integer.parseInt(l.id));
        o.put("supplyId", Integer.parseInt(l.supply.id));
        o.put("supplyCode", l.supply.supplyCode);
        o.put("supplyLineCode", "XL" + l.id);
        o.put("createTime", l.createTime);
        o.put("licensePlate", l.licensePlate);
        o.put("loadSignAddress", l.supply.pickUpAddress);
        o.put("unloadSignAddress", l.supply.unloadingAddress);
        o.put("pretendState", l.loaded ? "2" : "1");
        o.put("dischargeState", l.unloaded ? "2" : "1");
        o.put("loadSignTime", l.loadSignTime);
        o.put("unloadSignTime", l.unloadSignTime);
        o.put("loadImg", l.loadImg);
        o.put("unloadImg", l.unloadImg);
        o.put("freight", l.supply.freight);
        return flat(0, "ok", obj(o));
    }

    /** supplyLineId, signLongitude, signLatitude, type (1 loading / 2 unloading) → EntityBase2. */
    private static synchronized Object checkRange(Form form) {
        Line l = lines.get(form.text("supplyLineId"));
        if (l == null) {
            return flat(1, "订单不存在", null);
        }
        return inRange(l, form, "1".equals(form.text("type")))
                ? flat(0, "已进入签到范围", null) : flat(1, "未进入签到范围", null);
    }

    /** supplyLineId, signLongitude, signLatitude → EntityBase2: loading, then unloading sign-in. */
    private static synchronized Object sign(Form form, boolean loading) {
        Line l = lines.get(form.text("supplyLineId"));
        if (l == null) {
            return flat(1, "订单不存在", null);
        }
        if (loading ? l.loaded : l.unloaded) {
            return flat(1, "已签到", null);
        }
        if (!loading && !l.loaded) {
            return flat(1, "请先装货签到", null);
        }
        if (!inRange(l, form, loading)) {
            return flat(1, "未进入签到范围", null);
        }
        if (loading) {
            l.loaded = true;
            l.loadSignTime = now();
        } else {
            l.unloaded = true;
            l.unloadSignTime = now();
        }
        return flat(0, loading ? "装货签到成功" : "卸货签到成功", null);
    }

    /** supplyLineId, tonnage, imgPath (the uploaded file's address) → EntityBase2. */
    private static synchronized Object ticket(Form form, boolean loading) {
        Line l = lines.get(form.text("supplyLineId"));
        if (l == null) {
            return flat(1, "订单不存在", null);
        }
        if (!(loading ? l.loaded : l.unloaded)) {
            return flat(1, "请先签到", null);
        }
        if (!isUploadUrl(form.text("imgPath"))) {
            return flat(1, "过磅单图片不存在", null);
        }
        if (loading) {
            l.loadImg = form.text("imgPath");
        } else {
            l.unloadImg = form.text("imgPath");
        }
        return flat(0, "过磅单上传成功", null);
    }

    private static boolean inRange(Line l, Form form, boolean loading) {
        try {
            double lat = Double.parseDouble(form.text("signLatitude"));
            double lng = Double.parseDouble(form.text("signLongitude"));
            return metres(lat, lng, loading ? l.supply.pickUpLat : l.supply.unloadingLat,
                    loading ? l.supply.pickUpLng : l.supply.unloadingLng) <= l.supply.range;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Great-circle distance in metres. */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.asin(Math.sqrt(h));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
