package sdk.core.monitor.crash.assembly.context;

import android.content.Context;

import sdk.core.monitor.crash.CrashType;
import sdk.core.monitor.crash.model.CrashRecord;

/** An exception the app caught and reports itself: its trace and the device data. */
public class CustomJavaCrashHandler extends CrashHandler {

    public CustomJavaCrashHandler(Context context, StackTraceCollector stackCollector, DeviceInfoCollector deviceCollector) {
        super(context, stackCollector, deviceCollector);
    }

    @Override
    public CrashRecord assemble(CrashRecord record) {
        record.type = CrashType.CUSTOM_JAVA;
        return fillException(record);
    }
}
