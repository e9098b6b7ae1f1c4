/*
 * Base fragment that restores its state in onCreate and inflates the subclass layout into
 * mRootView. On a fresh start it builds that state from the host intent's extras merged with the
 * fragment arguments. It also offers toast, snackbar, view-lookup and ActionBar helpers.
 * Observables bound to the lifecycle run on the IO scheduler and deliver on the main thread, and
 * mClientApi is filled by BaseFragment_MembersInjector.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.android.material.snackbar.Snackbar;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.elearnig.certificate.sdk.request.ClientApi;
import com.nd.hy.elearnig.certificate.sdk.request.EleCertificateServiceManager;
import com.nd.hy.elearnig.certificate.sdk.request.common.SchedulerFactory;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends BaseEleFragment {

    /**
     * Assigned by the members injector or by setmClienApi; getClienApi neither reads nor writes
     * it.
     */
    @Inject
    protected ClientApi mClientApi;
    protected View mRootView;


    @Override
    public void onResume() {
        super.onResume();
        Log.d("resume", "resume:" + this.getClass().getSimpleName());
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "ecertificate");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Ln.d("Fragment create:[%s]", getClass().getSimpleName());

        // getBundle never returns null, so loadState always receives a bundle even on first
        // creation.
        savedInstanceState = getBundle(savedInstanceState);
        RestoreUtil.loadState(savedInstanceState, this);
    }

    /**
     * Saved state wins whole; otherwise extras are copied first and arguments second, so an
     * argument overrides an extra with the same key. For example, extra "id"=1 and argument "id"=2
     * give 2. This needs an attached activity, since getActivity() is dereferenced.
     */
    private Bundle getBundle(Bundle savedState) {
        Bundle bundle;
        if (savedState != null) {
            bundle = savedState;
        } else {
            bundle = new Bundle();
            Bundle intentBundle = getActivity().getIntent().getExtras();
            if (intentBundle != null) {
                bundle.putAll(intentBundle);
            }

            Bundle argument = getArguments();
            if (argument != null) {
                bundle.putAll(argument);
            }

        }
        return bundle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("resume", "onAttach by:" + activity.getClass().getSimpleName());
    }

    /**
     * Builds a new client from a new service manager on every call, separate from the injected
     * mClientApi.
     */
    public ClientApi getClienApi() {
        return new EleCertificateServiceManager().getClientApi();
    }

    public void setmClienApi(ClientApi clienApi) {
        this.mClientApi = clienApi;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so layout_ attributes on the layout's root element are not
        // applied.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected abstract int getLayoutId();

    /**
     * Unchecked cast to whatever T the caller assigns; a mismatched type fails at the call site,
     * and it returns null before createView has run.
     */
    protected <T> T findViewCall(int resViewId) {
        if (mRootView != null) {
            return (T) mRootView.findViewById(resViewId);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void showMessage(CharSequence text, int time) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Falls back to the application context when detached, so the toast still shows; time is
        // passed unchanged to SuperToast.
        SuperToast toast = SuperToast.create(getActivity() == null ? AppContextUtil.getContext() : getActivity(), text, time);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 使用toast提示
     */
    protected void showMessage(CharSequence message) {

        if (TextUtils.isEmpty(message)) {
            return;
        }
        // A plain short Android toast at the default position, unlike the centered SuperToast
        // overload.
        Toast.makeText(getActivity() == null ? AppContextUtil.getContext() : getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    public void showSnackBar(CharSequence message) {
        // mRootView must already be inflated by createView.
        Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).show();

    }

    public Snackbar makeSnarkBar(final CharSequence message, final int duration) {
        return Snackbar.make(mRootView, message, duration);
    }


    /**
     * 得到ActionBar
     *
     * @return ActionBar
     */
    @Nullable
    protected ActionBar getActionBar() {
        // Returns null when detached or when the host is not an AppCompatActivity; even with one,
        // getSupportActionBar can be null if no bar was set.
        FragmentActivity activity = getActivity();

        if (activity == null) {
            return null;
        }

        if (activity instanceof AppCompatActivity) {
            final AppCompatActivity appCompatActivity = (AppCompatActivity) activity;
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            return actionBar;

        } else {
            return null;
        }

    }

    @Override
    protected <T> Observable<T> bindLifecycle(Observable<T> observable) {
        // After the parent's lifecycle binding, work is subscribed on the SchedulerFactory IO
        // scheduler and results arrive on the Android main thread, so subscribers may update
        // views.
        return super.bindLifecycle(observable)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
