/*
 * Deprecated fragment that shows the user agreement screen. It inflates the agreement layout,
 * binds it with data binding and attaches a UserAgreementViewModel taken from the fragment's own
 * ViewModelStore.
 */
package com.nd.sdp.uc.nduc.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.databinding.NducFragmentUserAgreementBinding;
import com.nd.sdp.uc.nduc.view.base.BaseMvvmFragment;
import com.nd.sdp.uc.nduc.view.fragment.viewmodel.UserAgreementViewModel;

@Deprecated
public class UserAgreementFragment extends BaseMvvmFragment<UserAgreementViewModel> {

    /**
     * Stores the given bundle as the fragment arguments. Passing null leaves the fragment with no
     * arguments.
     */
    public static UserAgreementFragment newInstance(Bundle bundle) {
        UserAgreementFragment fragment = new UserAgreementFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected ViewModel getViewModel() {
        // Returns a new instance on every call. onCreateView does not use this method and obtains
        // its view model through ViewModelProvider instead.
        return new UserAgreementViewModel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nduc_fragment_user_agreement, container, false);
        NducFragmentUserAgreementBinding binding = DataBindingUtil.bind(view);
        // If the inflated layout has no binding, mViewModel is not assigned and the bare view is
        // returned.
        if (binding != null) {
            mViewModel = new ViewModelProvider(getViewModelStore(), getViewModelFactory()).get(UserAgreementViewModel.class);
            binding.setVm(mViewModel);
        }
        return view;
    }
}
