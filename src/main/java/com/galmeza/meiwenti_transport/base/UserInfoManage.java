/*
 * Holds the signed-in user's profile as process-wide static strings, with one eagerly created
 * instance that owns a private preferences file named userInfo. setMeInfo copies a server profile
 * object into the statics and writes them to preferences. cacheMeInfo also stores a SHA-256 hash
 * of the password and the three tokens, and initMeInfo reads the values back after a restart.
 * Login status depends only on whether that stored hash is non-empty, and Userexit blanks it and
 * resets the statics. getUserType and the boolean helpers classify the user from these statics or
 * from preferences.
 */
package com.galmeza.meiwenti_transport.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.lzy.okgo.entity.register.EntityMeInfo;
import com.galmeza.meiwenti_transport.application.MyApplication;
import com.galmeza.meiwenti_transport.util.AppSPUtils;
import com.galmeza.meiwenti_transport.util.NewBase64;

import java.security.MessageDigest;

public class UserInfoManage {
    /**
     * Built when the class loads, so MyApplication.getInstance() must already be usable at that
     * moment.
     */
    private  static  UserInfoManage userInfoManage = new UserInfoManage();
    public static  String accountCode="";
    public static  String userName="";
    public static  String account="";
    public static  String driver_state="";
    public static  String truck_state="";
    public static  String uid="";
    public static  String name="";
    public static  String photo="";
    public static  String aid="";
    public static  String type="";

    //状态  0--未认证  ,1--认证
    public static  String is_authentication="";
    //状态  0--解绑  ,1--绑定,2--申请绑定，3--审核不通过
    public static  String bindingState="";
    //状态  0--启用  ,1--禁用
    public static  String disableState="";
    //是否手机默认接收短信状态 1-默认短信
    public static  String is_send_message="0";
    //车辆ID
    public static  String truckId="";
    //车牌号
    public static  String licensePlate="";
    public static  String driverId="";
    public static  String truckerId="";
    public static  String ringid;
    public static  String  prepause="";

    public static  String  uidToken="";
    public static  String  truckerToken="";
    public static  String  driverToken="";


    public static double Longitude=0;
    public static double Latitude=0;

    private SharedPreferences sharedPreferences;



    private int userType=USER_NOMAL;
    /**
     * User-type codes; getUserType returns only 0, 1, 3 or 4.
     */
    public static  final int USER_NOMAL=0;
    public static  final int USER_DRIVER_ED=1;
    public static  final int USER_DRIVER_ING=2;
    public static  final int USER_OWNER=3;
    public static  final int USER_OWNER_DRIVER_ED=4;
    public static  final int USER_OWNER_DRIVER_ING=5;

    /**
     * Read only by isHasNewMessage; entityMeInfo below is the object that setMeInfo fills.
     */
    public com.me.publiclibrary.okgo.entity.register.EntityMeInfo meInfo;

    public EntityMeInfo.DataBean.ObjBean entityMeInfo;
    private UserInfoManage(){
        sharedPreferences= MyApplication.getInstance().getApplicationContext().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
    }
    public static UserInfoManage getInstance(){
        return  userInfoManage;
    }


    /**
     * Derives the type from the static ids alone: a non-empty truckerId means owner, and a
     * non-empty driverId adds driver. Example: truckerId "T7" and driverId "" give USER_OWNER (3);
     * both empty give USER_NOMAL (0).
     */
    public static int getUserType(){
        if(!TextUtils.isEmpty(truckerId)){
            if(TextUtils.isEmpty(driverId)) return USER_OWNER;
            else return USER_OWNER_DRIVER_ED;
        }
        if(TextUtils.isEmpty(driverId)) return USER_NOMAL;
        return USER_DRIVER_ED;
    }

    public EntityMeInfo.DataBean.ObjBean getMeInfo() {
        return entityMeInfo;
    }

