package org.synebex.patch;

import com.zenlavia.trust.common.listeners.OnCallDPBySLListener;
import com.zenlavia.trust.common.listeners.OnInstallSLPlugListener;

import java.util.HashMap;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Passes install events for one plugin to the caller's listener. Once the plugin is installed, it
 * goes on to call the plugin at url with params.
 */
class PluginInstallListener implements OnInstallSLPlugListener {
    final InstallManager manager;
    final OnCallDPBySLListener listener;
    final BundleContext context;
    final String url;
    final HashMap params;

    PluginInstallListener(InstallManager manager, OnCallDPBySLListener listener, BundleContext context, String s, HashMap map) {
        this.manager = manager;
        this.listener = listener;
        this.context = context;
        url = s;
        params = map;
    }

    @Override
    public void onDownloadFailure(String s) {
        listener.onFail("download_fail", s);
    }

    @Override
    public void onDownloadProgress(String s, String s1, long l, long l1) {
        listener.onDownloadProgress(s, s1, l, l1);
    }

    @Override
    public void onInstallFailuer(int i, String s) {
        // The failure is always reported first. For codes 1, 3 and 9 the call to url is still
        // attempted afterwards.
        listener.onFail("install_fail", s);
        if (i == 1 || i == 3 || i == 9) {
            manager.callPlugin(context, url, params, listener);
        }
    }

    @Override
    public void onInstallSuccess(Bundle bundle) {
        listener.onInstallSuccess(bundle);
        // Success is reported before the call, so the caller sees the installed bundle first.
        manager.callPlugin(context, url, params, listener);
    }
}
