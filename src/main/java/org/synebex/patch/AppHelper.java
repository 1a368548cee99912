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

/**
 * Static helpers for device info, manifest meta-data, permissions and RSA/SHA-1/Base64.
 */
public class AppHelper {
    public static String getAndroidId(Context paramContext) {
        return Settings.Secure.getString(paramContext.getContentResolver(),
                "android_id");
    }

    /**
     * Reads a string from the app's manifest meta-data; 0x80 is PackageManager.GET_META_DATA.
     * Throws VerifyException if the package or the meta-data bundle is missing, or if the key has
     * no value. Only "zenlavia_containerid" may be absent, and then null is returned.
     */
    public static String getMetaData(Context paramContext, String paramString)throws VerifyException {
        ApplicationInfo localApplicationInfo;
        try {
            localApplicationInfo = paramContext.getPackageManager()
                    .getApplicationInfo(paramContext.getPackageName(),
                            0x80);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            localNameNotFoundException.printStackTrace();
            throw new VerifyException(paramString + "is null,please set in manifest");
        }
        if (localApplicationInfo.metaData == null)
            throw new VerifyException(paramString
                    + "can not be null, please set in manifest");
        String str = localApplicationInfo.metaData.getString(paramString);
        if ((str == null)
                && (!"zenlavia_containerid".equals(paramString)))
            throw new VerifyException(paramString
                    + "can not be null, please set in manifest");
        return str;
    }
    /**
     * Runs "cat" on the path and returns the first line, trimmed. Returns null when there is no
     * output or the read fails.
     */
    private static String readFirstLine(String paramString) {
        String str1 = null;
        String str2 = "";
        Process localProcess = null;
        try {
            localProcess = Runtime.getRuntime().exec("cat " + paramString);
            InputStreamReader localInputStreamReader = new InputStreamReader(
                    localProcess.getInputStream());
            LineNumberReader localLineNumberReader = new LineNumberReader(
                    localInputStreamReader);
            do {
                if (str2 == null)
                    return str1;
                str2 = localLineNumberReader.readLine();
            } while (str2 == null);
            str1 = str2.trim();
        } catch (IOException localIOException) {
            localIOException.printStackTrace();
        } finally {
            // Destroying the process also closes its streams.
            if (localProcess != null)
                localProcess.destroy();
        }

        return str1;
    }

