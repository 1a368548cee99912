package com.zenlavia.trust.data;

/**
 * Where to download a plug-in version: the complete file, and a diff when the server has one from
 * the local file named by base_identification.
 */
public class PlugDownloadInfo {
    private String plug_id;
    private String version;
    private String uri;
    private String md5;
    private Diff diff;

    public String getPlug_id() {
        return plug_id;
    }

    public String getVersion() {
        return version;
    }

    public String getUri() {
        return uri;
    }

    public String getMd5() {
        return md5;
    }

    public Diff getDiff() {
        return diff;
    }

    public static class Diff {
        private String uri;
        private String md5;
        private String base_identification;

        public String getUri() {
            return uri;
        }

        public String getMd5() {
            return md5;
        }

        public String getBase_identification() {
            return base_identification;
        }
    }
}
