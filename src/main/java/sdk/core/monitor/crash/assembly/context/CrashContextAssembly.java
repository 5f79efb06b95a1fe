/*
 * Keeps one process-wide object that routes a crash record to a handler chosen by its crash type.
 * init must run before getInstance, which throws otherwise, and only the first init stores its
 * context. Handlers are built on first use and all share the single stack-trace and device-info
 * collector pair made in the constructor. Each handler is cached per type, so later dispatches for
 * that type reuse it.
 */
package sdk.core.monitor.crash.assembly.context;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.core.monitor.crash.CrashType;
import sdk.core.monitor.crash.model.CrashRecord;

import java.util.HashMap;
import java.util.Map;

public class CrashContextAssembly {
    @SuppressLint("StaticFieldLeak")
    public static volatile CrashContextAssembly instance;

    public Context context;
    public StackTraceCollector threadCollector;
    public DeviceInfoCollector deviceCollector;

    public Map<CrashType, CrashHandler> handlers = new HashMap<>();

    /**
     * Both collectors are built once here and handed to every handler this instance creates, so
     * handlers see the same collector objects.
     */
    public CrashContextAssembly(@NonNull Context context) {
        this.context = context;
        this.threadCollector = new StackTraceCollector(this.context);
        this.deviceCollector = new DeviceInfoCollector(this.context);
    }

    public static CrashContextAssembly getInstance() {
        if (instance == null) {
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }
        return instance;
    }

    public static void init(Context context) {
        // Only the first call creates the instance; a later call with a different context leaves
        // the stored one in place.
        if (instance == null) {
            instance = new CrashContextAssembly(context);
        }
    }

    @Nullable
    private CrashHandler getOrCreateHandler(CrashType crashType) {
        CrashHandler handler = handlers.get(crashType);
        if (handler != null) {
            return handler;
        }
        switch (crashType) {
            case JAVA:
                handler = new JavaCrashHandler(context, threadCollector, deviceCollector);
                break;
            case ANR:
                handler = new AnrCrashHandler(context, threadCollector, deviceCollector);
                break;
            case CUSTOM_JAVA:
                handler = new CustomJavaCrashHandler(context, threadCollector, deviceCollector);
                break;
        }
        if (handler != null) {
            handlers.put(crashType, handler);
        }
        return handler;
    }

    /**
     * The record comes back unchanged when the type is null or has no handler; otherwise the
     * result is whatever the handler's assemble returns.
     */
    public CrashRecord dispatch(CrashType crashType, CrashRecord crashRecord) {
        if (crashType == null) {
            return crashRecord;
        }
        CrashHandler handler = getOrCreateHandler(crashType);
        if (handler != null) {
            return handler.assemble(crashRecord);
        }
        return crashRecord;
    }
}
