/*
 * Supplies the search-history section of a search page. getDataObservable loads the current
 * portal's stored history and emits it as one list, but only when history is enabled and the list
 * is not empty. onBindViewHolder shows that list under a title. Tapping a row runs a search for
 * its keyword, and tapping the footer deletes the stored history and removes this section.
 * getDataObservable must run before the footer is tapped, because it sets mPortalCode, which the
 * delete step and getPortalCode read.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistorys;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.sharepref.PortalSearchHistoryOperator;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.sdp.android.common.search_widget.view.ISearchActionCallbackHandler;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

/**
 * 搜索历史的 section provider
 */
public class HistorySectionProvider implements IPageSectionProvider<List<SearchHistory>> {

    /**
     * Starts empty and changes only in getDataObservable when history is enabled. If the footer is
     * tapped before that, the delete runs with this empty code.
     */
    private String mPortalCode = "";

    public HistorySectionProvider() {
    }

    @Override
    public Observable<List<SearchHistory>> getDataObservable(final Context context, final ISearchHandler handler) {

        SearchPortal searchPortal = handler.getSearchPortal();

        // History is loaded only when the status is exactly 1. A null portal or any other status
        // falls through to the empty Observable at the end, so the page gets no data for this
        // section.
        if (searchPortal != null && searchPortal.getHistoryStatus() == 1) {
            mPortalCode = searchPortal.getPortalCode();
            return searchPortal.getHistoryObservable(context, SearchWidgetUtil.getSearchWidgetUri())
                    .flatMap(new Func1<SearchHistorys, Observable<List<SearchHistory>>>() {
                        @Override
                        public Observable<List<SearchHistory>> call(SearchHistorys searchHistorys) {
                            // A null or empty history list becomes Observable.empty(), so
                            // subscribers get no item at all rather than an empty list. A list
                            // with entries is emitted once.
                            if (searchHistorys.searchHistories == null || searchHistorys.searchHistories.size() == 0) {
                                return Observable.empty();
                            }

                            return Observable.just(searchHistorys.searchHistories);
                        }
                    });
        }

        return Observable.empty();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new HistorySectionProvider.HistoryItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.search_widget_layout_history_section_provider, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, List<SearchHistory> datas, final ISearchHandler handler) {

        // The cast holds only for holders built by this provider's onCreateViewHolder.
        final HistorySectionProvider.HistoryItemViewHolder historyItemViewHolder = (HistorySectionProvider.HistoryItemViewHolder) holder;
        final Context context = historyItemViewHolder.itemView.getContext();

        historyItemViewHolder.tvTitle.setText(R.string.search_widget_search_history);

        // The ArrayAdapter inflates the row layout and fills tv_content by default. The getView
        // override replaces that text with the entry's keyword and adds a click listener.
        ArrayAdapter adapter = new ArrayAdapter<SearchHistory>(context,
                                                                R.layout.search_widget_item_section_history,
                                                                R.id.tv_content,
                                                                datas) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                final View view = super.getView(position, convertView, parent);

                // The keyword is captured as final so the click listener searches for this row's
                // keyword, not the keyword of whichever row later reuses the view.
                final String keyword = getItem(position).getKeyword();

                TextView tvConent = (TextView) view.findViewById(R.id.tv_content);
                tvConent.setText(keyword);

                // The listener is set again on every getView call, so a recycled convertView
                // always carries the keyword of its current row.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host callback is told about the click before the search starts. It
                        // is told only when the view's Context implements
                        // ISearchActionCallbackHandler.
                        if (v.getContext() instanceof ISearchActionCallbackHandler) {
                            ((ISearchActionCallbackHandler) v.getContext())
                                    .getISearchActionCallback().onSearchHistoryItemClick(v.getContext(), keyword);

                        }
                        if (handler != null) {
                            handler.goSearch(keyword);
                        }
                    }
                });

                return view;
            }
        };

        historyItemViewHolder.lvHistory.setAdapter(adapter);

        historyItemViewHolder.llFooterHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If any step throws, the steps after it are skipped and the exception is only
                // printed. For example, if the delete throws, the section stays on screen.
                try {
                    if (v.getContext() instanceof ISearchActionCallbackHandler) {
                        ((ISearchActionCallbackHandler) v.getContext())
                                .getISearchActionCallback().onSearchHistoryClear(v.getContext());
                    }

                    // Deletes history under the portal code saved by getDataObservable, and does
                    // so before the section is removed.
                    PortalSearchHistoryOperator.deleteSearchHistory(context, SearchWidgetUtil.getSearchWidgetUri(), mPortalCode);

                    // The section is removed by this provider's class.
                    handler.removeSection(HistorySectionProvider.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    public int getPriority() {
        return 32;
    }

    /**
     * Looks up the list, title and footer views once, so each bind can reuse them without
     * searching the layout again.
     */
    private static class HistoryItemViewHolder extends RecyclerView.ViewHolder {

        private final ListView lvHistory;

        private final TextView tvTitle;

        private final View llFooterHistory;


        HistoryItemViewHolder(View itemView) {
            super(itemView);

            lvHistory = (ListView) itemView.findViewById(R.id.search_widget_lv_history);

            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);

            llFooterHistory = itemView.findViewById(R.id.search_widget_ll_footer_history);
        }
    }

    /**
     * The history holder needs nothing released when it is recycled.
     */
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public String getPortalCode() {
        return mPortalCode;
    }
}
