/*
 * install gives InstallManager an anonymous listener that forwards each of its four events to the
 * caller's OnInstallListener, adding the PlugInfo passed to install. The download failure is
 * passed on with its url alone.
 */
package org.synebex.patch;

import com.zenlavia.trust.common.data.InstallProperties;
import com.zenlavia.trust.common.listeners.OnInstallListener;
import com.zenlavia.trust.common.listeners.OnInstallSLPlugListener;
import com.zenlavia.trust.data.PlugInfo;

import org.osgi.framework.Bundle;

/**
 * Installs a plug-in through InstallManager and tells each event with the plug-in it concerns.
 */
public class PlugInstaller {
    private final InstallManager manager = new InstallManager();

    public void install(final PlugInfo plugInfo, InstallProperties properties, final OnInstallListener listener) {
        // plugInfo is captured per call, so each forwarded event names the plug-in this call
        // installs, even when one PlugInstaller runs several installs.
        manager.installPlug(plugInfo, properties, new OnInstallSLPlugListener() {
            @Override
            public void onDownloadFailure(String url) {
                listener.onDownloadFailure(url);
            }

            @Override
            public void onDownloadProgress(String url, String local, long doneSize, long totalSize) {
                listener.onDownloadProgress(url, local, doneSize, totalSize, plugInfo);
            }

            @Override
            public void onInstallFailuer(int errCode, String errMsg) {
                // Arguments are reordered: the code, then the plug-in, then the message.
                listener.onInstallFailuer(errCode, plugInfo, errMsg);
            }

            @Override
            public void onInstallSuccess(Bundle bundle) {
                listener.onInstallSuccess(bundle, plugInfo);
            }
        });
    }
}
