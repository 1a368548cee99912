/*
 * Forwards the outcome of a dispatched call to an OnCallDPBySLListener. A reply passes through
 * unchanged. An exception becomes onFail with code "dispatch_exception" and a message holding the
 * URI and the full stack trace. A timeout produces no call.
 */
package org.synebex.patch;

import com.zenlavia.trust.common.listeners.OnCallDPBySLListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;

import org.zenlavia.Bundle.dispatch.WorkerCallback;

class DispatchCallback implements WorkerCallback {
    final InstallManager manager;
    final OnCallDPBySLListener listener;

    DispatchCallback(InstallManager manager, OnCallDPBySLListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void Exception(URI uri, Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        // Captures the whole stack trace as text so it fits in a string message.
        throwable.printStackTrace(new PrintWriter(stringWriter));
        listener.onFail("dispatch_exception", "call url:" + uri + "\nexception:" + stringWriter.toString());
    }

    @Override
    public void reply(URI uri, Object... args) throws Exception {
        listener.onDispatcherReply(uri, args);
    }

    @Override
    public void timeout(URI uri) throws Exception {

    }

}
