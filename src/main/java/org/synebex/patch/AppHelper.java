/*
 * Static helpers for an Android SDK that read device and network identifiers, read manifest
 * meta-data, handle runtime permissions, and build SHA-1 digests, Base64 text and RSA ciphertext
 * from a public key. getAppId, getChannel and getToken all read meta-data through getMetaData, and
 * getToken hashes it together with the app id. signSha1WithRsa chains sha1, encryptRsa and
 * toBase64. Permission handling takes two steps: requestPermissions reports granted permissions at
 * once and asks for the rest, and the activity must then pass its result to
 * dispatchPermissionResult with the same callback.
 */
package org.synebex.patch;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import javax.crypto.Cipher;

public class AppHelper {
    /**
     * Reads ANDROID_ID from Settings.Secure through the context's content resolver.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * Reads a string from the app's manifest meta-data.
     * Throws VerifyException if the package or the meta-data bundle is missing, or if the key has
     * no value. Only "zenlavia_containerid" may be absent, and then null is returned.
     */
    public static String getMetaData(Context context, String key)throws VerifyException {
        ApplicationInfo applicationInfo;
        try {
            // GET_META_DATA is what fills applicationInfo.metaData; without the flag the bundle is
            // null and the next check throws.
            applicationInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            throw new VerifyException(key + "is null,please set in manifest");
        }
        if (applicationInfo.metaData == null)
            throw new VerifyException(key
                    + "can not be null, please set in manifest");
        // A numeric manifest value is stored as an Integer, so getString returns null for it and
        // the key is treated as missing.
        String value = applicationInfo.metaData.getString(key);
        if ((value == null)
                && (!"zenlavia_containerid".equals(key)))
            throw new VerifyException(key
                    + "can not be null, please set in manifest");
        return value;
    }
    /**
     * Runs "cat path" as a separate process and returns the first line of its output, trimmed; it
     * returns null when the process can't be started or prints nothing.
     */
    private static String readFirstLine(String path) {
        String result = null;
        String line = "";
        Process process = null;
        try {
            process = Runtime.getRuntime().exec("cat " + path);
            LineNumberReader reader = new LineNumberReader(
                    new InputStreamReader(process.getInputStream()));
            // line starts as "" so the first pass reads a line; if readLine returns null (end of
            // output), the next pass sees null and returns result, which is still null; a non-null
            // line ends the loop.
            do {
                if (line == null)
                    return result;
                line = reader.readLine();
            } while (line == null);
            result = line.trim();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Destroying the process also closes its streams.
            if (process != null)
                process.destroy();
        }

        return result;
    }

