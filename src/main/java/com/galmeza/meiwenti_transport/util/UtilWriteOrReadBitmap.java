/*
 * Saves, loads, checks and deletes a single JPEG at fixed paths: one under the external storage
 * DCIM folder for the String overloads, and one under the app's internal files directory for the
 * Context overloads. Writes delete any existing file first and then compress the bitmap into a new
 * one, and reads decode that same file back.
 */
package com.galmeza.meiwenti_transport.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

//读取，保存
public class UtilWriteOrReadBitmap {
    /**
     * Does a bounds-only decode, which fills outWidth and outHeight without loading pixels, then a
     * full decode at sample size 1 (full resolution). BitmapFactory returns null when the file is
     * missing or can't be decoded.
     */
    public static Bitmap readBitmapFromFile(String fileName) {

        Log.i("jere", "进行读取");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "/DCIM/MeiWenTiBuildBillImg/").getAbsolutePath(), options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        Log.i("jere", "进行成功");
        Bitmap bitmap = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "/DCIM/MeiWenTiBuildBillImg/").getAbsolutePath(), options);
        return bitmap;

    }

    public static boolean isHasQRFile() {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "/DCIM/MeiWenTiBuildBillImg/");
            if (file.exists()) {
                return true;
            }
        } catch (Exception E) {
            E.printStackTrace();
        }
        return false;
    }

    /**
     * The old file is deleted before writing. level is the JPEG quality from 0 to 100, and the
     * finally block closes the stream even if compress throws. An IOException is only logged, so
     * the caller is not told the save failed.
     */
    public static void writeBitmapToFile(String fileName, Bitmap bitmap, int level) {
        Log.i("jere", "进行保存保存");
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "/DCIM/MeiWenTiBuildBillImg/");//自己可以指定名。
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, level, bos);//level:压缩质量0~100，并保存到file中去
                bos.flush();
            } finally {
                bos.close();//最后要把资源都释放了
            }
            Log.i("jere", "已经保存");
        } catch (IOException e) {
            Log.i("jere", "失败保存");
            e.printStackTrace();
        }
    }

    /**
     * Same write as the external overload, but to the app's internal files directory.
     */
    public static void writeBitmapToFile(Context context, Bitmap bitmap, int level) {
        Log.i("jere", "进行保存保存");
        try {
            File file = new File(context.getFilesDir(), "/Imgs/");//自己可以指定名。
            if (file.exists()) {
                file.delete();
            }

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, level, bos);//level:压缩质量0~100，并保存到file中去
                bos.flush();
            } finally {
                bos.close();//最后要把资源都释放了
            }
            Log.i("jere", "已经保存");
        } catch (IOException e) {
            Log.i("jere", "失败保存");
            e.printStackTrace();
        }
    }

    /**
     * Reads the internal file written by the Context overload, using the same two-pass decode.
     */
    public static Bitmap readBitmapFromFile(Context context) {

        Log.i("jere", "进行读取");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(new File(context.getFilesDir(), "/Imgs/").getAbsolutePath(), options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        Log.i("jere", "进行成功");
        Bitmap bitmap = BitmapFactory.decodeFile(new File(context.getFilesDir(), "/Imgs/").getAbsolutePath(), options);
        return bitmap;

    }

    /**
     * Builds the path by string concatenation; the delete result is not checked and exceptions are
     * only logged.
     */
    public static void deleteBitmapFile(Context context) {
        try {
            File file = new File(context.getFilesDir() + "/Imgs/");//自己可以指定名。
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the external file; the delete result is not checked and exceptions are only logged.
     */
    public static void deleteBitmapFile(String fileName) {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), "/DCIM/MeiWenTiBuildBillImg/");//自己可以指定名。
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
