package com.zenlavia.trust.net;

import android.util.Log;

import org.synebex.patch.ResponseBody;
import org.synebex.patch.TextResponseHandler;

/**
 * Logs the server's answer to a download report.
 */
class SendDownloadInfoCmd$1 extends TextResponseHandler {

    @Override
    public void onSuccess(int statusCode, ResponseBody headers, String responseString) {
        Log.d("downloadinfo", headers.getResult());
    }

    @Override
    public void onFailure(int statusCode, ResponseBody headers, String responseString) {
        Log.d("downloadinfo", "report failed: " + responseString);
    }
}
