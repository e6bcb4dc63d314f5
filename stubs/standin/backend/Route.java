// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

/**
 * Answers one server path. The answer is sent as JSON (Gson), or as is when it is a String.
 */
public interface Route {
    Object answer(Form form) throws Exception;
}
