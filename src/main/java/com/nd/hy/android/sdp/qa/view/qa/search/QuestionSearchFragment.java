/*
 * Runs a keyword search over questions: the search action on the keyboard sends the trimmed
 * keyword to a child QaListFragment in search mode, which reloads its list for that keyword. That
 * child drives this fragment's SwipeRefreshLayout spinner through the OnRefreshListener callbacks,
 * setRefresh and isRefreshing. afterCreate creates the presenter, binds views, attaches the child
 * list, wires listeners and then schedules the keyboard, in that order, because each later step
 * uses fields set by the earlier ones. This fragment calls the presenter only to record analytics
 * for the back tap and for a submitted search.
 */
package com.nd.hy.android.sdp.qa.view.qa.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.hy.android.sdp.qa.view.qa.list.QaListFragment;
import com.nd.hy.android.sdp.qa.view.utils.InputMethodManageUtil;

/**
 * 搜索界面
 */
public class QuestionSearchFragment extends BaseFragment implements QaListFragment.OnRefreshListener,
        QuestionSearchFragmentPresenter.View, TextView.OnEditorActionListener {

    /**
     * The annotation key matches the argument key that newInstance writes; that key is absent when
     * newInstance was given an empty id.
     */
    @Restore("custom_id")
    private String customId;

    @Restore("custom_type")
    private String customType;

    @Restore("from")
    private String from;

    @Restore("isUserQaLimit")
    private boolean isUserQaLimit;

    @Restore("isDegradationPlanEnable")
    private boolean isDegradationPlanEnable;

    private SwipeRefreshLayout mSrlSearch;
    private EditText mEtSearch;
    /**
     * Child list that shows the results; when one already exists in fl_list it is reused instead
     * of a new one being created.
     */
    private QaListFragment listFragment;
    private View mIvBack;
    private View mIvDelete;
    private QuestionSearchFragmentPresenter mPresenter;

    /**
     * @param customId   自定义id
     * @param customType 自定义类型
     */
    public static QuestionSearchFragment newInstance(String customId, String customType, String from, boolean isUserQaLimit, boolean isDegradationPlanEnable) {
        QuestionSearchFragment fragment = new QuestionSearchFragment();
        Bundle bundle = new Bundle();
        // Empty id and type are left out of the arguments, while from and both flags are always
        // written, and a null from is written as a null value.
        if (!TextUtils.isEmpty(customId)) {
            bundle.putString("custom_id", customId);
        }
        if (!TextUtils.isEmpty(customType)) {
            bundle.putString("custom_type", customType);
        }
        bundle.putString("from", from);
        bundle.putBoolean("isUserQaLimit", isUserQaLimit);
        bundle.putBoolean("isDegradationPlanEnable", isDegradationPlanEnable);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_qa_fragment_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstance) {
        // The presenter must exist before initEvent, because the back and search listeners call
        // into it.
        mPresenter = new QuestionSearchFragmentPresenterImpl(this);

        initView();
        initFragment();
        initEvent();
        openSoftInput();
    }

    private void openSoftInput() {
        // Focus and the keyboard are requested 500 ms later by a runnable posted on the root view,
        // so getView() must already be non-null when this runs.
        getView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
                InputMethodManageUtil.openSoftInput(getContext(), mEtSearch);
            }
        }, 500);
    }

    private void initFragment() {
        listFragment = (QaListFragment) getChildFragmentManager().findFragmentById(R.id.fl_list);
        // Only a newly created child is switched to search mode and given this fragment as its
        // refresh listener.
        if (listFragment == null) {
            listFragment = QaListFragment.newInstance(customId, null, 1, customType, null, false, 0, false, from, null, isUserQaLimit, isDegradationPlanEnable);
            listFragment.setSearchMode();
            listFragment.setRefreshListener(this);
        }
        // The replace runs for a found child too, so fl_list holds listFragment once the
        // transaction executes.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_list, listFragment)
                .commit();
    }

    private void remoteData(String keyword) {
        // Delegates the search to the child list; between searches only the keyword argument
        // changes, while 1 and null are passed every time.
        listFragment.refreshData(1, null, keyword);
    }

    private void initEvent() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics for the back tap are recorded before the activity's back handling
                // runs.
                if (mPresenter != null) {
                    mPresenter.buryPointToggleBack();
                }
                getActivity().onBackPressed();
            }
        });

        mEtSearch.setOnEditorActionListener(this);
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button follows the text: it is visible for any non-empty text and GONE
                // for empty text, which includes the empty text set by the clear button itself.
                mIvDelete.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing only empties the field and starts no search, because searches start
                // only from the search action in onEditorAction.
                mEtSearch.setText("");
            }
        });
    }


    private void initView() {
        mSrlSearch = (SwipeRefreshLayout) getView().findViewById(R.id.srl_search);
        mIvBack = getView().findViewById(R.id.ele_qa_iv_cancel);
        mEtSearch = (EditText) getView().findViewById(R.id.ele_et_keyword);
        mIvDelete = getView().findViewById(R.id.iv_delete);

        mSrlSearch.setColorSchemeResources(R.color.color14);
        // Pull-to-refresh is turned off, so the spinner appears only when setRefresh is called.
        mSrlSearch.setEnabled(false);
        // Makes the keyboard offer a search action, which is the only action onEditorAction reacts
        // to.
        mEtSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    @Override
    public void setRefresh(boolean refreshing) {
        mSrlSearch.setRefreshing(refreshing);
    }

    @Override
    public boolean isRefreshing() {
        return mSrlSearch.isRefreshing();
    }

    @Override
    public boolean onEditorAction(TextView view, int i, KeyEvent keyEvent) {
        // Whitespace-only input trims to empty and is ignored; for example "  " does nothing,
        // while " java " searches for "java" and is reported to analytics as "java".
        if (EditorInfo.IME_ACTION_SEARCH == i) {
            String keyword = view.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                remoteData(keyword);
                if (mPresenter != null) {
                    mPresenter.buryPointActionSearch(keyword);
                }
            }
        }
        // True is returned for every action, including other actions and ignored empty input, so
        // the event is always reported as consumed.
        return true;
    }
}
