/*
 * Shows a refreshable list of projects or departments, depending on the tab argument, with a
 * search box whose input is debounced before it reaches the presenter. onRefresh picks the type
 * name, clears any search and asks the presenter for the list, which comes back through bind.
 * Typed keywords go through a delayed runnable and the handler to presenter.search, whose results
 * come back through search. The first non-empty list from bind is kept in originData and shown
 * again whenever the search text becomes empty or is cleared. Tapping a project hands it to the
 * host activity's onCallback.
 */
package com.nd.erp.projectpool.ui.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.erp.android.view.EmptyData;
import com.erp.android.view.adapter.NotDataViewBinder;
import com.nd.brametra.common.sdk.loghepler.CloudLogger;
import com.nd.brametra.library.mvp.BaseMvpFragment;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVO;
import com.nd.erp.projectpool.ui.adapter.ProjectBinder;
import com.nd.erp.projectpool.ui.presenter.ProjectPresenter;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolSelectProject;
import com.nd.erp.projectpool.ui.view.inter.IProjectsView;
import com.nd.erp.projectpool.utils.CommomUtils;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TodoProjectFragment extends BaseMvpFragment<ProjectPresenter, IProjectsView> implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, IProjectsView {

    /**
     * Tab from the arguments: 0 means projects and any other value means departments. It stays 0
     * when no arguments were set.
     */
    private int mTab;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerview;
    private MultiTypeAdapter mAdapter;
    private ProjectBinder mBinder;
    private EmptyData mEmptyData;

    /**
     * Set on each refresh and reused by later searches, so they query the same type as the listed
     * data.
     */
    private String typeName;

    private EditText etSearchTransType;
    private ImageView ivClear;
    private TextView mTvCancelSearch;
    /**
     * Filled only by the first non-empty bind and never cleared here, so later refreshes do not
     * change what an empty search restores.
     */
    private List<Object> originData = new ArrayList<>();

    private static final int EDIT_OK = 100;
    /**
     * Built with the looper of the thread that constructs the fragment, so the debounced messages
     * are handled on that thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Reads the box when the delay expires, not the text that scheduled the message, so
            // only the latest keywords are used.
            if (EDIT_OK == msg.what) {
                String keywords = etSearchTransType.getText().toString();
                CloudLogger.i("ProjectTool", "keywords: " + keywords);
                if (keywords.equals("")) {
                    ivClear.setVisibility(View.GONE);
                    //第一次请求的数据
                    mAdapter.setItems(originData);
                    mAdapter.notifyDataSetChanged();
                }else{
                    ivClear.setVisibility(View.VISIBLE);
                    //搜索
                    mPresenter.search(typeName, keywords);
                }
            }
        }
    };
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mHandler.sendEmptyMessage(EDIT_OK);
        }
    };

    public static TodoProjectFragment newInstance(int tab) {
        TodoProjectFragment fragment = new TodoProjectFragment();
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mTab = getArguments().getInt("tab");
        }
    }

    @Override
    protected View loadViewLayout(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.erp_pool_fragment_projects_layout, null);
    }

    @Override
    protected void bindViews(View parentView) {

        mRecyclerview = (RecyclerView) parentView.findViewById(R.id.list);
        mRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));

        mSwipeRefreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.srLayout);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        mBinder = new ProjectBinder(getActivity(), new ProjectBinder.OnButtonCLickListener() {
            @Override
            public void onChildClick(NDProjectVO item) {
                ((TodoProjectPoolSelectProject) getActivity()).onCallback(item);
            }
        });
        mEmptyData = new EmptyData();

        List<Object> items = new ArrayList<>();
        mAdapter = new MultiTypeAdapter(items);
        mAdapter.register(NDProjectVO.class, mBinder);
        // EmptyData placeholder rows are drawn by NotDataViewBinder, so an empty result shows a
        // message and image instead of a blank list.
        mAdapter.register(EmptyData.class, new NotDataViewBinder());
        mRecyclerview.setAdapter(mAdapter);

        etSearchTransType = (EditText) parentView.findViewById(R.id.et_search_trans_type);
        ivClear = (ImageView) parentView.findViewById(R.id.iv_clear_text);
        mTvCancelSearch = (TextView) parentView.findViewById(R.id.tv_cancel_search);
    }

    @Override
    protected void processLogic() {
        onRefresh();
    }

    @Override
    protected void setListener() {
        mSwipeRefreshLayout.setOnRefreshListener(this);

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also fires the debounced watcher, which restores originData
                // again after the delay. The adapter is reset here so the full list shows at once.
                etSearchTransType.setText("");
                mAdapter.setItems(originData);
                mAdapter.notifyDataSetChanged();
            }
        });

        etSearchTransType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Debounce: each keystroke cancels the pending runnable and reposts it 800 ms out.
                // Typing "a" and then "b" 200 ms later triggers one search for "ab" about 1000 ms
                // after the first key.
                mHandler.removeCallbacks(mRunnable);
                mHandler.postDelayed(mRunnable, 800);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        etSearchTransType.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                controlAutoShowHide(hasFocus);
            }
        });
        mTvCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSearchTransType.setText("");
                mAdapter.setItems(originData);
                CommomUtils.hideKeyboard(getActivity());
                // Dropping focus also hides the cancel button through the focus listener.
                etSearchTransType.clearFocus();
            }
        });
    }

    private void controlAutoShowHide(boolean hasFocus) {
        // The cancel button is visible only while the search box has focus.
        mTvCancelSearch.setVisibility(hasFocus ? View.VISIBLE : View.GONE);
    }

    @Override
    protected ProjectPresenter createPresenter() {
        return new ProjectPresenter();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        typeName = (mTab == 0 ? "project" : "department");
        // Clearing the search text this way fires the watcher and posts the debounce runnable. The
        // next line removes it, so no delayed restore or search follows the fresh list request.
        mTvCancelSearch.performClick();//取消搜索
        mHandler.removeCallbacks(mRunnable);
        mPresenter.list(typeName);
    }

    @Override
    public void setError(String tip) {
        ToastUtils.showShort(mContext, tip);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mSwipeRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void bind(List<NDProjectVO> list) {
        List<Object> items = new ArrayList<>();
        // A null or empty result is shown as one placeholder row, reusing the same EmptyData
        // instance each time.
        if (list == null || list.isEmpty()) {
            mEmptyData.setTip(mContext.getResources().getString(R.string.erp_pool_msg_txt_empty));
            mEmptyData.setResId(R.drawable.erp_pool_empty_bg);
            items.add(mEmptyData);
        } else {
            items.addAll(list);
            //只存第一次请求的值
            if (originData.isEmpty()) {
                originData.addAll(list);
            }
        }
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void search(List<NDProjectVO> list) {
        List<Object> items = new ArrayList<>();
        if (list == null || list.isEmpty()) {
            mEmptyData.setTip(mContext.getResources().getString(R.string.erp_pool_msg_txt_empty));
            mEmptyData.setResId(R.drawable.erp_pool_empty_bg);
            items.add(mEmptyData);
        } else {
            items.addAll(list);
        }
        mAdapter.setItems(items);
        mAdapter.notifyDataSetChanged();
    }
}
