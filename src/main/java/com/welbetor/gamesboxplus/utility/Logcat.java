package com.welbetor.gamesboxplus.utility;

import android.util.Log;

/**
 * Error-level logging that writes only while ALLOW_LOG is on; Utility.setLogs switches it.
 */
public class Logcat
{
    public static boolean ALLOW_LOG = false;

    static void e(String tag, String msg)
    {
        if (ALLOW_LOG)
        {
            Log.e(tag, msg);
        }
    }
}
