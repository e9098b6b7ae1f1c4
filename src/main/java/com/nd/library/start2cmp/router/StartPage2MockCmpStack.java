/*
 * Singleton key-to-StackObject store: StartPage2MockCmpManager puts an intent before starting a
 * page and later reads it back with offer using the same key.
 */
package com.nd.library.start2cmp.router;

public enum StartPage2MockCmpStack {
  INSTANCE;

  protected final ExpiringLruCache<String, StackObject> stackObjectMap
          = new ExpiringLruCache<>(10, 30 * 1000L);

  protected StackObject offer(String key) {
    return stackObjectMap.get(key);
  }

  protected StackObject put(String key, StackObject stackObject) {
    StackObject result = stackObjectMap.put(key, stackObject);
    if (result != null) {
      LogPrinter.printLog("StartPage2MockCmpStack put " + key + " success");
    }
    return result;
  }
}
