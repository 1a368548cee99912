/*
 * Runs the same download-then-install sequence as PlugInstallDownloadListener but reports to an
 * update listener. Failure and progress are posted to the manager's handler as notifier tasks, a
 * finished file is installed into the plug-in manager's bundle context with the stored properties,
 * and UpdateInstallCallback delivers the result.
 */
package org.synebex.patch;

import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.common.data.InstallProperties;
import com.zenlavia.trust.common.listeners.OnUpdateSLListener;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.zenlavia.Bundle.InstallBundler;
import org.zenlavia.Bundle.InstallInfo;
import org.osgi.framework.BundleContext;

class UpdateDownloadListener extends OnDownloadPlugListener {
    
    final InstallManager manager;
    final InstallProperties properties;
    final OnUpdateSLListener listener;
    
    UpdateDownloadListener(InstallManager manager, InstallProperties properties, OnUpdateSLListener listener) {
        this.manager = manager;
        this.properties = properties;
        this.listener = listener;
    }

    @Override
    public void onFailure(String url) {
        // Posting moves the callback onto the handler's thread instead of the thread that reported
        // it.
        manager.handler.post(new UpdateDownloadFailureNotifier(this, url));
    }

    @Override
    public void onProgress(String url, String local, long doneSize, long totalSize) {
        
        manager.handler.post(new UpdateDownloadProgressNotifier(this, url, local, doneSize, totalSize));
    }

    @Override
    public void onSuccess(String url, String filePath) {
        // install plug-in
        try {
            BundleContext context = PlugManager.getInstance().getBundleContext();
            InstallBundler bundler = new InstallBundler(context);
            InstallInfo installInfo = properties.toInstallInfo();
            // The path of the downloaded file replaces the APK path in the install info built from
            // the properties.
            installInfo.setApkFilePath(filePath);
            bundler.installBundleFile(installInfo, new UpdateInstallCallback(this, url));
            
        } catch (Throwable t) {
            // Any throwable while starting the install is printed and also captured as text, then
            // posted as an UpdateTraceNotifier, so the update listener receives code 10 with the
            // trace on the handler's thread.
            t.printStackTrace();
            StringWriter sw = new StringWriter();
            t.printStackTrace(new PrintWriter(sw));
            manager.handler.post(new UpdateTraceNotifier(this, sw));
        }
    }

}
