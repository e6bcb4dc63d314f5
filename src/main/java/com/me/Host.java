package com.me;

/**
 * The server the app talks to. init(index) picks it: 0 production, 1 test, 2 local (the three
 * choices of PosternActivity). Index 0 is set when the class loads, so Config.URL, which joins its
 * addresses once at its own class init, always finds a host; call init before URL is first used.
 * The system property "meiwenti.host" (e.g. http://127.0.0.1:8080), when set, replaces the server
 * address of every index, for Host and noCarHost alike.
 */
public class Host {

    public static String Host;
    public static String noCarHost;
    /** Appended to the version shown in the settings; empty for production. */
    public static String tagServer;
    public static String SJB_APPCODE = "YOUR_SJB_APPCODE";
    public static String SJB_SECRET = "YOUR_SJB_SECRET";

    static {
        init(0);
    }

    public static void init(int index) {
        switch (index) {
            case 1:
                Host = "https://test-api.example.com";
                noCarHost = "https://test-nocar.example.com";
                tagServer = "(测试)";
                break;
            case 2:
                Host = "http://local-api.example.com:8080";
                noCarHost = "http://local-nocar.example.com:8080";
                tagServer = "(本地)";
                break;
            default:
                Host = "https://api.example.com";
                noCarHost = "https://nocar.example.com";
                tagServer = "";
                break;
        }
        String local = System.getProperty("meiwenti.host");
        if (local != null && !local.isEmpty()) {
            Host = local;
            noCarHost = local;
        }
    }
}
