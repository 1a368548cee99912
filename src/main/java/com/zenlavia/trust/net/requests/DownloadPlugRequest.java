package com.zenlavia.trust.net.requests;

/**
 * Asks where to download a plug-in version; identification names the local file a diff may start
 * from.
 */
public class DownloadPlugRequest {
    private String plug_id;
    private String version;
    private String identification;

    public void setPlug_id(String plug_id) {
        this.plug_id = plug_id;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setIdentification(String identification) {
        this.identification = identification;
    }
}
