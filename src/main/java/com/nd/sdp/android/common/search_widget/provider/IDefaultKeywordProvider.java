package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;

import rx.Observable;

/**
 * A business's default keyword of a search page, and its description (the search box's hint).
 */
public interface IDefaultKeywordProvider {
    Observable<String> getKeyword(Context context);

    Observable<String> getKeywordDescription(Context context);
}
