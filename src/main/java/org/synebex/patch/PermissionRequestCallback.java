package org.synebex.patch;

import android.app.Activity;

/**
 * The callback PlugUtils.requestPermission gives AppHelper: it logs the permissions that are
 * already granted or are still missing, as PermissionResultCallback logs the user's answers.
 */
class PermissionRequestCallback extends PermissionResultCallback {

    PermissionRequestCallback(Activity activity) {
        super(activity);
    }
}
