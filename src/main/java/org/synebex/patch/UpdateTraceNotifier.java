/*
 * Runnable that reports an update failure with code 10 and the writer's text, read when the task
 * runs, to the update listener.
 */
package org.synebex.patch;

import java.io.StringWriter;

class UpdateTraceNotifier implements Runnable {
    
    final UpdateDownloadListener parent;
    final StringWriter writer;
    
    UpdateTraceNotifier(UpdateDownloadListener parent, StringWriter writer) {
        this.parent = parent;
        this.writer = writer;
    }
    
    @Override
    public void run() {
        this.parent.listener.onUpdataFailuer(10, writer.toString());
    }

}
