package com.nd.sdp.uc.nduc.view.base.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.nd.sdp.uc.nduc.BR;
import com.nd.sdp.uc.nduc.Const;
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment;
import com.nd.sdp.uc.nduc.view.base.BaseViewModel;

/**
 * Shows the page of the view model named in its arguments: the view model's layout, bound to it.
 */
public class ContainerFragment extends BaseMvvmFragment<BaseViewModel> {

    @Override
    protected ViewModel getViewModel() {
        String name = getArguments() == null ? null : getArguments().getString(KEY_VM_CLASS);
        try {
            return (ViewModel) Class.forName(name).newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("view model " + name, e);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mViewModel = (BaseViewModel) new ViewModelProvider(getViewModelStore(), getViewModelFactory()).get(ViewModel.class);
        mViewModel.setBundle(getArguments());
        mViewModel.onCreate(savedInstanceState);
        int layoutId = mViewModel.getLayoutId();
        if (layoutId == 0 && getArguments() != null) {
            // a view model without a layout of its own gets it from its arguments (BundleHelper.withLayoutId)
            layoutId = getArguments().getInt(Const.KEY_LAYOUT_ID);
        }
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        binding.setLifecycleOwner(this);
        binding.setVariable(BR.vm, mViewModel);
        return binding.getRoot();
    }
}
