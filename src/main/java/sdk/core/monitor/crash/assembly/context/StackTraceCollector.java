/*
 * Turns stacks into text: an exception through printStackTrace, and threads in one
 * header-plus-frames format. allBut dumps every live thread except one, comparing threads by
 * identity.
 */
package sdk.core.monitor.crash.assembly.context;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/** Stack traces as text: of an exception, of one thread, or of every live thread but one. */
public class StackTraceCollector {
    public StackTraceCollector(Context context) {
    }

    public String of(Throwable throwable) {
        StringWriter out = new StringWriter();
        // printStackTrace also writes the "Caused by" chain, so causes appear in the text.
        throwable.printStackTrace(new PrintWriter(out));
        return out.toString();
    }

    public String of(Thread thread) {
        return format(thread, thread.getStackTrace());
    }

    public String allBut(Thread skipped) {
        StringBuilder sb = new StringBuilder();
        // getAllStackTraces is a snapshot taken at this call. Each thread's block ends with an
        // extra blank line to separate it from the next.
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() != skipped) {
                sb.append(format(e.getKey(), e.getValue())).append('\n');
            }
        }
        return sb.toString();
    }

    private static String format(Thread thread, StackTraceElement[] trace) {
        // The header is the quoted name and state, for example "main" RUNNABLE, and each frame
        // follows on its own tab-indented "at" line.
        StringBuilder sb = new StringBuilder("\"").append(thread.getName()).append("\" ").append(thread.getState()).append('\n');
        for (StackTraceElement element : trace) {
            sb.append("\tat ").append(element).append('\n');
        }
        return sb.toString();
    }
}
