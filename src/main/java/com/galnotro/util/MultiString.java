package com.galnotro.util;

/**
 * The contents of a multi-string registry value: a list of strings.
 */
public class MultiString {
    private final String[] strings;

    /**
     * @param strings the strings of the value; the array is copied.
     */
    public MultiString(String[] strings) {
        // Only the array is copied. Strings are immutable, so the caller's array cannot change the
        // value.
        this.strings = strings.clone();
    }

    /**
     * @return a copy of the strings of the value.
     */
    public String[] getStrings() {
        return strings.clone();
    }

    /**
     * @return the strings, in order, separated by commas and enclosed in square brackets.
     */
    public String toString() {
        // For {"a", "b"} this gives "[a, b]".
        return java.util.Arrays.asList(strings).toString();
    }
}
