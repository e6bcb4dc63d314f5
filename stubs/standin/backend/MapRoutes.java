// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.galmeza.meiwenti_transport.Config.URL;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves the map tab paths: nearby cars and points, fleet, queue, place search. Coordinates go
 * both ways as the app sends them: x is the longitude, y the latitude; distance is in km. A
 * driver's location upload (SessionRoutes) moves the truck he is on; owners are Accounts'.
 */
public final class MapRoutes {

    /** A truck on the map. load is "kc" (empty), "zc" (loaded) or "xc" (idle). */
    public static final class Car {
        public String id;
        public String truckId;
        /** The owner's truckerId ("" for trucks of other owners). */
        public String truckerId = "";
        public String driverId = "";
        public String driverName = "";
        public String driverTel = "";
        public String userLogo = "";
        public String licensePlate = "";
        public String trumpet = "";
        public String load;
        public double lat;
        public double lon;
    }

    /** A place on the map of one type (a station, a coal yard...), with its photo. */
    public static final class Point {
        public int id;
        public String name;
        public String type;
        public String province;
        public String city;
        public String county;
        public double lat;
        public double lon;
    }

    private static final Map<String, Car> cars = new LinkedHashMap<>();
    private static final List<Point> points = new ArrayList<>();
    /** The trucks waiting in the line-up, in order (by truckId). */
    private static final List<String> lineUp = new ArrayList<>();
    private static int lastId;

    private MapRoutes() {
    }

    static void install(BackendServer server) {
        MapPhotos.install(server);
        server.serve(URL.urlGetMapType, MapRoutes::types);
        server.serve(URL.urlMapCar, MapRoutes::nearCars);
        server.serve(URL.urlMapPoint, MapRoutes::nearPoints);
        server.serve(URL.urlUpdateDriverGPS, MapRoutes::positions);
        server.serve(URL.urlGetOwnerCar, MapRoutes::fleet);
        server.serve(URL.urlGetWaitingNums, MapRoutes::queue);
        server.serve(URL.urlSearchMap, MapRoutes::search);
    }

    static synchronized void reset() {
        cars.clear();
        points.clear();
        lineUp.clear();
        lastId = 0;
    }

    /** Puts a new truck of the owner (null: of someone else) on the map and returns it. */
    public static synchronized Car addCar(Accounts.Account owner, String plate, String load, double lat, double lon) {
        Car c = newCar(owner == null ? null : Accounts.addTruck(owner, plate));
        c.licensePlate = plate;
        c.load = load;
        c.lat = lat;
        c.lon = lon;
        return c;
    }

    /** The driver sent his position: the truck he is on, if any, shows there with him. */
    static synchronized void driverAt(String driverId, double lat, double lon) {
        Accounts.Account d = Accounts.byDriverId(driverId);
        Accounts.Truck t = d == null ? null : Accounts.truck(d.truckId);
        if (t == null) {
            return;
        }
        Car c = null;
        for (Car each : cars.values()) {
            if (each.truckId.equals(d.truckId)) {
                c = each;
                break;
            }
        }
        if (c == null) {
            c = newCar(t);
        }
        c.licensePlate = t.licensePlate;
        c.driverId = d.driverId;
        c.driverName = d.userName;
        c.driverTel = d.account;
        c.userLogo = MeRoutes.imageUrl(d.userLogo);
        c.load = OrderRoutes.runningOrder(d.truckId) == null ? "kc" : "zc";
        c.lat = lat;
        c.lon = lon;
    }

    private static Car newCar(Accounts.Truck t) {
        Car c = new Car();
        c.id = String.valueOf(++lastId);
        c.truckId = t == null ? "T" + c.id : String.valueOf(t.id);
        c.truckerId = t == null ? "" : t.truckerId;
        cars.put(c.id, c);
        return c;
    }

    /** Adds a place of the type and returns it. */
    public static synchronized Point addPoint(String name, String type, String city, String county, double lat, double lon) {
        Point p = new Point();
        p.id = ++lastId;
        p.name = name;
        p.type = type;
        p.province = "";
        p.city = city;
        p.county = county;
        p.lat = lat;
        p.lon = lon;
        points.add(p);
        return p;
    }

    /** Puts the truck at the end of the line-up. */
    public static synchronized void lineUp(String truckId) {
        lineUp.add(truckId);
    }

    /** The point types (urlGetMapType): one per type of the places stored. */
    private static synchronized Object types(Form form) {
        Set<String> names = new LinkedHashSet<>();
        for (Point p : points) {
            names.add(p.type);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String name : names) {
            Map<String, Object> t = new LinkedHashMap<>();
            t.put("id", list.size() + 1);
            t.put("name", name);
            t.put("photo", MapPhotos.url("type", name));
            list.add(t);
        }
        return listAnswer(list);
    }

