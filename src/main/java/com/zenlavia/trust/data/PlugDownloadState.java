/*
 * Holds one download's plug-in id, name, version, md5 and url, each set separately;
 * SendDownloadInfoRequest reads the id, version and md5 to report the outcome, while plug_name has
 * only a setter.
 */
package com.zenlavia.trust.data;

/**
 * A download under way, kept by its url until the install reports its outcome.
 */
public class PlugDownloadState {
    /**
     * Read through getPulgId and written through setPulgId.
     */
    private String plug_id;
    private String plug_name;
    private String version;
    private String md5;
    private String url;

    public String getPulgId() {
        return plug_id;
    }

    public void setPulgId(String plug_id) {
        this.plug_id = plug_id;
    }

    public void setPlug_name(String plug_name) {
        this.plug_name = plug_name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
