package com.nd.sdp.android.common.search_widget.provider;

/**
 * What a search asks: its keyword and how many results the page already shows.
 */
public interface ISearchCondition {
    String getKeyword();

    int getOffset();
}
