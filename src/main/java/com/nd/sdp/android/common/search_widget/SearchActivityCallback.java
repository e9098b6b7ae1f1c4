/*
 * Runs the aggregated search screen. The static start methods put a portal code, provider codes, a
 * keyword, an extra bundle and the class of an ISearchPortalGetter into an Intent. During creation
 * that getter class is instantiated by reflection and asked, off the main thread, for a
 * SearchPortal; on error the portal is read from PortalSharePreOperator or built with fixed
 * defaults. Once a portal is set, its provider codes are mapped to registered IPageSectionProvider
 * classes, and one of three fragments is shown depending on the getter type, the query text and
 * the provider count. The action-bar SearchView pushes submitted and typed text into streams,
 * records history, fills default keywords and hints, and reports events to an optional
 * ISearchActionCallback. Fragments call back through the implemented interfaces to open nested
 * instances of this activity, whose results are forwarded back when it was started for result;
 * listeners may also hook lifecycle events and share data by key.
 */
package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.LayoutDirection;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;

import com.nd.library.start2cmp.router.StartPage2MockCmpManager;
import com.nd.sdp.android.common.search_widget.fragment.DefaultFragment;
import com.nd.sdp.android.common.search_widget.fragment.SearchMoreFragment;
import com.nd.sdp.android.common.search_widget.fragment.SectionSearchFragment;
import com.nd.sdp.android.common.search_widget.provider.DefaultKeywordGetter;
import com.nd.sdp.android.common.search_widget.provider.IDefaultKeywordProvider;
import com.nd.sdp.android.common.search_widget.provider.IPageSectionProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchPortalGetter;
import com.nd.sdp.android.common.search_widget.provider.InnerSearchPortalGetter;
import com.nd.sdp.android.common.search_widget.provider.ServerSearchPortalGetter;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistory;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchHistorys;
import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;
import com.nd.sdp.android.common.search_widget.sdk.sharepref.PortalSharePreOperator;
import com.nd.sdp.android.common.search_widget.util.RxUtil;
import com.nd.sdp.android.common.search_widget.util.SearchWidgetUtil;
import com.nd.sdp.android.common.search_widget.view.ISearchActionCallback;
import com.nd.sdp.android.common.search_widget.view.ISearchActionCallbackHandler;
import com.nd.sdp.android.common.search_widget.view.ISearchActivityCallback;
import com.nd.sdp.android.common.search_widget.view.ISearchHandler;
import com.nd.sdp.im.common.utils.ParamUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * 聚合搜索入口
 */
public class SearchActivityCallback extends BaseSearchActivity implements SectionSearchFragment.ISectionSearchFragmentCallback, SearchMoreFragment.ISearchMoreFragmentCallback, ISearchHandler, DefaultFragment.IDefaultFragmentCallback, ISearchActionCallbackHandler {

    private static final String TAG = "SearchActivity";

    /**
     * Assigned only in initSearchView, which runs from onCreateOptionsMenu, so it is null until
     * the options menu has been created.
     */
    private SearchView mSearchView;

    /**
     * Intent extra holding the Class of the ISearchPortalGetter to instantiate. start and
     * startForResult store ServerSearchPortalGetter, and the nested launches store
     * InnerSearchPortalGetter. Routing and fragment switching branch on which of the two was used.
     */
    private static final String PARAM_PROVIDER_CODES_GETTER = "PARAM_PROVIDER_CODES_GETTER";

    /**
     * Set only by startForResult. When it is true, nested launches use startActivityForResult so
     * that a chosen result can travel back up the chain of search screens.
     */
    private static final String PARAM_IS_START_FOR_RESULT = "PARAM_IS_START_FOR_RESULT";

    /**
     * routeFragments attaches DefaultFragment under the same literal text, and removeSection uses
     * this constant to find it again.
     */
    private static final String TAG_DEFAULT_FRAGMENT = "TAG_DEFAULT_FRAGMENT";

    /**
     * Request code for nested search screens. onActivityResult treats an OK result carrying this
     * code as one to pass on to this screen's own caller.
     */
    private static final int SEARCH_MORE_REQUEST_CODE = 100;

    /**
     * code 获取来源
     */
    private ISearchPortalGetter mProviderCodesGetter;

    /**
     * 搜索的 portal id
     */
    private String mSearchPortalCode;

    /**
     * 默认关键词获取
     */
    private DefaultKeywordGetter mKeywordGetter;


    /**
     * 搜索框获取焦点时候发出通知的 RxJava
     * 发出 true 代表获得焦点，
     * 发出 false 代表失去焦点
     */
    private PublishSubject<Boolean> mSearchFocusObservable = PublishSubject.create();

