package com.zenlavia.trust.common.listeners;

import com.zenlavia.trust.data.PlugInfo;

import org.osgi.framework.Bundle;

/**
 * Download and install events of one plug-in, each with the plug-in it concerns.
 */
public interface OnInstallListener {
    void onDownloadFailure(String url);

    void onDownloadProgress(String url, String local, long doneSize, long totalSize, PlugInfo plugInfo);

    void onInstallFailuer(int resultCode, PlugInfo plugInfo, String message);

    void onInstallSuccess(Bundle bundle, PlugInfo plugInfo);
}
