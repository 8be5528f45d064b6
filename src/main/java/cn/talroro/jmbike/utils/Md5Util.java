/*
 * Hashes a byte array with the platform MD5 digest and returns it as lowercase hex, or null if the
 * digest throws.
 */
package cn.talroro.jmbike.utils;

import java.security.MessageDigest;

/**
 * MD5工具。
 */
public class Md5Util {
    private Md5Util() {

    }

    public static final String md5Hex(final byte[] bytes) {
        String ret = null;
        char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(bytes);
            byte[] md5Bytes = md.digest();
            // Two characters per digest byte, so 16 bytes give 32.
            char[] chars = new char[md5Bytes.length << 1];
            int cIndex = 0;
            for (byte md5Byte : md5Bytes) {
                // High nibble first, so byte 0xA3 becomes 'a' then '3'; the mask drops the sign
                // bits that the widened negative byte keeps after the unsigned shift.
                chars[cIndex++] = HEX_DIGITS[md5Byte >>> 4 & 0xf];
                chars[cIndex++] = HEX_DIGITS[md5Byte & 0xf];
            }
            ret = new String(chars);
        } catch (Exception e) {
        }

        return ret;
    }
}
