/*
 * Resolves the databases folder as a sibling of getFilesDir under the app's data directory.
 */
package com.caltavo.util;

import android.content.Context;

import java.io.File;

/**
 * 存储目录
 */
public class StorageUtils {

    /**
     * 账号数据库所在目录（应用私有目录下的 databases）
     */
    public static String getDbDir(Context context) {
        return new File(context.getFilesDir().getParentFile(), "databases").getAbsolutePath();
    }
}
