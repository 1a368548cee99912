/*
 * Runnable posted to the install manager's handler so that a download failure for the URL reaches
 * the update listener when the handler runs it.
 */
package org.synebex.patch;

class UpdateDownloadFailureNotifier implements Runnable {
    final UpdateDownloadListener parent;
    final String url;
    
    UpdateDownloadFailureNotifier(UpdateDownloadListener parent, String url) {
        this.parent = parent;
        this.url = url;
    }
    
    @Override
    public void run() {
        parent.listener.onDownloadFailure(url);
    }
}