    /**
     * Same as the five-argument start with no extra bundle, so no PARAM_SEARCH_EXTRA_PARAMS extra
     * is written.
     */
    public static void start(Context context, String searchModuleCode, List<String> providerCodes, String searchKeyword) {
        start(context, searchModuleCode, providerCodes, searchKeyword, null);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added for non-Activity contexts, such as an Application or a
     * Service, because Android requires a new task when an activity is started from outside an
     * activity.
     */
    public static void start(Context context, String searchModuleCode, List<String> providerCodes, String searchKeyword, Bundle extraParams) {
        Intent intent = getDefaultIntent(context, searchModuleCode, providerCodes, searchKeyword, extraParams);
        intent.putExtra(PARAM_PROVIDER_CODES_GETTER, ServerSearchPortalGetter.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Like start, but it also marks the intent with PARAM_IS_START_FOR_RESULT, so results picked
     * in nested screens are handed back to this caller under requestCode.
     */
    public static void startForResult(@NonNull Activity activity, int requestCode, String searchModuleCode, List<String> providerCodes, String searchKeyword, Bundle extraParams) {
        Intent intent = getDefaultIntent(activity, searchModuleCode, providerCodes, searchKeyword, extraParams);
        intent.putExtra(PARAM_PROVIDER_CODES_GETTER, ServerSearchPortalGetter.class);
        intent.putExtra(PARAM_IS_START_FOR_RESULT, true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the extras shared by start and startForResult. Provider codes are stored only when
     * the list is an ArrayList; any other List type is dropped without warning, and a null bundle
     * writes no extra params.
     */
    @NonNull
    private static Intent getDefaultIntent(Context context, String searchModuleCode, List<String> providerCodes, String searchKeyword, Bundle extraParams) {
        Intent intent = new Intent(context, SearchActivityCallback.class);
        intent.putExtra("PARAM_SEARCH_PORTAL_CODE", searchModuleCode);
        if (providerCodes instanceof ArrayList) {
            intent.putStringArrayListExtra("PARAM_DEFAULT_PROVIDER_CODES", (ArrayList) providerCodes);
        }
        intent.putExtra("PARAM_SEARCH_KEYWORD", searchKeyword);
        if (extraParams != null) {
            intent.putExtra("PARAM_SEARCH_EXTRA_PARAMS", extraParams);
        }
        return intent;
    }

    /**
     * @param parent       上下文
     * @param providerCode provider code
     * @param searchKeyword 搜索关键字
     */
    public static void innerStart(Context parent, List<String> providerCode, String searchKeyword) {
        // Nothing is launched without at least one provider code and a non-empty keyword. This
        // variant passes the codes under PARAM_PASSED_PROVIDER_CODES and sets no portal code,
        // extra params or search mode.
        if (providerCode == null || providerCode.isEmpty() || TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        Intent intent = new Intent(parent, SearchActivityCallback.class);
        intent.putExtra("PARAM_SEARCH_KEYWORD", searchKeyword);
        if (providerCode instanceof ArrayList) {
            intent.putStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES", (ArrayList) providerCode);
        }
        intent.putExtra(PARAM_PROVIDER_CODES_GETTER, InnerSearchPortalGetter.class);
        parent.startActivity(intent);
    }

    /**
     * Opens a nested search limited to the given providers. It carries over this screen's extra
     * params and portal code and adds the requested mode.
     */
    private void  innerStart(Activity parent, List<String> providerCode, SearchMode searchMode, String searchKeyword) {
        if (providerCode == null || providerCode.isEmpty() || TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        Intent intent = new Intent(parent, SearchActivityCallback.class);
        intent.putExtra("PARAM_SEARCH_EXTRA_PARAMS", mExtraParams);
        intent.putExtra("PARAM_SEARCH_KEYWORD", searchKeyword);
        intent.putExtra("PARAM_SEARCH_PORTAL_CODE", mSearchPortalCode);
        intent.putExtra("PARAM_SEARCH_MODE", searchMode);
        if (providerCode instanceof ArrayList) {
            intent.putStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES", (ArrayList) providerCode);
        }
        intent.putExtra(PARAM_PROVIDER_CODES_GETTER, InnerSearchPortalGetter.class);
        // Chains for-result mode: if this screen was itself started for result, the child is
        // started with SEARCH_MORE_REQUEST_CODE so that onActivityResult can pass its answer
        // upward.
        if (getIntent().getBooleanExtra(PARAM_IS_START_FOR_RESULT, false)) {
            parent.startActivityForResult(intent, SEARCH_MORE_REQUEST_CODE);
        } else {
            parent.startActivity(intent);
        }
    }

    /**
     * Always starts the child for result. Unlike the private innerStart, it does not copy
     * mExtraParams into the child intent.
     */
    private void innerStartForResult(@NonNull Activity parent, List<String> providerCode, SearchMode searchMode, String searchKeyword) {
        if (providerCode == null || providerCode.isEmpty() || TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        Intent intent = new Intent(parent, SearchActivityCallback.class);
        intent.putExtra("PARAM_SEARCH_KEYWORD", searchKeyword);
        intent.putExtra("PARAM_SEARCH_PORTAL_CODE", mSearchPortalCode);
        intent.putExtra("PARAM_SEARCH_MODE", searchMode);
        if (providerCode instanceof ArrayList) {
            intent.putStringArrayListExtra("PARAM_PASSED_PROVIDER_CODES", (ArrayList) providerCode);
        }
        intent.putExtra(PARAM_PROVIDER_CODES_GETTER, InnerSearchPortalGetter.class);
        parent.startActivityForResult(intent, SEARCH_MORE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results return early, so registered ISearchActivityCallbacks only ever receive OK
        // results.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Example: caller A opens this screen B for result, and B opens a nested screen C with
        // code 100. When C returns OK, B sets the same data as its own result and finishes, so A
        // receives C's data. processOnActivityResult still runs afterwards.
        if (requestCode == SEARCH_MORE_REQUEST_CODE) {
            // 将下级搜索界面的结果传回调用者
            setResult(RESULT_OK, data);
            finish();
        }

        //业务相关回调
        processOnActivityResult(requestCode, resultCode, data);
    }

    /**
     * Listener attached in initSearchView. Submit drives the full search and history; text change
     * drives the instant-search stream and the "keyword cleared" report.
     */
    private final SearchView.OnQueryTextListener mOnQueryTextListener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // Whitespace is trimmed first, so a blank submit fills in the default keyword through
            // doDefaultSearch instead of searching.
            query = query.trim();
            if (TextUtils.isEmpty(query)) {
                doDefaultSearch();
                // Returning false leaves the SearchView free to run its own default submit
                // handling.
                return false;
            }
            // History is saved before the query is emitted and focus is cleared. The start event
            // is then reported to the action callback with the trimmed text.
            saveQueryTextSubmit(query);
            mFireSearchStringObservable.onNext(query);
            mSearchView.clearFocus();
            //用于上报
            getISearchActionCallback().onSearchStart(getApplication(), query);
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // A whitespace-only change such as "  " trims to "", is emitted as empty, and is
            // reported as a keyword clear.
            newText = newText.trim();
            mInstantSearchStringObservable.onNext(newText);
            //用于上报
            if (TextUtils.isEmpty(newText)) {
                getISearchActionCallback().onSearchKeywordClear(getApplication());
            }
            return false;
        }
    };

    /**
     * Fills the search box with a default keyword when the user submits blank text. Keyword status
     * 0 fetches from mKeywordGetter, status 1 reads the portal's own default, and any other status
     * does nothing.
     */
    private void doDefaultSearch() {
        if (mSearchPortal == null) {
            return;
        }
        int keywordStatus = mSearchPortal.getKeywordStatus();
        // With status 0 the keyword and its description are fetched together with zip, and the
        // result is applied on the schedulers set by RxUtil.applySchedulers.
        if (keywordStatus == 0) {
            if (mKeywordGetter != null) {
                Subscription subscription = Observable
                        .zip(mKeywordGetter.getKeyword(this),
                                mKeywordGetter.getKeywordDescription(this), new Func2<String, String, Pair<String, String>>() {
                                    @Override
                                    public Pair<String, String> call(String keyword, String keywordDescription) {
                                        return Pair.create(keyword, keywordDescription);
                                    }
                                })
                        .compose(RxUtil.applySchedulers())
                        .subscribe(new Action1<Pair<String, String>>() {
                            @Override
                            public void call(Pair<String, String> stringStringPair) {
                                String defaultKeyword = stringStringPair.first;
                                String keywordDesc = stringStringPair.second;

                                // Both values must be non-empty. A keyword without a description
                                // leaves the box unchanged.
                                if (TextUtils.isEmpty(defaultKeyword)
                                        || TextUtils.isEmpty(keywordDesc)) {
                                    return;
                                }
                                setSearchViewQueryText(defaultKeyword);
                                mSearchView.clearFocus();
                            }
                        });
                mCompositeSubscription.add(subscription);
                // Returning here keeps the status 1 branch from running. When status is 0 but
                // mKeywordGetter is null, control falls through and nothing happens, because 1 ==
                // 0 is false.
                return;
            }
        }

        // Example: keywordDefault "news" with keywordDesc "latest" puts "news" in the box. An
        // empty value for either leaves the box unchanged.
        if (1 == keywordStatus) {
            String keywordDesc = mSearchPortal.getKeywordDesc();
            String keywordDefault = mSearchPortal.getKeywordDefault();
            if (TextUtils.isEmpty(keywordDefault) || TextUtils.isEmpty(keywordDesc)) {
                return;
            }
            setSearchViewQueryText(keywordDefault);
            mSearchView.clearFocus();
        }
    }

    /**
     * 为搜索框设值
     *
     * @param newQuery 新的搜索文字
     */
    private void setSearchViewQueryText(String newQuery) {
        // Passing false for submit means onQueryTextSubmit is not invoked, so this path neither
        // saves history nor reports a search start.
        mSearchView.setQuery(newQuery, false);
        passSearchKeyword(newQuery);
    }

    /**
     * Appends one history entry, time-stamped with the current millis, through the portal. Empty
     * text or a missing portal is ignored.
     */
    private void saveQueryTextSubmit(String query) {
        if (TextUtils.isEmpty(query) || mSearchPortal == null) {
            return;
        }
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.setTime(System.currentTimeMillis());
        searchHistory.setKeyword(query);
        // The returned SearchHistorys are not used. Failures are only logged, so a failed history
        // write never interrupts the search.
        Subscription subscription = mSearchPortal
                .appendHistoryObservable(this, SearchWidgetUtil.getSearchWidgetUri(), searchHistory)
                .compose(RxUtil.applySchedulers())
                .subscribe(new Action1<SearchHistorys>() {
                    @Override
                    public void call(SearchHistorys searchHistorys) {

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "append search history failed.", throwable);
                    }
                }, new Action0() {
                    @Override
                    public void call() {
                        Log.d(TAG, "history updated");
                    }
                });
        // Kept in mCompositeSubscription together with the other subscriptions of this screen.
        mCompositeSubscription.add(subscription);
    }

    /**
     * The search item is expanded in initSearchView, so collapsing it (for example through its
     * collapse control) means leaving the search.
     */
    private final MenuItemCompat.OnActionExpandListener mSearchViewOnActionExpandListener = new MenuItemCompat
            .OnActionExpandListener() {
        @Override
        public boolean onMenuItemActionExpand(MenuItem item) {
            Log.d(TAG, "search view expand");
            return false;
        }

        @Override
        public boolean onMenuItemActionCollapse(MenuItem item) {
            Log.d(TAG, "search view collapse");
            // Collapsing the expanded search view closes this screen.
            SearchActivityCallback.this.finish();
            return false;
        }
    };

    /**
     * Reads the portal code and optional action callback from the launch data, then instantiates
     * the portal getter and keyword provider that onCreate and the hint logic depend on.
     */
    @Override
    protected void initData() {
        super.initData();

        mSearchPortalCode = getIntent().getStringExtra("PARAM_SEARCH_PORTAL_CODE");
        try {
            // The action callback is an optional Parcelable inside the extra params. Any Throwable
            // while reading it, including a null mExtraParams, is swallowed and leaves
            // getISearchActionCallback returning its no-op callback.
            if (mExtraParams.containsKey("PARAM_SEARCH_EXTRA_PARAMS_ACTION_CALLBACK")) {
                iSearchActionCallback = mExtraParams.getParcelable("PARAM_SEARCH_EXTRA_PARAMS_ACTION_CALLBACK");
            }
        } catch (Throwable e) {
        }
        mSearchPortalCode = getIntent().getStringExtra("PARAM_SEARCH_PORTAL_CODE");
        // mProviderCodesGetter and mKeywordGetter stay null unless their classes were passed in
        // and could be instantiated.
        initProviderGetter();
        initDefaultKeywordProvider();
    }

    /**
     * The provider class comes from the extra params as a Serializable Class. It is instantiated
     * through its public no-argument constructor; on failure the stack trace is printed and
     * mKeywordGetter stays null.
     */
    @SuppressWarnings("unchecked")
    private void initDefaultKeywordProvider() {
        if (mExtraParams == null) {
            return;
        }
        Class<? extends IDefaultKeywordProvider> aClass = (Class<? extends IDefaultKeywordProvider>) mExtraParams
                .getSerializable("PARAM_PROVIDER_KEYWORD_PROVIDER");
        if (aClass == null) {
            return;
        }
        try {
            IDefaultKeywordProvider iDefaultKeywordProvider = aClass.newInstance();
            mKeywordGetter = new DefaultKeywordGetter(iDefaultKeywordProvider);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mProviderCodesGetter is assigned only in initProviderGetter. If it is still null here,
        // no portal is loaded, no fragment is routed, and the business callbacks are not notified
        // of creation.
        if (mProviderCodesGetter == null) {
            Log.w(TAG, "mProviderCodesGetter == null");
            return;
        }
        Bundle extras = getIntent().getExtras();
        // An intent without extras, such as a launch that bypassed the start helpers, is logged
        // and left with no content.
        if (extras == null || extras.isEmpty()) {
            Log.w(TAG, "开启搜索界面需要传参，请使用 SearchActivity#start 的方式启动聚合搜索");
            return;
        }
        // The portal is fetched on the io scheduler and handled on the main thread. doOnError runs
        // before the error reaches the subscriber, so the fallback portal is routed and the error
        // handler below then only prints the trace.
        Subscription subscription = mProviderCodesGetter.getSearchPortal(extras)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        try {
                            // First fallback: the portal stored for mSearchPortalCode through
                            // PortalSharePreOperator.
                            mSearchPortal = PortalSharePreOperator.getPortal(SearchActivityCallback.this,
                                    SearchWidgetUtil.getSearchWidgetUri(), mSearchPortalCode);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Second fallback when reading that portal throws: a new portal with
                            // keyword status 0, suggest status 0 and history status 1.
                            mSearchPortal = new SearchPortal();
                            mSearchPortal.setKeywordStatus(0);
                            mSearchPortal.setSuggestStatus(0);
                            mSearchPortal.setHistoryStatus(1);
                        }
                        doAfterGotPortal();
                    }
                })
                .subscribe(new Action1<SearchPortal>() {
                    @Override
                    public void call(SearchPortal portal) {
                        // A null portal emission is ignored, leaving the screen without routed
                        // content.
                        if (portal == null) {
                            return;
                        }
                        mSearchPortal = portal;
                        doAfterGotPortal();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
        // Business callbacks are notified of creation right after subscribing, before the portal
        // has arrived.
        mCompositeSubscription.add(subscription);

        //业务相关调用
        processOnActivityCreate();
    }

    /**
     * Same reflective pattern as initDefaultKeywordProvider. The Class comes from
     * PARAM_PROVIDER_CODES_GETTER, and a missing or non-instantiable class leaves
     * mProviderCodesGetter null.
     */
    @SuppressWarnings("unchecked")
    private void initProviderGetter() {
        Class<? extends ISearchPortalGetter> aClass = (Class<? extends ISearchPortalGetter>)
                getIntent().getSerializableExtra(PARAM_PROVIDER_CODES_GETTER);
        if (aClass == null) {
            return;
        }
        try {
            mProviderCodesGetter = aClass.newInstance();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private void doAfterGotPortal() {
        // Only server-portal searches switch between the default fragment and results as the text
        // empties and fills. Inner searches keep the fragment chosen once here.
        if (mProviderCodesGetter instanceof ServerSearchPortalGetter) {
            registerDefaultFragmentSwitcher();
        }
        // Each time a portal is set, the fragment is routed from the portal's source items with
        // the inherited search mode and extra params.
        routeFragments(mSearchPortal.getSourceItems(), mSearchMode, mExtraParams);
        // The hint is set in a posted Runnable, so it runs on a later main-thread message. The
        // isFinishing check skips it if the screen is already closing.
        mToolbar.post(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                initSearchViewHint();
            }
        });
    }

    /**
     * 注册默认 Fragment 切换事件，搜索框文字是否为空发生变化的时候，重新路由界面
     */
    private void registerDefaultFragmentSwitcher() {
        // A one-element list acts as a mutable flag that the anonymous subscriber can change,
        // since the local variable itself must be final. It starts as true, meaning "box empty".
        final List<Boolean> lastKeywordEmpty = new ArrayList<>();
        lastKeywordEmpty.add(0, true);
        mCompositeSubscription.add(getInstantSearchString()
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String text) {
                        // 第一次切换至聚合搜索界面
                        if (lastKeywordEmpty.get(0) && !TextUtils.isEmpty(text)) {
                            // The fragment is re-routed only on an edge. Example sequence: ""
                            // changes nothing, "a" routes and sets the flag false, "ab" changes
                            // nothing, "" routes again and sets it true.
                            routeFragments(mSearchPortal.getSourceItems(), mSearchMode, mExtraParams);
                            lastKeywordEmpty.set(0, false);
                        }
                        // 文字长度变成 0 的时候，切换至默认搜索界面
                        if (!lastKeywordEmpty.get(0) && TextUtils.isEmpty(text)) {
                            routeFragments(mSearchPortal.getSourceItems(), mSearchMode, mExtraParams);
                            lastKeywordEmpty.set(0, true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        Log.w(TAG, "get instant search string failed.", throwable);
                    }
                }));
    }

    /**
     * 初始化时为搜索框设置 hint
     */
    private void initSearchViewHint() {
        // 如果默认关键来源为 server
        if (mSearchPortal.getKeywordStatus() == 0) {
            // Status 0 takes the hint from the keyword provider's description. A missing
            // description becomes an empty hint.
            if (mKeywordGetter != null) {
                Subscription subscription = Observable
                        .zip(mKeywordGetter.getKeyword(this),
                                mKeywordGetter.getKeywordDescription(this), new Func2<String, String, Pair<String, String>>() {
                                    @Override
                                    public Pair<String, String> call(String keyword, String keywordDescription) {
                                        return Pair.create(keyword, keywordDescription);
                                    }
                                })
                        .compose(RxUtil.applySchedulers())
                        .subscribe(new Action1<Pair<String, String>>() {
                            @Override
                            public void call(Pair<String, String> stringStringPair) {
                                String defaultKeyword = stringStringPair.first;
                                String keywordDesc = stringStringPair.second;

                                if (TextUtils.isEmpty(keywordDesc)) {
                                    keywordDesc = "";
                                }
                                mSearchView.setQueryHint(keywordDesc);
                                // An empty default keyword clears mKeywordGetter, so a later blank
                                // submit in doDefaultSearch skips the fetch entirely.
                                if (TextUtils.isEmpty(defaultKeyword)) {
                                    // 为空之后销毁 provider，即不再尝试获取
                                    mKeywordGetter = null;
                                }
                            }
                        });
                mCompositeSubscription.add(subscription);
            } else {
                // Status 0 with no keyword provider shows no hint.
                mSearchView.setQueryHint("");
            }
        } else {
            // For any non-zero status the portal's own description is used. If it is empty, the
            // hint is cleared and the method returns.
            String keywordDesc = mSearchPortal.getKeywordDesc();
            if (TextUtils.isEmpty(keywordDesc)) {
                mSearchView.setQueryHint("");
                return;
            }
            // Example: description "news" becomes the search_widget_search_hint_prefix string
            // followed by "news".
            keywordDesc = getString(R.string.search_widget_search_hint_prefix) + keywordDesc;
            mSearchView.setQueryHint(keywordDesc);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating the menu is what creates mSearchView. Until this runs, methods that touch
        // mSearchView directly have no view to use.
        getMenuInflater().inflate(R.menu.search_widget_search_activity_menu, menu);
        initSearchView(menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Expands the search action view, wires its listeners, applies RTL and width settings, and
     * shows any keyword given at launch.
     */
    private void initSearchView(Menu menu) {
        // 获取到 searchview
        MenuItem searchItem = menu.findItem(R.id.action_search);
        // expand search view
        MenuItemCompat.expandActionView(searchItem);
        // bind expand event
        MenuItemCompat.setOnActionExpandListener(searchItem, mSearchViewOnActionExpandListener);
        // The expand listener is set after expandActionView, so the initial expansion goes through
        // without it and only its later collapse finishes the screen.
        mSearchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        // For right-to-left default locales the edit text is forced to RTL direction with start
        // alignment.
        if (TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == LayoutDirection.RTL) {
            // here to config rtl for search view edit text
            mSearchView.setGravity(Gravity.START);
            mSearchView.setTextDirection(View.TEXT_DIRECTION_RTL);
            mSearchView.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
            mSearchView.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        // In HD mode the width limit is lifted so the search view can span the whole toolbar.
        if (StartPage2MockCmpManager.INSTANCE.isHDMode(false)) {
            mSearchView.setMaxWidth(Integer.MAX_VALUE);
        }

        mSearchView.setOnQueryTextListener(mOnQueryTextListener);
        mSearchView.setOnQueryTextFocusChangeListener(mOnQueryTextFocusChangeListener);

        // A launch keyword in mKeyword fills the box without submitting and drops focus, so the
        // soft keyboard is not left open on results.
        if (!TextUtils.isEmpty(mKeyword)) {
            setSearchViewQueryText(mKeyword);
            mSearchView.clearFocus();
        }
    }

    /**
     * Turns provider codes into registered provider classes, skipping unknown codes, and picks a
     * fragment. Example: codes ["a","b","x"] with "x" unregistered give two classes, so
     * SectionSearchFragment is shown unless the default fragment case applies.
     */
    private void routeFragments(List<String> providerCodes, SearchMode searchMode, Bundle extraParams) {
        List<Class<? extends IPageSectionProvider>> providerClasses =
                new ArrayList<>();
        if (providerCodes != null) {
            for (String providerCode : providerCodes) {
                Class<? extends IPageSectionProvider> providerClass =
                        SearchManager.INSTANCE.getSearchProviderMap().get(providerCode);
                if (providerClass != null) {
                    providerClasses.add(providerClass);
                }
            }
        }
        // If no code matches a registered provider, a toast is shown and the current fragment is
        // left as it is.
        if (ParamUtils.isListEmpty(providerClasses)) {
            Toast.makeText(this, R.string.search_widget_no_providers, Toast.LENGTH_SHORT).show();
            return;
        }
        String query = getSearchViewQueryString();
        // A server-portal search with an empty box shows DefaultFragment. An empty string is first
        // emitted on the fire-search stream.
        if (mProviderCodesGetter instanceof ServerSearchPortalGetter &&
                TextUtils.isEmpty(query)) {
            // portal 类型，初始化没有关键词也显示默认搜索界面
            mFireSearchStringObservable.onNext("");
            routeFragment(DefaultFragment.newInstance(mSearchPortal), "TAG_DEFAULT_FRAGMENT");
        } else if (providerClasses.size() == 1) {
            routeFragment(SearchMoreFragment.newInstance(providerClasses.get(0), searchMode, extraParams),
                    "TAG_MORE_FRAGMENT");
        } else {
            routeFragment(SectionSearchFragment.newInstance(providerClasses, searchMode, extraParams),
                    "TAG_SECTION_FRAGMENT");
        }
    }

    /**
     * Never returns null. Before the menu exists, or when the query is null, it returns "".
     */
    @NonNull
    private String getSearchViewQueryString() {
        String query = "";
        if (mSearchView == null) {
            return query;
        }
        if (mSearchView.getQuery() == null) {
            return query;
        }
        return mSearchView.getQuery().toString();
    }

    /**
     * 获取搜索框焦点的 RxJava
     *
     * @return RxJava
     */
    @Override
    public Observable<Boolean> getSearchViewFocus() {
        // PublishSubject replays nothing, so subscribers receive only focus changes that happen
        // after they subscribe.
        return mSearchFocusObservable;
    }

    /**
     * Opens a nested NET-mode search over the given providers, using the box's current text
     * untrimmed. innerStart ignores the call if that text is empty.
     */
    @Override
    public void onSectionSearchNetSearchItemClicked(List<String> providerCodes) {
        innerStart(this, providerCodes, SearchMode.NET, mSearchView.getQuery().toString());
    }

    /**
     * Wraps the single provider code in a list, because innerStart only puts ArrayList codes into
     * the intent.
     */
    @Override
    public void onSectionSearchFooterItemClicked(String providerCode, SearchMode searchMode) {
        List<String> providerCodes = new ArrayList<>();
        providerCodes.add(providerCode);
        innerStart(this, providerCodes, searchMode, mSearchView.getQuery().toString());
    }

    @Override
    public void onSearchMoreFooterItemClicked(String providerCode, SearchMode searchMode) {
        List<String> providerCodes = new ArrayList<>();
        providerCodes.add(providerCode);
        innerStart(this, providerCodes, searchMode, mSearchView.getQuery().toString());
    }

    @Override
    public void onSearchMoreNetSearchItemClicked(List<String> providerCodes) {
        innerStart(this, providerCodes, SearchMode.NET, mSearchView.getQuery().toString());
    }

    /**
     * Forwards every focus change of the query field to mSearchFocusObservable: true on gain,
     * false on loss.
     */
    private final View.OnFocusChangeListener mOnQueryTextFocusChangeListener =
            new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    mSearchFocusObservable.onNext(b);
                }
            };

    @Override
    public void onSearchViewFocusClear() {
        mSearchView.clearFocus();
    }

    /**
     * Empty queries are ignored. Otherwise the text is placed without submitting and focus is
     * dropped, the same way a launch keyword is shown.
     */
    @Override
    public void goSearch(String query) {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        setSearchViewQueryText(query);
        mSearchView.clearFocus();
    }

    /**
     * A null provider is rejected by ParamUtils.checkNotNull. If no DefaultFragment is attached,
     * the call is a no-op.
     */
    @Override
    public void removeSection(Class<? extends IPageSectionProvider> provider) {
        ParamUtils.checkNotNull(provider, "clazz == null");
        DefaultFragment defaultFragment = (DefaultFragment) getSupportFragmentManager().findFragmentByTag(TAG_DEFAULT_FRAGMENT);
        if (defaultFragment == null) {
            return;
        }
        defaultFragment.removePageSection(provider);
    }

    @Override
    public SearchPortal getSearchPortal() {
        return mSearchPortal.clone();
    }

    @Override
    public void appendHistory(String keyword) {
        // Same rules as a submitted query: empty keywords and a missing portal are ignored.
        saveQueryTextSubmit(keyword);
    }

    @Override
    public void clearSearchViewFocus() {
        mSearchView.clearFocus();
    }

    @Override
    protected void onStart() {
        super.onStart();
        //业务相关调用
        processOnActivityStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //业务相关调用
        processOnActivityResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        //业务相关调用
        processOnActivityPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        //业务相关调用
        processOnActivityStop();
    }

    /**
     * Before teardown, the simple class names of all attached fragments are collected and reported
     * as the exit page list.
     */
    @Override
    protected void onDestroy() {
        //用于上报
        List<String> pageList = new ArrayList<String>();
        if (null != getSupportFragmentManager() && null != getSupportFragmentManager().getFragments()) {
            for (Fragment item : getSupportFragmentManager().getFragments()) {
                pageList.add(item.getClass().getSimpleName());
            }
        }
        // Reported before super.onDestroy, while the fragment manager still lists the fragments.
        // The business callbacks are notified after it.
        getISearchActionCallback().onSearchExit(this, pageList);

        super.onDestroy();
        //业务相关调用
        processOnActivityDestroy();
    }

    /**
     * CopyOnWriteArrayList iterates over a snapshot, so a callback may add or remove callbacks
     * during a process* loop without a ConcurrentModificationException.
     */
    private List<ISearchActivityCallback> mSearchActivityCallbacks = new CopyOnWriteArrayList<>();

    private void processOnActivityCreate() {
        for (ISearchActivityCallback searchActivityCallback : mSearchActivityCallbacks) {
            searchActivityCallback.onSearchActivityCreate();
        }
    }

    private void processOnActivityStart() {
        for (ISearchActivityCallback searchActivityCallback : mSearchActivityCallbacks) {
            searchActivityCallback.onSearchActivityStart();
        }
    }

    private void processOnActivityResume() {
        for (ISearchActivityCallback searchActivityCallback : mSearchActivityCallbacks) {
            searchActivityCallback.onSearchActivityResume();
        }
    }

    private void processOnActivityPause() {
        for (ISearchActivityCallback searchActivityCallback : mSearchActivityCallbacks) {
            searchActivityCallback.onSearchActivityPause();
        }
    }

    private void processOnActivityStop() {
        for (ISearchActivityCallback searchActivityCallback : mSearchActivityCallbacks) {
            searchActivityCallback.onSearchActivityStop();
        }
    }

    private void processOnActivityDestroy() {
        for (ISearchActivityCallback searchActivityCallback : mSearchActivityCallbacks) {
            searchActivityCallback.onSearchActivityDestroy();
        }
    }

    private void processOnActivityResult(int requestCode, int resultCode, Intent data) {
        for (ISearchActivityCallback searchActivityCallback : mSearchActivityCallbacks) {
            searchActivityCallback.onSearchActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Duplicates, judged by equals, are ignored, so each callback is notified at most once per
     * event.
     */
    @Override
    public void addSearchActivityCallback(ISearchActivityCallback isearchActivityCallback) {
        if (mSearchActivityCallbacks.contains(isearchActivityCallback)) {
            return;
        }
        mSearchActivityCallbacks.add(isearchActivityCallback);
    }

    @Override
    public void removeSearchActivityCallback(ISearchActivityCallback isearchActivityCallback) {
        mSearchActivityCallbacks.remove(isearchActivityCallback);
    }

    /**
     * ConcurrentHashMap rejects null keys and values, so saveData with a null key or object throws
     * NullPointerException, and getData returns null for unknown keys.
     */
    private Map<String, Object> mDataMap = new ConcurrentHashMap<>();

    @Override
    public void saveData(String key, Object obj) {
        mDataMap.put(key, obj);
    }

    @Override
    public Object getData(String key) {
        return mDataMap.get(key);
    }

    @Override
    public Bundle getExtraParams() {
        return mExtraParams;
    }

    /**
     * Set only from the extra params in initData. It may stay null, in which case the getter below
     * supplies a no-op.
     */
    private ISearchActionCallback iSearchActionCallback;

    @Override
    public ISearchActionCallback getISearchActionCallback() {

        // With no callback supplied, a new no-op implementation is created on every call, so
        // reporting code never needs a null check. The Parcelable methods are stubs that write
        // nothing.
        return iSearchActionCallback == null ? new ISearchActionCallback() {
            @Override
            public void onSearchStart(Context context, String text) {
            }

            @Override
            public void onSearchKeywordClear(Context context) {
            }

            @Override
            public void onSearchExit(Context context, List<String> pageList) {
            }

            @Override
            public void onSearchHistoryItemClick(Context context, String item) {
            }

            @Override
            public void onSearchHistoryClear(Context context) {
            }

            @Override
            public void onSearchSectionClick(Context context) {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
            }
        } : iSearchActionCallback;
    }
}
