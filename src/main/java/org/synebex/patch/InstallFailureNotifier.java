/*
 * Runnable that turns a raw install status into an error code and message through the install
 * manager's mapErrorCode and mapErrorMessage, then reports both to the install listener.
 */
package org.synebex.patch;

class InstallFailureNotifier implements Runnable {
    final InstallResultCallback parent;
    final int status;
    
    InstallFailureNotifier(InstallResultCallback parent, int status) {
        this.parent = parent;
        this.status = status;
    }
    
    @Override
    public void run() {
        parent.parent.listener.onInstallFailuer(
                parent.parent.manager.mapErrorCode(status),
                parent.parent.manager.mapErrorMessage(status));
    }
}
