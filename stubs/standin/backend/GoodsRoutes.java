// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

/** Serves the supply-of-goods, information-department and waybill paths. */
final class GoodsRoutes {

    private GoodsRoutes() {
    }

    static void install(BackendServer server) {
    }

    static synchronized void reset() {
    }
}
