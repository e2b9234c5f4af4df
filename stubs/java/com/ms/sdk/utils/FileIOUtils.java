// Stand-in for the repackaged third-party utility package com.ms.sdk.utils (not served by any registry): only the members the app calls.
package com.ms.sdk.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public final class FileIOUtils {

    /** The file's text in the given charset, null if it cannot be read. */
    public static String readFile2String(File file, String charsetName) {
        if (file == null || !file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString(charsetName);
        } catch (Exception e) {
            return null;
        }
    }
}
