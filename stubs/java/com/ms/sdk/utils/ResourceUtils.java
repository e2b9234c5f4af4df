// Stand-in for the repackaged third-party utility package com.ms.sdk.utils (not served by any registry): only the members the app calls.
package com.ms.sdk.utils;

import android.content.Context;

import com.ms.sdk.base.utils.ApplicationCache;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public final class ResourceUtils {

    /** Reads an asset of this app as UTF-8 text; "" if it cannot be read. */
    public static String readAssets2String(String assetsFilePath) {
        return readAssets2String(ApplicationCache.get(), assetsFilePath, "utf-8");
    }

    public static String readAssets2String(Context context, String assetsFilePath) {
        return readAssets2String(context, assetsFilePath, "utf-8");
    }

    public static String readAssets2String(Context context, String assetsFilePath, String charsetName) {
        try (InputStream in = context.getAssets().open(assetsFilePath)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(charsetName);
        } catch (Exception e) {
            return "";
        }
    }
}
