package com.zenlavia.trust.net;

import com.zenlavia.trust.data.PlugDownloadInfo;

/**
 * The download info reply: return_code, the download info in return_msg, or err_detail.
 */
class DownloadPlugCmd$ResponseStructure {
    private String return_code;
    private PlugDownloadInfo return_msg;
    private String err_detail;

    String getReturn_code() {
        return return_code;
    }

    PlugDownloadInfo getReturn_msg() {
        return return_msg;
    }

    String getErr_detail() {
        return err_detail;
    }
}
