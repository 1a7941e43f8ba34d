/*
 * Encrypts and decrypts strings with Triple DES in CBC mode with PKCS5 padding, using Base64 text
 * for the ciphertext. On every call, encode and decode build the key and IV from the caller's
 * strings, and they throw on any failure. The NoException variants wrap them and return an empty
 * string instead.
 */
package com.solvino.market.appcommon.utils.encrypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public final class DES3Utils {

    private static final String algorithm = "desede";

    private static final String transformation = "desede/CBC/PKCS5Padding";

    private static final String encoding = "utf-8";

    private static final String EMPTY = "";

    /**
     * Returns the empty string when encode throws for any reason, including a null argument, so
     * the caller cannot tell which step failed.
     */
    public static String encodeNoException(final String key, final String iv, final String data) {
        String str = EMPTY;
        try {
            str = encode(key, iv, data);
        } catch (Exception e) {
        }
        return str;
    }

    public static String decodeNoException(final String key, final String iv, final String data) {
        String str = EMPTY;
        try {
            str = decode(key, iv, data);
        } catch (Exception e) {
        }
        return str;
    }

    public static String encode(final String key, final String iv, final String data) throws Exception {
        // DESedeKeySpec uses the first 24 bytes of the key's default-charset bytes and rejects a
        // shorter key with InvalidKeyException.
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
        SecretKey deskey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(transformation);
        // CBC with DESede needs an 8-byte IV, so init fails for an IV string of any other byte
        // length.
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, deskey, ips);
        byte[] encryptData = cipher.doFinal(data.getBytes(encoding));
        return Base64.encode(encryptData);
    }

    public static String decode(final String key, final String iv, final String data) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes());
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(algorithm);
        SecretKey deskey = keyFactory.generateSecret(dks);
        Cipher cipher = Cipher.getInstance(transformation);
        IvParameterSpec ips = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, deskey, ips);
        // Base64 here is the class from this package, and decoding reverses encode's Base64 step
        // before decrypting.
        byte[] decryptData = cipher.doFinal(Base64.decode(data));
        // The result is read as UTF-8, which matches how encode turned the data into bytes.
        return new String(decryptData, encoding);
    }
}
