/*
 * Static helpers for the host app. Most methods pass straight through to AppHelper for tokens, app
 * ids, the channel and permissions. The two hash methods walk the bundles of the plug-in manager's
 * bundle context and compare an uppercase MD5 of each bundle's source file with the hashes they
 * are given.
 */
package org.synebex.patch;

import android.app.Activity;
import android.content.Context;

import com.zenlavia.trust.PlugManager;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

public class PlugUtils {

    public static String getTokenFor(Context context, String appId) throws VerifyException{
        return AppHelper.getToken(context,appId);
    }

    /**
     * Returns the first matching hash in bundle order, or null when nothing matches or the list is
     * empty; entries must be uppercase to match.
     */
    public static String findBundleByHash(List<String> hashList) throws IOException, NoSuchAlgorithmException {
        BundleContext bundleContext = PlugManager.getInstance()
                .getBundleContext();
        Bundle[] bundles = bundleContext.getBundles();
        for (Bundle bundle : bundles) {
            // Bundles named SystemBundle are skipped before their package info is read.
            if (bundle.getName().equals("SystemBundle")) {
                continue;
            }
            File file = new File(bundle.getPackageInfo().applicationInfo.sourceDir);
            // A bundle whose source file is missing is skipped rather than hashed.
            if (!file.exists()) {
                continue;
            }
            // Every remaining file is read in full and hashed on each call.
            String hash = SignUtils.md5(file).toUpperCase();
            if (hashList.contains(hash)) {
                return hash;
            }
        }
        return null;
    }

    public static void onPermissionResult(int requestCode, Activity activity, String[] permissions, int[] grantResults){
        // Results go to AppHelper together with a PermissionResultCallback bound to the same
        // activity.
        AppHelper.dispatchPermissionResult(activity, requestCode, permissions, grantResults, new PermissionResultCallback(activity));
    }

    public static String getAppId(Context context){
        return AppHelper.getAppId(context);
    }

    public static String getAppIdFor(String appId){
        return AppHelper.getAppIdFor(appId);
    }

    public static String getChannel(Context context){
        return AppHelper.getChannel(context);
    }

    /**
     * Runs the same scan as findBundleByHash for a single hash and returns the matching file's
     * absolute path; hashString must be uppercase, and null never matches.
     */
    public static String getBundlePathByHash(String hashString)
            throws IOException, NoSuchAlgorithmException {
        BundleContext bundleContext = PlugManager.getInstance()
                .getBundleContext();
        Bundle[] bundles = bundleContext.getBundles();
        for (Bundle bundle : bundles) {
            if (bundle.getName().equals("SystemBundle")) {
                continue;
            }
            File file = new File(bundle.getPackageInfo().applicationInfo.sourceDir);
            if (!file.exists()) {
                continue;
            }
            String hash = SignUtils.md5(file).toUpperCase();
            if (hash.equals(hashString)) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    public static void requestPermission(Activity activity){
        // The request goes to AppHelper together with a PermissionRequestCallback bound to this
        // activity.
        AppHelper.requestPermissions(activity, new PermissionRequestCallback(activity));
    }
}
