/*
 * Checks the JSON that HedlerGetBody builds for OCR. The body holds one entry in "inputs", whose
 * "image" carries the Base64 text it was given. For the ID card only, there is also a "configure"
 * entry whose dataValue is itself JSON text naming the card side.
 */
package com.galmeza.meiwenti_transport.client.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The OCR request bodies that the ID-card and licence jobs send. */
@RunWith(RobolectricTestRunner.class)
public class HedlerGetBodyTest {

    @Test
    public void identityBodyCarriesImageAndSideAsJsonText() throws Exception {
        JSONObject input = new JSONObject(HedlerGetBody.getIdentity(HedlerGetBody.BACK, "QUJD"))
                .getJSONArray("inputs").getJSONObject(0);
        assertEquals(50, input.getJSONObject("image").getInt("dataType"));
        assertEquals("QUJD", input.getJSONObject("image").getString("dataValue"));
        String side = input.getJSONObject("configure").getString("dataValue");
        // The side is parsed a second time because it is sent as a JSON string inside the outer
        // JSON, not as a nested object.
        assertEquals("back", new JSONObject(side).getString("side"));
    }

    @Test
    public void drivingBodyHasTheImageOnly() throws Exception {
        JSONObject input = new JSONObject(HedlerGetBody.getDriving("WFla"))
                .getJSONArray("inputs").getJSONObject(0);
        assertEquals("WFla", input.getJSONObject("image").getString("dataValue"));
        // The licence body has no configure entry at all.
        assertFalse(input.has("configure"));
    }
}
