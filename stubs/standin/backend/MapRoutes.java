// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

/** Serves the map tab paths: nearby cars and points, fleet, queue, place search. */
final class MapRoutes {

    private MapRoutes() {
    }

    static void install(BackendServer server) {
    }

    static synchronized void reset() {
    }
}
