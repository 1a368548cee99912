package com.zenlavia.trust;

import android.content.Context;

import java.io.File;

import org.osgi.framework.BundleContext;
import org.synebex.patch.PathConfig;

/**
 * The SDK's entry: the app sets it up once with its context and the plug-in framework's
 * BundleContext; downloads are then saved under the app's files.
 */
public class PlugManager {
    private static final PlugManager instance = new PlugManager();
    private Context context;
    private BundleContext bundleContext;

    public static PlugManager getInstance() {
        return instance;
    }

    public void init(Context context, BundleContext bundleContext) {
        this.context = context.getApplicationContext();
        this.bundleContext = bundleContext;
        PathConfig.downloadDir = new File(context.getFilesDir(), "zenlavia_download").getAbsolutePath() + File.separator;
    }

    public Context getContext() {
        return context;
    }

    public BundleContext getBundleContext() {
        return bundleContext;
    }
}
