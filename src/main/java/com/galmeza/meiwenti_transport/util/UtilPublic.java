package com.galmeza.meiwenti_transport.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UtilPublic {
    /**
     * 获取版本号
     *
     * @param context
     */
    public static String getAppVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(),
                    0);
            if (packInfo != null) {
                return "V" + packInfo.versionName;
            } else
                return "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the package lookup throws NameNotFoundException, so callers must
        // handle null as well as "" (no PackageInfo) and values like "V1.2.0".
        return null;
    }

    /**
     * 检查是否有某权限
     */
    public static boolean checkPermission(Context context, String permission) {
        // Starts as granted, so only an explicit non-GRANTED answer returns false.
        boolean result = true;
        try {
            if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                result = false;
            }
        } catch (RuntimeException e) {
            // 检查出错时视为已有权限
        }
        return result;
    }

    // 申请某权限
    public static void openPermission(Activity activity, String[] permissions, int tag) {
        ActivityCompat.requestPermissions(activity, permissions, tag);
    }

    // 居中Toast
    public static void toastCenter(Context context, String word) {
        Toast toast = Toast.makeText(context, word, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 替换（所有的空格，回车）
     */
    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            // \s* also matches the empty string, which replaceAll replaces with nothing, so only
            // whitespace is removed: "a b\r\nc" becomes "abc". Null input yields "".
            String regEx = "\\s*|\t|\r|\n";
            Pattern p = Pattern.compile(regEx);
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }

    /**
     * Android高斯模糊
     */
    public static Bitmap blurBitmap(Context context, Bitmap bitmap) {
        //Let's create an empty bitmap with the same size of the bitmap we want to blur
        Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //Instantiate a new Render Script that will do the blur work
        RenderScript rs = RenderScript.create(context);

        //An Intrinsic Blur Script that will do the blurring
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));

        //That allow us to pass some data to the Render Script in order to do the work
        Allocation tmpIn = Allocation.createFromBitmap(rs, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);

        //Set the radious of the blur(MAX 25)
        theIntrinsic.setRadius(25.0f);

        // The caller's bitmap is recycled at the end, so it must not be drawn or reused after this
        // call. Use the returned ARGB_8888 bitmap of the same size instead.
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        // forEach writes only into the allocation. Copying into outBitmap must happen before
        // rs.destroy().
        tmpOut.copyTo(outBitmap);
        // 回收输入的 bitmap 节省空间
        bitmap.recycle();
        // 回收 renderscript
        rs.destroy();
        return outBitmap;
    }
}
