package com.nd.sdp.android.common.search_widget;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.nd.sdp.android.common.search_widget.sdk.model.SearchPortal;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.CompositeSubscription;

/**
 * The search page's frame: its tool bar (where the search box goes), the container of its result fragments, what
 * it was opened with (keyword, mode, extra parameters) and the keywords typed (instant) and searched (fired), which
 * the result fragments follow.
 */
public class BaseSearchActivity extends AppCompatActivity {
    protected Toolbar mToolbar;
    protected Bundle mExtraParams;
    protected String mKeyword;
    protected SearchMode mSearchMode;
    protected SearchPortal mSearchPortal;
    protected final CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    protected final BehaviorSubject<String> mFireSearchStringObservable = BehaviorSubject.create();
    protected final BehaviorSubject<String> mInstantSearchStringObservable = BehaviorSubject.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_widget_activity_search);
        mToolbar = (Toolbar) findViewById(R.id.search_widget_toolbar);
        setSupportActionBar(mToolbar);
        initData();
    }

    protected void initData() {
        Bundle extraParams = getIntent().getBundleExtra("PARAM_SEARCH_EXTRA_PARAMS");
        mExtraParams = extraParams == null ? new Bundle() : extraParams;
        mKeyword = getIntent().getStringExtra("PARAM_SEARCH_KEYWORD");
        mSearchMode = (SearchMode) getIntent().getSerializableExtra("PARAM_SEARCH_MODE");
    }

    /** The keywords searched: submitted, or put into the search box. */
    public Observable<String> getFireSearchString() {
        return mFireSearchStringObservable.asObservable();
    }

    /** The search box's text as it is typed. */
    public Observable<String> getInstantSearchString() {
        return mInstantSearchStringObservable.asObservable();
    }

    /** A keyword put into the search box is searched. */
    protected void passSearchKeyword(String keyword) {
        mKeyword = keyword;
        mFireSearchStringObservable.onNext(keyword == null ? "" : keyword.trim());
    }

    protected void routeFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.search_widget_fl_container, fragment, tag)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }
}
