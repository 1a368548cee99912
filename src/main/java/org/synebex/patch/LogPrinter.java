package org.synebex.patch;

import android.util.Log;
import android.util.Printer;

/**
 * Printer that writes each line to the Android error log under tag "Log_trace".
 */
public class LogPrinter implements Printer{
    @Override
    public void println(String x) {
        Log.e("Log_trace",x);
    }

    // Level-based logging is a no-op in this build.
    private static void logWithLevel(int level, Object... args) {
    }

    /**
     * Drops its arguments, since logWithLevel does nothing.
     */
    public static void logError(Object... args) {
        logWithLevel(Log.ERROR, args);
    }
}
