package com.galmeza.meiwenti_transport.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The clock shown on the sign-in screen.
 */
public class TimeTools {

    /** The current time of day, e.g. "14:05:09". */
    public static String getCurrentTimeForString() {
        return new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
