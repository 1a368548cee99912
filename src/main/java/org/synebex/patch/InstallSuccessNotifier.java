/*
 * Runnable that hands the installed bundle to the install listener of the download listener behind
 * the result callback.
 */
package org.synebex.patch;

import org.osgi.framework.Bundle;

class InstallSuccessNotifier implements Runnable {
    final InstallResultCallback parent;
    final Bundle bundle;
    
    InstallSuccessNotifier(InstallResultCallback parent, Bundle bundle) {
        this.parent = parent;
        this.bundle = bundle;
    }
    
    @Override
    public void run() {
        parent.parent.listener.onInstallSuccess(bundle);
    }
}
