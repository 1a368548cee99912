/*
 * Runnable that hands the installed bundle to the update listener of the download listener behind
 * the install callback.
 */
package org.synebex.patch;

import org.osgi.framework.Bundle;

class UpdateSuccessNotifier implements Runnable {
    final UpdateInstallCallback parent;
    final Bundle bundle;
    
    UpdateSuccessNotifier(UpdateInstallCallback parent, Bundle bundle) {
        this.parent = parent;
        this.bundle = bundle;
    }
    
    @Override
    public void run() {
        parent.parent.listener.onUpdataSuccess(bundle);
    }
}
