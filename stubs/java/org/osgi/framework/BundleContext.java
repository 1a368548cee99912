package org.osgi.framework;

import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the plug-in framework's context: it keeps the installed bundles, the system bundle
 * first. A bundle installed with the plug_id header of an installed one takes its place.
 */
public class BundleContext {
    private final List<Bundle> bundles = new CopyOnWriteArrayList<Bundle>();

    public BundleContext() {
        bundles.add(new Bundle("SystemBundle", "0", new Hashtable<String, String>(), null));
    }

    public Bundle[] getBundles() {
        return bundles.toArray(new Bundle[0]);
    }

    public Bundle getBundle(String plugId) {
        for (Bundle bundle : bundles) {
            if (plugId.equals(bundle.getHeaders().get("plug_id"))) {
                return bundle;
            }
        }
        return null;
    }

    public synchronized void installBundle(Bundle bundle) {
        Bundle old = getBundle(bundle.getHeaders().get("plug_id"));
        if (old != null) {
            bundles.remove(old);
        }
        bundles.add(bundle);
    }
}
