package org.synebex.patch;

/**
 * Fields keep both sizes from the moment onProgress was called; the constructor takes done before
 * total.
 */
class UpdateDownloadProgressNotifier implements Runnable {
    final UpdateDownloadListener parent;
    final String url;
    final String local;
    final long totalSize;
    final long doneSize;
    
    UpdateDownloadProgressNotifier(UpdateDownloadListener l, String u, String lc, long d, long t) {
        parent = l;
        url = u;
        local = lc;
        doneSize = d;
        totalSize = t;
    }
    
    @Override
    public void run() { 
       parent.listener.onDownloadProgress(url, local, doneSize, totalSize);
    }
}
