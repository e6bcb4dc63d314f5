/*
 * Converts byte arrays to hexadecimal text, two digits per byte; byte2hex rejects null and returns
 * uppercase, while getHexString returns lowercase.
 */
package com.lzy.okgo;

public class CodeUtil {

    public static String byte2hex(byte[] b) {
        if (b == null) {
            throw new java.lang.IllegalArgumentException(
                    "Argument b ( byte array ) is null! ");
        }
        String hs = "";
        String stmp = "";
        for (int n = 0; n < b.length; n++) {
            // Masking with 0xFF keeps negative bytes unsigned, so -1 gives "ff" rather than
            // "ffffffff", and a single digit such as "a" gets a leading zero.
            stmp = java.lang.Integer.toHexString(b[n] & 0xFF);
            if (stmp.length() == 1) {
                hs = hs + "0" + stmp;
            } else {
                hs = hs + stmp;
            }
        }
        return hs.toUpperCase();
    }

    public static String getHexString(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length << 1);
        for (int i = 0; i < data.length; i++) {
            // The high nibble comes first, so 0x3C yields '3' then 'c'.
            sb.append(Character.forDigit((data[i] >> 4) & 0xf, 16));
            sb.append(Character.forDigit(data[i] & 0xf, 16));
        }
        return sb.toString();
    }

}
