/*
 * Base class for the module's fragments. initIntent runs in onCreate. onCreateView inflates the
 * layout, builds a loading dialog and sets up views and listeners only the first time, then calls
 * initData on every view creation. The root view is kept across view destruction and detached from
 * its old parent so it can be returned again.
 */
package com.nd.social.auction.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.nd.social.auction.widget.dialog.GeneralLoadDialog;

/**
 * Fragment 的基类.
 */
public abstract class BaseFragment extends Fragment {

    private Bundle mSavedBundle;
    protected View mRootView = null;
    protected Context mContext;
    protected GeneralLoadDialog mDialog;
    private boolean isInited = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedBundle = savedInstanceState;
        initIntent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // mContext must be set here, before initLoadDialog, because the dialog is built with it.
        mContext = getActivity();//getActivity() 最好不要为null
        // Views and listeners are created once per fragment instance; a recreated view reuses
        // mRootView and goes straight to initData.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
            initLoadDialog();
            initViews(mRootView);
            initListeners();
            isInited = true;
        }
        initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        if (mRootView != null) {
            // Detaching the kept root view from its old parent lets the next onCreateView hand it
            // to a new container.
            if (mRootView.getParent() != null) {
                ((ViewGroup) mRootView.getParent()).removeView(mRootView);
            }
        }
        super.onDestroyView();
    }

    public Bundle getSavedBundle() {
        return mSavedBundle;
    }

    protected boolean isInitialized() {
        return isInited;
    }

    /**
     * 获取布局ID
     */
    protected abstract int getLayoutId();

    /**
     * 初始化与参数相关的信息，在 onCreate 中回调
     */
    protected abstract void initIntent();

    /**
     * 初始化所有 view
     */
    protected abstract void initViews(View rootView);

    /**
     * 初始化所有 view 的Listener
     */
    protected abstract void initListeners();

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化加载对话框
     */
    private void initLoadDialog() {
        mDialog = new GeneralLoadDialog.Builder().build(mContext);
    }

}
