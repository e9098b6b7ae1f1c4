/*
 * Base dialog fragment that implements BaseView: it sets its style in onCreate, inflates the
 * subclass layout and keeps at most one loading dialog current through showLoading. It also
 * forwards dismiss events to an optional listener, toasts non-empty messages and applies RxUtil
 * scheduling after lifecycle binding. DataLayer is injected lazily on the first getDataLayer call.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.view.callback.OnDialogDismissListener;
import com.nd.hy.android.sdp.qa.view.common.EleQaLoadingDialog;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;

import javax.inject.Inject;

import rx.Observable;

/**
 * Fragment基类
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment implements BaseView {
    protected View mRootView;
    @Inject
    protected DataLayer mDataLayer;
    protected boolean mTablet;
    private boolean isFirstInject = true;
    /**
     * Holds the loading dialog between show and dismiss; null means none is current.
     */
    private EleQaLoadingDialog mLoadingDialog;
    /**
     * Optional; onDismiss forwards to it only when it is set.
     */
    protected OnDialogDismissListener onDialogDismissListener;

    public DataLayer getDataLayer() {
        if (isFirstInject) {
            // The first call injects through the AppComponent singleton; later calls return the
            // cached field without injecting again.
            AppComponent.Instance.get().inject(this);
            isFirstInject = false;
        }
        return mDataLayer;
    }

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // DialogFragment reads its style and theme when it builds the dialog, so setStyle must
        // come before super.onCreate.
        setStyle(STYLE_NORMAL, R.style.Ele_qa_transparent_full_screen);
        super.onCreate(savedInstanceState);
        Ln.d("startFragment:onCreate:[%s]", getClass().getSimpleName());
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleQaDialogAnimFromBottom;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so container is not used here; mRootView stays null until
        // this runs.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @SuppressWarnings("unchecked")
    protected final <E extends View> E getViewWithoutButterKnife(int id) {
        try {
            // Depends on createView having set mRootView; the type E follows the caller's
            // assignment.
            return (E) mRootView.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Creates the loading dialog when none is current and reuses it until dismissLoadingDialog runs.
     */
    protected void showLoadingDialog() {
        // Repeated calls while the dialog is added do nothing, so showLoading(true) twice yields
        // one dialog; an instance that is no longer added is shown again.
        if (mLoadingDialog == null) {
            mLoadingDialog = EleQaLoadingDialog.newInstance();
            mLoadingDialog.show(getFragmentManager(), "");
        } else if (!mLoadingDialog.isAdded()) {
            mLoadingDialog.show(getFragmentManager(), "");
        }
    }

    protected void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            // Clearing the field means the next showLoadingDialog builds a new instance instead of
            // reusing the dismissed one.
            mLoadingDialog = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void showMessage(CharSequence message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // getActivity supplies the toast context, so the fragment must be attached.
        ToastUtil.toast(getActivity(), message.toString());
    }

    @Override
    public void showMessage(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        ToastUtil.toast(getActivity(), msg.toString());
    }

    @Override
    public <T> Observable<T> bindLifecycle(Observable<T> subscriber) {
        return super.bindLifecycle(subscriber).compose(RxUtil.<T>applySchedulersIO());
    }


    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener) {
        this.onDialogDismissListener = onDialogDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class handles the dismissal first; the listener then receives the same
        // DialogInterface.
        super.onDismiss(dialog);
        if (onDialogDismissListener != null) {
            onDialogDismissListener.onDismiss(dialog);
        }
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "eqa");
    }
}
