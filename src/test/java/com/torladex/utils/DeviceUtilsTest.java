/*
 * Checks that each DeviceUtils value matches what the Robolectric device reports: display size,
 * serial, CPU info, package version, local IP, OS release and model.
 */
package com.torladex.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.DisplayMetrics;

import org.apache.http.conn.util.InetAddressUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void deviceFactsComeFromTheDevice() {
        Context context = RuntimeEnvironment.getApplication();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The resolution is width and height joined by an asterisk, for example 320*470 for a 320
        // by 470 display.
        assertEquals(dm.widthPixels + "*" + dm.heightPixels, DeviceUtils.getResolution(context));
        assertNotNull(DeviceUtils.getSerial());
        assertTrue(DeviceUtils.getCpuInfo().contains("\n"));
        assertEquals(Integer.valueOf(1), DeviceUtils.getPackageVersion(context));
        // A wrapper reporting a package that isn't installed makes the version lookup fail, which
        // is expected as null rather than an exception.
        assertNull(DeviceUtils.getPackageVersion(new ContextWrapper(context) {
            @Override
            public String getPackageName() {
                return "com.example.absent";
            }
        }));
        String ip = DeviceUtils.getLocalIpAddress();
        // No address at all is accepted; any address returned must be IPv4 and not loopback.
        assertTrue(ip == null || (InetAddressUtils.isIPv4Address(ip) && !ip.startsWith("127.")));
        assertEquals(Build.VERSION.RELEASE, DeviceUtils.getOSMessage());
        assertEquals(Build.MODEL, DeviceUtils.getPhoneModel());
        assertFalse(DeviceUtils.getPhoneModel().isEmpty());
    }
}
