/*
 * Runnable carrying one download progress snapshot to the update listener when the handler runs
 * it.
 */
package org.synebex.patch;

class UpdateDownloadProgressNotifier implements Runnable {
    final UpdateDownloadListener parent;
    final String url;
    final String local;
    final long totalSize;
    final long doneSize;
    
    /**
     * The constructor takes doneSize before totalSize, matching the listener call, although the
     * fields are declared the other way round.
     */
    UpdateDownloadProgressNotifier(UpdateDownloadListener parent, String url, String local, long doneSize, long totalSize) {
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
