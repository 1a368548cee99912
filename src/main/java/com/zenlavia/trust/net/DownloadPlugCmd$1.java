package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugInfo;
import com.zenlavia.trust.net.listeners.OnDownloadPlugListener;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.synebex.patch.JsonParser;
import org.synebex.patch.ResponseBody;
import org.synebex.patch.TextResponseHandler;

/**
 * Handles the server reply to the download request.
 */
class DownloadPlugCmd$1 extends TextResponseHandler {
    final DownloadPlugCmd this$0;
    final OnDownloadPlugListener val$listener;
    final PlugInfo val$plugInfo;

    DownloadPlugCmd$1(DownloadPlugCmd this$0, OnDownloadPlugListener onDownloadPlugListener, PlugInfo plugInfo) {
        this.this$0 = this$0;
        this.val$listener = onDownloadPlugListener;
        this.val$plugInfo = plugInfo;
    }

    @Override
    public void onSuccess(int statusCode, ResponseBody headers, String responseString) {
        try {
            // A null body still takes a handler-posted path and does not reach the parse below.
            if (headers == null) {
                this.this$0.mHandler.post(new DownloadPlugCmd$1$1(this));
                return;
            }
            JsonParser<DownloadPlugCmd$ResponseStructure> jp2 = new JsonParser<>();
            DownloadPlugCmd$ResponseStructure obj = (DownloadPlugCmd$ResponseStructure) jp2.parse(headers.getResult(), DownloadPlugCmd$ResponseStructure.class);
            if ("SUCCESS".equals(obj.getReturn_code())) {
                PlugDownloadInfo downloaddata = obj.getReturn_msg();
                // The state is saved before the download begins, on the response thread.
                this.this$0.addDownloadState(downloaddata, this.val$plugInfo);
                this.this$0.mHandler.post(new DownloadPlugCmd$1$2(this, downloaddata));
            } else {
                this.this$0.mHandler.post(new DownloadPlugCmd$1$3(this, obj));
            }
        } catch (Throwable e2) {
            // Any parse or processing error reaches the listener as a stack trace string. This
            // call is made directly, not posted through mHandler.
            e2.printStackTrace();
            StringWriter sw = new StringWriter();
            e2.printStackTrace(new PrintWriter(sw));
            this.val$listener.onFailure(sw.toString());
        }
    }

    @Override
    public void onFailure(int statusCode, ResponseBody headers, String responseString) {
        this.this$0.mHandler.post(new DownloadPlugCmd$1$4(this, responseString));
    }
}
