/*
 * Static helpers read a package's label, icon, version name and version code from PackageManager.
 * Each helper first rejects a null or all-whitespace package name through isSpace. It then asks
 * for the PackageInfo with no flags. A NameNotFoundException prints its stack trace and leads to a
 * fallback value: "" for the two strings, null for the icon and -1 for the code.
 */
package rensano.camera.v2.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/**
 * 描述：app工具类
 */
public class AppUtil {

    /**
     * Returns true for null, "" and whitespace-only text such as " \t". The first non-whitespace
     * character ends the scan with false.
     */
    private static boolean isSpace(String s) {
        if (s == null)
            return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    /**
     * 根据包名获取应用名
     *
     * @param context 上下文
     * @param pkgName 应用包名
     * @return 应用名
     */
    public static String getAppName(Context context,String pkgName){
        if (isSpace(pkgName)) return "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            // The null-PackageInfo branch returns null, not the "" used for a blank or unknown
            // name, so callers may get either one.
            return packageInfo == null ? null : packageInfo.applicationInfo.loadLabel(pm).toString();
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据包名获取应用图标
     *
     * @param context 上下文
     * @param pkgName 应用包名
     * @return 应用图标
     */
    public static Drawable getAppIcon(Context context,String pkgName){
        if (isSpace(pkgName)) return null;
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            // Null comes back in three cases: a blank name, an unknown package, or a null
            // PackageInfo. AboutUsFragment uses this null to fall back to its logo.
            return packageInfo == null ? null : packageInfo.applicationInfo.loadIcon(pm);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据包名获取应用版本名
     *
     * @param context 上下文
     * @param pkgName 应用包名
     * @return 应用版本名
     */
    public static String getAppVersionName(Context context,String pkgName){
        if (isSpace(pkgName)) return "";
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(pkgName, 0);
            // versionName is returned as stored, and the platform leaves it null when the manifest
            // declares none.
            return packageInfo == null ? null : packageInfo.versionName;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据包名获取应用版本号
     *
     * @param context 上下文
     * @param pkgName 应用包名
     * @return 应用版本号
     */
    public static int getAppVersionCode(Context context,String pkgName){
        // -1 marks every failure here, so callers should treat it as "unknown".
        if (isSpace(pkgName)) return -1;
        try {
            // This helper uses the passed context's PackageManager directly. The other three
            // helpers go through the application context.
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(pkgName, 0);
            // This reads the int versionCode field of PackageInfo.
            return packageInfo == null ? -1 : packageInfo.versionCode;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }
}
