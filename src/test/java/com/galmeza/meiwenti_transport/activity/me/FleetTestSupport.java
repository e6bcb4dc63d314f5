package com.galmeza.meiwenti_transport.activity.me;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.me.publiclibrary.ZXing.ZXingScannerView;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** What the fleet, document and QR job tests share. */
public final class FleetTestSupport {

    private FleetTestSupport() {
    }

    /** Hands the scanner a preview frame showing this text as a QR code, the way the camera would. */
    static void scan(ZXingScannerView scanner, String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        byte[] frame = new byte[400 * 400];
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                frame[y * 400 + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        scanner.decode(frame, 400, 400);
    }

    /** What another user's phone sends: posts the form to the stand-in and returns data.msg. */
    public static String post(String url, String... keysAndValues) throws Exception {
        return answer(url, keysAndValues).getAsJsonObject("data").get("msg").getAsString();
    }

    /** Posts the form to the stand-in and returns its whole answer. */
    public static JsonObject answer(String url, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        String body = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build())
                .execute().body().string();
        return new JsonParser().parse(body).getAsJsonObject();
    }
}
