package com.zenlavia.trust.common.listeners;

import com.zenlavia.trust.data.PlugInfo;

import org.osgi.framework.Bundle;

/**
 * Events of an update check and the install it leads to, each with the plug-in it concerns.
 */
public interface OnUpdataListener {
    void onDownloadFailure(String url);

    void onDownloadProgress(String url, String local, long doneSize, long totalSize, PlugInfo plugInfo);

    void onUpdataFailuer(int resultCode, PlugInfo plugInfo, String message);

    void onUpdataSuccess(Bundle bundle, PlugInfo plugInfo);
}
