/*
 * A fixed-width dialog that reports a network error and offers one button that opens the system
 * wireless settings screen and then closes the dialog. The static showDialog and dismissDialog
 * work on a FragmentManager by tag; if the manager is null or the tag is empty they log a warning
 * and do nothing. Showing is also skipped once the manager's state is saved. The window loses its
 * title and gets a transparent background when the view is created, and its width is set each time
 * the dialog starts.
 */
package com.nd.hy.ele.channel.view.zrefactor.plateview;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.ele.channel.R;
import com.nd.smartcan.core.restful.LogHandler;

public class NetErrorDialog extends DialogFragment {

    public static final String TAG = "NetErrorDialog";

    public static void showDialog(FragmentManager manager, String tag) {
        if (manager == null || TextUtils.isEmpty(tag)) {
            LogHandler.w(TAG, "showDialog, manager is null or tag is empty");
            return;
        }

        // DialogFragment.show commits a transaction, which throws after the host's state has been
        // saved, so the call is skipped and logged instead.
        if (manager.isStateSaved()) {
            LogHandler.w(TAG, "showDialog, FragmentManager isStateSaved()");
            return;
        }

        NetErrorDialog dialog = new NetErrorDialog();
        dialog.show(manager, tag);
    }

    public static void dismissDialog(FragmentManager manager, String tag) {
        if (manager == null || TextUtils.isEmpty(tag)) {
            LogHandler.w(TAG, "dismissDialog, manager is null or tag is empty");
            return;
        }

        Fragment fragment = manager.findFragmentByTag(tag);
        // A missing fragment is null and fails this check too, so it is logged rather than
        // dismissed.
        if (fragment instanceof NetErrorDialog) {
            ((NetErrorDialog)fragment).dismiss();
        } else {
            LogHandler.w(TAG, "dismissDialog, fragment is not NetErrorDialog");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.el_channel_dialog_net_error, container, false);
        initView(contentView);
        // The title feature is removed here, before the content view is placed in the dialog
        // window, since requestFeature must come before content is added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart() has shown the dialog, so the size is applied to the live
        // window: 295 dp wide, converted to pixels, with a height that wraps the content.
        getDialog().getWindow().setLayout(ResourceUtils.dpToPx(getContext(), 295), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void initView(View contentView) {
        contentView.findViewById(R.id.tv_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到无线网络设置界面
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                getActivity().startActivity(intent);
                dismiss();
            }
        });
    }
}
