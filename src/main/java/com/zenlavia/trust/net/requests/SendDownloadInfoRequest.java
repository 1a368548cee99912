/*
 * Builds the body of a download report from either a PlugDownloadInfo or a PlugDownloadState: both
 * constructors copy plug_id, version and md5 and fix status and url, and the setters then add
 * error details or replace the copied md5.
 */
package com.zenlavia.trust.net.requests;

import com.zenlavia.trust.data.PlugDownloadInfo;
import com.zenlavia.trust.data.PlugDownloadState;

/**
 * Reports the outcome ("SUCCESS" or "FAIL") of a download or install to the server.
 */
public class SendDownloadInfoRequest {
    private String plug_id;
    private String version;
    private String md5;
    private final String status;
    private final String url;
    /**
     * error_code and error_msg stay null unless their setters are called.
     */
    private String error_code;
    private String error_msg;

    public SendDownloadInfoRequest(PlugDownloadInfo info, String status, String url) {
        this.plug_id = info.getPlug_id();
        this.version = info.getVersion();
        this.md5 = info.getMd5();
        this.status = status;
        this.url = url;
    }

    public SendDownloadInfoRequest(PlugDownloadState state, String status, String url) {
        this.plug_id = state.getPulgId();
        this.version = state.getVersion();
        this.md5 = state.getMd5();
        this.status = status;
        this.url = url;
    }

    /**
     * Replaces the md5 copied by the constructor.
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setError_code(String error_code) {
        this.error_code = error_code;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }
}
