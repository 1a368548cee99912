package com.zenlavia.trust.net;

import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import org.synebex.patch.BaseCommand;

/**
 * Reports a download or install outcome to the server; the reply is only logged.
 */
public class SendDownloadInfoCmd extends BaseCommand {

    public void sendDownladInfo(SendDownloadInfoRequest request) {
        firePostCommand("https://api.vendor.example/trust/v1/plugin/downloadinfo.json", request, new SendDownloadInfoCmd$1());
    }
}
