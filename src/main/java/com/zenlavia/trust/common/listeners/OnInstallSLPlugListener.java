package com.zenlavia.trust.common.listeners;

import org.osgi.framework.Bundle;

/**
 * Download and install events of a plug-in install.
 */
public interface OnInstallSLPlugListener {
    void onDownloadFailure(String url);

    void onDownloadProgress(String url, String local, long doneSize, long totalSize);

    void onInstallFailuer(int errCode, String errMsg);

    void onInstallSuccess(Bundle bundle);
}
