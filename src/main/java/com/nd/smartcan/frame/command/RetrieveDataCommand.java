package com.nd.smartcan.frame.command;

import java.util.Map;

/**
 * A command that fetches data (from the cache, then the server) and tells its listener, which a page's delegate runs
 * off the main thread.
 */
public abstract class RetrieveDataCommand<L> {

    public abstract void retrieveData(L listener, Map<String, Object> data, boolean isForceLoadFromNet);
}
