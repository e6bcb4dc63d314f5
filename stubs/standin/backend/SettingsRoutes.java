// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

/** Serves the settings, phone, gesture and payment-password paths. */
final class SettingsRoutes {

    private SettingsRoutes() {
    }

    static void install(BackendServer server) {
    }

    static synchronized void reset() {
    }
}
