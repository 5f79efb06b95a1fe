/*
 * Fills a crash record as an uncaught Java exception. The shared fillException step adds the
 * exception's trace and the device facts, and the stacks of every other live thread are added
 * after it.
 */
package sdk.core.monitor.crash.assembly.context;

import android.content.Context;

import sdk.core.monitor.crash.CrashType;
import sdk.core.monitor.crash.model.CrashRecord;

/** An uncaught exception: its trace, the other threads' stacks and the device data. */
public class JavaCrashHandler extends CrashHandler {

    public JavaCrashHandler(Context context, StackTraceCollector stackCollector, DeviceInfoCollector deviceCollector) {
        super(context, stackCollector, deviceCollector);
    }

    @Override
    public CrashRecord assemble(CrashRecord record) {
        record.type = CrashType.JAVA;
        fillException(record);
        // The current thread is skipped because the record's trace already covers it, whether
        // taken from the exception or from this same thread.
        record.otherThreads = stackCollector.allBut(Thread.currentThread());
        return record;
    }
}
