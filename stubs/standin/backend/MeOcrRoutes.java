// Backend stand-in (not part of the app): stands in for the OCR web service (ID card, driving
// licence, vehicle licence) that client/constant/HttpUtil posts to.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The OCR paths. No recognition engine is rebuilt: a card photo says what was registered for its
 * bytes with {@link #card}; any other photo is unreadable (success false). The answer has the
 * service's shape: outputs[0].outputValue.dataValue holds the fields as JSON text, with
 * hasKeyInfo true when none of them is empty.
 */
public final class MeOcrRoutes {

    /** Registered card fields by the SHA-256 of the photo's bytes. */
    private static final Map<String, Map<String, Object>> cards = new HashMap<>();

    private MeOcrRoutes() {
    }

    static void install(BackendServer server) {
        server.serve("/rest/160601/ocr/ocr_idcard.json", MeOcrRoutes::recognise);
        server.serve("/rest/160601/ocr/ocr_driver_license.json", MeOcrRoutes::recognise);
        server.serve("/rest/160601/ocr/ocr_vehicle.json", MeOcrRoutes::recognise);
    }

    static synchronized void reset() {
        cards.clear();
    }

    /**
     * What the card in this photo reads, as name/value pairs (e.g. "name", "张三", "num", "...").
     */
    public static synchronized void card(byte[] photo, String... fields) {
        Map<String, Object> card = new LinkedHashMap<>();
        for (int i = 0; i + 1 < fields.length; i += 2) {
            card.put(fields[i], fields[i + 1]);
        }
        cards.put(sha256(photo), card);
    }

    private static synchronized Object recognise(Form form) throws Exception {
        JsonObject input = JsonParser.parseString(form.body()).getAsJsonObject()
                .getAsJsonArray("inputs").get(0).getAsJsonObject();
        byte[] photo = Base64.getMimeDecoder().decode(
                input.getAsJsonObject("image").get("dataValue").getAsString());
        Map<String, Object> card = cards.get(sha256(photo));
        Map<String, Object> value = new LinkedHashMap<>();
        value.put("success", card != null);
        if (card != null) {
            value.putAll(card);
            value.put("hasKeyInfo", !card.containsValue(""));
        }
        Map<String, Object> outputValue = new LinkedHashMap<>();
        outputValue.put("dataType", 50);
        outputValue.put("dataValue", new Gson().toJson(value));
        Map<String, Object> output = new LinkedHashMap<>();
        output.put("outputLabel", "ocr");
        output.put("outputValue", outputValue);
        return java.util.Collections.singletonMap("outputs", List.of(output));
    }

    private static String sha256(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
