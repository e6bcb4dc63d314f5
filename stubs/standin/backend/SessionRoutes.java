// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.galmeza.meiwenti_transport.Config.URL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves the app's start-up and session paths: a driver's location upload (urlUpdateMeLocation),
 * which also moves his truck on the map (MapRoutes), and the launch ad (urlGetStrategy).
 */
public final class SessionRoutes {

    /** The last position each driver sent: {x = longitude, y = latitude}. */
    private static final Map<String, String[]> positions = new HashMap<>();
    /** The launch ad on offer, or null when there is none. */
    private static Map<String, String> advertisement;

    private SessionRoutes() {
    }

    static void install(BackendServer server) {
        server.serve(URL.urlUpdateMeLocation, SessionRoutes::updateLocation);
        server.serve(URL.urlGetStrategy, form -> advertisement());
    }

    static synchronized void reset() {
        positions.clear();
        advertisement = null;
    }

    /** The last position this driver uploaded ({longitude, latitude}), or null. */
    public static synchronized String[] position(String driverId) {
        return positions.get(driverId);
    }

    /** Puts a launch ad on offer: its id, image path and begin and end times (milliseconds). */
    public static synchronized void publishAd(String id, String path, long begin, long end) {
        advertisement = new LinkedHashMap<>();
        advertisement.put("id", id);
        advertisement.put("pash", path);
        advertisement.put("bigenTime", String.valueOf(begin));
        advertisement.put("endTime", String.valueOf(end));
    }

    private static synchronized Object updateLocation(Form form) {
        if (form.text("id").isEmpty() || form.text("x").isEmpty() || form.text("y").isEmpty()) {
            return Answer.fail("位置信息不完整", null);
        }
        positions.put(form.text("id"), new String[]{form.text("x"), form.text("y")});
        try {
            MapRoutes.driverAt(form.text("id"), Double.parseDouble(form.text("y")), Double.parseDouble(form.text("x")));
        } catch (NumberFormatException e) {
            return Answer.fail("位置信息有误", null);
        }
        return Answer.ok("上传成功", null);
    }

    private static synchronized Object advertisement() {
        if (advertisement == null) {
            return Answer.fail("暂无广告", null);
        }
        List<Map<String, String>> dataMap = new ArrayList<>(Collections.singletonList(advertisement));
        Map<String, Object> obj = new HashMap<>();
        obj.put("dataMap", dataMap);
        return Answer.ok("ok", obj);
    }
}
