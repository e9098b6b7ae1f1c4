package com.nd.android.sdp.netdisk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.ui.utils.NameCheck;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.widget.TalkBackMaterialDialog;

/**
 * Asks the name of a new folder, as RenameDialog asks a new name; the activity (its CallBack) creates it.
 */
public class CreateFolderDialog extends DialogFragment {
    private CallBack mCallBack;

    public static CreateFolderDialog newInstance() {
        return new CreateFolderDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (!(activity instanceof CallBack)) {
            throw new IllegalArgumentException("must implements CallBack interface");
        }
        mCallBack = (CallBack) activity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        TalkBackMaterialDialog.Builder builder = new TalkBackMaterialDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.NetDiskModuleTheme));
        builder.title(R.string.netdisk_create_folder)
                .inputRange(1, 100)
                .positiveText(R.string.netdisk_confirm)
                .negativeText(R.string.netdisk_cancel)
                .autoDismiss(false)
                .input(getString(R.string.netdisk_type_folder_name), "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        boolean illegal = NameCheck.isError(input);
                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(!TextUtils.isEmpty(input) && !illegal);
                        dialog.getInputEditText().setError(illegal ? getString(R.string.netdisk_folder_name_error) : null);
                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        String name = dialog.getInputEditText().getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.display(getActivity(), R.string.netdisk_name_is_empty);
                            return;
                        }
                        mCallBack.setUserTyped(name);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .alwaysCallInputCallback();
        return builder.show();
    }

    public interface CallBack {
        void setUserTyped(String newDirName);
    }
}
