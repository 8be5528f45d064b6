package cn.talroro.jmbike.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.text.DecimalFormat;

/**
 * The version name, its comparison, and the application's cache (internal and external cache
 * folders).
 */
public class AppUtils {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /** Whether the dotted version (for example "1.10") is newer than the other ("1.9"); a part that is no number counts as 0. */
    public static boolean isNewerVersion(String version, String than) {
        String[] a = String.valueOf(version).split("\\."), b = String.valueOf(than).split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = versionPart(a, i) - versionPart(b, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static int versionPart(String[] parts, int i) {
        try {
            return i < parts.length ? Integer.parseInt(parts[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The size of both cache folders, for example "0B", "12.50KB" or "3.20MB". */
    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024.0) + "KB";
        }
        return format.format(size / (1024.0 * 1024.0)) + "MB";
    }

    /** Deletes everything inside both cache folders, keeping the folders. */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += folderSize(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            child.delete();
        }
    }
}
