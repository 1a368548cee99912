/*
 * Runnable that reports an install failure to an install listener with code 10 and the writer's
 * text as the message. The text is read when the task runs, not when it is built.
 */
package org.synebex.patch;

import com.zenlavia.trust.common.listeners.OnInstallSLPlugListener;

import java.io.StringWriter;

class InstallTraceNotifier implements Runnable {
    
    final InstallManager manager;
    final OnInstallSLPlugListener listener;
    final StringWriter writer;
    
    InstallTraceNotifier(InstallManager manager, OnInstallSLPlugListener listener, StringWriter writer) {
        this.manager = manager;
        this.listener = listener;
        this.writer = writer;
    }
    
    @Override
    public void run() {
        this.listener.onInstallFailuer(10, writer.toString());
    }

}
