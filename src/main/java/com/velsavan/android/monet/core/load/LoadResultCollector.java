package com.velsavan.android.monet.core.load;

import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadRequest;
import com.velsavan.android.monet.core.LoadResult;

/**
 * Hears the end of every load (statistics, monitoring).
 */
public interface LoadResultCollector {

    void onSuccess(LoadRequest request, LoadResult result);

    void onError(LoadRequest request, LoadException exception);
}
