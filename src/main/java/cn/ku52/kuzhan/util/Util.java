/*
 * Reads the app's own version name from the package manager, returning an empty string if the
 * lookup of its own package fails.
 */
package cn.ku52.kuzhan.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class Util {
    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }
}
