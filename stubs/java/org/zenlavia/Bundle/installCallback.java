package org.zenlavia.Bundle;

import org.osgi.framework.Bundle;

/**
 * Stand-in for the plug-in framework's install callback: status 5 is installed, -1 a file that
 * can't be installed.
 */
public interface installCallback {
    void callback(int status, Bundle bundle);
}
