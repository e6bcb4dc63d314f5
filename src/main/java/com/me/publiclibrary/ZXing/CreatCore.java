/*
 * Encodes a string into a barcode with ZXing's MultiFormatWriter and paints the resulting bit
 * matrix into a black-and-white Bitmap of the requested size.
 */
package com.me.publiclibrary.ZXing;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class CreatCore {

    /**
     * 生成二维码（容错级别H，空白边距1）
     *
     * @param content          需要生成的内容
     * @param desiredWidth     生成图片的宽
     * @param desiredHeight    生成图片的高
     * @param characterSet     字符集/字符转码格式
     * @param barcodeFormat    编码格式
     * @return 生成的图片，内容为空或编码失败时为null
     */
    public static Bitmap creat2DCore(String content, int desiredWidth, int desiredHeight, String characterSet, BarcodeFormat barcodeFormat) {
        // Null or empty content, and any WriterException below, yield null instead of a bitmap.
        if (content == null || "".equals(content)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, characterSet);
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // A margin of 1 keeps a one-module quiet zone.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = null;
        try {
            matrix = new MultiFormatWriter().
                    encode(content,
                            barcodeFormat,
                            desiredWidth, desiredHeight, hints);

        } catch (WriterException e) {
            e.printStackTrace();
        }
        if (matrix == null) {
            return null;
        }
        // Pixels are laid out row by row: with width 200, column 5 of row 3 lands at 3*200+5=605.
        int[] pixels = new int[desiredWidth * desiredHeight];
        for (int i = 0; i < desiredHeight; i++) {
            for (int j = 0; j < desiredWidth; j++) {
                // BitMatrix.get takes x then y, so j (the column) comes first; set modules become
                // opaque black, the rest opaque white.
                if (matrix.get(j, i)) {
                    pixels[i * desiredWidth + j] = 0xff000000;
                } else {
                    pixels[i * desiredWidth + j] = 0xffffffff;
                }
            }
        }
        // RGB_565 has no alpha channel, so only the colors of the two values matter.
        Bitmap bitmap = Bitmap.createBitmap(desiredWidth, desiredHeight, Bitmap.Config.RGB_565);
        bitmap.setPixels(pixels, 0, desiredWidth, 0, 0, desiredWidth, desiredHeight);
        return bitmap;
    }

}
