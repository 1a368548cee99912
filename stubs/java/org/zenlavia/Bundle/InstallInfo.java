package org.zenlavia.Bundle;

/**
 * Stand-in for the plug-in framework's install request: the plug-in file to install.
 */
public class InstallInfo {
    private String apkFilePath;

    public String getApkFilePath() {
        return apkFilePath;
    }

    public void setApkFilePath(String apkFilePath) {
        this.apkFilePath = apkFilePath;
    }
}
