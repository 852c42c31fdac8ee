/*
 * Walks the input with a single cursor, pos, that each reader moves past what it consumed.
 * parseValue looks at the type letter and hands off to readString or readArray, which call
 * parseValue again for nested values. parse resets the cursor, so one parser can read its input
 * more than once.
 */
package com.brilemex.android.model.response.payU;

import java.util.LinkedHashMap;

/**
 * Reads one value in PHP's serialize() format: N; b:1; i:42; d:0.5; s:5:"hello"; and
 * a:2:{key;value;key;value}. An array becomes a LinkedHashMap in its own order, with its integer
 * or string keys as strings; an integer becomes an Integer, or a Long when too large. A string's
 * length counts its UTF-8 bytes, as PHP writes it. A malformed value throws
 * IllegalArgumentException.
 */
public class SerializedPhpParser {
    private final String input;
    private int pos;

    public SerializedPhpParser(String input) {
        this.input = input;
    }

    public Object parse() {
        pos = 0;
        return parseValue();
    }

    private Object parseValue() {
        if (pos >= input.length()) {
            throw new IllegalArgumentException("Value expected at " + pos);
        }
        char type = input.charAt(pos);
        switch (type) {
            case 'N':
                expect("N;");
                return null;
            case 'b':
                expect("b:");
                return "1".equals(readUntil(';'));
            case 'i':
                expect("i:");
                // Values that fit 32 bits come back as Integer, e.g. i:42; gives 42, while
                // i:3000000000; stays a Long.
                long number = parseLong(readUntil(';'));
                if (number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE) {
                    return (int) number;
                }
                return number;
            case 'd':
                expect("d:");
                return parseDouble(readUntil(';'));
            case 's':
                expect("s:");
                // The length is read up to ':' rather than through the string, because the
                // string's text may itself contain ';' or a quote.
                return readString((int) parseLong(readUntil(':')));
            case 'a':
                expect("a:");
                return readArray((int) parseLong(readUntil(':')));
            default:
                throw new IllegalArgumentException("Unknown type '" + type + "' at " + pos);
        }
    }

    /**
     * Reads a quoted string of byteLength UTF-8 bytes, with its closing quote and ';'.
     */
    private String readString(int byteLength) {
        expect("\"");
        int start = pos;
        int bytes = 0;
        // Walks whole code points and adds their UTF-8 size, 1 to 4 bytes, until the declared
        // count is reached, e.g. s:6:"héllo"; sums 1+2+1+1+1 = 6 bytes over five chars. A
        // supplementary character takes two chars and counts as 4 bytes.
        while (bytes < byteLength) {
            if (pos >= input.length()) {
                throw new IllegalArgumentException("String longer than the input at " + start);
            }
            int codePoint = input.codePointAt(pos);
            bytes += codePoint < 0x80 ? 1 : codePoint < 0x800 ? 2 : codePoint < 0x10000 ? 3 : 4;
            pos += Character.charCount(codePoint);
        }
        // A count that stops inside a multi-byte character overshoots, e.g. s:1:"é"; reaches 2,
        // and is rejected.
        if (bytes != byteLength) {
            throw new IllegalArgumentException("String length does not end on a character at " + start);
        }
        String value = input.substring(start, pos);
        expect("\";");
        return value;
    }

    private LinkedHashMap<String, Object> readArray(int size) {
        expect("{");
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            int keyPos = pos;
            Object key = parseValue();
            // Only integer or string keys pass; N;, b: and d: keys are rejected.
            if (!(key instanceof String || key instanceof Integer || key instanceof Long)) {
                throw new IllegalArgumentException("Array key must be an integer or a string at " + keyPos);
            }
            // Integer and string keys share one key space, so i:1 and s:1:"1" collide; a repeated
            // key replaces the value but keeps its first position in the map.
            map.put(String.valueOf(key), parseValue());
        }
        expect("}");
        return map;
    }

    private String readUntil(char end) {
        int endPos = input.indexOf(end, pos);
        if (endPos < 0) {
            throw new IllegalArgumentException("'" + end + "' expected after " + pos);
        }
        String token = input.substring(pos, endPos);
        pos = endPos + 1;
        return token;
    }

    private void expect(String text) {
        if (!input.startsWith(text, pos)) {
            throw new IllegalArgumentException("'" + text + "' expected at " + pos);
        }
        pos += text.length();
    }

    private long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad integer '" + text + "' at " + pos);
        }
    }

    private double parseDouble(String text) {
        // PHP writes infinities and not-a-number as these words, which Double.parseDouble does not
        // accept.
        if (text.equals("INF")) {
            return Double.POSITIVE_INFINITY;
        } else if (text.equals("-INF")) {
            return Double.NEGATIVE_INFINITY;
        } else if (text.equals("NAN")) {
            return Double.NaN;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad number '" + text + "' at " + pos);
        }
    }
}
