// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.EncryptUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters a request carried: its query and its url-encoded form. MyOkGo's encrypted field
 * "encryptData" is decrypted and its parameters take its place.
 */
public final class Form {

    private final Map<String, String> values = new LinkedHashMap<>();
    private String body = "";
    /** The request's path. */
    String path = "";

    static Form read(String query, InputStream body) throws Exception {
        Form form = new Form();
        form.parse(query);
        form.body = new String(readAll(body), StandardCharsets.UTF_8);
        form.parse(form.body);
        String encrypted = form.values.remove("encryptData");
        if (encrypted != null) {
            Map<String, String> plain = new Gson().fromJson(EncryptUtil.decrypt(encrypted),
                    new TypeToken<Map<String, String>>() { }.getType());
            form.values.putAll(plain);
        }
        return form;
    }

    /** The value sent under the key, or null. */
    public String get(String key) {
        return values.get(key);
    }

    /** The value sent under the key, or "" when none was sent. */
    public String text(String key) {
        String v = values.get(key);
        return v == null ? "" : v;
    }

    /** The request body as sent (for the paths that post JSON rather than a form). */
    public String body() {
        return body;
    }

    @Override
    public String toString() {
        return values.toString();
    }

    private void parse(String encoded) throws Exception {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