    /** Cars within distance km of (y, x), grouped by load (urlMapCar). */
    private static synchronized Object nearCars(Form form) {
        double[] centre = centre(form);
        if (centre == null) {
            return Answer.fail("坐标错误", null);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String load : new String[]{"xc", "zc", "kc"}) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Car c : cars.values()) {
                if (c.load.equals(load) && km(centre, c.lat, c.lon) <= centre[2]) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("id", id(c));
                    e.put("truckId", c.truckId);
                    e.put("x", String.valueOf(c.lon));
                    e.put("y", String.valueOf(c.lat));
                    e.put("userName", c.driverName);
                    e.put("userLogo", c.userLogo);
                    e.put("userTel", c.driverTel);
                    list.add(e);
                }
            }
            obj.put(load, list.size());
            counts.put(load, list.size());
            obj.put(load + "dataMap", list);
        }
        obj.put("stateMap", counts);
        return Answer.ok("ok", obj);
    }

    /** Places of the type ("" all) within distance km of (y, x) (urlMapPoint). */
    private static synchronized Object nearPoints(Form form) {
        double[] centre = centre(form);
        if (centre == null) {
            return Answer.fail("坐标错误", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Point p : points) {
            if ((form.text("typeName").isEmpty() || p.type.equals(form.text("typeName")))
                    && km(centre, p.lat, p.lon) <= centre[2]) {
                list.add(point(p));
            }
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("dataMap", list);
        return Answer.ok("ok", obj);
    }

    /** A car's id on the map: the driverId of the driver on it, else its own id. */
    private static String id(Car c) {
        return c.driverId.isEmpty() ? c.id : c.driverId;
    }

    /** The present positions of the cars of id "id1,id2" (urlUpdateDriverGPS). */
    private static synchronized Object positions(Form form) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<String> ids = Arrays.asList(form.text("id").split(","));
        for (Car c : cars.values()) {
            if (ids.contains(id(c))) {
                Map<String, Object> e = new LinkedHashMap<>();
                e.put("id", id(c));
                e.put("latitude", String.valueOf(c.lat));
                e.put("longitude", String.valueOf(c.lon));
                list.add(e);
            }
        }
        return listAnswer(list);
    }

    /** The owner's trucks, grouped by load (urlGetOwnerCar). */
    private static synchronized Object fleet(Form form) {
        String truckerId = form.text("truckerId");
        if (truckerId.isEmpty()) {
            return Answer.fail("您还不是车主", null);
        }
        if (Accounts.ownerSession(form) == null) {
            return Answer.relogin();
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        for (String load : new String[]{"xc", "zc", "kc"}) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Car c : cars.values()) {
                if (c.load.equals(load) && c.truckerId.equals(truckerId)) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("id", id(c));
                    e.put("truckId", c.truckId);
                    e.put("trumpet", c.trumpet);
                    e.put("state", "zc".equals(load) ? "2" : "1");
                    e.put("x", String.valueOf(c.lon));
                    e.put("y", String.valueOf(c.lat));
                    e.put("userName", c.driverName);
                    e.put("licensePlate", c.licensePlate);
                    e.put("userLogo", c.userLogo);
                    e.put("driverId", c.driverId);
                    e.put("userTel", c.driverTel);
                    list.add(e);
                }
            }
            obj.put(load, list.size());
            obj.put(load + "dataMapList", list);
        }
        return Answer.ok("ok", obj);
    }

    /** The truck's place in the line-up (urlGetWaitingNums). */
    private static synchronized Object queue(Form form) {
        int place = lineUp.indexOf(form.text("truckId"));
        if (place < 0) {
            return Answer.fail("暂无排队信息", null);
        }
        Map<String, Object> obj = new LinkedHashMap<>();
        obj.put("count", place + 1);
        return Answer.ok("ok", obj);
    }

    /** Places whose name or type holds the keyword typeName (urlSearchMap). */
    private static synchronized Object search(Form form) {
        String key = form.text("typeName").trim();
        if (key.isEmpty()) {
            return Answer.fail("请输入关键词", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Point p : points) {
            if (p.name.contains(key) || p.type.contains(key)) {
                list.add(point(p));
            }
        }
        return listAnswer(list);
    }

    private static Map<String, Object> point(Point p) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("id", p.id);
        e.put("name", p.name);
        e.put("addType", p.type);
        e.put("x", String.valueOf(p.lon));
        e.put("y", String.valueOf(p.lat));
        e.put("photo", MapPhotos.url("point", String.valueOf(p.id)));
        e.put("adds", p.province);
        e.put("addp", p.city);
        e.put("addq", p.county);
        return e;
    }

    /** Success with data.list (the shape EntityMapType, EntityScope and EntityUpdateDriverGps read). */
    private static Map<String, Object> listAnswer(List<Map<String, Object>> list) {
        Map<String, Object> answer = Answer.ok("ok", null);
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) answer.get("data");
        data.put("list", list);
        return answer;
    }

    /** {lat, lon, distance km} from y, x and distance, or null when they are not numbers. */
    private static double[] centre(Form form) {
        try {
            return new double[]{Double.parseDouble(form.text("y")), Double.parseDouble(form.text("x")),
                    Double.parseDouble(form.text("distance"))};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in km. */
    private static double km(double[] centre, double lat, double lon) {
        double dLat = Math.toRadians(lat - centre[0]);
        double dLon = Math.toRadians(lon - centre[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(centre[0]))
                * Math.cos(Math.toRadians(lat)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
