/*
 * Sends log calls both to Android logcat and to a background writer thread that stores formatted
 * lines in files under a log directory. The constructor builds the writer config and names the
 * files after the current process. It then wraps the default uncaught-exception handler so a crash
 * is logged and flushed first, and registers for activity lifecycle callbacks. Every level method
 * funnels into write(), which filters by level, prints, then queues the line. The pause and stop
 * callbacks share the isPause flag to decide when to flush queued lines.
 */
package com.nd.rtc.client.log;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.nd.rtc.logger.Logger;
import com.nd.rtc.logger.NDRtcException;
import com.nd.smartcan.commons.util.logger.ILoggerStrategy;
import com.nd.smartcan.commons.util.logger.asynLog.LogSaveImp;
import com.nd.smartcan.commons.util.logger.asynLog.LogUtil;
import com.nd.smartcan.commons.util.logger.asynLog.PrinterLogHelper;
import com.nd.smartcan.commons.util.looperThread.AsyCycleThread;
import com.nd.smartcan.commons.util.looperThread.AsyCycleThreadConfig;
import com.nd.smartcan.commons.util.system.SDCardUtils;

import java.io.File;
import java.lang.reflect.Method;

public class NDRtcLoggerStrategyImpl implements ILoggerStrategy, NDRtcLogger.ILoggerExt, Application.ActivityLifecycleCallbacks {
    /**
     * Folder name appended to the SDCardUtils log directory when no explicit path is passed.
     */
    private static String LOG_DIR = "ndrtclog";
    private AsyCycleThread mAsyCycleThread;

    private String mPackageName;
    private boolean isPause = false;

    public NDRtcLoggerStrategyImpl(Context context) throws IllegalArgumentException {
        this(context, null);
    }

    /**
     * A null logPath falls back to the log dir plus /ndrtclog, and that directory is created with
     * any missing parents. The context's application context must be an Application, or the cast
     * before lifecycle registration throws ClassCastException.
     */
    public NDRtcLoggerStrategyImpl(Context context, String logPath) throws IllegalArgumentException {
        if (logPath == null) {
            logPath = SDCardUtils.getLogDirPath(context) + File.separator + LOG_DIR;
        }

        File cacheFile = new File(logPath);

        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }

        String processName = getProcessName();
        // The file name is ndrtc.log_ plus the process name, so a null process name yields
        // ndrtc.log_null. singleStorageSize is 3 * 1024 * 1024 = 3,145,728 bytes.
        AsyCycleThreadConfig config = new AsyCycleThreadConfig.Builder<>(context)
                .cacheSize(30720)
                .storagePath(logPath)
                .singleStorageNumber(10)
                .singleStorageSize(3 * 1024 * 1024)
                .pendingPost(new NDRtcLogBuffer())
                .pendingPostBuff(new NDRtcLogBuffer())
                .dataSave(new LogSaveImp())
                .storageName("ndrtc.log_" + processName)
                .threadName("log_printer_thread_ndrtc")
                .build();

        // Both fields must be set before the i() call below, because write() formats with
        // mPackageName and queues through mAsyCycleThread.
        mPackageName = context.getPackageName();
        mAsyCycleThread = new AsyCycleThread(config);
        // The previous handler is captured before it is replaced, so the new one delegates to it
        // instead of calling itself. When there was no previous handler, nothing runs after the
        // flush.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        i("NDRtcLoggerStrategyImpl", "setDefaultUncaughtExceptionHandler default:" + defaultUncaughtExceptionHandler);
        // 崩溃时先记录日志并刷新缓存，再交给原有的处理器
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> {
            Logger.error("NDRtcLoggerStrategyImpl", "app crashed error:" + ex.getMessage(), new NDRtcException("ERROR-APP-CRASH", ex));
            refreshBuffer();
            if (defaultUncaughtExceptionHandler != null) {
                defaultUncaughtExceptionHandler.uncaughtException(thread, ex);
            }
        });
        ((Application) (context.getApplicationContext())).registerActivityLifecycleCallbacks(this);
    }

    /**
     * Uses the public Application.getProcessName() on Android P and later, and a reflective
     * ActivityThread lookup on older versions.
     */
    private static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getProcessName_4();
        }
        return getProcessName_3();
    }

    /**
     * 利用反射获取当前进程的名称
     *
     * @return 进程名
     */
    private static String getProcessName_3() {
        // Stays null if the class or method is missing, the call fails, or the result is not a
        // String; any Throwable is only printed.
        String currentProcessName = null;
        try {
            Class<?> clazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method mMethod = clazz.getDeclaredMethod("currentProcessName", new Class[]{});
            mMethod.setAccessible(true);
            Object result = mMethod.invoke(null, new Object[]{});
            if (result instanceof String) {
                currentProcessName = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return currentProcessName;
    }

    private static String getProcessName_4() {
        return Application.getProcessName();
    }

    @Override
    public void v(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }

    @Override
    public void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    @Override
    public void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }


    @Override
    public void write(int level, String tag, String msg) {
        // Levels rejected by PrinterLogHelper reach neither logcat nor the file writer.
        if (PrinterLogHelper.shouldPrinter(level)) {
            Log.println(level, tag, msg);

            if (mAsyCycleThread != null) {
                try {
                    String formatLog = LogUtil.getFormatLog(mPackageName, level, tag, msg);
                    mAsyCycleThread.sentMessage(formatLog);
                } catch (OutOfMemoryError e) {
                    String formatLog = LogUtil.getFormatLog(mPackageName, level, tag, "<MESSAGE_TOO_LARGE>, include: " + msg.substring(0, Math.min(msg.length(), 100)));
                    mAsyCycleThread.sentMessage(formatLog);
                }
            }
        }
    }

    @Override
    public void refreshBuffer() {
        // NDRtcLogger.refreshBuffer, the crash handler and onActivityStopped all reach the
        // writer's flush through this method.
        mAsyCycleThread.refreshBuffer();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        isPause = false;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        isPause = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // isPause is one flag shared by every activity in the app. Resume clears it and pause sets
        // it, so a stop flushes only when no activity has resumed since the last pause.
        if (isPause) {
            refreshBuffer();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
