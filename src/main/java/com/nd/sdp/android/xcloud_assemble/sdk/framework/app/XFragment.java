/*
 * Base fragment whose ViewModels are scoped to the host activity, so all fragments of one activity
 * share instances.
 */
package com.nd.sdp.android.xcloud_assemble.sdk.framework.app;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class XFragment extends Fragment {

    /**
     * 获取一个属于此fragment的ViewModel对象
     *
     * @param clazz t类
     */
    public <T extends ViewModel> T getViewModel(Class<T> clazz) {
        // requireActivity is evaluated first and throws if the fragment is not attached.
        @SuppressWarnings("UnnecessaryLocalVariable")
        T viewModel = new ViewModelProvider(requireActivity(), ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication()))
                .get(clazz);

        // The observer is added to the fragment's lifecycle, even though the instance lives as
        // long as the activity.
        if (viewModel instanceof LifecycleObserver) {
            getLifecycle().addObserver(((LifecycleObserver) viewModel));
        }
        return viewModel;
    }
}
