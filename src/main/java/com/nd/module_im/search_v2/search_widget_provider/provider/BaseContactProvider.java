/*
 * Base class for contact search providers that run a paged, deduplicated search and bind the
 * results into one shared item layout. For each request, getSearchObservable either starts a new
 * Searcher or reuses the current one, then posts a tracking event. The Searcher merges the
 * recent-conversation matches with the results of every SearchProvider of the subclass's search
 * type. It drops lists that are null or empty, and it drops keys it has already emitted. When a
 * row is bound, the provider subscribes to that row's main-title observable and keeps the
 * subscription in a composite, which onDestroy cancels. Subclasses supply the search type and the
 * click handling.
 */
package com.nd.module_im.search_v2.search_widget_provider.provider;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.search_v2.pojo.SearchResult;
import com.nd.module_im.search_v2.provider.SearchProvider;
import com.nd.module_im.search_v2.search_widget_provider.holder.SearchHolder;
import com.nd.module_im.search_v2.type.ISearchType;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

public abstract class BaseContactProvider implements ISearchProvider<SearchResult> {

    /**
     * Gets each title subscription made in onBindViewHolder, so onDestroy can cancel every pending
     * title load at once.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();

    /**
     * Lives across the pages of one query, because it holds the set of seen keys and the running
     * offset for that query.
     */
    protected Searcher mSearcher;

    @Override
    public View getSearchNoneView(ViewGroup parent, String keyword) {
        return null;
    }

    @Override
    public Observable<List<SearchResult>> getSearchObservable(ISearchCondition searchCondition) {
        // An offset of 0 marks a new query, so a fresh Searcher clears the seen keys and resets
        // the running offset. Later pages reuse the same Searcher, so rows already shown are not
        // emitted again.
        if (searchCondition.getOffset() == 0 || mSearcher == null) {
            mSearcher = new Searcher(getSearchType());
        }
        postTrackingEvent(searchCondition.getKeyword());

        return mSearcher.getSearchObservable(searchCondition);
    }

    /**
     * 上报联系人搜索事件
     *
     * @param keyword 搜索关键词
     */
    private void postTrackingEvent(String keyword) {
        // Any failure in reporting is caught and printed, so it can never break the search itself.
        try {
            // TextUtils.isEmpty also returns true for null, so no event is sent for a null keyword
            // or an empty one.
            if (TextUtils.isEmpty(keyword)) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", "contact_search");
            jsonObject.put("keyword", keyword);
            EventAspect.postTrackingEvent(IMGlobalVariable.getContext(), "CONTACT", null, jsonObject);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    protected abstract ISearchType getSearchType();

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_layout_searchwidget_item, parent, false);
        return new SearchHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final SearchResult data) {
        if (!(holder instanceof SearchHolder)) {
            return;
        }
        final SearchHolder searchHolder = (SearchHolder) holder;

        // The result fills the avatar and subtitle views itself; this method only drives the title
        // and the click listeners.
        data.setAvatar(searchHolder.ivAvatar);
        data.setSubTitle(searchHolder.tvSubtitle);

        // A recycled holder may still carry the subscription from its previous row. Cancelling
        // that subscription and removing it from the composite stops a late title from the old row
        // from landing on this row, and it keeps dead subscriptions from piling up in the
        // composite.
        if (searchHolder.getMainTitleSub != null) {
            searchHolder.getMainTitleSub.unsubscribe();
            mCompositeSubscription.remove(searchHolder.getMainTitleSub);
        }

        searchHolder.getMainTitleSub = data.getMainTitleObservable(searchHolder.ivAvatar.getContext()).subscribe(new Subscriber<CharSequence>() {
            @Override
            public void onCompleted() {

            }

            // Errors are swallowed, so the title keeps whatever text the view already had.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CharSequence charSequence) {
                // A SpannableStringBuilder is set as it is. Any other CharSequence is set with
                // BufferType.SPANNABLE, so the TextView stores it in spannable form.
                if (charSequence instanceof SpannableStringBuilder) {
                    searchHolder.tvMainTitle.setText(charSequence);
                } else {
                    searchHolder.tvMainTitle.setText(charSequence, TextView.BufferType.SPANNABLE);
                }
            }
        });
        mCompositeSubscription.add(searchHolder.getMainTitleSub);

