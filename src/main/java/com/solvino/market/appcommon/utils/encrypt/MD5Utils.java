/*
 * Computes an MD5 digest as a 32-character lowercase hex string, optionally feeding key bytes
 * before the data so the hash covers the key followed by the data. The String overloads narrow
 * down to md5UseKey(byte[], byte[]). They convert the data with the given charset, UTF-8 by
 * default, and the key with the platform default charset.
 */
package com.solvino.market.appcommon.utils.encrypt;

import com.solvino.market.appcommon.utils.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class MD5Utils {

    /**
     * md5 encode without a key
     * @return hex encode of the md5
     */
    public static String md5(String c) {
        return MD5Utils.md5UseKey("", c);
    }

    public static String md5(String c, String charset) {
        return MD5Utils.md5UseKey("", c, charset);
    }

    /**
     * 使用UTF-8编码时建议调用md5UseKey(String, String)方法.
     */
    public static String md5UseKey(String key, String c) {
        return MD5Utils.md5UseKey(key, c, "UTF-8");
    }

    public static String md5UseKey(String nkey, String nc, String charset) {
        // An empty key becomes null, which the byte overload treats as no key.
        byte[] key = StringUtil.isEmpty(nkey) ? null : nkey.getBytes();
        return md5UseKey(key, nc, charset);
    }

    private static String md5UseKey(byte[] key, String nc, String charset) {
        // Null or empty input yields null rather than the hash of nothing.
        if (StringUtil.isEmpty(nc)) {
            return null;
        }
        byte[] c;
        if (!StringUtil.isEmpty(charset)) {
            try {
                c = nc.getBytes(charset);
            } catch (Exception e) {
                // An unknown charset name also yields null.
                return null;
            }

        } else {
            c = nc.getBytes();
        }
        return md5UseKey(key, c);
    }

    public static String md5UseKey(byte[] key, byte[] c) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException("System doesn't support MD5 algorithm.");
        }

        if (key != null && key.length > 0) {
            digest.update(key);
        }

        try {
            digest.update(c);
        } catch (Exception e) {
            return null;
        }

        byte[] bytes = digest.digest();

        String result = new String();
        for (int i = 0; i < bytes.length; i++) {
            byte b = bytes[i];

            // Writes the high nibble as a hex digit. Masking with 0x0F undoes the sign extension,
            // so byte 0xAF gives 10, which maps to 'a'.
            result += (char) (((b >>> 4) & 0x0F) < 10 ? ((b >>> 4) & 0x0F) + '0' : ((char) ((b >>> 4) & 0x0F) + 'a' - 10));

            // The low nibble 15 of the same byte maps to 'f', so 0xAF becomes "af".
            result += (char) ((b & 0x0F) < 10 ? (b & 0x0F) + '0' : ((char) (b & 0x0F) + 'a' - 10));
        }

        return result;
    }

}
