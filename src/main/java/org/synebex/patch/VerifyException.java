package org.synebex.patch;

/**
 * A setting that the SDK needs is missing from the app's manifest.
 */
public class VerifyException extends Exception {
    public VerifyException(String message) {
        super(message);
    }
}
