package com.garbemex.prepayment.util;

import java.security.MessageDigest;

/**
 * Produces SHA-256 as 64 lowercase hex characters (32 bytes, two characters each).
 */
public class DigestUtils {

    //Used to convert the hexadecimal digital character
    private static final String[] HEX_DIGITS = {"0", "1", "2", "3", "4", "5", "6", "7",
            "8", "9", "a", "b", "c", "d", "e", "f"};

    /**
     * SHA-256 digest as a lowercase hex string
     *
     * @param input The string to hash
     * @return The hex digest, or the input itself if hashing fails
     */
    public static String sha256(String input) {
        return sha256WithCharset(input, null);
    }

    /**
     * SHA-256 digest of the input encoded with the given charset
     *
     * @param input   The string to hash
     * @param charset Character encoding, platform default when null or empty
     * @return The hex digest, or the input itself if hashing fails
     */
    public static String sha256WithCharset(String input, String charset) {
        String resultString = input;
        try {
            //Get the SHA256 algorithm type
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            if (charset == null || "".equals(charset)) {
                // With no charset, the platform default encoding is used, so non-ASCII input
                // depends on that default.
                resultString = toHex(digest.digest(input.getBytes()));
            } else {
                resultString = toHex(digest.digest(input.getBytes(charset)));
            }
        } catch (Exception e) {
            // Any failure returns the input unchanged. This includes an unknown charset name, and
            // a null input, which comes back as null.
            e.printStackTrace();
        }
        return resultString;
    }


    /**
     * Converts a byte array to a hexadecimal string
     */
    private static String toHex(byte[] bytes) {
        final StringBuilder result = new StringBuilder();
        for (byte b : bytes) {
            result.append(byteToHex(b));
        }
        return result.toString();
    }


    /**
     * Converts a byte to two hexadecimal characters
     */
    private static String byteToHex(byte b) {
        // byte is signed, so -1 becomes 255, giving "ff", and 10 gives "0a". Every byte yields
        // exactly two characters.
        int n = b;
        if (n < 0) {
            n += 256;
        }
        int d1 = n / 16;    // high nibble
        int d2 = n % 16;    // low nibble
        // look up the corresponding characters
        return HEX_DIGITS[d1] + HEX_DIGITS[d2];
    }


}
