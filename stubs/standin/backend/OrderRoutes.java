// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

/** Serves the coal-order, history, fuel and region paths. */
final class OrderRoutes {

    private OrderRoutes() {
    }

    static void install(BackendServer server) {
    }

    static synchronized void reset() {
    }
}
