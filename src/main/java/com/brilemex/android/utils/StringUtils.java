package com.brilemex.android.utils;

/**
 * Small string helpers.
 */
public class StringUtils {

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
    }

    /**
     * Upper-cases the first letter of every space-separated word and leaves the other letters as
     * they are, e.g. "photo mugs" gives "Photo Mugs". Null or empty comes back unchanged.
     */
    public static String allWordFirstLetterToUpperCase(String value) {
        if (isNullOrEmpty(value)) {
            return value;
        }
        StringBuilder result = new StringBuilder(value.length());
        boolean wordStart = true;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            result.append(wordStart ? Character.toUpperCase(c) : c);
            wordStart = Character.isWhitespace(c);
        }
        return result.toString();
    }
}
