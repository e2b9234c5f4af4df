/*
 * Checks only the external storage state string and returns true just for MEDIA_MOUNTED, so a
 * read-only mount gives false.
 */
package com.ixlavik.zenvidex.utilities.basic.utils;

import android.content.Context;
import android.os.Environment;

public class ContextUtil {

    /**
     * 外部存储已挂载且可写
     */
    public static boolean isSdcardWritable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