    /**
     * A null argument only clears entityMeInfo; the statics and preferences stay as they were.
     */
    public void setMeInfo(EntityMeInfo.DataBean.ObjBean meInfo) {
        this.entityMeInfo = meInfo;
        if(meInfo!=null){
            // name, photo, is_authentication, bindingState, is_send_message, account and userName
            // keep their previous value when the server sends empty, while the driver and trucker
            // ids, licensePlate, disableState and truckId are reset to empty.
            name=TextUtils.isEmpty(meInfo.userName)?name:meInfo.userName;
            // The two state flags are "1" or "0" depending only on whether the matching id is
            // present.
            driver_state=TextUtils.isEmpty(meInfo.driverId)?"0":"1";
            driverId=TextUtils.isEmpty(meInfo.driverId)?"":meInfo.driverId;
            truck_state=TextUtils.isEmpty(meInfo.truckerId)?"0":"1";
            truckerId=TextUtils.isEmpty(meInfo.truckerId)?"":meInfo.truckerId;
            photo=meInfo.userLogo==null?photo:meInfo.userLogo;
            is_authentication=TextUtils.isEmpty(meInfo.isAuthentication)?is_authentication:meInfo.isAuthentication;
            bindingState=TextUtils.isEmpty(meInfo.bindingState)?bindingState:meInfo.bindingState;
            licensePlate=TextUtils.isEmpty(meInfo.licensePlate)?"":meInfo.licensePlate;
            disableState=TextUtils.isEmpty(meInfo.disableState)?"":meInfo.disableState;
            is_send_message=TextUtils.isEmpty(meInfo.coalBillInfo)?is_send_message:meInfo.coalBillInfo;
            // A truckId of "-1" is treated the same as no truck.
            truckId=TextUtils.isEmpty(meInfo.truckId)||meInfo.truckId.equals("-1")?"":meInfo.truckId;
            // uid and aid are copied as they are, null included.
            uid=meInfo.userId;
            aid=meInfo.aid;
            account=TextUtils.isEmpty(meInfo.userTel)?account:meInfo.userTel;
            userName=TextUtils.isEmpty(meInfo.userName)?userName:meInfo.userName;
            prepause=TextUtils.isEmpty(meInfo.prepause)?"0":meInfo.prepause;
            // Persists without a password, so this call by itself never changes userIsLogin.
            commitMeInfo();
        }

    }

