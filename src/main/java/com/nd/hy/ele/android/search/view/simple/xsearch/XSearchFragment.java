package com.nd.hy.ele.android.search.view.simple.xsearch;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nd.hy.ele.android.search.R;
import com.nd.hy.ele.android.search.view.simple.xsearch.model.SearchExternalCapabilityInjection;
import com.nd.sdp.android.safetycompliance.sdk.search.IPagerResultResource4GlobalVo;
import com.nd.sdp.android.safetycompliance.sdk.search.IResource4GlobalVo;
import com.nd.sdp.android.safetycompliance.sdk.search.ISearchListRequest;
import com.nd.sdp.android.safetycompliance.sdk.search.SearchFacade;
import com.nd.sdp.android.safetycompliance.sdk.search.SearchModuleHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The search screen: a keyword searched through the search SDK, its resources listed (the keyword marked); a
 * resource opens its mobile address. With library ids it searches those content libraries, with group codes only
 * those resource groups.
 */
public class XSearchFragment extends Fragment {

    public static final String ARG_GROUP_CODES = "group_codes";
    public static final String ARG_LIBRARY_IDS = "library_ids";
    protected static final int PAGE_SIZE = 20;

    /** Set by the offline-config events: the search SDK's static (offline) search data is on. */
    public static boolean isStaticSearch;

    protected EditText mEtKeyword;
    protected LinearLayout mLlTabs;
    protected TextView mTvState;
    protected LinearLayout mLlResults;
    protected String[] mGroupCodes;
    protected String[] mLibraryIds;
    protected String mKeyword;
    private Subscription mSubscription;

    public static <T extends XSearchFragment> T newInstance(T fragment, String[] groupCodes, String[] libraryIds) {
        Bundle args = new Bundle();
        args.putStringArray(ARG_GROUP_CODES, groupCodes);
        args.putStringArray(ARG_LIBRARY_IDS, libraryIds);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ele_search_fragment_search, container, false);
        mEtKeyword = view.findViewById(R.id.ele_search_et_keyword);
        mLlTabs = view.findViewById(R.id.ele_search_ll_tabs);
        mTvState = view.findViewById(R.id.ele_search_tv_state);
        mLlResults = view.findViewById(R.id.ele_search_ll_results);
        Button search = view.findViewById(R.id.ele_search_btn_search);
        if (getArguments() != null) {
            mGroupCodes = getArguments().getStringArray(ARG_GROUP_CODES);
            mLibraryIds = getArguments().getStringArray(ARG_LIBRARY_IDS);
        }
        search.setOnClickListener(v -> onSearch(mEtKeyword.getText().toString().trim()));
        mEtKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearch(mEtKeyword.getText().toString().trim());
                return true;
            }
            return false;
        });
        return view;
    }

    /** A new keyword: searched in the groups that the page was opened with. */
    protected void onSearch(String keyword) {
        search(keyword, mGroupCodes);
    }

    protected void search(final String keyword, final String[] groupCodes) {
        if (TextUtils.isEmpty(keyword)) {
            mTvState.setText(R.string.ele_search_enter_keyword);
            return;
        }
        mKeyword = keyword;
        mTvState.setText(R.string.ele_search_searching);
        unsubscribe();
        mSubscription = Observable.fromCallable(new Callable<List<IResource4GlobalVo>>() {
            @Override
            public List<IResource4GlobalVo> call() throws Exception {
                return onWork(keyword, groupCodes);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showResults, this::showError);
    }

    /** On a worker thread (the SDK refuses the main thread): the resources found. */
    protected List<IResource4GlobalVo> onWork(String keyword, String[] groupCodes) throws Exception {
        try {
            initSdk();
            IPagerResultResource4GlobalVo page;
            if (mLibraryIds != null && mLibraryIds.length > 0) {
                ISearchListRequest request = SearchModuleHelper.createContentLibSearchListRequest(keyword, mLibraryIds);
                page = SearchFacade.searchListFromStaticLibrary(getContext().getApplicationContext(), request);
            } else {
                ISearchListRequest request = SearchModuleHelper.createSearchListRequest(keyword, 0, PAGE_SIZE);
                request.setGroupCodes(groupCodes);
                request.setPagingReturn(true);
                page = SearchFacade.searchList(getContext().getApplicationContext(), request);
            }
            return page == null || page.getItems() == null ? new ArrayList<>() : page.getItems();
        } catch (Exception e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t.getMessage(), t);
        }
    }

    protected static void initSdk() {
        if (!SearchFacade.haveInit()) {
            SearchFacade.init(new SearchExternalCapabilityInjection());
        }
    }

    protected void showResults(List<IResource4GlobalVo> items) {
        if (!isAdded()) {
            return;
        }
        mLlResults.removeAllViews();
        mTvState.setText(items.isEmpty() ? getString(R.string.ele_search_nothing_found)
                : getString(R.string.ele_search_found, items.size()));
        for (final IResource4GlobalVo item : items) {
            TextView view = new TextView(getContext());
            view.setPadding(16, 16, 16, 16);
            view.setTextSize(16);
            view.setText(Html.fromHtml(mark(item.getTitle())));
            view.setOnClickListener(v -> open(item));
            mLlResults.addView(view);
        }
    }

    protected void showError(Throwable throwable) {
        if (isAdded()) {
            mLlResults.removeAllViews();
            mTvState.setText(getString(R.string.ele_search_failed, String.valueOf(throwable.getMessage())));
        }
    }

    /** The SDK marks the keyword with mark tags: shown bold. */
    private static String mark(String text) {
        return text == null ? "" : text.replace("<mark>", "<b>").replace("</mark>", "</b>");
    }

    private void open(IResource4GlobalVo item) {
        String url = item.getMobileUrl();
        if (!TextUtils.isEmpty(url)) {
            AppFactory.instance().goPage(getActivity(), new PageUri(url));
        }
    }

    private void unsubscribe() {
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    @Override
    public void onDestroyView() {
        unsubscribe();
        super.onDestroyView();
    }
}
