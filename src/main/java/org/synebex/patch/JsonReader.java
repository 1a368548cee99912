/*
 * nextValue looks at the first non-space character and hands off to a reader for that JSON kind.
 * Each reader moves the shared pos past what it consumed and calls nextValue for nested values, so
 * objects and arrays recurse to any depth. Malformed input raises ConversionException with the
 * position reached.
 */
package org.synebex.patch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads JSON text into maps, lists, strings, booleans, null and JsonNumbers.
 */
public class JsonReader {
    private final String text;
    /**
     * Index of the next unread character; it only moves forward.
     */
    private int pos;

    public JsonReader(String text) {
        this.text = text;
    }

    public Object nextValue() {
        skipSpace();
        if (pos >= text.length()) {
            throw error("unexpected end of input");
        }
        char c = text.charAt(pos);
        switch (c) {
            case '{':
                return readObject();
            case '[':
                return readArray();
            case '"':
                return readString();
            default:
                // A leading minus or digit starts a number; anything else must be true, false or
                // null.
                if (c == '-' || (c >= '0' && c <= '9')) {
                    return readNumber();
                }
                return readWord();
        }
    }

    private Map<String, Object> readObject() {
        // LinkedHashMap keeps names in order of appearance; a repeated name keeps its last value
        // at the first one's place.
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        pos++;
        skipSpace();
        if (peek() == '}') {
            pos++;
            return map;
        }
        while (true) {
            skipSpace();
            // Also rejects a trailing comma before the closing brace.
            if (peek() != '"') {
                throw error("expected a name");
            }
            String name = readString();
            skipSpace();
            expect(':');
            map.put(name, nextValue());
            skipSpace();
            if (peek() == ',') {
                pos++;
            } else {
                // peek yields 0 at end of input, so a truncated object fails here with a position
                // instead of an index error.
                expect('}');
                return map;
            }
        }
    }

    private List<Object> readArray() {
        List<Object> list = new ArrayList<Object>();
        pos++;
        skipSpace();
        if (peek() == ']') {
            pos++;
            return list;
        }
        while (true) {
            list.add(nextValue());
            skipSpace();
            if (peek() == ',') {
                pos++;
            } else {
                expect(']');
                return list;
            }
        }
    }

    private String readString() {
        StringBuilder sb = new StringBuilder();
        pos++;
        while (true) {
            if (pos >= text.length()) {
                throw error("unterminated string");
            }
            char c = text.charAt(pos++);
            if (c == '"') {
                return sb.toString();
            }
            if (c != '\\') {
                sb.append(c);
                continue;
            }
            char e = text.charAt(pos++);
            switch (e) {
                case 'b': sb.append('\b'); break;
                case 'f': sb.append('\f'); break;
                case 'n': sb.append('\n'); break;
                case 'r': sb.append('\r'); break;
                case 't': sb.append('\t'); break;
                case 'u':
                    sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
                    pos += 4;
                    break;
                // Any other escaped character is kept as is, which covers \", \\ and \/.
                default: sb.append(e);
            }
        }
    }

    private JsonNumber readNumber() {
        int start = pos;
        // Takes the longest run of number characters without checking their order; a run such as
        // 1-2 fails only when JsonNumber parses it.
        while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0) {
            pos++;
        }
        return new JsonNumber(text.substring(start, pos));
    }

    private Object readWord() {
        for (String word : new String[]{"true", "false", "null"}) {
            if (text.startsWith(word, pos)) {
                pos += word.length();
                // null becomes Java null; the other words become Boolean.
                return "null".equals(word) ? null : Boolean.valueOf(word);
            }
        }
        throw error("unexpected character '" + text.charAt(pos) + "'");
    }

    private char peek() {
        return pos < text.length() ? text.charAt(pos) : 0;
    }

    private void expect(char c) {
        if (peek() != c) {
            throw error("expected '" + c + "'");
        }
        pos++;
    }

    private void skipSpace() {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
    }

    private ConversionException error(String message) {
        return new ConversionException(message + " at " + pos);
    }
}
