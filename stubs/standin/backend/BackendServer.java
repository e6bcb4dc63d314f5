// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A small HTTP server on 127.0.0.1 (a free port) that answers the app's server paths from state
 * kept in memory. start() sets the system property "meiwenti.host" to its address
 * (http://127.0.0.1:PORT), which com.me.Host reads: call it before Host and Config.URL are first
 * loaded (before the Application is created). Requests are handled one at a time; a route served
 * for a folder ("/upload/") answers every path in it; a path no route serves gets 404.
 */
public final class BackendServer {

    public static final String HOST_PROPERTY = "meiwenti.host";

    private static BackendServer instance;

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** The path of every request received, in order. */
    public final List<String> requested = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();
    private HttpServer server;

    /** Starts the server once per class loader and returns it; it stays up. */
    public static synchronized BackendServer start() {
        if (instance == null) {
            instance = new BackendServer();
            System.setProperty(HOST_PROPERTY, instance.address());
            Accounts.install(instance);
            SessionRoutes.install(instance);
            HomeRoutes.install(instance);
            MapRoutes.install(instance);
            GoodsRoutes.install(instance);
            MeRoutes.install(instance);
            SettingsRoutes.install(instance);
            FleetRoutes.install(instance);
            OrderRoutes.install(instance);
        }
        return instance;
    }

    /** Forgets all stored state (accounts, sent codes, ...). */
    public static synchronized void reset() {
        Accounts.reset();
        SessionRoutes.reset();
        HomeRoutes.reset();
        MapRoutes.reset();
        GoodsRoutes.reset();
        MeRoutes.reset();
        SettingsRoutes.reset();
        FleetRoutes.reset();
        OrderRoutes.reset();
        if (instance != null) {
            instance.requested.clear();
        }
    }

    private BackendServer() {
        // Started from a daemon thread: the server's dispatcher thread inherits that, so it never
        // keeps the JVM alive.
        Thread starter = new Thread(() -> {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                server.createContext("/", this::handle);
                server.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (server == null) {
            throw new IllegalStateException("backend stand-in did not start");
        }
    }

    /** http://127.0.0.1:PORT */
    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Serves the path of this URL (an app URL field, or a bare path) with the route. */
    public void serve(String url, Route route) {
        routes.put(URI.create(url).getPath(), route);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            requested.add(exchange.getRequestURI().getPath());
            String path = exchange.getRequestURI().getPath();
            Route route = routes.getOrDefault(path, routes.get(path.substring(0, path.lastIndexOf('/') + 1)));
            if (route == null) {
                send(exchange, 404, "{\"message\":\"not found\"}");
                return;
            }
            Form form = Form.read(exchange.getRequestURI().getRawQuery(), exchange.getRequestBody());
            form.path = path;
            Object answer = route.answer(form);
            if (answer instanceof byte[]) {
                send(exchange, 200, (byte[]) answer, "image/png");
            } else {
                send(exchange, 200, answer instanceof String ? (String) answer : gson.toJson(answer));
            }
        } catch (Exception e) {
            send(exchange, 500, gson.toJson(String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        send(exchange, status, json.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
