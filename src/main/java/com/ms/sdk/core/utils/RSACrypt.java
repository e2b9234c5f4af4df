/*
 * Parses the Base64 public key, then decrypts the input chunk by chunk with one cipher, appending
 * each chunk's plaintext to a single output array.
 */
package com.ms.sdk.core.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA decryption with a public key (data encrypted with the matching private key), block by block.
 */
public class RSACrypt {

    public static byte[] decryptByPublicKey(byte[] data, String publicKey) throws Exception {
        // publicKey must be the Base64 of an X.509 SubjectPublicKeyInfo encoding; anything else
        // makes generatePublic throw.
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT));
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(keySpec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        // Bytes per encrypted block, rounded up from the modulus bits: a 1024-bit key gives
        // (1024+7)/8 = 128, so a 256-byte input is decrypted as two blocks.
        int blockSize = (key.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
