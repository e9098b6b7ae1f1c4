package com.nd.sdp.uc.nduc.view.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.listener.OnBottomSheelDialogItemClickListener;
import com.nd.sdp.uc.nduc.listener.OnResultListener;
import com.nd.sdp.uc.nduc.mld.MldContext;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.view.ContainerFragment;
import com.nd.sdp.uc.nduc.view.container.NdUcContainerActivity;

import java.util.List;

/**
 * The base of the component's pages: it keeps the page's view model, runs the requests
 * (MldHandler) that its view models send, and shows fragments in R.id.fl_container.
 */
public abstract class NdUcBaseMvvmActivity extends AppCompatActivity {

    protected BaseViewModel mViewModel;
    private final SparseArray<OnResultListener> mResultListeners = new SparseArray<>();
    private ProgressDialog mLoadingDialog;

    protected abstract Class<? extends BaseViewModel> getViewModelClass();

    /** The view model to use, where the page makes its own; none by default (it is created from its class). */
    protected ViewModel getViewModel() {
        return null;
    }

    public BaseViewModel getmViewModel() {
        return mViewModel;
    }

    /** Runs each request of a view model on this page. */
    public final Observer<MldHandler> mldObserver = new Observer<MldHandler>() {
        @Override
        public void onChanged(MldHandler handler) {
            if (handler != null) {
                handler.onChanged(NdUcBaseMvvmActivity.this);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MldContext.getInstance().setCurrentActivity(this);
        Class<? extends BaseViewModel> vmClass = getViewModelClass();
        if (vmClass != null) {
            final ViewModel given = getViewModel();
            mViewModel = new ViewModelProvider(this, new ViewModelProvider.Factory() {
                @SuppressWarnings("unchecked")
                @Override
                public <T extends ViewModel> T create(Class<T> modelClass) {
                    if (given != null && modelClass.isInstance(given)) {
                        return (T) given;
                    }
                    try {
                        return modelClass.newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                }
            }).get(vmClass);
            mViewModel.setBundle(getIntent().getExtras());
            mViewModel.observe(this, mldObserver);
            mViewModel.onCreate(getIntent().getExtras());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MldContext.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        dismissLoading();
        if (MldContext.getInstance().getCurrentActivity() == this) {
            MldContext.getInstance().setCurrentActivity(null);
        }
        super.onDestroy();
    }

    /** Adds the fragment to the container, on top of what it shows. */
    public void switchFragmentByAdding(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(R.id.fl_container, fragment).commit();
    }

    public void switchFragment(Class<? extends BaseMvvmFragment<? extends BaseViewModel>> clazz,
                               Class<? extends BaseViewModel> vmClazz, Bundle bundle) {
        switchFragment(clazz, vmClazz, bundle, true);
    }

    /** With keepCurrent false the page shown now is not kept for the back key. */
    public void switchFragment(Class<? extends BaseMvvmFragment<? extends BaseViewModel>> clazz,
                               Class<? extends BaseViewModel> vmClazz, Bundle bundle, boolean keepCurrent) {
        BaseMvvmFragment<?> fragment = BaseMvvmFragment.create(clazz, vmClazz, bundle);
        FragmentManager fm = getSupportFragmentManager();
        boolean first = fm.findFragmentById(R.id.fl_container) == null;
        androidx.fragment.app.FragmentTransaction t = fm.beginTransaction().replace(R.id.fl_container, fragment);
        if (!first && keepCurrent) {
            t.addToBackStack(vmClazz == null ? null : vmClazz.getName());
        }
        t.commit();
    }

    /** Goes back one fragment; the page closes when it shows its first one. */
    public void popFragment() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            finish();
        }
    }

    public void showLoading(boolean show) {
        if (show) {
            if (mLoadingDialog == null && !isFinishing()) {
                mLoadingDialog = new ProgressDialog(this);
                mLoadingDialog.setCancelable(false);
                mLoadingDialog.setMessage(getString(R.string.nduc_loading));
                mLoadingDialog.show();
            }
        } else {
            dismissLoading();
        }
    }

    private void dismissLoading() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    public void startForResult(int requestCode, Intent intent, OnResultListener listener) {
        if (listener != null) {
            mResultListeners.put(requestCode, listener);
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * Opens a container page that shows the view model's page in the given fragment; handler, when
     * given, runs on that page once it is open.
     */
    public void startContainer(int requestCode, Class<? extends BaseMvvmFragment<? extends BaseViewModel>> clazz,
                               Class<? extends BaseViewModel> vmClazz, Bundle bundle, OnResultListener listener,
                               MldHandler handler) {
        Intent intent = NdUcContainerActivity.generateIntent(this, clazz == null ? ContainerFragment.class : clazz, vmClazz, bundle);
        if (handler != null) {
            NdUcContainerActivity.setPendingHandler(handler);
        }
        if (requestCode < 0) {
            startActivity(intent);
        } else {
            startForResult(requestCode, intent, listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnResultListener listener = mResultListeners.get(requestCode);
        mResultListeners.remove(requestCode);
        Bundle extras = data == null ? null : data.getExtras();
        if (listener != null) {
            listener.onResult(requestCode, resultCode, extras);
        } else if (mViewModel != null) {
            mViewModel.onResult(requestCode, resultCode, extras);
        }
    }

    @Override
    public void setTitle(int titleId) {
        TextView title = findViewById(R.id.tv_toolbar_title);
        if (title != null) {
            title.setText(titleId);
        }
        super.setTitle(titleId);
    }

    public void setToolbarVisibility(int visibility) {
        View toolbar = findViewById(R.id.include_toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(visibility);
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Shows the entries as a list; a tap closes it and runs the entry's listener. */
    public void showItems(final List<Pair<String, OnBottomSheelDialogItemClickListener>> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = items.get(i).first;
        }
        new AlertDialog.Builder(this).setItems(labels, (dialog, which) -> {
            dialog.dismiss();
            items.get(which).second.onItemClick();
        }).show();
    }

    @Override
    public void onBackPressed() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.fl_container);
        if (current instanceof BaseMvvmFragment && ((BaseMvvmFragment<?>) current).onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
