/*
 * Fills a crash record as an ANR. The main looper's thread is reported as the crashing thread and
 * its current stack becomes the trace. Every other live thread is dumped separately, and device
 * facts are merged into the record's map.
 */
package sdk.core.monitor.crash.assembly.context;

import android.content.Context;
import android.os.Looper;

import sdk.core.monitor.crash.CrashType;
import sdk.core.monitor.crash.model.CrashRecord;

/** The main thread stopped answering: its stack, the other threads' stacks and the device data. */
public class AnrCrashHandler extends CrashHandler {

    public AnrCrashHandler(Context context, StackTraceCollector stackCollector, DeviceInfoCollector deviceCollector) {
        super(context, stackCollector, deviceCollector);
    }

    @Override
    public CrashRecord assemble(CrashRecord record) {
        Thread main = Looper.getMainLooper().getThread();
        record.type = CrashType.ANR;
        // Overwritten because the record's constructor stored the name of the thread that built
        // it, which need not be the main thread.
        record.threadName = main.getName();
        record.stackTrace = stackCollector.of(main);
        record.otherThreads = stackCollector.allBut(main);
        record.deviceInfo.putAll(deviceCollector.collect());
        return record;
    }
}
