package com.nd.sdp.uc.nduc.view.container;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModel;

import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.helper.ParamsHelper;
import com.nd.sdp.uc.nduc.lifecycle.BaseLifecycleObserver;
import com.nd.sdp.uc.nduc.mld.MldHandler;
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;
import com.nd.sdp.uc.nduc.view.base.NdUcBaseMvvmActivity;

/**
 * The page that shows one view model's page in a fragment (generateIntent says which); further
 * pages of the same job switch in the same container.
 */
public class NdUcContainerActivity extends NdUcBaseMvvmActivity {
    private static final String KEY_FRAGMENT_CLASS = "nduc_fragment_class";
    private static final String KEY_VM_CLASS = "nduc_container_vm_class";
    private static MldHandler sPendingHandler;

    public static Intent generateIntent(Context context, Class<? extends BaseMvvmFragment> fragmentClass,
                                        Class<? extends BaseViewModel> vmClass, Bundle bundle) {
        Intent intent = new Intent(context, NdUcContainerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
        intent.putExtra(KEY_VM_CLASS, vmClass.getName());
        return intent;
    }

    /** The container page of the fragment, for the view model that the bundle names (BundleHelper). */
    public static Intent generateIntent(Context context, Class<? extends BaseMvvmFragment> fragmentClass, Bundle bundle) {
        Intent intent = new Intent(context, NdUcContainerActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
            intent.putExtra(KEY_VM_CLASS, bundle.getString(Const.KEY_VIEW_MODEL_CLASS));
        }
        intent.putExtra(KEY_FRAGMENT_CLASS, fragmentClass.getName());
        return intent;
    }

    /** A request to run on the next container page once it is open. */
    public static void setPendingHandler(MldHandler handler) {
        sPendingHandler = handler;
    }

    @Override
    protected Class<? extends BaseViewModel> getViewModelClass() {
        return null;
    }

    @Override
    protected ViewModel getViewModel() {
        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nduc_activity_container);
        BaseLifecycleObserver observer = ParamsHelper.Companion.createByBundle(getIntent().getExtras()).getLifecycleObserver();
        if (observer != null) {
            getLifecycle().addObserver(observer);
        }
        if (savedInstanceState == null) {
            try {
                Intent intent = getIntent();
                Bundle args = intent.getExtras() == null ? new Bundle() : new Bundle(intent.getExtras());
                switchFragment((Class<? extends BaseMvvmFragment<? extends BaseViewModel>>) Class.forName(intent.getStringExtra(KEY_FRAGMENT_CLASS)),
                        (Class<? extends BaseViewModel>) Class.forName(intent.getStringExtra(KEY_VM_CLASS)), args);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        MldHandler pending = sPendingHandler;
        sPendingHandler = null;
        if (pending != null) {
            pending.onChanged(this);
        }
    }
}
