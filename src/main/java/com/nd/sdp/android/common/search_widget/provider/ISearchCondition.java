package com.nd.sdp.android.common.search_widget.provider;

/**
 * What a search asks: its keyword, how many results the page already shows and how many a page holds.
 */
public interface ISearchCondition {
    String getKeyword();

    int getOffset();

    int getCount();
}
