package com.galmeza.meiwenti_transport.util;

import android.util.Base64;

/**
 * Base64 text of bytes (the stored digest of the login password).
 */
public class NewBase64 {

    public String Base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
