/*
 * Base fragment that is injected as soon as it is constructed and on create merges saved state or
 * launch data into a bundle for RestoreUtil. It inflates the subclass layout and implements
 * BaseView with toasts, a reusable loading dialog and lifecycle-bound observables on RxUtil's IO
 * schedulers. It also offers snackbars on the root view, the host's support action bar, a login
 * prompt and a helper that turns a feature map into a bundle of switches.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.sdp.qa.R;
import com.nd.hy.android.sdp.qa.SdkComponent;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.view.common.EleQaLoadingDialog;
import com.nd.hy.android.sdp.qa.view.utils.RxUtil;
import com.nd.hy.android.sdp.qa.view.utils.ToastUtil;
import com.nd.hy.ele.common.widget.CommonConfirmDialogFragment;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends BaseEleFragment implements BaseView{

    protected View mRootView;

    @Inject
    protected DataLayer mDataLayer;
    /**
     * The constructor already injects, yet the first getDataLayer call still injects once more and
     * then caches.
     */
    private boolean isFirstInject = true;

    /**
     * Construction initialises SdkComponent and injects at once, so mDataLayer is set before any
     * lifecycle callback.
     */
    public BaseFragment() {
        SdkComponent.init();
        AppComponent.Instance.get().inject(this);
    }

    public DataLayer getDataLayer() {
        if (isFirstInject) {
            AppComponent.Instance.get().inject(this);
            isFirstInject = false;
        }
        return mDataLayer;
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.d("Fragment create:[%s]", getClass().getSimpleName());
        // Saved state takes priority; a bundle is built from the launch data only on a fresh
        // create.
        Bundle bundle = getBundle(savedInstanceState);
        RestoreUtil.loadState(bundle, this);
    }

    private Bundle getBundle(Bundle savedInstanceState){
        Bundle bundle = savedInstanceState;
        // On a fresh create, intent extras go in first and arguments second, so putAll lets
        // arguments win on shared keys: extras {id=1} with arguments {id=2} yield id=2.
        // getActivity is called without a null check, which holds because onCreate runs after
        // attach.
        if(bundle == null){
            bundle = new Bundle();
            Bundle intentBundle = getActivity().getIntent().getExtras();
            if(intentBundle != null){
                bundle.putAll(intentBundle);
            }
            if(getArguments()!=null){
                bundle.putAll(getArguments());
            }
        }
        return bundle;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so container is not used here; getViewWithoutButterKnife
        // and the snackbars rely on mRootView set here.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    /**
     * 获取视图
     *
     * @param id id
     * @return T 子类型
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // getView is null before the view is created and after it is destroyed, so calling this
        // then throws; T is inferred from the caller's assignment.
        return (T) getView().findViewById(id);
    }

    @Override
    public void onResume() {
        super.onResume();
        Ln.d("Fragment resume:[%s]", getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Ln.d("Fragment attach:[%s] onAttach by [activity:%s]", getClass().getSimpleName(), getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @SuppressWarnings("unchecked")
    protected final <E extends View> E getViewWithoutButterKnife(int id) {
        try {
            // mRootView is set only by createView, so calls before that fail on null.
            return (E) mRootView.findViewById(id);
        } catch (ClassCastException ex) {
            Log.e("GET_VIEW", "Could not cast View to concrete class.", ex);
            throw ex;
        }
    }

    protected abstract int getLayoutId();

    public void showSnackbar(CharSequence content) {
        // Anchors on mRootView, the inflated layout, so createView must have run.
        Snackbar.make(mRootView, content, Snackbar.LENGTH_SHORT).show();
    }

    public Snackbar makeSnarkbar(CharSequence content, int duration) {
        return Snackbar.make(mRootView, content, duration);
    }

    protected ActionBar getActionBar(){
        // Returns null when detached or when the host is not an AppCompatActivity; callers must
        // check.
        FragmentActivity activity = getActivity();
        if(activity!=null&&activity instanceof AppCompatActivity){
            return ((AppCompatActivity)activity).getSupportActionBar();
        }
        return null;
    }

    protected void showMessage(CharSequence message) {
        // Null and empty text are dropped before toasting with the host activity as context.
        if (TextUtils.isEmpty(message)) {
            return;
        }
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
    public <T> Observable<T> bindLifecycle(Observable<T> source) {
        // The base lifecycle binding is applied first, then RxUtil's IO schedulers.
        return super.bindLifecycle(source).compose(RxUtil.<T>applySchedulersIO());
    }

    protected void showLoginDialog() {
        // The cancel button's listener does nothing of its own; confirm routes the current
        // activity to the login page URI through AppFactory.
        new CommonConfirmDialogFragment.Builder(getFragmentManager())
                .setTitle(R.string.ele_qa_login_please)
                .setMessage(R.string.ele_qa_login_use_please)
                .setNegativeButton(R.string.ele_qa_cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton(R.string.ele_qa_login, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";
                        AppFactory.instance().goPage(getActivity(), url);
                    }
                })
                .build()
                .show();
    }

    private EleQaLoadingDialog mLoadingDialog;
    /**
     * Creates the dialog on first use and shows it again only when it is no longer added, so
     * repeated showLoading(true) calls stack nothing.
     */
    protected void showLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = EleQaLoadingDialog.newInstance();
            mLoadingDialog.show(getFragmentManager(),"");
        } else if (!mLoadingDialog.isAdded()) {
            mLoadingDialog.show(getFragmentManager(),"");
        }
    }

    protected void dismissLoadingDialog() {
        // The reference survives dismissal, so the next showLoadingDialog shows this same instance
        // again rather than building a new one.
        if(mLoadingDialog!=null)
            mLoadingDialog.dismiss();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Unlike the activity and dialog bases, this uses LazyFragmentPageDelegateByDestroy, with
        // the same "eqa" tag.
        return new LazyFragmentPageDelegateByDestroy(this, this, "eqa");
    }

    protected Bundle buildConfigBundle(Map<String, Boolean> featureMap) {
        // Returns null for a null map, so callers must handle a missing bundle.
        if(featureMap==null){
            return null;
        }
        boolean qaViable = true;
        if(featureMap.containsKey("qa_viable")){
            qaViable = featureMap.get("qa_viable");
        }
        boolean userQaLimit = true;
        if(featureMap.containsKey("user_qa_limit")){
            userQaLimit = featureMap.get("user_qa_limit");
        }
        boolean degradationPlan = true;
        if(featureMap.containsKey("degradation_plan")){
            degradationPlan = featureMap.get("degradation_plan");
        }
        // Only the four view switches below are copied, each only when its key is present; absent
        // keys are left out rather than defaulted. For example {my_question=false, my_follow=true,
        // qa_viable=false} yields a bundle with my_question=false and my_follow=true.
        Bundle bundle = new Bundle();
        if(featureMap.containsKey("my_question")){//是否开启我的提问
            // Present keys must map to non-null values, because each Boolean is unboxed here and
            // in the checks above.
            boolean myQuestion = featureMap.get("my_question");
            bundle.putBoolean("my_question", myQuestion);
        }
        if(featureMap.containsKey("my_answer")){//是否开启我的回答
            boolean myAnswer = featureMap.get("my_answer");
            bundle.putBoolean("my_answer", myAnswer);
        }
        if(featureMap.containsKey("my_follow")){//是否开启我的关注
            boolean myFollow = featureMap.get("my_follow");
            bundle.putBoolean("my_follow", myFollow);
        }
        if(featureMap.containsKey("all_question")){//是否开启全部题目
            boolean allQuestions = featureMap.get("all_question");
            bundle.putBoolean("all_question", allQuestions);
        }
        return bundle;
    }
}
