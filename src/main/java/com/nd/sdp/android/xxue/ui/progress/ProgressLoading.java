package com.nd.sdp.android.xxue.ui.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.sdp.android.xxue.ui.dialog.XDialogFragment;

/**
 * The loading dialog: one at a time on a fragment manager, shown and hidden by its callers.
 */
public class ProgressLoading extends XDialogFragment {

    private static final String TAG = "ProgressLoading";

    public static void show(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null || fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag(TAG) != null) {
            return;
        }
        ProgressLoading loading = new ProgressLoading();
        loading.setCancelable(false);
        loading.show(fragmentManager, TAG);
    }

    public static void hide(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Fragment loading = fragmentManager.findFragmentByTag(TAG);
        if (loading instanceof ProgressLoading) {
            ((ProgressLoading) loading).dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }
}
