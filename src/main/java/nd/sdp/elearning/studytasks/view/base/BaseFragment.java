/*
 * Base fragment for the study task screens. It supplies a page delegate, restores fields from
 * saved state or from the launching intent and arguments, and inflates the subclass layout into
 * mRootView. The view lookup and snackbar helpers depend on mRootView. It also offers toast
 * helpers, an action bar lookup, tab skin colouring and a scheduler transformer for observables.
 */
package nd.sdp.elearning.studytasks.view.base;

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
import com.google.android.material.tabs.TabLayout;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

import javax.inject.Inject;

import nd.sdp.elearning.studytasks.R;
import nd.sdp.elearning.studytasks.request.ClientApi;
import nd.sdp.elearning.studytasks.request.ElTaskComponentServiceManager;
import nd.sdp.elearning.studytasks.utils.ToastUtil;

import rx.Observable;
import rx.functions.Func0;

public abstract class BaseFragment extends BaseEleFragment {


    /**
     * Set in createView. It stays null until then, so findViewCall returns null and the snackbar
     * helpers need the view to exist.
     */
    protected View mRootView;
    @Inject
    protected ClientApi mClientApi;

    @Override
    protected RxPageDelegate generatePageDelegate() {
        // Gives the base class its page delegate, passing this fragment in both roles with a fixed
        // tag.
        return new LazyFragmentPageDelegate(this, this, "ElTaskcomponent");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ln.d("Fragment create:[%s]", getClass().getSimpleName());
        // On a fresh start there is no saved bundle, so the state comes from the merged intent
        // extras and arguments instead.
        RestoreUtil.loadState(getBundle(savedInstanceState), this);
    }

    /**
     * Without saved state, builds a bundle from the activity's intent extras and the fragment arguments.
     */
    private Bundle getBundle(final Bundle savedInstanceState) {
        Bundle bundle = savedInstanceState;
        if (savedInstanceState == null) {
            bundle = new Bundle();
            Bundle bt = getActivity().getIntent().getExtras();
            if (null != bt) {
                bundle.putAll(bt);
            }
            if (getArguments() != null) {
                // Arguments are merged after the extras, so a key present in both ends up with the
                // argument value: extra "id"=1 and argument "id"=2 give 2.
                bundle.putAll(getArguments());
            }
        }
        return bundle;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Log.d("resume", "onAttach by:" + activity.getClass().getSimpleName());
    }

    public ClientApi getmClienApi() {
        // Builds a new service manager on each call and returns its ClientApi, independent of the
        // injected mClientApi field.
        return new ElTaskComponentServiceManager().getClientApi();
    }

    public void setmClienApi(ClientApi mClienApi) {
        this.mClientApi = mClienApi;
    }

    protected abstract int getLayoutId();

    @Override
    protected View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // With no parent passed, the layout root's XML layout params are not applied.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }


    /**
     * The cast is unchecked, so a mismatched type T only fails where the result is used.
     */
    protected <T> T findViewCall(final int id) {
        if (mRootView != null) {
            return (T) mRootView.findViewById(id);
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected void showMessage(final int stringId) {
        ToastUtil.showShort(stringId);
    }

    protected void showMessage(final CharSequence message) {
        // Null or empty text shows no toast.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        ToastUtil.showShort(message);
    }

    public void showSnackBar(CharSequence message) {
        Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).show();
    }

    public Snackbar makeSnarkBar(CharSequence message, int duration) {
        return Snackbar.make(mRootView, message, duration);
    }


    protected ActionBar getActionBar() {
        FragmentActivity activity = getActivity();
        // Null when the fragment is detached or the host is not an AppCompatActivity.
        if (activity != null && activity instanceof AppCompatActivity) {
            return ((AppCompatActivity) activity).getSupportActionBar();
        }
        return null;
    }

    protected <T> Observable<T> bindDBLifecycle(final Observable<T> observable) {
        // Defer returns the same observable on every subscription. The scheduling comes from the
        // composed transformer.
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                return observable;
            }
        }).compose(this.<T>applySchedulers());
    }

    protected <T> Observable.Transformer<T, T> applySchedulers() {
        // Subclasses can override this to change scheduling for every bindDBLifecycle call.
        return this.<T>applyIoSchedulers();
    }


    public int getSubPageTitle() {
        return R.string.app_name;
    }


    protected void doSkinLoader(TabLayout tl_TitleTab) {
        // A missing tab layout is ignored.
        if (null == tl_TitleTab) {
            return;
        }
        try {
            tl_TitleTab.setSelectedTabIndicatorColor(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_line_color));
            // The text colours are the normal colour followed by the selected (pressed) colour.
            tl_TitleTab.setTabTextColors(CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_color), CommonSkinUtils.getColor(getActivity(), R.color.navigation_title_second_pressed_color));
        } catch (Exception e) {
            // A failing colour lookup is only logged, and the tabs keep whatever colours they
            // already had.
            Ln.d(e.getMessage());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("resume","resume:" +this.getClass().getSimpleName());
    }
}
