/*
 * Starts a runtime permission request through EasyPermissions, choosing the Fragment or the
 * Activity as requester so the result reaches the code that forwards it to callbacks.
 */
package app.util;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.Fragment;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 运行时权限申请（EasyPermissions）。结果回到 callbacks：它是 Fragment 时经由 Fragment 申请
 */
public class PermissionRequester {
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    public static void request(Activity activity, int requestCode, String rationale,
                               EasyPermissions.PermissionCallbacks callbacks, String... perms) {
        // A Fragment's result arrives in its own onRequestPermissionsResult, which BaseFragment
        // passes to EasyPermissions. A request through the Activity would deliver the result to
        // the Activity instead.
        if (callbacks instanceof Fragment) {
            EasyPermissions.requestPermissions((Fragment) callbacks, rationale, requestCode, perms);
        } else {
            EasyPermissions.requestPermissions(activity, rationale, requestCode, perms);
        }
    }

}
