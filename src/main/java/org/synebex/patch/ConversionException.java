package org.synebex.patch;

/**
 * Thrown when a JSON value can't be turned into the requested type.
 */
public class ConversionException extends RuntimeException {
    public ConversionException(String message) {
        super(message);
    }
}
