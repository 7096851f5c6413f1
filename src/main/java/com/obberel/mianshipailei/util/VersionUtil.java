/*
 * Reads the app's own version name from the package manager.
 */
package com.obberel.mianshipailei.util;

import android.content.Context;

/**
 * VersionUtil
 * 与版本相关的工具
 */

public class VersionUtil {

    /**
     * 获取应用程序的版本名
     *
     * @param context 用来拿到包名
     * @return 版本名
     */
    public static String getVersionName(Context context) {
        // The result stays null when the lookup throws, because the catch discards the exception,
        // so callers must handle a null result.
        String versionName = null;
        try {
            String pkName = context.getPackageName();
            versionName = context.getPackageManager().
                    getPackageInfo(pkName, 0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

}
