// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

/** Serves the app's start-up and session paths: location upload, launch ad. */
final class SessionRoutes {

    private SessionRoutes() {
    }

    static void install(BackendServer server) {
    }

    static synchronized void reset() {
    }
}
