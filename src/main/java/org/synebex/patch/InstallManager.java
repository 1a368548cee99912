package org.synebex.patch;

import android.os.Handler;
import android.os.Looper;

import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.common.data.InstallProperties;
import com.zenlavia.trust.common.listeners.OnCallDPBySLListener;
import com.zenlavia.trust.common.listeners.OnInstallSLPlugListener;
import com.zenlavia.trust.common.listeners.OnUpdateSLListener;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.DownloadPlugCmd;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URI;
import java.util.HashMap;

import org.osgi.framework.BundleContext;
import org.zenlavia.Bundle.dispatch.Dispatcher;

/**
 * Installs and updates plug-ins through DownloadPlugCmd and the plug-in framework, and calls them
 * by url. Listeners hear of installs and updates on the main thread.
 *
 * Error codes: 1 already installed, 2 install failed, 3 framework not set up yet (try again),
 * 9 a newer version is installed, 10 an exception, with its stack trace as the message.
 */
public class InstallManager {
    final Handler handler = new Handler(Looper.getMainLooper());

    public void installPlug(PlugInfo plugInfo, InstallProperties properties, OnInstallSLPlugListener listener) {
        if (PlugManager.getInstance().getBundleContext() == null) {
            handler.post(new InstallRetryTask(this, listener));
            return;
        }
        new DownloadPlugCmd().downloadPlug(plugInfo, new PlugInstallDownloadListener(this, properties, listener));
    }

    /**
     * Installs a newer version of an installed plug-in in its place. A plug-in that isn't installed
     * is installed, and the listener hears of it as of an update.
     */
    public void updatePlug(PlugInfo plugInfo, InstallProperties properties, OnUpdateSLListener listener) {
        BundleContext context = PlugManager.getInstance().getBundleContext();
        if (context == null || context.getBundle(plugInfo.getPlug_id()) == null) {
            installPlug(plugInfo, properties, new InstallListenerAdapter(this, listener));
            return;
        }
        new DownloadPlugCmd().downloadPlug(plugInfo, new UpdateDownloadListener(this, properties, listener));
    }

    /**
     * Installs the plug-in, then calls it at url.
     */
    public void installAndCallPlugin(BundleContext context, PlugInfo plugInfo, InstallProperties properties,
                                     String url, HashMap params, OnCallDPBySLListener listener) {
        installPlug(plugInfo, properties, new PluginInstallListener(this, listener, context, url, params));
    }

    /**
     * Updates the plug-in, then calls it at url.
     */
    public void updateAndCallPlugin(BundleContext context, PlugInfo plugInfo, InstallProperties properties,
                                    String url, HashMap params, OnCallDPBySLListener listener) {
        updatePlug(plugInfo, properties, new PluginUpdateListener(this, listener, context, url, params));
    }

    public void callPlugin(BundleContext context, String url, HashMap params, OnCallDPBySLListener listener) {
        new Dispatcher(context).call(URI.create(url), params, new DispatchCallback(this, listener));
    }

    /**
     * The error code for a framework install status: 3 (already installed) is 1, 6 (newer
     * installed) is 9, any other failure 2.
     */
    int mapErrorCode(int status) {
        switch (status) {
            case 3:
                return 1;
            case 6:
                return 9;
            default:
                return 2;
        }
    }

    String mapErrorMessage(int status) {
        return getErrorMessage(mapErrorCode(status));
    }

    String getErrorMessage(int code) {
        switch (code) {
            case 1:
                return "plug-in is already installed";
            case 3:
                return "plug-in framework is not set up, try again";
            case 9:
                return "a newer version is installed";
            default:
                return "plug-in install failed";
        }
    }

    static void reportInstallError(InstallManager manager, Throwable t, OnInstallSLPlugListener listener) {
        t.printStackTrace();
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        manager.handler.post(new InstallTraceNotifier(manager, listener, sw));
    }
}
