// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.galmeza.meiwenti_transport.Config.URL;
import com.lzy.okgo.EncryptUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

/**
 * Who each user is, held once for every area: the account, its driver and owner roles with their
 * ids and tokens, the driving licence and the owners' trucks with their drivers. Every area looks
 * users and trucks up here. Also the paths of accounts and sessions: the SMS code (URL.urlSendMsgVerify), registering (urlRegister), logging in
 * (urlLogin), the profile (urlMeInfo), resetting a forgotten password (urlForgotPsw1/2, also in the
 * older form) and changing it (urlResetPws); the older certification form, which MeRoutes hands
 * over from urlAuthenticationDriver/Truck.
 */
public final class Accounts {

    /** A registered user. Role ids and tokens stay "" until the user becomes driver or owner. */
    public static final class Account {
        public String id;
        public String account;
        public String password;
        public String userName;
        public String uidToken;
        public String accountCode;
        public String ringid;
        public String driverId = "";
        public String driverToken = "";
        public String truckerId = "";
        public String truckerToken = "";
        public String truckId = "";
        public String licensePlate = "";
        public String isAuthentication = "0";
        public String gesturesPass = "";
        public String gesturesState = "0";
        public String userLogo = "";
        /** The driving licence on file (driver certification). */
        public String licenseCode = "";
        public String licenseClass = "";
        public String licenseEndTime = "";
        /** The uploaded file name of the licence photo, or "". */
        public String licenseImage = "";
        /** A disabled account: the profile and the home data tell the app to log out. */
        public boolean disabled;
    }

    /** A truck of an owner (truckerId) with the ids of its drivers and the companies it is pushed to. */
    public static final class Truck {
        public int id;
        public String truckerId;
        public String licensePlate;
        /** The uploaded file name of the vehicle licence photo, or "". */
        public String drivingLicense = "";
        public String issueTime = "";
        public double sumTons;
        public final List<String> driverIds = new ArrayList<>();
        /** Company id to push state: "0" awaiting the company's check, "1" accepted. */
        public final Map<Integer, String> pushed = new LinkedHashMap<>();
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<Integer, Truck> trucks = new LinkedHashMap<>();
    /** The last code sent, by phone + "/" + type. */
    private static final Map<String, String> sentCodes = new HashMap<>();
    /** Licence numbers (driver) and plates (truck) certified through the older form. */
    private static final Set<String> oldLicences = new HashSet<>();
    private static final Set<String> oldPlates = new HashSet<>();
    /** Phones whose reset code was checked (urlForgotPsw1), waiting for the new password. */
    private static final Set<String> resetAllowed = new HashSet<>();
    private static final Random random = new Random();
    private static int lastId;
    private static int lastTruckId;

    private Accounts() {
    }

    static void install(BackendServer server) {
        server.serve(URL.urlSendMsgVerify, Accounts::sendCode);
        server.serve(URL.urlRegister, Accounts::register);
        server.serve(URL.urlLogin, Accounts::login);
        server.serve(URL.urlMeInfo, Accounts::meInfo);
        server.serve(URL.urlForgotPsw1, Accounts::forgotPass);
        server.serve(URL.urlForgotPsw2, Accounts::forgotAlterPass);
        server.serve(URL.urlResetPws, Accounts::editPassWord);
    }

    static synchronized void reset() {
        accounts.clear();
        trucks.clear();
        sentCodes.clear();
        resetAllowed.clear();
        oldLicences.clear();
        oldPlates.clear();
        lastId = 0;
        lastTruckId = 0;
    }

    /** Adds an account with new ids and a session token. */
    public static synchronized Account create(String phone, String password) {
        Account a = new Account();
        a.id = String.valueOf(++lastId);
        a.account = phone;
        a.password = password;
        a.userName = phone;
        a.uidToken = UUID.randomUUID().toString();
        a.accountCode = "A" + a.id;
        a.ringid = "R" + a.id;
        accounts.put(phone, a);
        return a;
    }

    /** The account of this phone, or null. */
    public static synchronized Account find(String phone) {
        return accounts.get(phone);
    }

