package com.zenlavia.trust.data;

import java.util.List;

/**
 * A plug-in as the version check reports it; identification lists the md5s of the files the
 * server can send a diff from.
 */
public class PlugInfo {
    private String plug_id;
    private String plug_name;
    private String version;
    private List<String> identification;

    public String getPlug_id() {
        return plug_id;
    }

    public String getPlug_name() {
        return plug_name;
    }

    public String getVersion() {
        return version;
    }

    public List<String> getIdentification() {
        return identification;
    }
}
