/*
 * Writes info-level log lines through Android's Log, switched by a constant debug flag.
 */
package com.galmeza.meiwenti_transport.base;

import android.util.Log;

/**
 * log
 */

public class DebugLog {
    private static final boolean isDebug = true;
    public  static void log (String tag,String msg){
        if(isDebug)Log.i(tag,msg);
    }
}
