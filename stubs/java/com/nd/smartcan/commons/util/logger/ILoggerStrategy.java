// Stand-in for the maker's commons SDK (com.nd.smartcan.commons.util.logger): where log lines go.
package com.nd.smartcan.commons.util.logger;

public interface ILoggerStrategy {
    void v(String tag, String msg);

    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);

    void write(int level, String tag, String msg);
}
