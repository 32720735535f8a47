// Stand-in for the permission-result callback of the unavailable third-party permission helper library.
package unnamed;

import java.util.List;

/**
 * Receives the outcome of a PermissionRequester check.
 */
public interface PermissionListener {

    /** Called when every requested permission is granted. */
    void onGranted();

    /** Called with the requested permissions that are not granted. */
    void onDenied(List<String> deniedPermissions);
}
