package com.zenlavia.trust.net;

import android.util.Log;

import com.zenlavia.trust.net.requests.SendDownloadInfoRequest;

import org.synebex.patch.BaseCommand;
import org.synebex.patch.ResponseBody;
import org.synebex.patch.TextResponseHandler;

/**
 * Reports a download or install outcome to the server; the reply is only logged.
 */
public class SendDownloadInfoCmd extends BaseCommand {

    public void sendDownladInfo(SendDownloadInfoRequest request) {
        firePostCommand("https://api.vendor.example/trust/v1/plugin/downloadinfo.json", request, new ReplyLogger());
    }

    /**
     * Logs the server's answer to a download report.
     */
    static class ReplyLogger extends TextResponseHandler {

        @Override
        public void onSuccess(int statusCode, ResponseBody responseBody, String responseString) {
            Log.d("downloadinfo", responseBody.getResult());
        }

        @Override
        public void onFailure(int statusCode, ResponseBody responseBody, String responseString) {
            Log.d("downloadinfo", "report failed: " + responseString);
        }
    }
}