    /** The account with this user id, or null. */
    public static synchronized Account byId(String uid) {
        for (Account a : accounts.values()) {
            if (a.id.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    /** The user changed phone: the account is found (and logs in) under the new number. */
    public static synchronized void changePhone(String uid, String phone) {
        Account a = byId(uid);
        if (a != null) {
            accounts.remove(a.account);
            a.account = phone;
            accounts.put(phone, a);
        }
    }

    /** The account whose driver id this is, or null. */
    public static synchronized Account byDriverId(String driverId) {
        return byRole(driverId, a -> a.driverId);
    }

    /** The account whose owner (trucker) id this is, or null. */
    public static synchronized Account byTruckerId(String truckerId) {
        return byRole(truckerId, a -> a.truckerId);
    }

    /** The account whose role id (as the function reads it) is this non-empty id, or null. */
    private static Account byRole(String id, Function<Account, String> roleId) {
        for (Account a : accounts.values()) {
            if (!id.isEmpty() && id.equals(roleId.apply(a))) {
                return a;
            }
        }
        return null;
    }

    /** The driver of the request's driverId when its driverToken matches; null otherwise. */
    public static synchronized Account driverSession(Form form) {
        Account a = byDriverId(form.text("driverId"));
        return a != null && a.driverToken.equals(form.text("driverToken")) ? a : null;
    }

    /** The owner of the request's truckerId when its truckerToken matches; null otherwise. */
    public static synchronized Account ownerSession(Form form) {
        Account a = byTruckerId(form.text("truckerId"));
        return a != null && a.truckerToken.equals(form.text("truckerToken")) ? a : null;
    }

    /** The accounts that are drivers, in the order registered. */
    public static synchronized List<Account> drivers() {
        List<Account> list = new ArrayList<>();
        for (Account a : accounts.values()) {
            if (!a.driverId.isEmpty()) {
                list.add(a);
            }
        }
        return list;
    }

    /** Makes the account a driver with this licence number: gives it a driverId unless it has one. */
    public static synchronized Account makeDriver(Account a, String licenseCode) {
        if (a.driverId.isEmpty()) {
            a.driverId = String.valueOf(1000 + Integer.parseInt(a.id)); // the app parses ids as int
            a.driverToken = UUID.randomUUID().toString();
        }
        a.licenseCode = licenseCode;
        return a;
    }

    /** Makes the account an owner: gives it a truckerId and truckerToken unless it has them. */
    public static synchronized Account makeOwner(Account a) {
        if (a.truckerId.isEmpty()) {
            a.truckerId = String.valueOf(2000 + Integer.parseInt(a.id));
            a.truckerToken = UUID.randomUUID().toString();
        }
        return a;
    }

    /** Adds a truck with this plate to the owner (made an owner first if needed). */
    public static synchronized Truck addTruck(Account owner, String licensePlate) {
        makeOwner(owner);
        Truck t = new Truck();
        t.id = ++lastTruckId;
        t.truckerId = owner.truckerId;
        t.licensePlate = licensePlate;
        trucks.put(t.id, t);
        return t;
    }

    /** The truck of this id (a number, as the app sends it), or null. */
    public static synchronized Truck truck(String id) {
        try {
            return trucks.get(Integer.parseInt(id.trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The trucks of an owner, in the order added. */
    public static synchronized List<Truck> trucksOf(String truckerId) {
        List<Truck> list = new ArrayList<>();
        for (Truck t : trucks.values()) {
            if (t.truckerId.equals(truckerId)) {
                list.add(t);
            }
        }
        return list;
    }

    /** All trucks, in the order added. */
    public static synchronized List<Truck> trucks() {
        return new ArrayList<>(trucks.values());
    }

    /** The truck with a plate, or null. */
    public static synchronized Truck truckByPlate(String licensePlate) {
        for (Truck t : trucks.values()) {
            if (t.licensePlate.equals(licensePlate)) {
                return t;
            }
        }
        return null;
    }

    public static synchronized void removeTruck(Truck t) {
        trucks.remove(t.id);
    }

    /** Puts the driver on the truck (off any other). */
    public static synchronized void bind(Truck t, Account driver) {
        for (Truck other : trucks.values()) {
            other.driverIds.remove(driver.driverId);
        }
        t.driverIds.add(driver.driverId);
        driver.truckId = String.valueOf(t.id);
        driver.licensePlate = t.licensePlate;
    }

    /** Takes the driver off the truck; false when he is not on it. */
    public static synchronized boolean unbind(Truck t, Account driver) {
        if (!t.driverIds.remove(driver.driverId)) {
            return false;
        }
        driver.truckId = "";
        driver.licensePlate = "";
        return true;
    }

    /** The code last sent to this phone for this type (the "type" the app posted), or null. */
    public static synchronized String sentCode(String phone, String type) {
        return sentCodes.get(phone + "/" + type);
    }

    private static synchronized Object sendCode(Form form) {
        String mobile = form.text("mobile");
        if (mobile.isEmpty()) {
            return Answer.fail("手机号不能为空", null);
        }
        sentCodes.put(mobile + "/" + form.text("type"), String.format("%06d", random.nextInt(1000000)));
        return Answer.ok("验证码已发送", null);
    }

    private static synchronized Object register(Form form) {
        String phone = form.text("account");
        String code = sentCodes.get(phone + "/" + form.text("sendCodeType"));
        if (code == null || !code.equals(form.text("sendCode"))) {
            return Answer.fail("验证码错误", null);
        }
        if (accounts.containsKey(phone)) {
            return Answer.fail("该手机号已注册", null);
        }
        if (form.text("password").isEmpty() || !form.text("password").equals(form.text("rePassword"))) {
            return Answer.fail("两次输入密码不一致", null);
        }
        sentCodes.remove(phone + "/" + form.text("sendCodeType"));
        return Answer.ok("注册成功", loginInfo(create(phone, form.text("password"))));
    }

    private static synchronized Object login(Form form) {
        Account a = accounts.get(form.text("account"));
        if (a == null || !a.password.equals(form.text("password"))) {
            return Answer.fail("账号或密码错误", null);
        }
        return Answer.ok("登录成功", loginInfo(a));
    }

    /**
     * Step one of a reset: checks the code sent with type 5 (sendMobile, sendCode). The older form
     * (phone only) sends that code instead and answers {code, message} (1 = sent).
     */
    private static synchronized Object forgotPass(Form form) {
        if (form.get("phone") != null) {
            if (!accounts.containsKey(form.text("phone"))) {
                return basic(0, "该手机号未注册");
            }
            sentCodes.put(form.text("phone") + "/5", String.format("%06d", random.nextInt(1000000)));
            return basic(1, "验证码已发送");
        }
        String phone = form.text("sendMobile");
        if (!accounts.containsKey(phone)) {
            return Answer.fail("该手机号未注册", null);
        }
        String key = phone + "/" + form.text("sendCodeType");
        if (!form.text("sendCode").equals(sentCodes.get(key))) {
            return Answer.fail("验证码错误", null);
        }
        sentCodes.remove(key);
        resetAllowed.add(phone);
        return Answer.ok("验证成功", null);
    }

    /**
     * Step two: the new password for an account whose code was checked. The older form (phone,
     * ver_num, new1, new2) checks the code here and answers {code, message}.
     */
    private static synchronized Object forgotAlterPass(Form form) {
        if (form.get("phone") != null) {
            String phone = form.text("phone");
            if (!form.text("ver_num").equals(sentCodes.get(phone + "/5"))) {
                return basic(0, "验证码错误");
            }
            if (!form.text("new1").equals(form.text("new2"))) {
                return basic(0, "两次输入密码不一致");
            }
            sentCodes.remove(phone + "/5");
            accounts.get(phone).password = form.text("new1");
            return basic(1, "密码修改成功");
        }
        String phone = form.text("account");
        if (!resetAllowed.contains(phone)) {
            return Answer.fail("请先验证手机号", null);
        }
        if (!form.text("password").equals(form.text("rePassword"))) {
            return Answer.fail("两次输入密码不一致", null);
        }
        resetAllowed.remove(phone);
        accounts.get(phone).password = form.text("password");
        return Answer.ok("密码修改成功", null);
    }

    /** Changes the password of the signed-in account (account, uidToken) after checking the old one. */
    private static synchronized Object editPassWord(Form form) {
        Account a = accounts.get(form.text("account"));
        if (a == null || !a.uidToken.equals(form.text("uidToken"))) {
            return Answer.relogin();
        }
        if (!a.password.equals(form.text("oldPassWord"))) {
            return Answer.fail("原密码错误", null);
        }
        if (!form.text("password").equals(form.text("rePassword"))) {
            return Answer.fail("两次输入密码不一致", null);
        }
        a.password = form.text("password");
        return Answer.ok("修改成功", null);
    }

    /**
     * The older driver certification (name, lic_number, lic_pic, lic_level): the form names no
     * account, so the licence is kept by its number; a number certified before is refused.
     */
    public static synchronized Object oldDriverAttestation(Form form) {
        if (form.text("name").isEmpty() || form.text("lic_number").isEmpty() || form.text("lic_pic").isEmpty()) {
            return basic(0, "请完善驾驶证信息");
        }
        if (!oldLicences.add(form.text("lic_number"))) {
            return basic(0, "证件号已存在");
        }
        return basic(1, "认证成功");
    }

    /** The older vehicle certification (name, lic_number = plate, lic_pic, lic_date), kept by plate. */
    public static synchronized Object oldTruckAttestation(Form form) {
        if (form.text("name").isEmpty() || form.text("lic_number").isEmpty() || form.text("lic_pic").isEmpty()) {
            return basic(0, "请完善行驶证信息");
        }
        if (!oldPlates.add(form.text("lic_number"))) {
            return basic(0, "该车辆已认证");
        }
        return basic(1, "认证成功");
    }

    /** The older API's reply (EntityBasic): a number code, 1 for success, and a message. */
    private static Map<String, Object> basic(int code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }

    private static synchronized Object meInfo(Form form) throws Exception {
        if (form.text("account").isEmpty()) {
            return Answer.fail("请先登录", new HashMap<>());
        }
        Account a = accounts.get(form.text("account"));
        if (a == null || !a.uidToken.equals(form.text("uidToken"))) {
            return Answer.relogin();
        }
        Map<String, String> obj = new LinkedHashMap<>();
        obj.put("userId", a.id);
        obj.put("userTel", a.account);
        obj.put("userName", a.userName);
        obj.put("userLogo", MeRoutes.imageUrl(a.userLogo));
        obj.put("userQrcode", "");
        obj.put("driverId", a.driverId);
        obj.put("truckerId", a.truckerId);
        obj.put("truckId", a.truckId);
        obj.put("licensePlate", a.licensePlate);
        obj.put("bindingState", a.truckId.isEmpty() && MeRoutes.bindRequest(a.driverId) == null ? "0" : "1");
        obj.put("isAuthentication", a.isAuthentication);
        obj.put("gesturesPass", gestureAsStored(a));
        obj.put("gesturesState", SettingsRoutes.gestureLocked(a.driverId) ? "2" : a.gesturesState);
        obj.put("disable", a.disabled ? "2" : "0");
        obj.put("disableState", MeRoutes.disableState(a.truckId));
        obj.put("prepause", MeRoutes.prepause(a.truckId));
        obj.put("coalBillInfo", or(SettingsRoutes.smsNotice(a.driverId), "0"));
        obj.put("aid", a.id);
        obj.put("carCount", String.valueOf(trucksOf(a.truckerId).size()));
        obj.put("leisureCarCount", "0");
        obj.put("transitCount", "0");
        obj.put("ropingCount", "0");
        obj.put("ropingTonsSum", "0");
        obj.put("cooperationCompanyCount", "0");
        return a.disabled ? Answer.fail("账号已被禁用", obj) : Answer.ok("ok", obj);
    }

    /**
     * The user's gesture as the app keeps it (encrypted), or "": the app stores the profile's
     * gesture field as it comes.
     */
    static String gestureAsStored(Account a) throws Exception {
        String gesture = gesture(a);
        return gesture.isEmpty() ? "" : EncryptUtil.encrypt(gesture);
    }

    /** The user's gesture (dot ids), as last set through the app or on the account; "" for none. */
    static String gesture(Account a) {
        return or(SettingsRoutes.gesture(a.driverId), a.gesturesPass);
    }

    private static String or(String value, String otherwise) {
        return value == null ? otherwise : value;
    }

    /** The login / register obj (EntityLoginInfo). */
    private static Map<String, String> loginInfo(Account a) {
        Map<String, String> obj = new LinkedHashMap<>();
        obj.put("id", a.id);
        obj.put("account", a.account);
        obj.put("userName", a.userName);
        obj.put("userLogo", MeRoutes.imageUrl(a.userLogo));
        obj.put("accountCode", a.accountCode);
        obj.put("ringid", a.ringid);
        obj.put("uidToken", a.uidToken);
        obj.put("isAuthentication", a.isAuthentication);
        obj.put("driver", a.driverId.isEmpty() ? "0" : "1");
        obj.put("driverId", a.driverId);
        obj.put("driverToken", a.driverToken);
        obj.put("trucker", a.truckerId.isEmpty() ? "0" : "1");
        obj.put("truckerId", a.truckerId);
        obj.put("truckerToken", a.truckerToken);
        obj.put("truckId", a.truckId);
        obj.put("company", "0");
        return obj;
    }
}
