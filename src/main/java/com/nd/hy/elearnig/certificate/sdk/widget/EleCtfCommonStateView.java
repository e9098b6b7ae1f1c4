/*
 * Hosts the loading, empty and load-fail views from one inflated layout and shows at most one of
 * them at a time. The constructors inflate the children, onFinishInflate looks them up and starts
 * in the loading state, and showState or its four shortcuts switch between states. Setters pass
 * text, an image or a click listener through to the child views. The int kept by setState and
 * getState is separate: showState neither reads nor writes it.
 */
package com.nd.hy.elearnig.certificate.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.elearnig.certificate.sdk.R;

/**
 * 一般用于页面的page类 加载转圈 无内容 断网或请求超时  显示的View
 **/
public class EleCtfCommonStateView extends FrameLayout {

    public static final String TAG = "CommonStateView";

    /**
     * 默认
     */
    public static final int COMMON_STATE_NONE = 0;

    /**
     * 加载中
     */
    public static final int COMMON_STATE_LOADING = 1;

    /**
     * 空数据
     */
    public static final int COMMON_STATE_EMPTY = 2;

    /**
     * 断网或加载超时
     */
    public static final int COMMON_STATE_LOAD_FAIL =3;

    /**
     * 内容
     */
    public static final int COMMON_STATE_HIND = 7;

    /**
     * Assigned only in onFinishInflate, which the framework calls when this view is inflated from
     * XML; until then they are null, so the setters below need that call to have happened.
     */
    private LoadingView mLoadingView;
    private EmptyView mEmptyView;
    private LoadFailView mLoadFailView;
    private int mState;

    public EleCtfCommonStateView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_common_state, this, true);
    }

    public EleCtfCommonStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_common_state, this, true);
    }

    public EleCtfCommonStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.ele_ctf_common_state, this, true);
    }

    /**
     * 设置空页面图片
     *
     * @param resId
     */
    public void setEmptyDefaultImage(int resId) {
        mEmptyView.setDefaultImage(resId);
    }

    /**
     * 设置空页面描述1
     *
     * @param desc1
     */
    public void setEmptyTipString1(String desc1)
    {
        mEmptyView.getTvHint().setText(desc1);
    }

    /**
     * 设置空页面描述2
     *
     * @param desc2
     */
    public void setEmptyTipString2(String desc2)
    {
        mEmptyView.getTvHint2().setText(desc2);
    }

    /**
     * 设置加载失败的点击动作
     *
     * @param listener
     */
    public void setmLoadFailViewOnClick(OnClickListener listener) {
        // The whole load-fail view becomes the click target.
        mLoadFailView.setOnClickListener(listener);
    }

    public int getState() {
        return mState;
    }

    public void setState(int state) {
        this.mState = state;
    }
    /**
     * 切换不同状态
     *
     * @param state 0:取消全部、1:loading、2:empty、3:加载失败、7:content
     */
    public void showState(int state) {

        // All three are hidden first, so after the switch at most one is visible; states 0 (NONE),
        // 7 (HIND) and any unknown value leave all three hidden. E.g. showState(2) hides
        // everything, then shows only the empty view.
        setViewVisible(mEmptyView, GONE);
        setViewVisible(mLoadingView, GONE);
        setViewVisible(mLoadFailView, GONE);

        switch (state) {
            case COMMON_STATE_HIND:
                break;
            case COMMON_STATE_LOAD_FAIL:
                setViewVisible(mLoadFailView, VISIBLE);
                break;
            case COMMON_STATE_EMPTY:
                setViewVisible(mEmptyView, VISIBLE);
                break;
            case COMMON_STATE_LOADING:
                setViewVisible(mLoadingView, VISIBLE);
                break;
        }
    }

    private void setViewVisible(View view, int visibility) {
        // The null check lets showState run before the children have been looked up.
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * 显示加载中视图
     */
    public void showLoading(){
        showState(COMMON_STATE_LOADING);
    }

    /**
     * 显示空页面视图
     */
    public void showEmpty(){
        showState(COMMON_STATE_EMPTY);
    }

    /**
     * 显示内容页面视图
     */
    public void showContent(){
        showState(COMMON_STATE_HIND);
    }

    /**
     * 显示加载失败视图
     */
    public void showLoadFail(){
        showState(COMMON_STATE_LOAD_FAIL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mEmptyView = (EmptyView) findViewById(R.id.state_empty);
        mLoadingView = (LoadingView) findViewById(R.id.state_loading);
        mLoadFailView = (LoadFailView) findViewById(R.id.state_load_fail);
        // A freshly inflated view therefore shows the spinner until a caller picks another state.
        showState(COMMON_STATE_LOADING);
    }
}
