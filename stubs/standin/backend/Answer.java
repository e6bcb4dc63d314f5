// Backend stand-in (not part of the app): stands in for the app's servers in tests and the start command.
package standin.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The reply envelope most paths use: {code, message, data{state, msg, obj}}. State "0" is
 * success; code "1003" tells the app that its session is gone.
 */
public final class Answer {

    private Answer() {
    }

    /** Success with the message and, when not null, obj. */
    public static Map<String, Object> ok(String msg, Object obj) {
        return envelope("0", "ok", data("0", msg, obj));
    }

    /** A refusal the app shows: state "1" and the message, with obj when not null. */
    public static Map<String, Object> fail(String msg, Object obj) {
        return envelope("0", "ok", data("1", msg, obj));
    }

    /** The session (account and token) is not valid: the app logs out. */
    public static Map<String, Object> relogin() {
        return envelope("1003", "登录已失效，请重新登录", null);
    }

    private static Map<String, Object> data(String state, String msg, Object obj) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("state", state);
        data.put("msg", msg);
        if (obj != null) {
            data.put("obj", obj);
        }
        return data;
    }

    private static Map<String, Object> envelope(String code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        if (data != null) {
            answer.put("data", data);
        }
        return answer;
    }
}
