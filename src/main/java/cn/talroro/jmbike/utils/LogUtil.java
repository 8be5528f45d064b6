/*
 * Offers five static log levels taking a tag and a message; every body is empty, so calls such as
 * the session key logged at login produce no output.
 */
package cn.talroro.jmbike.utils;

/**
 * 日志工具。所有方法均为空操作。
 */
public class LogUtil {

    private LogUtil() {

    }

    public static void verbose(String tag, String message) {
    }

    public static void debug(String tag, String message) {
    }

    public static void info(String tag, String message) {
    }

    public static void warn(String tag, String message) {
    }

    public static void error(String tag, String message) {
    }

}
