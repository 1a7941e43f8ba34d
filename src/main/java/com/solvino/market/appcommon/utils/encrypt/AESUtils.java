/*
 * Encrypts and decrypts strings with AES in ECB mode without padding, and carries the ciphertext
 * as URL-encoded Base64 text. Both directions fit the key to an AES length through getRightKey and
 * alignKey. Both return the input unchanged when the text or key is empty. The plaintext is filled
 * with zero bytes up to a whole block, and decode strips trailing zero characters. Any failure,
 * including an oversized key, is printed and yields null.
 */
package com.solvino.market.appcommon.utils.encrypt;

import android.annotation.TargetApi;
import android.os.Build;

import com.solvino.market.appcommon.utils.StringUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

//AES加密采用的算法为 AES/ECB/NoPadding

public class AESUtils {

    @TargetApi(Build.VERSION_CODES.FROYO)
    public static String encode(String map,String key){
        if(StringUtil.isEmpty(map) || StringUtil.isEmpty(key)){
            return map;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            int blockSize = cipher.getBlockSize();
            byte[] data = map.getBytes();
            int plaintextLength = data.length;
            if (plaintextLength % blockSize != 0) {
                // Rounds up to the next multiple of the block size: with a 16-byte block, 20 bytes
                // become 32, while 32 stays 32.
                plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
            }
            byte[] plaintext = new byte[plaintextLength];
            // The bytes past the copied data stay zero, and decode later strips that filler.
            System.arraycopy(data, 0, plaintext, 0, data.length);

            // An IllegalArgumentException for a key over 32 characters is caught below, so the
            // caller gets null.
            String rightKey = getRightKey(key);
            SecretKeySpec keyspec = new SecretKeySpec(rightKey.getBytes() , "AES");
            cipher.init(Cipher.ENCRYPT_MODE, keyspec);
            byte[] encrypted = cipher.doFinal(plaintext);
            String res = android.util.Base64.encodeToString(encrypted,android.util.Base64.NO_WRAP);
            // URL-encoding lets the Base64 characters +, / and = survive in a query string, and
            // decode reverses this step first.
            return URLEncoder.encode(res,"UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decode(String map,String key){
        if(StringUtil.isEmpty(map) || StringUtil.isEmpty(key)){
            return map;
        }
        try {
            map = URLDecoder.decode(map,"UTF-8");
            byte[] encrypted1 = android.util.Base64.decode(map,android.util.Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            String rightKey = getRightKey(key);
            SecretKeySpec keyspec = new SecretKeySpec(rightKey.getBytes() , "AES");
            cipher.init(Cipher.DECRYPT_MODE, keyspec);
            byte[] original = cipher.doFinal(encrypted1);
            String originalString = new String(original,"UTF-8");
            //不足的时候填充的是空(0x00)字符
            int i = originalString.length() - 1;
            int cunt = 0;
            // Counts trailing zero characters from the end. The i >= 0 test stops an all-zero
            // result from running past the start, so that case leaves an empty string.
            while (i >= 0 && originalString.charAt(i) == 0x00) {
                i--;
                cunt++;
            }
            originalString = originalString.substring(0 , originalString.length() - cunt);
            return originalString;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取正确长度的key
     */
    private static String getRightKey(String key) {
        if(key == null || key.length() > 32) {
            throw  new IllegalArgumentException("invalidate key, key must not be null and <= 32 bit");
        }
        return alignKey(key);
    }

    /**
     * Right-pads the key with spaces to the smallest of 16, 24 or 32 characters that fits it. A
     * 5-character key becomes 16 characters, a 20-character key becomes 24, and a 24-character key
     * is left as it is.
     */
    private static String alignKey(String key) {
        int[] keylengthIndex = {16, 24 , 32};
        for(int keylength : keylengthIndex) {
            if(key.length() <= keylength) {
                StringBuilder builder = new StringBuilder();
                for(int i = 0; i < keylength - key.length(); i++) {
                    builder.append(' ');
                }
                key = key + builder.toString();
                break;
            }
        }
        return key;
    }

}
