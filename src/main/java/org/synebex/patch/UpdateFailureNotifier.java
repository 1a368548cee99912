/*
 * Runnable that turns a raw install status into an error code and message through the install
 * manager's mappers, then reports both as an update failure.
 */
package org.synebex.patch;

class UpdateFailureNotifier implements Runnable {
    final UpdateInstallCallback parent;
    final int status;
    
    UpdateFailureNotifier(UpdateInstallCallback parent, int status) {
        this.parent = parent;
        this.status = status;
    }
    
    @Override
    public void run() {
        parent.parent.listener.onUpdataFailuer(
                parent.parent.manager.mapErrorCode(status),
                parent.parent.manager.mapErrorMessage(status));
    }
}
