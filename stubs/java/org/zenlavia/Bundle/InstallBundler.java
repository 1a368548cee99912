package org.zenlavia.Bundle;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.Hashtable;
import java.util.Map;
import java.util.jar.Attributes;
import java.util.jar.JarFile;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

/**
 * Stand-in for the plug-in framework's installer. A plug-in file is a jar whose manifest gives
 * Bundle-Name, Bundle-Version and plug_id; the bundle is kept in the context and reported with
 * status 5, and a missing or unreadable file is reported with status -1.
 */
public class InstallBundler {
    private final BundleContext context;

    public InstallBundler(BundleContext context) {
        this.context = context;
    }

    public void installBundleFile(InstallInfo info, installCallback callback) {
        Bundle bundle;
        File file = new File(info.getApkFilePath());
        try (JarFile jar = new JarFile(file)) {
            Attributes attributes = jar.getManifest().getMainAttributes();
            Hashtable<String, String> headers = new Hashtable<String, String>();
            for (Map.Entry<Object, Object> e : attributes.entrySet()) {
                headers.put(e.getKey().toString(), e.getValue().toString());
            }
            PackageInfo packageInfo = new PackageInfo();
            packageInfo.packageName = headers.get("plug_id");
            packageInfo.versionName = headers.get("Bundle-Version");
            packageInfo.applicationInfo = new ApplicationInfo();
            packageInfo.applicationInfo.sourceDir = file.getAbsolutePath();
            bundle = new Bundle(headers.get("Bundle-Name"), packageInfo.versionName, headers, packageInfo);
        } catch (Exception e) {
            callback.callback(-1, null);
            return;
        }
        context.installBundle(bundle);
        callback.callback(5, bundle);
    }
}
