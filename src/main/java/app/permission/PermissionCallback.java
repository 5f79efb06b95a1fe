/*
 * Outcome of PermissionRequest.request: onGranted when nothing is denied, otherwise onDenied.
 */
package app.permission;

import java.util.List;

public interface PermissionCallback {

    void onGranted(List<String> granted, boolean all);

    void onDenied(List<String> denied, boolean never);
}
