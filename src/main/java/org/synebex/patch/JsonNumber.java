/*
 * Holds the number's text unparsed and parses it on each call, using integer parsing when the text
 * has no point or exponent.
 */
package org.synebex.patch;

/**
 * A JSON number kept as its text until a converter asks for a given width.
 */
public class JsonNumber extends Number {
    private final String text;

    public JsonNumber(String text) {
        this.text = text;
    }

    public boolean isIntegral() {
        return text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0;
    }

    @Override
    public int intValue() {
        return (int) longValue();
    }

    @Override
    public long longValue() {
        // "42" parses exactly as a long; "4.2e1" goes through double and truncates to 42. intValue
        // then narrows that long.
        return isIntegral() ? Long.parseLong(text) : (long) doubleValue();
    }

    @Override
    public float floatValue() {
        return Float.parseFloat(text);
    }

    @Override
    public double doubleValue() {
        return Double.parseDouble(text);
    }

    @Override
    public String toString() {
        return text;
    }
}