    /**
     * Hashes the text with SHA-1 and encrypts the 20-byte digest with the given Base64 X.509 RSA
     * public key. The result is returned as URL-safe Base64.
     */
    public static String signSha1WithRsa(String paramString1,
                                         String paramString2) throws Exception {
        byte[] tempSha = null;
        tempSha = sha1(paramString1);
        byte[] arrayOfByte = encryptRsa(tempSha, paramString2);
        return toBase64(arrayOfByte);
    }
    /**
     * Flag 8 is Base64.URL_SAFE, so '-' and '_' replace '+' and '/'. NO_WRAP is not set, so the
     * output ends in a newline.
     */
    public static String toBase64(byte[] paramArrayOfByte) {
        return Base64.encodeToString(paramArrayOfByte, 8);
    }
    /**
     * Results are matched to permissions by index. 0 is PackageManager.PERMISSION_GRANTED; any
     * other value counts as denied. The request code is not checked.
     */
    public static void dispatchPermissionResult(Activity paramActivity,
                                                int paramInt,
                                                String[] paramArrayOfString, int[] paramArrayOfInt,
                                                PermissionCallback paramPermissionCallback) {
        for (int i = 0; i < paramArrayOfString.length; i++) {
            String str = paramArrayOfString[i];
            if (paramArrayOfInt[i] == 0)
                paramPermissionCallback.onGranted(str);
            else
                paramPermissionCallback.onDenied(str);
        }
    }
    /**
     * Below API 23 permissions are granted at install time, so nothing is requested and the
     * callback is never called.
     */
    public static void requestPermissions(Activity paramActivity,
                                          PermissionCallback paramPermissionCallback) {
        if (Build.VERSION.SDK_INT >= 23)
            requestPermissionsIfNeeded(paramActivity,
                    new String[]{"android.permission.READ_PHONE_STATE",
                            "android.permission.ACCESS_NETWORK_STATE",
                            "android.permission.WRITE_EXTERNAL_STORAGE",
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.ACCESS_WIFI_STATE"}, 1,
                    paramPermissionCallback);
    }
    /**
     * Permissions already granted are reported to the callback at once. Only the rest are
     * requested, and no request is made when all are granted.
     */
    private static void requestPermissionsIfNeeded(Activity paramActivity,
                                                   String[] paramArrayOfString, int paramInt,
                                                   PermissionCallback paramPermissionCallback) {
        ArrayList localArrayList = new ArrayList();
        String[] arrayOfString = paramArrayOfString;
        int i = arrayOfString.length;
        for (int j = 0; j < i; j++) {
            String str = arrayOfString[j];
            /**
             *  android 6.0 是否赋权
             */

            if (ActivityCompat.checkSelfPermission(paramActivity, str) != 0) {
                localArrayList.add(str);
            }
            else
                paramPermissionCallback.onGranted(str);
        }
        // ActivityCompat.requestPermissions takes an array, so the list is copied into one.
        arrayOfString = new String[localArrayList.size()];
        for (int k = 0; k < arrayOfString.length; k++)
            arrayOfString[k] = ((String) localArrayList.get(k));
        if (arrayOfString.length > 0)
            ActivityCompat.requestPermissions(paramActivity,
                    arrayOfString, paramInt);
    }
    /**
     * Encrypts with a Base64 X.509 public key using PKCS#1 v1.5 padding; mode 1 is
     * Cipher.ENCRYPT_MODE. Input must be at most the key size minus 11 bytes, e.g. 245 bytes for a
     * 2048-bit key.
     */
    public static byte[] encryptRsa(byte[] paramArrayOfByte, String paramString) throws Exception {
        X509EncodedKeySpec localX509EncodedKeySpec = new X509EncodedKeySpec(
                base64Decode(paramString));
        PublicKey localPublicKey = KeyFactory.getInstance("RSA").generatePublic(
                localX509EncodedKeySpec);
        Cipher localCipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        localCipher.init(1, localPublicKey);
        byte[] arrayOfByte = localCipher.doFinal(paramArrayOfByte);
        return arrayOfByte;
    }
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
    /**
     * Returns null when the telephony service is unavailable. Needs READ_PHONE_STATE, which
     * requestPermissions asks for.
     */
    public static String getDeviceId(Context paramContext) {
        String str = null;
        TelephonyManager localTelephonyManager = (TelephonyManager) paramContext
                .getSystemService(Context.TELEPHONY_SERVICE);

        if (localTelephonyManager == null)
            return str;
        return localTelephonyManager.getDeviceId();
    }
    /**
     * With a null pattern, returns the epoch milliseconds as a string instead of a formatted time.
     */
    public static String formatCurrentTime(String paramString) {
        if (paramString != null)
            return new SimpleDateFormat(paramString).format(new Date(System.currentTimeMillis()));
        return "" + System.currentTimeMillis();
    }
    /**
     * Reverses encryption made with the matching private key, using the public key.
     */
    public static byte[] decryptRsa(byte[] encryptedData,String rsaPublicKey) throws Exception {
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(
                base64Decode(rsaPublicKey));
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        PublicKey publicK = keyFactory.generatePublic(x509EncodedKeySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, publicK);
        byte decryptedData[] = cipher.doFinal(encryptedData);
        return decryptedData;
    }
    /**
     * Returns "WIFI", "2G", "3G" or "4G". Returns "?" for an unlisted mobile subtype or any other
     * connected network type, "-" when not connected, and null when there is no connectivity
     * service.
     */
    public static String getNetworkType(Context paramContext) {
        ConnectivityManager localConnectivityManager = (ConnectivityManager) paramContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (localConnectivityManager == null)
            return null;
        NetworkInfo localNetworkInfo = localConnectivityManager
                .getActiveNetworkInfo();
        if ((localNetworkInfo != null) && (localNetworkInfo.isConnected())) {
            if (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
                return "WIFI";
            if (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
                switch (localNetworkInfo.getSubtype()) {
                    default:
                        break;
                    case 1:
                        return "2G";// NETWORK_TYPE_GPRS:
                    case 2:
                        return "2G";// NETWORK_TYPE_EDGE:
                    case 4:
                        return "2G";// NETWORK_TYPE_CDMA:
                    case 7:
                        return "2G";// NETWORK_TYPE_1xRTT:
                    case 11:
                        return "2G";// NETWORK_TYPE_IDEN:
                    case 3:
                        return "3G";// NETWORK_TYPE_UMTS:
                    case 5:
                        return "3G";// NETWORK_TYPE_EVDO_0:
                    case 6:
                        return "3G";// NETWORK_TYPE_EVDO_A:
                    case 8:
                        return "3G";// NETWORK_TYPE_HSDPA:
                    case 9:
                        return "3G";// NETWORK_TYPE_HSUPA:
                    case 10:
                        return "3G";// NETWORK_TYPE_HSPA:
                    case 12:
                        return "3G";// NETWORK_TYPE_EVDO_B:
                    case 14:
                        return "3G";// NETWORK_TYPE_EHRPD:
                    case 15:
                        return "3G";// NETWORK_TYPE_HSPAP:
                    case 13:
                        return "4G";// NETWORK_TYPE_LTE:
                }
            return "?";
        }
        return "-";
    }
    /**
     * Returns the 20-byte SHA-1 digest of the string's UTF-8 bytes.
     */
    public static byte[] sha1( String paramString) {
        MessageDigest localMessageDigest = null;
        try {
            localMessageDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
            localNoSuchAlgorithmException.printStackTrace();
        }
        localMessageDigest.reset();
        try {
            localMessageDigest.update(paramString.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException localUnsupportedEncodingException) {
            localUnsupportedEncodingException.printStackTrace();
        }
        byte[] arrayOfByte = localMessageDigest.digest();
        return arrayOfByte;
    }
    /**
     * Flag 0 is Base64.DEFAULT, the standard alphabet.
     */
    public static byte[] base64Decode(String paramString) {
        return Base64.decode(paramString, 0);
    }
    /**
     * Reads the Wi-Fi interface's MAC address from sysfs; returns null if it cannot be read.
     */
    public static String getMac() {
        return readFirstLine("/sys/class/net/wlan0/address ");
    }

    /**
     * The app id set as "zenlavia_appid" in the manifest meta-data, or null when it is missing.
     */
    public static String getAppId(Context paramContext) {
        return getMetaDataOrNull(paramContext, "zenlavia_appid");
    }

    /**
     * The channel set as "zenlavia_channel" in the manifest meta-data, or null when it is missing.
     */
    public static String getChannel(Context paramContext) {
        return getMetaDataOrNull(paramContext, "zenlavia_channel");
    }

    private static String getMetaDataOrNull(Context paramContext, String paramString) {
        try {
            return getMetaData(paramContext, paramString);
        } catch (VerifyException localVerifyException) {
            return null;
        }
    }

    /**
     * The id the server knows an app id by: its SHA-1 digest in URL-safe Base64.
     */
    public static String getAppIdFor(String paramString) {
        return toBase64(sha1(paramString));
    }

    /**
     * The token for an app id: the SHA-1 digest, in URL-safe Base64, of the app id followed by the
     * "zenlavia_appkey" manifest meta-data. Throws VerifyException when that key is missing.
     */
    public static String getToken(Context paramContext, String paramString) throws VerifyException {
        return toBase64(sha1(paramString + getMetaData(paramContext, "zenlavia_appkey")));
    }

}
