package com.nd.rtc.client.log;

import com.nd.smartcan.commons.util.logger.ILoggerStrategy;
import com.nd.smartcan.commons.util.logger.LoggerStrategyDefault;

public class NDRtcLogger {

    /**
     * Every static method reads this field on each call, so a strategy set through setStrategy
     * applies only to later calls. It starts as the default strategy.
     */
    static ILoggerStrategy mLogger = new LoggerStrategyDefault();

    /**
     * 是否为默认日志策略
     *
     * @return true表示使用SDK的默认策略
     */
    public static boolean isDefaultLogger() {
        return mLogger instanceof LoggerStrategyDefault;
    }

    /**
     * 设置日志策略
     *
     * @param loggerStrategy 日志实现策略
     */
    public static void setStrategy(ILoggerStrategy loggerStrategy) {
        // The value is stored as given. After a null, every later log call throws
        // NullPointerException, and refreshBuffer does nothing.
        mLogger = loggerStrategy;
    }

    /**
     * 输出DEBUG日志
     *
     * @param clazz 产生日志的类
     * @param msg   日志
     */
    public static void d(Class<? extends Object> clazz, String msg) {
        d(getTag(clazz), msg);
    }

    /**
     * 输出ERROR级别日志
     *
     * @param clazz 产生日志的类
     * @param msg   日志
     */
    public static void e(Class<? extends Object> clazz, String msg) {
        e(getTag(clazz), msg);
    }

    /**
     * 输出INFO日志
     *
     * @param clazz 产生日志的类
     * @param msg   日志
     */
    public static void i(Class<? extends Object> clazz, String msg) {
        i(getTag(clazz), msg);
    }


    /**
     * 输出VERBOSE日志，
     *
     * @param clazz 产生日志的类
     * @param msg   日志
     */
    public static void v(Class<? extends Object> clazz, String msg) {
        v(getTag(clazz), msg);
    }

    /**
     * 输出WARN日志
     *
     * @param clazz 产生日志的类
     * @param msg   日志
     */
    public static void w(Class<? extends Object> clazz, String msg) {
        w(getTag(clazz), msg);
    }

    /**
     * 按指定级别输出日志
     *
     * @param clazz 产生日志的类
     * @param level 日志的级别
     * @param msg   具体的日志
     */
    public static void write(Class<? extends Object> clazz, int level, String msg) {
        write(level, getTag(clazz), msg);
    }

    private static String getTag(Class<? extends Object> clazz) {
        // Keeps the text after the last dot, e.g. com.nd.rtc.client.log.NDRtcLogger becomes
        // NDRtcLogger. A name with no dot makes lastIndexOf return -1, so the whole name is kept.
        // A nested class keeps its $ part.
        return clazz.getName().substring(clazz.getName().lastIndexOf('.') + 1);
    }

    /**
     * 输出VERBOSE日志，
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void v(String tag, String msg) {
        mLogger.v(tag, msg);
    }

    /**
     * 按指定级别输出日志
     *
     * @param level 日志的级别
     * @param tag   标签
     * @param msg   具体的日志
     */
    public static void write(int level, String tag, String msg) {
        mLogger.write(level, tag, msg);
    }

    /**
     * 输出WARN日志
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void w(String tag, String msg) {
        mLogger.w(tag, msg);
    }

    /**
     * 输出ERROR级别日志
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void e(String tag, String msg) {
        mLogger.e(tag, msg);
    }

    /**
     * 输出DEBUG日志
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void d(String tag, String msg) {
        mLogger.d(tag, msg);
    }

    /**
     * 输出INFO日志
     *
     * @param tag 标签
     * @param msg 日志
     */
    public static void i(String tag, String msg) {
        mLogger.i(tag, msg);
    }

    /**
     * 刷新输出缓存
     */
    public static void refreshBuffer() {
        // Copied to a local so a concurrent setStrategy cannot swap the object between the type
        // check and the cast.
        ILoggerStrategy logger = mLogger;
        if (logger instanceof ILoggerExt) {
            ((ILoggerExt) logger).refreshBuffer();
        }
    }

    /**
     * Optional extension: refreshBuffer flushes only strategies that implement this interface and
     * skips all others.
     */
    interface ILoggerExt {
        void refreshBuffer();
    }
}
