package org.synebex.patch;

/**
 * Carries one progress snapshot; sizes are copied at post time, so each posted update keeps its
 * own values.
 */
class DownloadProgressNotifier implements Runnable {
    final PlugInstallDownloadListener parent;
    final String url;
    final String local;
    final long doneSize;
    final long totalSize;
    
    DownloadProgressNotifier(PlugInstallDownloadListener l, String u, String s, long d, long t) {
        parent = l;
        url = u;
        local = s;
        doneSize = d;
        totalSize = t;
    }
    
    @Override
    public void run() {
        parent.listener.onDownloadProgress(url, local, doneSize, totalSize);
    }
}
