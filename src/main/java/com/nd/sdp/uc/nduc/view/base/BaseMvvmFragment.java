package com.nd.sdp.uc.nduc.view.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * The base of the component's fragments: it keeps the fragment's view model, made by
 * getViewModel(), and hands the view model's requests to the page that shows it.
 */
public abstract class BaseMvvmFragment<VM extends BaseViewModel> extends Fragment {
    /** The argument under which the class of the fragment's view model is passed. */
    public static final String KEY_VM_CLASS = "nduc_vm_class";

    protected VM mViewModel;

    protected abstract ViewModel getViewModel();

    /** The view model that the fragment shows, once its view is made. */
    public VM getmViewModel() {
        return mViewModel;
    }

    public static BaseMvvmFragment<?> create(Class<? extends BaseMvvmFragment<? extends BaseViewModel>> clazz,
                                             Class<? extends BaseViewModel> vmClazz, @Nullable Bundle bundle) {
        try {
            BaseMvvmFragment<?> fragment = clazz.newInstance();
            Bundle args = bundle == null ? new Bundle() : new Bundle(bundle);
            if (vmClazz != null) {
                args.putString(KEY_VM_CLASS, vmClazz.getName());
            }
            fragment.setArguments(args);
            return fragment;
        } catch (Exception e) {
            throw new IllegalArgumentException(clazz.getName(), e);
        }
    }

    protected ViewModelProvider.Factory getViewModelFactory() {
        return new ViewModelProvider.Factory() {
            @SuppressWarnings("unchecked")
            @Override
            public <T extends ViewModel> T create(Class<T> modelClass) {
                ViewModel vm = getViewModel();
                if (!modelClass.isInstance(vm)) {
                    throw new IllegalArgumentException(modelClass.getName());
                }
                return (T) vm;
            }
        };
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mViewModel != null) {
            if (getActivity() instanceof NdUcBaseMvvmActivity) {
                mViewModel.observe(getViewLifecycleOwner(), ((NdUcBaseMvvmActivity) getActivity()).mldObserver);
            }
            mViewModel.onActivityCreated();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mViewModel != null) {
            mViewModel.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mViewModel != null) {
            mViewModel.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // the view model's last request was run by this view: a view made again for it (back key)
        // must not run it once more
        if (mViewModel != null) {
            mViewModel.resetMldHandler();
        }
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (mViewModel != null) {
            mViewModel.onDestroy();
        }
        super.onDestroy();
    }

    /** True when the view model took the back key. */
    public boolean onBackPressed() {
        return mViewModel != null && mViewModel.onBackPressed();
    }
}