    public EntityMeInfo.DataBean.ObjBean getInfo() {
        return entityMeInfo;
    }
    /**
     * Writes the profile statics under fixed keys, but not licensePlate or the tokens; uid goes
     * under "userId3", the key initMeInfo and Userexit also use. commit writes synchronously.
     */
    private void commitMeInfo(){
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("accountCode", accountCode);
        editor.putString("account", account);
        editor.putString("name", name);
        editor.putString("userId3", uid);
        editor.putString("driver_state", driver_state);
        editor.putString("truck_state", truck_state);
        editor.putString("photo", photo);
        editor.putString("is_authentication", is_authentication);
        editor.putString("bindingState", bindingState);
        editor.putString("disableState", disableState);
        editor.putString("is_send_message", is_send_message);
        editor.putString("userName", userName);
        editor.putString("driverId", driverId);
        editor.putString("truckerId", truckerId);
        editor.putString("ringid",ringid);
        editor.putString("truckId",truckId);
        editor.putString("aid",aid);
        editor.commit();
    }
    /**
     * Only a non-empty password is written, together with the three tokens; its default-charset
     * bytes are hashed with SHA-256, then encoded by NewBase64. Any exception is printed and
     * swallowed, so callers get no failure signal.
     */
    private void commitMeInfo(String pas){
        try {
            commitMeInfo();
            if(!TextUtils.isEmpty(pas)){
                SharedPreferences.Editor editor = sharedPreferences.edit();

                editor.putString("pas", new NewBase64().Base64Encode(MessageDigest.getInstance("SHA-256").digest(pas.getBytes())));


                editor.putString("uidToken", uidToken);
                editor.putString("truckerToken", truckerToken);
                editor.putString("driverToken", driverToken);
                editor.commit();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void cacheMeInfo(String pas) {
        commitMeInfo(pas);
    }

    /**
     * Restores the statics with empty defaults; licensePlate is not read back, so
     * driverIsBindingOwer stays false until setMeInfo runs again.
     */
    public void initMeInfo() {
        accountCode = this.sharedPreferences.getString("accountCode", "");
        uid = sharedPreferences.getString("userId3", "");
        name = sharedPreferences.getString("name", "");
        driver_state = sharedPreferences.getString("driver_state", "");
        truck_state = sharedPreferences.getString("truck_state", "");
        is_authentication=sharedPreferences.getString("is_authentication","");
        bindingState=sharedPreferences.getString("bindingState","");
        disableState=sharedPreferences.getString("disableState","");
        photo=sharedPreferences.getString("photo","");
        is_send_message=sharedPreferences.getString("is_send_message","");
        userName = sharedPreferences.getString("userName", "");
        driverId = sharedPreferences.getString("driverId", "");
        truckerId = sharedPreferences.getString("truckerId", "");
        account = sharedPreferences.getString("account", "");
        ringid = sharedPreferences.getString("ringid", "");
        truckId=sharedPreferences.getString("truckId", "");
        aid=sharedPreferences.getString("aid","");
        Log.d("jere--MyApplication",truckerId);

        uidToken = sharedPreferences.getString("uidToken", "");
        truckerToken = sharedPreferences.getString("truckerToken", "");
        driverToken = sharedPreferences.getString("driverToken", "");
    }

    /**
     * True only when licensePlate holds a value, which setMeInfo fills.
     */
    public boolean driverIsBindingOwer(){
        return !TextUtils.isEmpty(licensePlate);
    }
    /**
     * Blanks the hash and "userId3" first, so userIsLogin turns false at once; AppSPUtils.clean
     * then runs and clearMeInfo resets the statics. Other keys in userInfo stay on disk until a
     * later commit overwrites them.
     */
    public void Userexit() {
        SharedPreferences.Editor e = this.sharedPreferences.edit();
        e.putString("pas", "");
        e.putString("userId3", "");
        e.commit();
        AppSPUtils.clean();
        clearMeInfo();
    }


    /**
     * Logged in means a non-empty stored password hash, whatever the statics hold.
     */
    public boolean userIsLogin(){
        return !TextUtils.isEmpty(sharedPreferences.getString("pas",""));
    }
    /**
     * Reads the persisted value, not the static field.
     */
    public boolean userIsAuthentication(){
        return sharedPreferences.getString("is_authentication","").equals("1");
    }

    /**
     * True exactly when driverId is non-empty, since USER_DRIVER_ED and USER_OWNER_DRIVER_ED are
     * the only types that need one.
     */
    public boolean isUpLoadGps() {
        int userType=getUserType();

        return userType==USER_DRIVER_ED||userType==USER_OWNER_DRIVER_ED;

    }

    /**
     * False when meInfo was never set; otherwise true if any of the three counters is non-empty
     * and not "0". Example: doing_bill "2" gives true; all "0" or empty gives false.
     */
    public   boolean isHasNewMessage(){
        if(meInfo==null){
            return  false;
        }
        String doing_bill=meInfo.getDoing_bill();
        String apply_company=meInfo.getApply_company();
        String bind_driver=meInfo.getBind_driver();
        return !TextUtils.isEmpty(doing_bill)&&!doing_bill.equals("0")||!TextUtils.isEmpty(apply_company)&&!apply_company.equals("0")||!TextUtils.isEmpty(bind_driver)&&!bind_driver.equals("0");

    }
    /**
     * Resets statics only; preferences are untouched, so initMeInfo would bring back whatever was
     * last committed, apart from the keys Userexit blanked. is_send_message returns to its default
     * "0".
     */
    public void clearMeInfo(){
        aid = "";
        uid = "";
        accountCode = "";
        account = "";
        type = "";
        name = "";
        photo="";
        driver_state = "";
        truck_state = "";
        is_authentication="";
        bindingState="";
        truckId="";
        licensePlate="";
        disableState="";
        is_send_message="0";
        truckerId="";
        driverId="";
        ringid="";
        userName="";
        uidToken = "";
        truckerToken = "";
        driverToken = "";


    }

}
