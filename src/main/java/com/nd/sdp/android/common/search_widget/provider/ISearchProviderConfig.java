package com.nd.sdp.android.common.search_widget.provider;

/**
 * What a search provider sets for its section: how many of its results the section shows before "more".
 */
public interface ISearchProviderConfig {
    int getDefaultSectionItemCount();
}