    public static String signSha1WithRsa(String text,
                                         String publicKey) throws Exception {
        // A 20-byte SHA-1 digest fits the PKCS#1 limit of any usual key; with a 2048-bit key the
        // 256-byte ciphertext becomes 344 Base64 characters, with a line break added every 76.
        return toBase64(encryptRsa(sha1(text), publicKey));
    }
    /**
     * With Base64.URL_SAFE, '-' and '_' replace '+' and '/'. NO_WRAP is not set, so the output ends
     * in a newline.
     */
    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE);
    }
    /**
     * Results are matched to permissions by index. Any value other than
     * PackageManager.PERMISSION_GRANTED counts as denied. The request code is not checked.
     */
    public static void dispatchPermissionResult(Activity activity,
                                                int requestCode,
                                                String[] permissions, int[] grantResults,
                                                PermissionCallback callback) {
        // Each permission gets exactly one callback, onGranted or onDenied; grantResults must be
        // at least as long as permissions, and empty arrays produce no callbacks.
        for (int i = 0; i < permissions.length; i++) {
            String permission = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED)
                callback.onGranted(permission);
            else
                callback.onDenied(permission);
        }
    }
    public static void requestPermissions(Activity activity,
                                          PermissionCallback callback) {
        // Below Android 6.0 permissions are granted at install time, so nothing is checked and the
        // callback is never called; request code 1 is what later reaches
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            requestPermissionsIfNeeded(activity,
                    new String[]{"android.permission.READ_PHONE_STATE",
                            "android.permission.ACCESS_NETWORK_STATE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_WIFI_STATE"}, 1,
                    callback);
    }
    private static void requestPermissionsIfNeeded(Activity activity,
                                                   String[] permissions, int requestCode,
                                                   PermissionCallback callback) {
        ArrayList<String> missing = new ArrayList<String>();
        for (String permission : permissions) {
            /**
             *  android 6.0 是否赋权
             */

            if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                // Missing permissions are only collected here; their outcome arrives later through
                // dispatchPermissionResult.
                missing.add(permission);
            }
            else
                callback.onGranted(permission);
        }
        String[] toRequest = new String[missing.size()];
        for (int k = 0; k < toRequest.length; k++)
            toRequest[k] = missing.get(k);
        // When everything is already granted no request is made, so no result comes back and every
        // permission has already been reported through onGranted.
        if (toRequest.length > 0)
            ActivityCompat.requestPermissions(activity,
                    toRequest, requestCode);
    }
    /**
     * Encrypts with a Base64 X.509 public key using PKCS#1 v1.5 padding. Input must be at most the
     * key size minus 11 bytes, e.g. 245 bytes for a 2048-bit key.
     */
    public static byte[] encryptRsa(byte[] data, String publicKey) throws Exception {
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(
                base64Decode(publicKey));
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                keySpec);
        // With a public key, PKCS#1 v1.5 encryption adds random padding, so the same input gives
        // different ciphertext on each call, and so does signSha1WithRsa.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(data);
    }
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    /**
     * Returns null when the telephony service is unavailable; getDeviceId needs READ_PHONE_STATE,
     * which requestPermissions asks for.
     */
    public static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (telephonyManager == null)
            return null;
        return telephonyManager.getDeviceId();
    }
    public static String formatCurrentTime(String pattern) {
        // SimpleDateFormat uses the default locale and time zone; a null pattern yields the
        // millisecond count since the epoch as decimal text.
        if (pattern != null)
            return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis()));
        return "" + System.currentTimeMillis();
    }
    public static byte[] decryptRsa(byte[] encryptedData,String rsaPublicKey) throws Exception {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(
                base64Decode(rsaPublicKey));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // In DECRYPT_MODE with a public key the cipher reverses a private-key operation, so this
        // recovers data produced with the matching private key.
        cipher.init(Cipher.DECRYPT_MODE, publicKey);
        return cipher.doFinal(encryptedData);
    }
    /**
     * Returns "WIFI", "2G", "3G" or "4G"; "?" for a connected network of another type or an
     * unlisted mobile subtype; "-" when nothing is connected; and null when there is no
     * connectivity service.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return null;
        NetworkInfo networkInfo = connectivityManager
                .getActiveNetworkInfo();
        if ((networkInfo != null) && (networkInfo.isConnected())) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return "WIFI";
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                switch (networkInfo.getSubtype()) {
                    // Putting default first changes nothing: it matches only unlisted subtypes,
                    // which break out to "?", for example NETWORK_TYPE_NR.
                    default:
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return "2G";
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        return "3G";
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return "4G";
                }
            return "?";
        }
        return "-";
    }
    /**
     * Returns the 20-byte SHA-1 digest of the text's UTF-8 bytes.
     */
    public static byte[] sha1(String text) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        digest.reset();
        try {
            // A null text throws NullPointerException here.
            digest.update(text.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return digest.digest();
    }
    /**
     * Decodes the standard Base64 alphabet.
     */
    public static byte[] base64Decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
    public static String getMac() {
        // Runtime.exec splits the command on whitespace, so the trailing space in the path is
        // dropped.
        return readFirstLine("/sys/class/net/wlan0/address ");
    }

    /**
     * The app id set as "zenlavia_appid" in the manifest meta-data, or null when it is missing.
     */
    public static String getAppId(Context context) {
        return getMetaDataOrNull(context, "zenlavia_appid");
    }

    /**
     * The channel set as "zenlavia_channel" in the manifest meta-data, or null when it is missing.
     */
    public static String getChannel(Context context) {
        return getMetaDataOrNull(context, "zenlavia_channel");
    }

    /**
     * Turns the VerifyException from getMetaData into null for getAppId and getChannel.
     */
    private static String getMetaDataOrNull(Context context, String key) {
        try {
            return getMetaData(context, key);
        } catch (VerifyException e) {
            return null;
        }
    }

    /**
     * The id the server knows an app id by: its SHA-1 digest in URL-safe Base64.
     */
    public static String getAppIdFor(String appId) {
        // A 20-byte digest encodes to 28 characters, ending in one '=', followed by a newline.
        return toBase64(sha1(appId));
    }

    /**
     * The token for an app id: the SHA-1 digest, in URL-safe Base64, of the app id followed by the
     * "zenlavia_appkey" manifest meta-data. Throws VerifyException when that key is missing.
     */
    public static String getToken(Context context, String appId) throws VerifyException {
        // App id and key are joined with no separator, so the digest depends only on the combined
        // text.
        return toBase64(sha1(appId + getMetaData(context, "zenlavia_appkey")));
    }

}
