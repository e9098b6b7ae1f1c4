package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.section.SearchSection;
import com.nd.sdp.android.common.search_widget.util.RxUtil;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

/**
 * The results of one search provider in full: a page of them, and the next page each time its footer ("more") is
 * tapped while a page came full.
 */
public class SearchMoreFragment extends SectionSearchFragment {

    public interface ISearchMoreFragmentCallback {
        void onSearchMoreFooterItemClicked(String providerCode, SearchMode searchMode);

        void onSearchMoreNetSearchItemClicked(List<String> providerCodes);
    }

    private static final int PAGE_COUNT = 20;

    public static SearchMoreFragment newInstance(Class<?> providerClass, SearchMode searchMode, Bundle extraParams) {
        return withArguments(new SearchMoreFragment(), Collections.singletonList(providerClass), searchMode,
                extraParams);
    }

    @Override
    protected int countOf(ISearchProvider provider) {
        return PAGE_COUNT;
    }

    @Override
    protected void showResults(ISearchProvider provider, List results) {
        super.showResults(provider, results);
        if (!mAdapter.getSections().isEmpty()) {
            ((SearchSection) mAdapter.getSections().get(0)).setFooterItemEnabled(results.size() >= PAGE_COUNT);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onFooterClickedOf(final ISearchProvider provider, String serviceCode) {
        final SearchSection section = (SearchSection) mAdapter.getSections().get(0);
        final String keyword = mKeyword;
        section.setFooterItemEnabled(false);
        mAdapter.notifyDataSetChanged();
        mSubscriptions.add(results(provider, keyword, section.getData().size())
                .compose(RxUtil.<List>applySchedulers())
                .subscribe(new Action1<List>() {
                    @Override
                    public void call(List more) {
                        if (!keyword.equals(mKeyword)) {
                            return;
                        }
                        section.getData().addAll(more);
                        section.setFooterItemEnabled(more.size() >= PAGE_COUNT);
                        mAdapter.notifyDataSetChanged();
                    }
                }));
    }
}
