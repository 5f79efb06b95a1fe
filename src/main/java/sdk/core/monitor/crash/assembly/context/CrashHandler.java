package sdk.core.monitor.crash.assembly.context;

import android.content.Context;

import sdk.core.monitor.crash.model.CrashRecord;

/** Fills a crash record of one type with the stacks and device data that type needs. */
public abstract class CrashHandler {
    public final StackTraceCollector stackCollector;
    public final DeviceInfoCollector deviceCollector;

    public CrashHandler(Context context, StackTraceCollector stackCollector, DeviceInfoCollector deviceCollector) {
        this.stackCollector = stackCollector;
        this.deviceCollector = deviceCollector;
    }

    public abstract CrashRecord assemble(CrashRecord record);

    /** The exception's own trace, or the current thread's when the record has none. */
    protected CrashRecord fillException(CrashRecord record) {
        record.stackTrace = record.throwable != null ? stackCollector.of(record.throwable)
                : stackCollector.of(Thread.currentThread());
        record.deviceInfo.putAll(deviceCollector.collect());
        return record;
    }
}
