/*
 * Runnable carrying one download progress snapshot (URL, local path, bytes done and total) to the
 * parent's install listener when the handler runs it.
 */
package org.synebex.patch;

class DownloadProgressNotifier implements Runnable {
    final PlugInstallDownloadListener parent;
    final String url;
    final String local;
    /**
     * The counts are fixed at construction, so each posted task reports the numbers from the
     * moment it was posted.
     */
    final long doneSize;
    final long totalSize;
    
    DownloadProgressNotifier(PlugInstallDownloadListener parent, String url, String local, long doneSize, long totalSize) {
        this.parent = parent;
        this.url = url;
        this.local = local;
        this.doneSize = doneSize;
        this.totalSize = totalSize;
    }
    
    @Override
    public void run() {
        parent.listener.onDownloadProgress(url, local, doneSize, totalSize);
    }
}
