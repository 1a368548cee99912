package com.zenlavia.trust.common.listeners;

import org.osgi.framework.Bundle;

/**
 * Download and install events of a plug-in update.
 */
public interface OnUpdateSLListener {
    void onDownloadFailure(String url);

    void onDownloadProgress(String url, String local, long doneSize, long totalSize);

    void onUpdataFailuer(int errCode, String errMsg);

    void onUpdataSuccess(Bundle bundle);
}
