/*
 * Resolves relative paths against the msld folder in the app's files dir and reads, writes or
 * deletes files there as UTF-8 text. Errors are logged rather than thrown, so callers see null or
 * nothing instead of an exception.
 */
package com.ms.sdk.base.utils;

import android.content.Context;

import com.ms.sdk.base.log.MSLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files of the SDK, kept under the app's private files dir in "msld/". Paths passed in are
 * relative to that folder, e.g. "config/msConfig.json".
 */
public class MsFileUtil {

    private static final String TAG = "MsFileUtil";
    private static final String ROOT = "msld";

    /**
     * Only builds the path; it does not create the msld folder.
     */
    public static String getMsFilePath(Context context, String relativePath) {
        return new File(new File(context.getFilesDir(), ROOT), relativePath).getAbsolutePath();
    }

    /**
     * Returns null when the file is missing or cannot be read.
     */
    public static String readMsFile2String(Context context, String relativePath) {
        File file = new File(getMsFilePath(context, relativePath));
        // isFile is false both for a missing path and for a directory, so both give null.
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            MSLog.e(TAG, "readMsFile2String: " + relativePath, e);
            return null;
        }
    }

    public static void saveFileFromString(Context context, String relativePath, String content) {
        File file = new File(getMsFilePath(context, relativePath));
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // FileOutputStream truncates, so an existing file is replaced, and null content writes an
        // empty file.
        try (OutputStream out = new FileOutputStream(file)) {
            out.write((content == null ? "" : content).getBytes("UTF-8"));
        } catch (Exception e) {
            MSLog.e(TAG, "saveFileFromString: " + relativePath, e);
        }
    }

    public static void deleteFile(Context context, String relativePath) {
        File file = new File(getMsFilePath(context, relativePath));
        // The result of delete is ignored, and a non-empty directory stays in place.
        if (file.exists()) {
            file.delete();
        }
    }
}
