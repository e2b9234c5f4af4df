/*
 * Fetches the public key through the SDK router on every call, Base64-decodes the input and passes
 * both to RSACrypt.decryptByPublicKey.
 */
package com.ms.sdk.base.utils;

import android.util.Base64;

import com.ms.sdk.base.log.MSLog;
import com.ms.sdk.base.router.sdk.SDKRouter;
import com.ms.sdk.core.utils.RSACrypt;

/**
 * Decrypts server answers encrypted with the platform's private key, using the public key from
 * the config (coreData/getPublicKey).
 */
public class MsRsaUtil {

    private static final String TAG = "MsRsaUtil";

    /**
     * Base64 cipher text in, UTF-8 text out; null when it cannot be decrypted.
     */
    public static String decrypt(String base64Data) {
        try {
            // ApplicationCache must be set first. A bad Base64 string, a key that is not a String
            // or a crypto failure all end in the catch below.
            String publicKey = (String) SDKRouter.getInstance().syncAction(ApplicationCache.get(), "coreData/getPublicKey", null);
            byte[] plain = RSACrypt.decryptByPublicKey(Base64.decode(base64Data, Base64.DEFAULT), publicKey);
            return new String(plain, "UTF-8");
        } catch (Exception e) {
            MSLog.e(TAG, "decrypt: ", e);
            return null;
        }
    }
}
