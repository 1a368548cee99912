/*
 * Lets an update listener stand in where an install listener is expected. Download failure and
 * progress pass through unchanged, and install failure and success are reported as update failure
 * and success.
 */
package org.synebex.patch;

import com.zenlavia.trust.common.listeners.OnInstallSLPlugListener;
import com.zenlavia.trust.common.listeners.OnUpdateSLListener;

import org.osgi.framework.Bundle;

class InstallListenerAdapter implements OnInstallSLPlugListener {
    
    final InstallManager manager;
    final OnUpdateSLListener listener;
    
    InstallListenerAdapter(InstallManager manager, OnUpdateSLListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onDownloadFailure(String url) {
        listener.onDownloadFailure(url);
    }

    @Override
    public void onDownloadProgress(String url, String local, long doneSize, long totalSize) {
        listener.onDownloadProgress(url, local, doneSize, totalSize);
    }

    @Override
    public void onInstallFailuer(int errCode, String errMsg) {
        // The error code and message are forwarded exactly as given; no mapping through the
        // manager happens here.
        listener.onUpdataFailuer(errCode, errMsg);
    }

    @Override
    public void onInstallSuccess(Bundle bundle) {
        listener.onUpdataSuccess(bundle);
    }

}
