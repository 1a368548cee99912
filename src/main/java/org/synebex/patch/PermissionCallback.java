package org.synebex.patch;

/**
 * Told of each permission that is granted or denied.
 */
public interface PermissionCallback {
    void onGranted(String permission);

    void onDenied(String permission);
}
