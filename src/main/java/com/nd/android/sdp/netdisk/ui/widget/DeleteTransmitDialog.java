/*
 * Asks the user to confirm deleting one transfer record, naming its local path, and on confirm
 * hands the record to the hosting activity. newInstance puts the TransmitDentry into the
 * arguments, onCreate reads it back, and onAttach binds the activity as DeleteCallback.
 * onCreateDialog builds a two-button dialog: confirm calls delete then dismisses, cancel only
 * dismisses.
 */
package com.nd.android.sdp.netdisk.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.transmit.bean.TransmitDentry;
import com.nd.module_popup.widget.dialog.NDAbstractDialog;
import com.nd.module_popup.widget.dialog.button.NDDialogButton;
import com.nd.module_popup.widget.dialog.standard.NDDialogButtonConfig;
import com.nd.module_popup.widget.dialog.standard.NDStandardDialogBuilder;

public class DeleteTransmitDialog extends DialogFragment {
    /**
     * Argument key under which newInstance stores the record and onCreate reads it.
     */
    public static final String KEY_NETDISK_DENTRY = "key_netdisk_dentry";
    private TransmitDentry mTransmitDentry;
    private DeleteCallback mDeleteCallback;

    public static DeleteTransmitDialog newInstance(TransmitDentry dentry) {
        DeleteTransmitDialog newDirDialog = new DeleteTransmitDialog();
        Bundle args = new Bundle();
        args.putParcelable(KEY_NETDISK_DENTRY, dentry);

        newDirDialog.setArguments(args);

        return newDirDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // An activity that does not implement DeleteCallback fails at attach with
        // IllegalArgumentException.
        if (activity instanceof DeleteCallback) {
            mDeleteCallback = (DeleteCallback) activity;
        } else {
            throw new IllegalArgumentException("must implement DeleteDialog.DeleteCallback interface. ");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // An instance made without newInstance has no arguments and fails here instead of later in
        // onCreateDialog.
        if (getArguments() == null) {
            throw new IllegalArgumentException();
        }

        mTransmitDentry = getArguments().getParcelable(KEY_NETDISK_DENTRY);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // One themed context serves both the builder and the button label lookups.
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.NetDiskModuleTheme);

        return new NDStandardDialogBuilder(contextThemeWrapper)
                .content(getString(R.string.netdisk_delete_specific_transmit_dentry, mTransmitDentry.getLocalPath()))
                .addButton(new NDDialogButtonConfig(contextThemeWrapper.getResources().getString(R.string.netdisk_confirm)) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog ndAbstractDialog, NDDialogButton ndDialogButton) {
                        // The callback runs before dismiss, and the dialog closes even if the
                        // deletion itself has not finished.
                        mDeleteCallback.delete(mTransmitDentry);
                        ndAbstractDialog.dismiss();
                    }
                })
                .addButton(new NDDialogButtonConfig(contextThemeWrapper.getResources().getString(R.string.netdisk_cancel)) {
                    @Override
                    public void onDialogButtonClick(NDAbstractDialog ndAbstractDialog, NDDialogButton ndDialogButton) {
                        ndAbstractDialog.dismiss();
                    }
                })
                .build();
    }

    public interface DeleteCallback {
        public void delete(TransmitDentry dentry);
    }
}
