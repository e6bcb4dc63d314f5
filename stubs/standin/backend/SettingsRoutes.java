// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.galmeza.meiwenti_transport.Config.URL;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Serves the settings, phone, gesture and payment-password paths: the avatar (urlChangePhoto), the
 * SMS notice switch (urlSetIsSendMessage), the phone change (urlChangePhone), the gesture
 * (urlSetGestureCipher, urlLockGesture) and the fuel payment password (urlExistSettingPassWord,
 * urlPayPassWord). The user is looked up in Accounts; settings are kept by the driver id.
 */
public final class SettingsRoutes {

    /** The new phone number by user id. */
    private static final Map<String, String> phones = new HashMap<>();
    /** SMS notice state ("1" on, "0" off) by driver id. */
    private static final Map<String, String> smsNotices = new HashMap<>();
    /** Gesture pattern (dot ids) by driver id. */
    private static final Map<String, String> gestures = new HashMap<>();
    /** Driver ids whose gesture is locked after five failures. */
    private static final Set<String> lockedGestures = new HashSet<>();
    /** Fuel payment password by driver id. */
    private static final Map<String, String> payPasswords = new HashMap<>();

    private SettingsRoutes() {
    }

    static void install(BackendServer server) {
        server.serve(URL.urlChangePhoto, SettingsRoutes::changePhoto);
        server.serve(URL.urlSetIsSendMessage, SettingsRoutes::setSmsNotice);
        server.serve(URL.urlChangePhone, SettingsRoutes::changePhone);
        server.serve(URL.urlSetGestureCipher, SettingsRoutes::setGesture);
        server.serve(URL.urlLockGesture, SettingsRoutes::lockGesture);
        server.serve(URL.urlExistSettingPassWord, SettingsRoutes::existPayPassword);
        server.serve(URL.urlPayPassWord, SettingsRoutes::setPayPassword);
    }

    static synchronized void reset() {
        phones.clear();
        smsNotices.clear();
        gestures.clear();
        lockedGestures.clear();
        payPasswords.clear();
    }

    /** The phone number this user id changed to, or null. */
    public static synchronized String phone(String uid) {
        return phones.get(uid);
    }

    /** The SMS notice state of this driver ("1" / "0"), or null if never set. */
    public static synchronized String smsNotice(String driverId) {
        return smsNotices.get(driverId);
    }

    /** The gesture stored for this driver, or null. */
    public static synchronized String gesture(String driverId) {
        return gestures.get(driverId);
    }

    /** Whether this driver's gesture was locked by five failures. */
    public static synchronized boolean gestureLocked(String driverId) {
        return lockedGestures.contains(driverId);
    }

    /** The fuel payment password of this driver, or null. */
    public static synchronized String payPassword(String driverId) {
        return payPasswords.get(driverId);
    }

    private static synchronized Object changePhoto(Form form) {
        Accounts.Account a = Accounts.byId(form.text("uid"));
        if (a == null) {
            return Answer.fail("请先登录", null);
        }
        if (form.text("userLogo").isEmpty()) {
            return Answer.fail("头像未上传", null);
        }
        a.userLogo = form.text("userLogo");
        return Answer.ok("修改成功", null);
    }

    private static synchronized Object setSmsNotice(Form form) {
        String state = form.text("state");
        if (form.text("driverId").isEmpty()) {
            return Answer.fail("您还不是司机", null);
        }
        if (!state.equals("0") && !state.equals("1")) {
            return Answer.fail("状态有误", null);
        }
        smsNotices.put(form.text("driverId"), state);
        return Answer.ok(state.equals("1") ? "已开启短信通知" : "已关闭短信通知", null);
    }

    private static synchronized Object changePhone(Form form) {
        Accounts.Account a = Accounts.byId(form.text("uid"));
        if (a == null || !a.uidToken.equals(form.text("uidToken"))) {
            return Answer.relogin();
        }
        String phone = form.text("sendMobile");
        String code = Accounts.sentCode(phone, form.text("sendCodeType"));
        if (code == null || !code.equals(form.text("sendCode"))) {
            return Answer.fail("验证码错误", null);
        }
        if (!a.password.equals(form.text("password"))) {
            return Answer.fail("登录密码错误", null);
        }
        if (Accounts.find(phone) != null || phones.containsValue(phone)) {
            return Answer.fail("该手机号已注册", null);
        }
        phones.put(form.text("uid"), phone);
        Accounts.changePhone(form.text("uid"), phone);
        return Answer.ok("更换成功", null);
    }

    private static synchronized Object setGesture(Form form) {
        String driverId = form.text("driverId");
        String gesture = form.text("gesture");
        if (driverId.isEmpty()) {
            return Answer.fail("您还不是司机", null);
        }
        if (gesture.length() < 4) {
            return Answer.fail("至少需连接4个点", null);
        }
        switch (form.text("type")) {
            case "1":
                break;
            case "2":
                if (!form.text("oldGesture").equals(gestures.get(driverId))) {
                    return Answer.fail("原手势密码错误", null);
                }
                break;
            case "3":
                String code = Accounts.sentCode(form.text("account"), "11");
                if (code == null || !code.equals(form.text("sendCode"))) {
                    return Answer.fail("验证码错误", null);
                }
                if (form.text("idcard").isEmpty()) {
                    return Answer.fail("身份证号不能为空", null);
                }
                Accounts.Account driver = Accounts.byDriverId(driverId);
                FleetRoutes.IdCard card = driver == null ? null : FleetRoutes.idCard(driver.id);
                if (card == null || !card.idcard.equalsIgnoreCase(form.text("idcard"))) {
                    return Answer.fail("身份证号与实名信息不符", null);
                }
                lockedGestures.remove(driverId);
                break;
            default:
                return Answer.fail("类型有误", null);
        }
        gestures.put(driverId, gesture);
        return Answer.ok("设置成功", null);
    }

    private static synchronized Object lockGesture(Form form) {
        if (form.text("driverId").isEmpty()) {
            return Answer.fail("您还不是司机", null);
        }
        lockedGestures.add(form.text("driverId"));
        return Answer.ok("手势密码已锁定", null);
    }

    private static synchronized Object existPayPassword(Form form) {
        if (form.text("driverId").isEmpty()) {
            return Answer.fail("您还不是司机", null);
        }
        Map<String, String> obj = new LinkedHashMap<>();
        obj.put("settingState", payPasswords.containsKey(form.text("driverId")) ? "1" : "0");
        return Answer.ok("ok", obj);
    }

    private static synchronized Object setPayPassword(Form form) {
        String driverId = form.text("driverId");
        String pwd = form.text("pwdPay");
        if (driverId.isEmpty()) {
            return Answer.fail("您还不是司机", null);
        }
        if (!pwd.matches("\\d{6}")) {
            return Answer.fail("请输入6位数支付密码", null);
        }
        if (form.text("type").equals("2")) {
            Accounts.Account a = Accounts.byDriverId(driverId);
            String code = a == null ? null : Accounts.sentCode(a.account, "10");
            if (code == null || !code.equals(form.text("sendCode"))) {
                return Answer.fail("验证码错误", null);
            }
        } else if (!form.text("type").equals("1")) {
            return Answer.fail("类型有误", null);
        }
        payPasswords.put(driverId, pwd);
        return Answer.ok("支付密码设置成功", null);
    }
}
