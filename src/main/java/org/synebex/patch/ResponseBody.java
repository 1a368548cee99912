/*
 * Reads a whole input stream into memory and keeps it as UTF-8 text; the constructor does the
 * reading, so the stream is used up and closed before getResult is called.
 */
package org.synebex.patch;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The reply's body read as UTF-8 text.
 */
public class ResponseBody {
    private final String result;

    public ResponseBody(InputStream in) throws IOException {
        result = readText(in);
    }

    public String getResult() {
        return result;
    }

    static String readText(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            // Closing in finally means the stream is closed even when a read throws.
            in.close();
        }
        return out.toString("UTF-8");
    }
}
