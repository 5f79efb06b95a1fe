/*
 * Gathers device and app facts for a crash record: build brand and model, OS release and SDK
 * level, package name and version, system memory and Java heap use. The result is a fresh ordered
 * map of strings that handlers merge into the record's deviceInfo.
 */
package sdk.core.monitor.crash.assembly.context;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

/** Device and app facts for a crash record: model, OS, app version and memory. */
public class DeviceInfoCollector {
    public final Context context;

    public DeviceInfoCollector(Context context) {
        this.context = context;
    }

    /**
     * LinkedHashMap keeps insertion order, so the record lists the facts in the order they are put
     * here.
     */
    public Map<String, String> collect() {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("os_version", Build.VERSION.RELEASE);
        info.put("sdk_int", String.valueOf(Build.VERSION.SDK_INT));
        info.put("package", context.getPackageName());
        try {
            PackageInfo pkg = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Format is "versionName (versionCode)", for example "1.2 (12)". A failed package
            // lookup stores an empty string instead.
            info.put("app_version", pkg.versionName + " (" + pkg.getLongVersionCode() + ")");
        } catch (Exception e) {
            info.put("app_version", "");
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The memory entries are left out when the activity service is unavailable. Both values
        // are in bytes.
        if (am != null) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memory);
            info.put("mem_avail", String.valueOf(memory.availMem));
            info.put("mem_total", String.valueOf(memory.totalMem));
        }
        Runtime rt = Runtime.getRuntime();
        // Heap in use is the allocated heap minus its free part. For example, 64 MB allocated with
        // 16 MB free gives 48 MB, written in bytes.
        info.put("heap_used", String.valueOf(rt.totalMemory() - rt.freeMemory()));
        info.put("heap_max", String.valueOf(rt.maxMemory()));
        return info;
    }
}
