/*
 * Hands out a 32-hex-char random id, generating it on the first call and reading it back from the
 * private "device" preferences afterwards.
 */
package d.common.device;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornenix.ebook.app.app.AppContext;

import java.util.UUID;

/** A stable id of this installation, created once and kept in the preferences. */
public class DeviceInfo {

    private static final String KEY = "SP_DEVICE_NO_KEY";

    /**
     * Synchronized so two first calls can't each generate and store a different id.
     */
    public static synchronized String getDeviceNo() {
        SharedPreferences sp = AppContext.getContext().getSharedPreferences("device", Context.MODE_PRIVATE);
        String no = sp.getString(KEY, null);
        if (no == null) {
            // A random UUID with its four dashes removed.
            no = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY, no).apply();
        }
        return no;
    }
}
