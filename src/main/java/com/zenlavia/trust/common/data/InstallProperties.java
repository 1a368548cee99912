package com.zenlavia.trust.common.data;

import org.zenlavia.Bundle.InstallInfo;

/**
 * How a plug-in is installed; turned into the framework's install request.
 */
public class InstallProperties {

    public InstallInfo toInstallInfo() {
        return new InstallInfo();
    }
}
