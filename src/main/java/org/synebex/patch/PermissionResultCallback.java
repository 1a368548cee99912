/*
 * Writes one log line per answer under the tag "permission", naming the activity's local class.
 */
package org.synebex.patch;

import android.app.Activity;
import android.util.Log;

/**
 * Logs each permission granted or denied for an activity.
 */
class PermissionResultCallback implements PermissionCallback {
    final Activity activity;

    PermissionResultCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted(String permission) {
        Log.d("permission", activity.getLocalClassName() + " granted " + permission);
    }

    @Override
    public void onDenied(String permission) {
        // Denials go to the warning level, grants to debug.
        Log.w("permission", activity.getLocalClassName() + " denied " + permission);
    }
}