        // Both listeners capture this bind's data. They are replaced on every bind, so a reused
        // holder never acts on the row it showed before.
        searchHolder.vItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSearchResultClick(v, data);
            }
        });

        searchHolder.ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAvatarClick(v, data);

            }
        });
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SearchHolder)) {
            return;
        }
        final SearchHolder searchHolder = (SearchHolder) holder;

        // Only cancels the subscription; it stays in the composite until the next bind of this
        // holder removes it.
        if (searchHolder.getMainTitleSub != null && !searchHolder.getMainTitleSub.isUnsubscribed()) {
            searchHolder.getMainTitleSub.unsubscribe();
        }
    }

    @Override
    public void onDestroy() {
        // Under RxJava 1, once a CompositeSubscription is unsubscribed, any subscription added to
        // it later is unsubscribed at once.
        if (!mCompositeSubscription.isUnsubscribed() ) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * These hooks are package-private, so subclasses must live in this package.
     */
    abstract void onSearchResultClick(View v, SearchResult data);

    abstract void onAvatarClick(View v, SearchResult data);

    private static class Searcher {

        /**
         * Holds the keys of every result this Searcher has emitted, across all sources and all
         * pages. A key that shows up again is dropped.
         */
        private HashSet<String> mAllresult = new HashSet<>();

        private ISearchType mSearchType;
        /**
         * Running total of the rows returned by paging-capable providers. It is used as the offset
         * for the next request, in place of the offset in the search condition.
         */
        private int mLastOffset;

        Searcher(ISearchType searchType) {
            mSearchType = searchType;
        }

        /**
         * Providers that support paging get the requested limit and advance mLastOffset; other
         * providers get Integer.MAX_VALUE and leave it as it is. For example, with a limit of 20
         * and one paging provider, the first call uses offset 0 and gets 20 rows, so the next page
         * uses offset 20. The counter is shared, so two paging providers that return 20 rows each
         * would both be asked from offset 40 next time.
         */
        private Observable<List<? extends SearchResult>> getSearchResult(Observable<SearchProvider> providerObservable, final String keyword, final int offset,
                                                                         final int limit) {
            return Observable.merge(searchRecent(keyword),
                                    providerObservable.flatMap(new Func1<SearchProvider, Observable<List<? extends SearchResult>>>() {
                                        @Override
                                        public Observable<List<? extends SearchResult>> call(final SearchProvider searchProvider) {
                                            return Observable.create(new Observable.OnSubscribe<List<? extends SearchResult>>() {
                                                @Override
                                                public void call(Subscriber<? super List<? extends SearchResult>> subscriber) {

                                                    // A failing provider prints its error and emits
                                                    // nothing, but it still completes, so the merge and
                                                    // the other sources carry on.
                                                    try {
                                                        boolean supportPage = searchProvider.supportPage();
                                                        List<? extends SearchResult> result = searchProvider.search(keyword, offset, supportPage ? limit : Integer.MAX_VALUE);

                                                        if (supportPage) {
                                                            mLastOffset += result.size();
                                                        }

                                                        subscriber.onNext(result);
                                                    } catch (Throwable e) {
                                                        e.printStackTrace();
                                                    }
                                                    subscriber.onCompleted();
                                                }
                                            });
                                        }
                                    }))
                    .filter(new Func1<List<? extends SearchResult>, Boolean>() {
                        @Override
                        public Boolean call(List<? extends SearchResult> searchResult) {
                            return searchResult != null && !searchResult.isEmpty();
                        }
                    }).map(new Func1<List<? extends SearchResult>, List<? extends SearchResult>>() {
                        @Override
                        public List<? extends SearchResult> call(List<? extends SearchResult> searchResult) {
                            // The first occurrence of a key wins. If the recent list emits key A
                            // and a provider later emits A and B, that provider's list becomes
                            // [B]. This map can emit an empty list when every key has already been
                            // seen.
                            List<SearchResult> newResult = new ArrayList<SearchResult>();
                            for (SearchResult re : searchResult) {
                                if (!mAllresult.contains(re.getKey())) {
                                    mAllresult.add(re.getKey());
                                    newResult.add(re);
                                }
                            }
                            return newResult;
                        }
                    });
        }

        // 搜索最近会话记录
        private Observable<List<? extends SearchResult>> searchRecent(final String keyword) {
            // Queries the recent list each time it is subscribed. A null result is filtered out;
            // anything else is cast unchecked to a list of results.
            return Observable.create(new Observable.OnSubscribe<Object>() {
                @Override
                public void call(Subscriber<? super Object> subscriber) {
                    subscriber.onNext(mSearchType.searchRecentList(IMGlobalVariable.getContext(), keyword,true));
                    subscriber.onCompleted();
                }
            }).filter(new Func1<Object, Boolean>() {
                @Override
                public Boolean call(Object o) {
                    if (o == null) {
                        return false;
                    }
                    return true;
                }
            }).map(new Func1<Object, List<? extends SearchResult>>() {
                @Override
                public List<? extends SearchResult> call(Object o) {
                    return (List<? extends SearchResult>) o;
                }
            });
        }

        Observable<List<SearchResult>> getSearchObservable(ISearchCondition searchCondition) {
            // The double cast through the raw Observable turns the wildcard list type into
            // List<SearchResult>. This works at runtime because of type erasure. The search
            // condition's count is the page limit, and the offset is this Searcher's mLastOffset.
            return (Observable<List<SearchResult>>) (Observable) getSearchResult(Observable.from(mSearchType.getSearchProvider()), searchCondition.getKeyword(), mLastOffset, searchCondition.getCount());
        }
    }
}
