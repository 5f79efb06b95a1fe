package sdk.core.monitor.crash.model;

import java.util.LinkedHashMap;
import java.util.Map;

import sdk.core.monitor.crash.CrashType;

/** One crash, as made by the catcher and filled in by the handler of its type. */
public class CrashRecord {
    public CrashType type;
    public long time;
    public String threadName;
    public Throwable throwable;
    public String stackTrace;
    public String otherThreads;
    public Map<String, String> deviceInfo = new LinkedHashMap<>();

    public CrashRecord(Throwable throwable) {
        this.throwable = throwable;
        this.time = System.currentTimeMillis();
        this.threadName = Thread.currentThread().getName();
    }
}
