package app.log;

import android.util.Log;

import androidx.annotation.Nullable;

/**
 * Two log levels; tr may be null in both.
 */
public interface Logger {
    void verbose(String tag, String message, @Nullable Throwable tr);

    void debug(String tag, String message, @Nullable Throwable tr);

    /**
     * Forwards each call unchanged to android.util.Log, including a null tr.
     */
    class AndroidLogger implements Logger {
        @Override
        public void verbose(String tag, String message, @Nullable Throwable tr) {
            Log.v(tag, message, tr);
        }

        @Override
        public void debug(String tag, String message, @Nullable Throwable tr) {
            Log.d(tag, message, tr);
        }
    }
}
