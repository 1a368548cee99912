/*
 * Checks whether an installed bundle has a newer version and, through CheckVersionCallback,
 * installs it with this checker's installHelper. checkUpdate sends a request keyed by the bundle's
 * plug_id header with its current version; compareVersion then decides whether the returned
 * version is newer.
 */
package org.synebex.patch;

import com.zenlavia.trust.common.data.InstallProperties;
import com.zenlavia.trust.common.listeners.OnUpdataListener;
import com.zenlavia.trust.net.CheckVersionCmd;
import com.zenlavia.trust.net.requests.CheckVersionRequest;

import java.util.HashMap;
import java.util.Map;

import org.osgi.framework.Bundle;

public class PlugUpdateChecker {

    /**
     * A single installer per checker, shared by every CheckVersionCallback this checker creates.
     */
    PlugInstaller installHelper = new PlugInstaller();
    
    public void checkUpdate(Bundle bundle, InstallProperties properties, OnUpdataListener listener) {
        CheckVersionCmd cmd = new CheckVersionCmd();
        Map<String, String> map = new HashMap<String, String>();
        // A bundle without a plug_id header gives a null key, which HashMap accepts.
        map.put(bundle.getHeaders().get("plug_id"), bundle.getVersion());
        CheckVersionRequest request = new CheckVersionRequest(map);
        request.setNeed_diff(true);
        request.setNeed_icon(true);
        request.setNeed_info(true);
        request.setNeed_para(true);
        cmd.checkPlugVersion(request, new CheckVersionCallback(this, listener, bundle, properties));
    }
    
    public void checkUpdate(Bundle bundle, OnUpdataListener listener) {
        // A default InstallProperties is used when the caller supplies none.
        checkUpdate(bundle, new InstallProperties(), listener);
    }
    
    /**
     * 进行版本号的比较，如果versionA 超过 versionB就反回true
     */
    public boolean compareVersion(String versionA, String versionB) throws Exception {
        if (versionA == null || versionB == null) {
            throw new Exception("compareVersion error:illegal params.");
        }
        String[] versionArr1 = versionA.split("\\.");
        String[] versionArr2 = versionB.split("\\.");
        int minLength = Math.min(versionArr1.length, versionArr2.length);
        for (int i = 0; i < minLength; i++) {
            // Segments are compared by length first, so "10" beats "9"; segments of equal length
            // are compared as strings, e.g. "12" against "09" gives true.
            if (versionArr1[i].length() > versionArr2[i].length()) {
                return true;
            } else if (versionArr1[i].length() < versionArr2[i].length()) {
                return false;
            } else if (!versionArr1[i].equals(versionArr2[i])) {//当两个xxxxxxxx的层数一样时
                return versionArr1[i].compareTo(versionArr2[i]) > 0;
            }
        }
        // When all shared segments match, the version with more segments wins: "1.2.1" against
        // "1.2" gives true, and "1.2" against "1.2" gives false.
        return versionArr1.length > versionArr2.length;
    }

}
