// Stand-in for the Baidu OCR SDK's OCR entry point (no registry serves the SDK). The sign-in service is
// not rebuilt: initAccessToken signs in locally, with a token made on this device, and answers through
// the listener; the license is that token.
package com.baidu.ocr.sdk;

import android.content.Context;

import com.baidu.ocr.sdk.model.AccessToken;

import java.util.UUID;

public class OCR {
    private static final OCR INSTANCE = new OCR();
    private AccessToken accessToken;

    public static OCR getInstance() {
        return INSTANCE;
    }

    public void initAccessToken(OnResultListener<AccessToken> listener, Context context) {
        accessToken = new AccessToken(UUID.randomUUID().toString());
        listener.onResult(accessToken);
    }

    /** The license of the signed-in token, null before initAccessToken. */
    public String getLicense() {
        return accessToken == null ? null : accessToken.getAccessToken();
    }
}
