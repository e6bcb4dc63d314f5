// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

/** Serves the documents, vehicle, driver, company and QR-binding paths. */
final class FleetRoutes {

    private FleetRoutes() {
    }

    static void install(BackendServer server) {
    }

    static synchronized void reset() {
    }
}
