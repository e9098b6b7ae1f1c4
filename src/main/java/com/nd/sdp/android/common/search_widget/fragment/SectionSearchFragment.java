package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.common.search_widget.BaseSearchActivity;
import com.nd.sdp.android.common.search_widget.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderConfig;
import com.nd.sdp.android.common.search_widget.section.SearchSection;
import com.nd.sdp.android.common.search_widget.section.SectionedRecyclerViewAdapter;
import com.nd.sdp.android.common.search_widget.util.RxUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * The results of several search providers, a section each: a provider's first results, with its footer ("more")
 * when it has more; a provider of the net searches the keywords searched, one of the device also those typed.
 */
public class SectionSearchFragment extends Fragment {

    public interface ISectionSearchFragmentCallback {
        void onSectionSearchNetSearchItemClicked(List<String> providerCodes);

        void onSectionSearchFooterItemClicked(String providerCode, SearchMode searchMode);
    }

    private static final int DEFAULT_SECTION_COUNT = 3;

    protected final List<ISearchProvider> mProviders = new ArrayList<>();
    protected final SectionedRecyclerViewAdapter mAdapter = new SectionedRecyclerViewAdapter();
    protected final CompositeSubscription mSubscriptions = new CompositeSubscription();
    private final CompositeSubscription mViewSubscriptions = new CompositeSubscription();
    protected SearchMode mSearchMode;
    protected Bundle mExtraParams;
    protected String mKeyword = "";
    private FrameLayout mNoneContainer;

    public static SectionSearchFragment newInstance(List<? extends Class> providerClasses, SearchMode searchMode,
                                                    Bundle extraParams) {
        return withArguments(new SectionSearchFragment(), providerClasses, searchMode, extraParams);
    }

    static <F extends SectionSearchFragment> F withArguments(F fragment, List<? extends Class> providerClasses,
                                                             SearchMode searchMode, Bundle extraParams) {
        Bundle args = new Bundle();
        args.putSerializable("providers", new ArrayList<Class>(providerClasses));
        args.putSerializable("mode", searchMode);
        args.putBundle("extra", extraParams);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSearchMode = (SearchMode) requireArguments().getSerializable("mode");
        mExtraParams = requireArguments().getBundle("extra");
        for (Object providerClass : (List<?>) requireArguments().getSerializable("providers")) {
            try {
                mProviders.add((ISearchProvider) ((Class<?>) providerClass).newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create the search provider " + providerClass, e);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_widget_fragment_search_result, container, false);
        RecyclerView list = (RecyclerView) view.findViewById(R.id.search_widget_rv_result);
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        list.setAdapter(mAdapter);
        mNoneContainer = (FrameLayout) view.findViewById(R.id.search_widget_fl_none);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        BaseSearchActivity activity = (BaseSearchActivity) requireActivity();
        mViewSubscriptions.add(activity.getFireSearchString().subscribe(new Action1<String>() {
            @Override
            public void call(String keyword) {
                search(keyword, false);
            }
        }));
        mViewSubscriptions.add(activity.getInstantSearchString().subscribe(new Action1<String>() {
            @Override
            public void call(String keyword) {
                search(keyword, true);
            }
        }));
    }

    /** The mode that a provider searches in: the page's, else its own. */
    protected SearchMode modeOf(ISearchProvider provider) {
        return mSearchMode != null ? mSearchMode : provider.getSearchMode();
    }

    /** How many of a provider's results are asked and shown. */
    protected int countOf(ISearchProvider provider) {
        return provider instanceof ISearchProviderConfig
                ? ((ISearchProviderConfig) provider).getDefaultSectionItemCount() : DEFAULT_SECTION_COUNT;
    }

    private void search(String keyword, boolean typed) {
        keyword = keyword == null ? "" : keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<ISearchProvider> providers = new ArrayList<>();
        for (ISearchProvider provider : mProviders) {
            if (!typed || modeOf(provider) == SearchMode.LOCAL) {
                providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            return;
        }
        mKeyword = keyword;
        mAdapter.removeAllSections();
        mNoneContainer.removeAllViews();
        final String searched = keyword;
        mSubscriptions.add(Observable.from(providers)
                .concatMap(new Func1<ISearchProvider, Observable<Object[]>>() {
                    @Override
                    public Observable<Object[]> call(final ISearchProvider provider) {
                        return results(provider, searched, 0).map(new Func1<List, Object[]>() {
                            @Override
                            public Object[] call(List list) {
                                return new Object[]{provider, list};
                            }
                        });
                    }
                })
                .toList()
                .compose(RxUtil.<List<Object[]>>applySchedulers())
                .subscribe(new Action1<List<Object[]>>() {
                    @Override
                    public void call(List<Object[]> found) {
                        if (!searched.equals(mKeyword)) {
                            return;
                        }
                        for (Object[] providerAndResults : found) {
                            showResults((ISearchProvider) providerAndResults[0], (List) providerAndResults[1]);
                        }
                        if (mAdapter.getItemCount() == 0) {
                            showNone(searched);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showNone(searched);
                    }
                }));
    }

    /** A provider's results from the offset on (none where its search fails). */
    @SuppressWarnings("unchecked")
    protected Observable<List> results(ISearchProvider provider, final String keyword, final int offset) {
        final int count = countOf(provider);
        ISearchCondition condition = new ISearchCondition() {
            @Override
            public String getKeyword() {
                return keyword;
            }

            @Override
            public int getOffset() {
                return offset;
            }

            @Override
            public int getCount() {
                return count;
            }

            @Override
            public Bundle getExtraParams() {
                return mExtraParams;
            }
        };
        Observable<List> search = provider.getSearchObservable(condition);
        return search.first().onErrorReturn(new Func1<Throwable, List>() {
            @Override
            public List call(Throwable throwable) {
                return new ArrayList();
            }
        }).defaultIfEmpty(new ArrayList());
    }

    /** Shows a provider's first results as its section, with its footer where it has more. */
    @SuppressWarnings("unchecked")
    protected void showResults(final ISearchProvider provider, List results) {
        if (results == null || results.isEmpty()) {
            return;
        }
        int count = countOf(provider);
        SearchSection section = new SearchSection(provider,
                new ArrayList(results.subList(0, Math.min(count, results.size()))));
        section.setFooterItemEnabled(results.size() >= count);
        section.setOnFooterViewClickListener(new SearchSection.OnFooterViewClickListener() {
            @Override
            public void onFooterClicked(View view, String serviceCode) {
                onFooterClickedOf(provider, serviceCode);
            }
        });
        mAdapter.addSection(section);
    }

    /** "More" of a provider's section: its results in full, on a page of their own. */
    protected void onFooterClickedOf(ISearchProvider provider, String serviceCode) {
        if (getActivity() instanceof ISectionSearchFragmentCallback) {
            ((ISectionSearchFragmentCallback) getActivity()).onSectionSearchFooterItemClicked(serviceCode,
                    modeOf(provider));
        }
    }

    protected void showNone(String keyword) {
        mNoneContainer.removeAllViews();
        View none = null;
        if (mProviders.size() == 1) {
            none = mProviders.get(0).getSearchNoneView(mNoneContainer, keyword);
        }
        if (none == null) {
            TextView text = new TextView(mNoneContainer.getContext());
            text.setText(getString(R.string.search_widget_no_result, keyword));
            none = text;
        }
        mNoneContainer.addView(none);
    }

    @Override
    public void onDestroyView() {
        mViewSubscriptions.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mSubscriptions.unsubscribe();
        for (ISearchProvider provider : mProviders) {
            provider.onDestroy();
        }
        super.onDestroy();
    }
}
