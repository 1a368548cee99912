/*
 * Bridges plugin install events to the caller's OnCallDPBySLListener and, when the install
 * finishes, calls the plugin at url with params through InstallManager. Download failure and
 * progress are forwarded. Success reports the bundle and then calls the plugin. A failure reports
 * "install_fail" and calls the plugin only for codes 1, 3 and 9.
 */
package org.synebex.patch;

import com.zenlavia.trust.common.listeners.OnCallDPBySLListener;
import com.zenlavia.trust.common.listeners.OnInstallSLPlugListener;

import java.util.HashMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

class PluginInstallListener implements OnInstallSLPlugListener {
    final InstallManager manager;
    final OnCallDPBySLListener listener;
    final BundleContext context;
    final String url;
    final HashMap params;

    PluginInstallListener(InstallManager manager, OnCallDPBySLListener listener, BundleContext context, String url, HashMap params) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        this.url = url;
        this.params = params;
    }

    @Override
    public void onDownloadFailure(String url) {
        // The parameter hides the field, so the reported URL is the failed download's, not the
        // plugin's.
        listener.onFail("download_fail", url);
    }

    @Override
    public void onDownloadProgress(String url, String local, long doneSize, long totalSize) {
        listener.onDownloadProgress(url, local, doneSize, totalSize);
    }

    @Override
    public void onInstallFailuer(int errCode, String errMsg) {
        listener.onFail("install_fail", errMsg);
        // For example, code 3 gives onFail and then callPlugin, while code 2 gives onFail alone.
        if (errCode == 1 || errCode == 3 || errCode == 9) {
            manager.callPlugin(context, url, params, listener);
        }
    }

    @Override
    public void onInstallSuccess(Bundle bundle) {
        listener.onInstallSuccess(bundle);
        manager.callPlugin(context, url, params, listener);
    }
}
