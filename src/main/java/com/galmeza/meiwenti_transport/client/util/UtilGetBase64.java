/*
 * Reads a whole file into memory and returns it as Android Base64 text, or null if reading fails
 * with IOException; both overloads share the same steps.
 */
package com.galmeza.meiwenti_transport.client.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UtilGetBase64 {

    public static String getBase64(String imagePath) {
        String base64 = null;
        try {
            File file = new File(imagePath);
            // The buffer is sized from the file length cast to int, then filled by one read call.
            byte[] buffer = new byte[(int) file.length()];
            FileInputStream fis = new FileInputStream(file);
            fis.read(buffer);
            fis.close();
            // The DEFAULT flag inserts line breaks into the output.
            base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }

    public static String getBase64(File file) {
        String base64 = null;
        try {
            byte[] buffer = new byte[(int) file.length()];
            FileInputStream fis = new FileInputStream(file);
            fis.read(buffer);
            fis.close();
            base64 = Base64.encodeToString(buffer, Base64.DEFAULT);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64;
    }
}
