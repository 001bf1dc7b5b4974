package com.galnotro.util;

/**
 * The contents of a binary registry value.
 */
public class ByteArrayObject {
    private final byte[] bytes;

    /**
     * @param bytes the bytes of the value; they are copied.
     */
    public ByteArrayObject(byte[] bytes) {
        // Copied, so later changes to the caller's array do not alter the value.
        this.bytes = bytes.clone();
    }

    /**
     * @return a copy of the bytes of the value.
     */
    public byte[] getBytes() {
        return bytes.clone();
    }

    /**
     * @return the bytes as two-digit hexadecimal numbers separated by spaces.
     */
    public String toString() {
        StringBuffer text = new StringBuffer();
        for (int index = 0; index < bytes.length; ++index) {
            if (index > 0) {
                text.append(' ');
            }
            // High nibble, then low, each masked so a negative byte still gives one digit: 0xFF
            // gives "ff", 1 gives "01".
            text.append(Character.forDigit((bytes[index] >> 4) & 0xF, 16)).append(Character.forDigit(bytes[index] & 0xF, 16));
        }
        return text.toString();
    }
}
