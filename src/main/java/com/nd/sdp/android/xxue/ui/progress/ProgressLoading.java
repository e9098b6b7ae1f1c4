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

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The loading dialog: one at a time on a fragment manager, shown and hidden by its callers.
 */
public class ProgressLoading extends XDialogFragment {

    private static final String TAG = "ProgressLoading";

    private static final Map<FragmentManager, WeakReference<ProgressLoading>> SHOWN = new WeakHashMap<>();

    @Nullable
    private static ProgressLoading shown(@NonNull FragmentManager fragmentManager) {
        WeakReference<ProgressLoading> ref = SHOWN.get(fragmentManager);
        return ref != null ? ref.get() : null;
    }

    public static void show(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null || fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag(TAG) != null || shown(fragmentManager) != null) {
            return;
        }
        ProgressLoading loading = new ProgressLoading();
        loading.setCancelable(false);
        loading.show(fragmentManager, TAG);
        SHOWN.put(fragmentManager, new WeakReference<>(loading));
    }

    public static void hide(@Nullable FragmentManager fragmentManager) {
        if (fragmentManager == null) {
            return;
        }
        Fragment loading = fragmentManager.findFragmentByTag(TAG);
        ProgressLoading pending = shown(fragmentManager);
        SHOWN.remove(fragmentManager);
        if (!(loading instanceof ProgressLoading)) {
            loading = pending;
        }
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
