package org.zenlavia.Bundle.dispatch;

import java.net.URI;
import java.util.Map;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Stand-in for the plug-in framework's dispatcher: a url's host names the plug_id of an installed
 * bundle, which answers with its name, its version and the call's parameters. A url with no
 * installed bundle is answered with an exception.
 */
public class Dispatcher {
    private final BundleContext context;

    public Dispatcher(BundleContext context) {
        this.context = context;
    }

    public void call(URI uri, Map params, WorkerCallback callback) {
        Bundle bundle = uri.getHost() == null ? null : context.getBundle(uri.getHost());
        try {
            if (bundle == null) {
                throw new IllegalStateException("no bundle installed for " + uri);
            }
            callback.reply(uri, bundle.getName(), bundle.getVersion(), params);
        } catch (Exception e) {
            callback.Exception(uri, e);
        }
    }
}
