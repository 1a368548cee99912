/*
 * Reports install failure code 3 to the listener, with the message InstallManager gives for that
 * code. If the listener is a PluginInstallListener, code 3 is one of the codes after which it
 * still calls the plugin.
 */
package org.synebex.patch;

import com.zenlavia.trust.common.listeners.OnInstallSLPlugListener;

class InstallRetryTask implements Runnable {
    final InstallManager manager;
    final OnInstallSLPlugListener listener;

    InstallRetryTask(InstallManager manager, OnInstallSLPlugListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onInstallFailuer(3, manager.getErrorMessage(3));
    }
}
