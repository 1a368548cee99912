package com.torladex.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import org.apache.http.conn.util.InetAddressUtils;

/**
 * Static helpers that read device facts: screen size, serial number, CPU description, app version
 * code, local IPv4 address, OS release and model. None of them share state. On failure each helper
 * swallows the exception and returns a fallback value.
 */
public class DeviceUtils {
    /**
     * Width and height in pixels are joined by "*", so a 1080x1920 display gives "1080*1920".
     */
    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return String.valueOf(dm.widthPixels) + "*" + dm.heightPixels;
    }

    /**
     * Reads the ro.serialno property through reflection on android.os.SystemProperties. Because
     * get is static, the receiver passed to invoke is ignored. If any step throws, the preset
     * "1111" is returned.
     */
    public static String getSerial() {
        String serialNumber = "1111";
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            serialNumber = (String) get.invoke(c, "ro.serialno");
            System.out.println(serialNumber);
        } catch (Exception e) {
        }
        return serialNumber;
    }

    /**
     * Uses only the first two lines of /proc/cpuinfo, skipping the first two whitespace-separated
     * tokens (the key and ":"). A first line "Processor : AArch64 rev 4" gives "AArch64 rev 4 ",
     * with a trailing space. The second line keeps only its third token.
     */
    public static String getCpuInfo() {
        String path = "/proc/cpuinfo";
        String[] cpuInfo = {"", ""};
        String[] tokens;
        try (FileReader fr = new FileReader(path);
             BufferedReader reader = new BufferedReader(fr, 8192)) {
            String line = reader.readLine();
            tokens = line.split("\\s+");
            for (int i = 2; i < tokens.length; i++) {
                cpuInfo[0] = cpuInfo[0] + tokens[i] + " ";
            }
            line = reader.readLine();
            tokens = line.split("\\s+");
            cpuInfo[1] = cpuInfo[1] + tokens[2];
        } catch (IOException e) {
        }
        // The two parts are joined by one newline, so an IOException before any read returns just
        // "\n".
        StringBuilder cpuString = new StringBuilder();
        for (int i = 0; i < cpuInfo.length; i++) {
            cpuString.append(cpuInfo[i]);
            if (i < cpuInfo.length - 1) {
                cpuString.append("\n");
            }
        }
        return cpuString.toString();
    }

    /**
     * Returns the app's own versionCode, or null if the package manager cannot find this package.
     */
    public static Integer getPackageVersion(Context context) {
        PackageManager manager = context.getPackageManager();
        Integer versionCode = null;
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * Walks every network interface in enumeration order and returns the first address that is not
     * loopback and whose text is IPv4. It returns null if none is found or if listing the
     * interfaces throws SocketException.
     */
    public static String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface intf = en.nextElement();
                Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress() && InetAddressUtils.isIPv4Address(inetAddress.getHostAddress())) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    /**
     * The null starting value is returned only if reading the build field throws.
     */
    public static String getOSMessage() {
        String strRet = null;
        try {
            strRet = Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return strRet;
    }

    public static String getPhoneModel() {
        String strRet = null;
        try {
            strRet = Build.MODEL;
        } catch (Exception e) {
        }
        return strRet;
    }
}
