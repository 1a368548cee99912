/*
 * Computes a file's MD5 as lowercase hex and compares it with an expected value. PatchManager uses
 * verifyMd5 for both the patch file and the merged file.
 */
package org.synebex.patch;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * <pre>
 *      验证签名工具类.
 *  </pre>
 */
public class SignUtils {

    private static final String TAG = SignUtils.class.getSimpleName();

    public static String md5(File file) throws IOException, NoSuchAlgorithmException {
        try (InputStream is = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            while (true) {
                int read = is.read(buffer);
                // read returns -1 at end of stream; 0 cannot occur here because the buffer is
                // never empty.
                if (read <= 0)
                    break;
                else
                    digest.update(buffer, 0, read);
            }
            return toHex(digest.digest());
        }
    }

    public static boolean verifyMd5(File newFile, String md5)
            throws IOException, NoSuchAlgorithmException {
        if (TextUtils.isEmpty(md5)) {
            throw new RuntimeException("md5 cannot be empty");
        }
        // The computed hash is upper-cased and compared with equals, so the expected value must be
        // uppercase hex: "A3..." matches, "a3..." does not. An empty or null expected value throws
        // before the file is read.
        String newSign = md5(newFile).toUpperCase();
        Log.d(TAG, String.format("file's md5=%s, real md5=%s", newSign, md5));
        return md5.equals(newSign);

    }


    private static String toHex(byte[] md) {
        final char[] HEX = new char[]{'0', '1', '2', '3', '4', '5', '6',
                '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        final int nbytes = md.length;
        char[] result = new char[2 * nbytes];
        int j = 0;
        for (int i = 0; i < nbytes; i++) {
            // The masks undo sign extension. For byte 0xA3 (-93), the high nibble gives index 10
            // ('a') and the low nibble gives 3, producing "a3".
            result[j++] = HEX[(0xF0 & md[i]) >>> 4];
            result[j++] = HEX[0x0F & md[i]];
        }
        return new String(result);

    }
}
