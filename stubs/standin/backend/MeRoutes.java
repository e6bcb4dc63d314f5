// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

/** Serves the Me tab paths: car owner, order switch, certification, NTOCC. */
final class MeRoutes {

    private MeRoutes() {
    }

    static void install(BackendServer server) {
    }

    static synchronized void reset() {
    }
}
