/*
 * Relays the install events of a plug-in chosen by CheckVersionCallback to that callback's
 * OnUpdataListener, passing the PlugInfo along with each event. Install failure and success become
 * update failure and success, so whoever started the check hears about the check, the download and
 * the install through one listener.
 */
package org.synebex.patch;

import com.zenlavia.trust.common.listeners.OnInstallListener;
import com.zenlavia.trust.data.PlugInfo;

import org.osgi.framework.Bundle;

class InstallListenerForCheck implements OnInstallListener {
    final CheckVersionCallback parent;
    
    InstallListenerForCheck(CheckVersionCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onDownloadFailure(String url) {
        parent.listener.onDownloadFailure(url);
    }

    @Override
    public void onDownloadProgress(String url, String local, long doneSize,
            long totalSize, PlugInfo plugInfo) {
        parent.listener.onDownloadProgress(url, local, doneSize, totalSize, plugInfo);
    }

    @Override
    public void onInstallFailuer(int resultCode, PlugInfo plugInfo, String message) {
        // The installer's resultCode is forwarded unchanged into the same failure callback that
        // also receives the check's own codes 1, 10, 11 and 12.
        parent.listener.onUpdataFailuer(resultCode, plugInfo, message);
    }

    @Override
    public void onInstallSuccess(Bundle bundle, PlugInfo plugInfo) {
        parent.listener.onUpdataSuccess(bundle, plugInfo);
    }

}
