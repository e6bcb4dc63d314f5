/*
 * Checks that a frame handed to ZXingScannerView.decode reaches the ResultHandler: the test
 * renders a QR code of known text with ZXing's QRCodeWriter into a 200 × 200 grey-scale byte
 * array, decodes it after startCamera, then polls until the handler has stored the text.
 */
package com.me.publiclibrary.ZXing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A QR code in a frame reaches the scanner's result handler, with or without a camera. */
@RunWith(RobolectricTestRunner.class)
public class ZXingScannerViewTest {

    @Test
    public void aCodeInAFrameIsHandedToTheResultHandler() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ZXingScannerView scanner = new ZXingScannerView(activity);
        activity.setContentView(scanner);
        final String[] text = new String[1];
        scanner.setResultHandler(new ZXingScannerView.ResultHandler() {
            @Override
            public void handleResult(Result rawResult) {
                // ZXing's Result.toString returns the decoded text, so text[0] ends up as the
                // encoded string.
                text[0] = String.valueOf(rawResult);
            }
        });
        scanner.startCamera();

        // A luminance frame of a printed code: dark modules 0, light ones 255.
        BitMatrix code = new QRCodeWriter().encode("binding-code", BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[200 * 200];
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // Row-major layout with one byte per pixel at y * 200 + x; (byte) 255 stores -1,
                // whose unsigned value is 255.
                frame[y * 200 + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        scanner.decode(frame, 200, 200);
        // Allows up to 250 rounds of 20 ms, about 5 s, running queued main-looper work each round
        // and stopping as soon as the handler has set text[0].
        for (int i = 0; i < 250 && text[0] == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("binding-code", text[0]);
        scanner.stopCamera();
    }
}
