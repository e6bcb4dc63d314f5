// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

/** Serves the home tab, notices and fun-time paths. */
final class HomeRoutes {

    private HomeRoutes() {
    }

    static void install(BackendServer server) {
    }

    static synchronized void reset() {
    }
}
