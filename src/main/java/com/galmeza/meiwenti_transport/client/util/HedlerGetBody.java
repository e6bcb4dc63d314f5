/*
 * Builds JSON request bodies for image recognition: an identity-card request carrying an image and
 * a side setting, and a driving request carrying only the image. Each value is wrapped by getParam
 * as a dataType/dataValue pair with type 50 and placed in an object inside a one-element inputs
 * array; the result is the serialized string, or null on JSONException.
 */
package com.galmeza.meiwenti_transport.client.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HedlerGetBody {

    /**
     * Values passed as side to getIdentity.
     */
    public static final String FACE = "face";// 正面照片识别
    public static final String BACK = "back";// 反面照片识别

    /**
     * 身份证   证件识别
     * {
     "inputs": [
     {
     "image": {
     "dataType": 50,
     "dataValue": "BASE64 ENCODED IMAGE"
     },
     "configure": {
     "dataType": 50,
     "dataValue": "{\"side\": \"face\"}"
     }
     }
     ]
     }
     */
    public static String getIdentity(String side, String base64) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            JSONObject jsonObject2 = new JSONObject();
            JSONArray jsonArray1 = new JSONArray();
            jsonObject1.put("side", side);
            jsonObject2.put("image", getParam(50, base64));
            // configure's dataValue is the side object serialized to text, so it arrives as a JSON
            // string, not a nested object.
            jsonObject2.put("configure", getParam(50, jsonObject1.toString()));
            jsonArray1.put(jsonObject2);
            jsonObject.put("inputs", jsonArray1);
            return jsonObject.toString();


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
    public static String getDriving( String base64) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject jsonObject1 = new JSONObject();
            JSONArray jsonArray1 = new JSONArray();
            jsonObject1.put("image", getParam(50, base64));
            jsonArray1.put(jsonObject1);
            jsonObject.put("inputs", jsonArray1);
            return jsonObject.toString();


        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Exceptions are printed and not rethrown, so callers always get an object back, possibly
     * missing fields.
     */
    private static JSONObject getParam(int dataType, String dataValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dataType", dataType);
            jsonObject.put("dataValue", dataValue);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
