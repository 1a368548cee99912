/*
 * Takes a plug-in from download to installation. Download failure and progress are posted to the
 * install manager's handler as notifier tasks for the install listener. A finished download is
 * installed into the plug-in manager's bundle context using the stored install properties, and the
 * result arrives through InstallResultCallback, which reads this object's manager and listener.
 */
package org.synebex.patch;

import com.zenlavia.trust.PlugManager;
import com.zenlavia.trust.common.data.InstallProperties;
import com.zenlavia.trust.common.listeners.OnInstallSLPlugListener;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

import org.zenlavia.Bundle.InstallBundler;
import org.zenlavia.Bundle.InstallInfo;
import org.osgi.framework.BundleContext;

class PlugInstallDownloadListener extends OnDownloadPlugListener {
    
    final InstallManager manager;
    final InstallProperties properties;
    final OnInstallSLPlugListener listener;
    
    PlugInstallDownloadListener(InstallManager manager, InstallProperties properties, OnInstallSLPlugListener listener) {
        this.manager = manager;
        this.properties = properties;
        this.listener = listener;
    }

    @Override
    public void onFailure(String url) {
        // Posting moves the callback onto the handler's thread instead of the thread that reported
        // it.
        manager.handler.post(new DownloadFailureNotifier(this, url));
    }

    @Override
    public void onProgress(String url, String local, long doneSize, long totalSize) {
        
        manager.handler.post(new DownloadProgressNotifier(this, url, local, doneSize, totalSize));
    }

    @Override
    public void onSuccess(final String url, String filePath) {
        // install plug-in
        try {
            BundleContext context = PlugManager.getInstance().getBundleContext();
            InstallBundler bundler = new InstallBundler(context);
            InstallInfo installInfo = properties.toInstallInfo();
            // The path of the downloaded file replaces the APK path in the install info built from
            // the properties.
            installInfo.setApkFilePath(filePath);
            bundler.installBundleFile(installInfo, new InstallResultCallback(this, url));
            
        } catch (Throwable t) {
            // Any throwable from getting the context, building the install info or starting the
            // install goes to the manager's error report together with the listener.
            InstallManager.reportInstallError(manager, t, listener);
        }
    }

}
