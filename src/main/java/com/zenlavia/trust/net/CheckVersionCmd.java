package com.zenlavia.trust.net;

import com.zenlavia.trust.net.listeners.OnCheckVersionListener;
import com.zenlavia.trust.net.requests.CheckVersionRequest;

import org.synebex.patch.BaseCommand;

/**
 * Asks the server for newer versions of the plug-ins named in the request; the outcome reaches
 * the listener on the main thread.
 */
public class CheckVersionCmd extends BaseCommand {

    public void checkPlugVersion(CheckVersionRequest request, OnCheckVersionListener listener) {
        firePostCommand("https://api.vendor.example/trust/v1/plugin/checkversion.json", request, new CheckVersionCmd$1(this, listener));
    }
}
