package com.nd.rtc.logger;

/**
 * Logging front end. Each level method takes a message with format args, and output goes to the
 * registered LogAdapters.
 */
public interface Printer {

    /**
     * Returns a Printer that logs under the given tag.
     */
    Printer t(String tag);

    void d(String message, Object... args);

    void d(Object object);

    void e(String message, Object... args);

    /**
     * The throwable is logged along with the formatted message.
     */
    void e(Throwable throwable, String message, Object... args);

    void w(String message, Object... args);

    void i(String message, Object... args);

    void v(String message, Object... args);

    void wtf(String message, Object... args);

    /**
     * 打印一个JSON字符串
     *
     * @param json 要打印的消息
     */
    void json(String json);

    /**
     * 打印一个XML字符串
     *
     * @param xml 要打印的消息
     */
    void xml(String xml);

    void addAdapter(LogAdapter adapter);

    void event(Event event);

    /**
     * @param adapter the adapter to remove from the list of those used to print log messages
     */
    void removeAdapter(LogAdapter adapter);

    /**
     * Clears all LogAdapters previously registered with {@link #addAdapter(LogAdapter)}
     */
    void clearLogAdapters();

    /**
     * Writes message with given tag.
     *
     * @param priority  Log level.see {@link android.util.Log} for details
     * @param tag       Explicit or inferred tag
     * @param message   Formatted log message
     * @param throwable the throwable to log, may be null
     */
    void log(int priority, String tag, String message, Throwable throwable);

}
