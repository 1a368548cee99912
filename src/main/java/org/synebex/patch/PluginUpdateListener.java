/*
 * Bridges plugin update events to an OnCallDPBySLListener in the same way as
 * PluginInstallListener. A successful update is reported through onInstallSuccess, a failure is
 * reported as "install_fail", and the plugin is called after success or after failure codes 1, 3
 * and 9.
 */
package org.synebex.patch;

import com.zenlavia.trust.common.listeners.OnCallDPBySLListener;
import com.zenlavia.trust.common.listeners.OnUpdateSLListener;

import java.util.HashMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

class PluginUpdateListener implements OnUpdateSLListener {
    final InstallManager manager;
    final OnCallDPBySLListener listener;
    final BundleContext context;
    final String url;
    final HashMap params;

    PluginUpdateListener(InstallManager manager, OnCallDPBySLListener listener, BundleContext context, String url, HashMap params) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.url = url;
        this.params = params;
    }

    @Override
    public void onDownloadFailure(String url) {
        // The parameter hides the field, so the reported URL is the failed download's.
        listener.onFail("download_fail", url);
    }

    @Override
    public void onDownloadProgress(String url, String local, long doneSize, long totalSize) {
        listener.onDownloadProgress(url, local, doneSize, totalSize);
    }

    @Override
    public void onUpdataFailuer(int errCode, String errMsg) {
        listener.onFail("install_fail", errMsg);
        // Any other failure code stops here and the plugin is not called.
        if (errCode == 1 || errCode == 3 || errCode == 9) {
            manager.callPlugin(context, url, params, listener);
        }
    }

    @Override
    public void onUpdataSuccess(Bundle bundle) {
        listener.onInstallSuccess(bundle);
        manager.callPlugin(context, url, params, listener);
    }
}
