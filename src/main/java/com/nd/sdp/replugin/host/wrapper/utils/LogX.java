/*
 * Logcat wrapper that puts a fixed-width field of thread name and wall-clock time before each
 * message, so messages from different threads line up. Warn, info and error go to android.util.Log
 * with the tag unchanged. printStackTrace gathers the current call stack into one string and
 * passes it to logDebug under the given tag.
 */
package com.nd.sdp.replugin.host.wrapper.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LogX {

    private static final int THREAD_STR_LENGTH = 20;
    private static final int STACK_STR_LENGTH = 40;
    /**
     * The first %s is the padded thread/time field, the second the message.
     */
    private static final String  LOG_FORMATTER= "❖ %s ❖ %s";


    /**
     * SimpleDateFormat is not thread-safe, so time() locks on this shared instance while
     * formatting.
     */
    private static SimpleDateFormat sFormatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());


    public static void logWarn(String tag, String text){
        Log.w(tag, String.format(LOG_FORMATTER, threadName(),  text));
    }

    public static void logInfo(String tag, String text){
        Log.i(tag, String.format(LOG_FORMATTER, threadName(),  text));
    }

    public static void logError(String tag, String text){
        Log.e(tag, String.format(LOG_FORMATTER, threadName(), text));
    }

    public static void logDebug(String tag, String text) {
    }

    private static String stackInfo(StackTraceElement[] stack) {

        String result = "";
        if (stack.length > 1 && stack[1] != null) {

            String className = stack[1].getFileName();

            int extIndex = className.lastIndexOf(".");

            if (extIndex > 0) {
                className = className.substring(0, extIndex);
            }

            result = String.format("%s.%d.%s()", className, stack[1].getLineNumber(),
                    stack[1].getMethodName());
        }
        return fixStringLength(result, STACK_STR_LENGTH);
    }




    private static String threadName() {
        // Thread name plus HH:mm:ss, cut or padded to 20 characters: "main 09:05:07" (13 chars)
        // gets 7 trailing spaces.
        return fixStringLength(Thread.currentThread().getName() + " " + time(), THREAD_STR_LENGTH);
    }

    private static String time() {
        Date now = new Date();
        synchronized (sFormatter) {
            return sFormatter.format(now);
        }
    }

    /**
     * Null input or a non-positive width gives an empty string; longer input is truncated to the
     * width, shorter input is right-padded with spaces.
     */
    private static String fixStringLength(String in, int length) {
        if (in == null || length <= 0) {
            return "";
        }
        int charLen = in.length();
        if (charLen > length) {
            in = in.substring(0, length);
        } else {
            StringBuilder stringBuilder = new StringBuilder(in);
            while (charLen < length) {
                stringBuilder.append(" ");
                charLen++;
            }
            in = stringBuilder.toString();
        }
        return in;
    }

    public static void printStackTrace() {
        printStackTrace(null);
    }

    /*
    用于在插件中通过打印日志定位问题
     */
    public static void printStackTrace(String tagName) {
        // A null or empty tag returns at once, so the no-argument overload prints nothing.
        if (TextUtils.isEmpty(tagName)) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        // The first element is this method itself, since the Throwable is created here; frames are
        // joined with newline-tab.
        StackTraceElement[] arrayString = new Throwable().getStackTrace();
        if (arrayString != null) {
            for (int i = 0; i < arrayString.length; i++) {
                sb.append(arrayString[i]);
                if (i != arrayString.length - 1) {
                    sb.append("\n\t");
                }
            }
            if (TextUtils.isEmpty(tagName)) {
                System.out.println(sb);
            } else {
                logDebug(tagName, sb.toString());
            }
        }

    }
}
