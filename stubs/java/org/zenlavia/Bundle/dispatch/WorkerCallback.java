package org.zenlavia.Bundle.dispatch;

import java.net.URI;

/**
 * Stand-in for the plug-in framework's answer to a call by url.
 */
public interface WorkerCallback {
    void Exception(URI uri, Throwable throwable);

    void reply(URI uri, Object... args) throws Exception;

    void timeout(URI uri) throws Exception;
}
