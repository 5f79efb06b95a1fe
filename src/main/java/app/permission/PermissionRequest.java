/*
 * Used as with(activity).permission(...).request(callback). request checks each permission against
 * the activity; when all are held it calls onGranted at once. Otherwise it adds a ResultFragment
 * holding the missing ones and executes the transaction straight away, so the fragment's onCreate
 * asks the system. The fragment reports through the same callback and then removes itself.
 */
package app.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Asks for runtime permissions. Granted ones are reported at once; the others are requested
 * through a headless fragment that receives the result.
 */
public class PermissionRequest {

    private static final String TAG = "app.permission.PermissionRequest";
    /**
     * onRequestPermissionsResult doesn't check this code, so the fragment handles any result it
     * receives.
     */
    private static final int REQUEST_CODE = 0x5a;

    private final Activity activity;
    private final List<String> permissions = new ArrayList<>();

    private PermissionRequest(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequest with(Activity activity) {
        return new PermissionRequest(activity);
    }

    public PermissionRequest permission(String... group) {
        // Duplicates are kept and are checked and requested again.
        permissions.addAll(Arrays.asList(group));
        return this;
    }

    public void request(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (activity.checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            // Runs on the calling thread before request returns, with a copy of every permission
            // asked for.
            callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        ResultFragment fragment = new ResultFragment();
        // The fields are set before the fragment is added so that onCreate sees them; a fragment
        // recreated by the system has requested null, so it asks nothing and has no callback.
        fragment.callback = callback;
        fragment.requested = missing.toArray(new String[0]);
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        // Runs onCreate now, so the permission dialog is requested within this call.
        fm.executePendingTransactions();
    }

    public static class ResultFragment extends Fragment {
        PermissionCallback callback;
        String[] requested;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (requested != null) {
                requestPermissions(requested, REQUEST_CODE);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] perms, int[] results) {
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean never = false;
            for (int i = 0; i < perms.length; i++) {
                if (results[i] == PackageManager.PERMISSION_GRANTED) {
                    granted.add(perms[i]);
                } else {
                    denied.add(perms[i]);
                    // never is true when any denied permission has
                    // shouldShowRequestPermissionRationale false.
                    never |= !shouldShowRequestPermissionRationale(perms[i]);
                }
            }
            if (callback != null) {
                // granted holds only the permissions that were missing: asking for READ and WRITE
                // with READ already held gives onGranted([WRITE], true). Empty result arrays also
                // land here, as an empty list.
                if (denied.isEmpty()) {
                    callback.onGranted(granted, true);
                } else {
                    callback.onDenied(denied, never);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
