package org.synebex.patch;

import com.zenlavia.trust.common.listeners.OnInstallSLPlugListener;

import java.io.StringWriter;

/**
 * Reports a caught install exception as failure code 10, carrying the stack trace text as the
 * message.
 */
class InstallTraceNotifier implements Runnable {
    
    final InstallManager manager;
    final OnInstallSLPlugListener listener;
    final StringWriter writer;
    
    InstallTraceNotifier(InstallManager m, OnInstallSLPlugListener l, StringWriter w) {
        manager = m;
        listener = l;
        writer = w;
    }
    
    @Override
    public void run() {
        this.listener.onInstallFailuer(10, writer.toString());
    }

}
