package org.osgi.framework;

import android.content.pm.PackageInfo;

import java.util.Dictionary;

/**
 * Stand-in for the plug-in framework's bundle (the framework is a host that can't be had): an
 * installed plug-in with its name, version, manifest headers and package info.
 */
public class Bundle {
    private final String name;
    private final String version;
    private final Dictionary<String, String> headers;
    private final PackageInfo packageInfo;

    public Bundle(String name, String version, Dictionary<String, String> headers, PackageInfo packageInfo) {
        this.name = name;
        this.version = version;
        this.headers = headers;
        this.packageInfo = packageInfo;
    }

    public String getName() {
        return name;
    }

    public String getVersion() {
        return version;
    }

    public Dictionary<String, String> getHeaders() {
        return headers;
    }

    public PackageInfo getPackageInfo() {
        return packageInfo;
    }
}
