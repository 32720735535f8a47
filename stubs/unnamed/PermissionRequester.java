// Stand-in for the unavailable third-party runtime-permission helper library.
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks permissions and reports the result to a PermissionListener. Unlike a full helper it does
 * not show the system request dialog; it only reports the current grant state.
 */
public class PermissionRequester {
    private final Context context;
    private PermissionListener listener;
    private String rationale;
    private String[] permissions;

    private PermissionRequester(Context context) {
        this.context = context;
    }

    public static PermissionRequester with(Context context) {
        return new PermissionRequester(context);
    }

    public PermissionRequester listener(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    /** Stored only; no request dialog is shown, so the text is not displayed. */
    public PermissionRequester rationale(String rationale) {
        this.rationale = rationale;
        return this;
    }

    public PermissionRequester permissions(String[] permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Calls onGranted when all permissions are granted, otherwise onDenied with the missing ones. */
    public void check() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }
}
