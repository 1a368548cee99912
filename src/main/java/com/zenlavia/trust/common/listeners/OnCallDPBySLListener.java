package com.zenlavia.trust.common.listeners;

import java.net.URI;

import org.osgi.framework.Bundle;

/**
 * Events of a call to a plug-in by url, with the install or update that may come first.
 */
public interface OnCallDPBySLListener {
    void onFail(String type, String message);

    void onDownloadProgress(String url, String local, long doneSize, long totalSize);

    void onInstallSuccess(Bundle bundle);

    void onDispatcherReply(URI uri, Object... args);
}
