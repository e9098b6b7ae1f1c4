package com.nd.sdp.android.common.search_widget.provider;

/**
 * What a search asks: its keyword, how many results the page already shows, how many a page holds and the caller's
 * extra parameters.
 */
public interface ISearchCondition {
    String getKeyword();

    int getOffset();

    int getCount();

    android.os.Bundle getExtraParams();
}
