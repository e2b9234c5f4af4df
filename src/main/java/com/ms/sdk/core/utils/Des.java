/*
 * Decrypts Base64-encoded DES ciphertext back to a UTF-8 string; every failure is thrown to the
 * caller.
 */
package com.ms.sdk.core.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES decoding of Base64 text (DES/ECB/PKCS5Padding, the first 8 bytes of the key).
 */
public class Des {

    public static String decode(String key, String data) throws Exception {
        // Throws InvalidKeyException when the key's UTF-8 form has fewer than 8 bytes.
        DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(keySpec));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), "UTF-8");
    }
}
