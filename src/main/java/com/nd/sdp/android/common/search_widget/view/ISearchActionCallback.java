package com.nd.sdp.android.common.search_widget.view;

import android.content.Context;
import android.os.Parcelable;

import java.util.List;

/**
 * What a search page reports of a person's actions (a caller hands it in the extra parameters, as a Parcelable).
 */
public interface ISearchActionCallback extends Parcelable {
    void onSearchStart(Context context, String text);

    void onSearchKeywordClear(Context context);

    void onSearchExit(Context context, List<String> pageList);

    void onSearchHistoryItemClick(Context context, String item);

    void onSearchHistoryClear(Context context);

    void onSearchSectionClick(Context context);
}
