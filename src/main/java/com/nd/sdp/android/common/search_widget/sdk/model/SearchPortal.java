package com.nd.sdp.android.common.search_widget.sdk.model;

import android.content.Context;

import com.nd.sdp.android.common.search_widget.sdk.sharepref.PortalSearchHistoryOperator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;

/**
 * A search portal: the codes of the providers whose results its page shows, where its default keyword comes from
 * (keyword status 0: the page's keyword provider, 1: the portal's own keyword and description), whether it suggests
 * and whether it keeps a search history (history status 1).
 */
public class SearchPortal implements Serializable, Cloneable {
    private String portalCode;
    private int keywordStatus;
    private String keywordDesc;
    private String keywordDefault;
    private int suggestStatus;
    private int historyStatus;
    private List<String> sourceItems = new ArrayList<>();

    public String getPortalCode() {
        return portalCode;
    }

    public void setPortalCode(String portalCode) {
        this.portalCode = portalCode;
    }

    public int getKeywordStatus() {
        return keywordStatus;
    }

    public void setKeywordStatus(int keywordStatus) {
        this.keywordStatus = keywordStatus;
    }

    public String getKeywordDesc() {
        return keywordDesc;
    }

    public void setKeywordDesc(String keywordDesc) {
        this.keywordDesc = keywordDesc;
    }

    public String getKeywordDefault() {
        return keywordDefault;
    }

    public void setKeywordDefault(String keywordDefault) {
        this.keywordDefault = keywordDefault;
    }

    public int getSuggestStatus() {
        return suggestStatus;
    }

    public void setSuggestStatus(int suggestStatus) {
        this.suggestStatus = suggestStatus;
    }

    public int getHistoryStatus() {
        return historyStatus;
    }

    public void setHistoryStatus(int historyStatus) {
        this.historyStatus = historyStatus;
    }

    public List<String> getSourceItems() {
        return sourceItems;
    }

    public void setSourceItems(List<String> sourceItems) {
        this.sourceItems = sourceItems == null ? new ArrayList<String>() : new ArrayList<>(sourceItems);
    }

    /** The portal's search history in the store of the given uri. */
    public Observable<SearchHistorys> getHistoryObservable(final Context context, final String uri) {
        return Observable.fromCallable(new Callable<SearchHistorys>() {
            @Override
            public SearchHistorys call() {
                return PortalSearchHistoryOperator.getSearchHistory(context, uri, portalCode);
            }
        });
    }

    /** Puts the keyword first in the portal's search history and gives the history after it. */
    public Observable<SearchHistorys> appendHistoryObservable(final Context context, final String uri,
                                                              final SearchHistory history) {
        return Observable.fromCallable(new Callable<SearchHistorys>() {
            @Override
            public SearchHistorys call() {
                return PortalSearchHistoryOperator.appendSearchHistory(context, uri, portalCode, history);
            }
        });
    }

    @Override
    public SearchPortal clone() {
        try {
            SearchPortal copy = (SearchPortal) super.clone();
            copy.sourceItems = new ArrayList<>(sourceItems);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
