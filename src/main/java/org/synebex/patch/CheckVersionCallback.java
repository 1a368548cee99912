/*
 * Receives the result of a plug-in version check and turns it into either a coded failure for the
 * update listener or an install of the first returned plug-in. The codes passed to onUpdataFailuer
 * are 1 when the check itself fails, 11 for an empty result, 12 when the offered version is not
 * newer, and 10 when the comparison throws.
 */
package org.synebex.patch;

import com.zenlavia.trust.common.data.InstallProperties;
import com.zenlavia.trust.common.listeners.OnUpdataListener;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnCheckVersionListener;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.List;

import org.osgi.framework.Bundle;

class CheckVersionCallback implements OnCheckVersionListener {
    final PlugUpdateChecker checker;
    final OnUpdataListener listener;
    final Bundle bundle;
    final InstallProperties properties;
    
    CheckVersionCallback(PlugUpdateChecker checker, OnUpdataListener listener, Bundle bundle, InstallProperties properties) {
        this.checker = checker;
        this.listener = listener;
        this.bundle = bundle;
        this.properties = properties;
    }
    
    @Override
    public void onFailure(String message) {

        listener.onUpdataFailuer(1, null, "check version info fail:" + message);
    }

    @Override
    public void onSuccess(List<PlugInfo> plugInfos) {
        // An empty result ends here; when the list has entries, only index 0 is ever looked at.
        if (plugInfos.size() <= 0) {
            listener.onUpdataFailuer(11, null, "newer version no fond");
        } else {
            boolean needUpdate = false;
            try {
                // True only when the offered version is strictly greater, e.g. "1.2.10" against
                // "1.2.9" gives true; equal versions give false and end with code 12.
                needUpdate = checker.compareVersion(plugInfos.get(0).getVersion(), bundle.getVersion());
                if (!needUpdate) {
                    listener.onUpdataFailuer(12, plugInfos.get(0), "version is up-to-date");
                    return; 
                }
            } catch (Throwable t) {
                // Any throwable, including compareVersion's exception for a null version, becomes
                // code 10 with the full stack trace as the message.
                t.printStackTrace();
                StringWriter sw = new StringWriter();
                t.printStackTrace(new PrintWriter(sw));
                listener.onUpdataFailuer(10, null, sw.toString());
                return;
            }
            
            // Reached only when needUpdate is true; install events come back through
            // InstallListenerForCheck to the same listener.
            checker.installHelper.install(plugInfos.get(0), properties, new InstallListenerForCheck(this));
        }
    }

}
