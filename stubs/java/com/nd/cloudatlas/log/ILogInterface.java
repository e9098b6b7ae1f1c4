// Stand-in for the maker's analytics SDK (com.nd.cloudatlas.log): where the SDK's own log goes.
package com.nd.cloudatlas.log;

public interface ILogInterface {
    void d(String message);

    void w(String message);

    void e(String message);

    void e(String message, Throwable throwable);
}
