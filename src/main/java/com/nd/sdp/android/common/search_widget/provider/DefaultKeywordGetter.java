package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;

import rx.Observable;

/**
 * Gets the search page's default keyword and its description from the business's provider; a provider that gives
 * none gives an empty text.
 */
public class DefaultKeywordGetter {
    private final IDefaultKeywordProvider mProvider;

    public DefaultKeywordGetter(IDefaultKeywordProvider provider) {
        mProvider = provider;
    }

    public Observable<String> getKeyword(Context context) {
        return mProvider.getKeyword(context).defaultIfEmpty("");
    }

    public Observable<String> getKeywordDescription(Context context) {
        return mProvider.getKeywordDescription(context).defaultIfEmpty("");
    }
}
