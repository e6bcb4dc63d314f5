/*
 * Decodes the QR code in a picture file with ZXing. The file is loaded downsampled, its pixels
 * copied into a luminance source, and a reader limited to QR codes decodes them. A missing file,
 * an unreadable image or no code found all give null.
 */
package com.galmeza.meiwenti_transport.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Reads the QR code in a picture file (ZXing core).
 */
public class QRCodeDecoder {

    /** Longest side the picture is scaled down to before decoding. */
    private static final int MAX_SIDE = 800;

    /** The QR code's text, or null if the file holds no readable code. Blocks; run off the UI. */
    public static String syncDecodeQRCode(String path) {
        Bitmap bitmap = load(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel, row by row, with width as the stride.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // Makes the reader spend more time looking for a code, for accuracy over speed.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))), hints);
            return result.getText();
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap load(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        // A size of 0 or less means the file is missing or isn't a decodable image.
        if (side <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        // Integer division picks the sample size: a 2000x1500 picture gives 2000/800 = 2 and
        // decodes at 1000x750; under 1600 it stays 1.
        options.inSampleSize = Math.max(1, side / MAX_SIDE);
        return BitmapFactory.decodeFile(path, options);
    }
}
