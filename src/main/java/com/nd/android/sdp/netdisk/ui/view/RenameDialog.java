/*
 * Shows a rename prompt for one net-disk entry, checks the typed name on every change, and passes
 * the new full name to the hosting activity. newInstance stores the entry, the sibling names and
 * the folder flag in fields and in the arguments. onCreate splits a file's extension off so only
 * the base name is edited. onCreateDialog builds an input dialog whose callback enables confirm
 * only for a legal, changed and unused name. On confirm the extension is appended again and
 * CallBack.setNewName is called, so the activity must implement CallBack, which onAttach enforces.
 */
package com.nd.android.sdp.netdisk.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.nd.android.sdp.module_file_explorer.utils.FileUtil;
import com.nd.android.sdp.netdisk.R;
import com.nd.android.sdp.netdisk.sdk.model.NetDiskDentry;
import com.nd.android.sdp.netdisk.ui.utils.NameCheck;
import com.nd.android.sdp.netdisk.ui.utils.ToastUtils;
import com.nd.android.sdp.netdisk.ui.widget.TalkBackMaterialDialog;

import java.util.ArrayList;

public class RenameDialog extends DialogFragment {
    private CallBack mCallBack;
    private NetDiskDentry mDentry;
    private String mCurrentName;
    /**
     * Stays empty for folders and for names whose only dot is at index 0 or absent; it is appended
     * to every candidate name and to both names sent to the callback.
     */
    private String mExt = "";
    /**
     * Full sibling names; each check appends mExt to the trimmed input before looking it up.
     */
    private ArrayList<String> mAlreadyCreatedNames;
    private boolean mIsDir;

    private static final String TAG = "RenameDialog";
    private static final String ARG_DENTRY = "dentry";
    private static final String ARG_ALREADY_CREATED_NAMES = "already_created_names";
    private static final String ARG_IS_DIR = "is_dir";

    public void setDentry(NetDiskDentry dentry) {
        mDentry = dentry;
    }

    public void setCurrentName(String currentName) {
        mCurrentName = currentName;
    }

    public void setAlreadyCreatedNames(ArrayList<String> alreadyCreatedNames) {
        mAlreadyCreatedNames = alreadyCreatedNames;
    }

    public void setIsDir(boolean isDir) {
        mIsDir = isDir;
    }

    public static RenameDialog newInstance(NetDiskDentry dentry, ArrayList<String> alreadyCreatedNames, boolean isDir) {
        // Preconditions: a non-null entry with a non-empty name and a non-null list, otherwise
        // IllegalArgumentException.
        if (dentry == null || TextUtils.isEmpty(dentry.getName()) || alreadyCreatedNames == null) {
            throw new IllegalArgumentException();
        }

        RenameDialog newDirDialog = new RenameDialog();
        newDirDialog.setDentry(dentry);
        newDirDialog.setCurrentName(dentry.getName());
        newDirDialog.setAlreadyCreatedNames(alreadyCreatedNames);
        newDirDialog.setIsDir(isDir);
        // Kept as arguments too, for the dialog that the system recreates through the default constructor.
        Bundle args = new Bundle();
        args.putParcelable(ARG_DENTRY, dentry);
        args.putStringArrayList(ARG_ALREADY_CREATED_NAMES, alreadyCreatedNames);
        args.putBoolean(ARG_IS_DIR, isDir);
        newDirDialog.setArguments(args);

        return newDirDialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host activity without CallBack fails at attach time rather than on confirm.
        if (!(activity instanceof CallBack)) {
            throw new IllegalArgumentException("must implements CallBack interface");
        } else {
            mCallBack = (CallBack) activity;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated (rotation, process restore), the dialog has only its arguments.
        if (mDentry == null) {
            Bundle args = getArguments();
            mDentry = args.getParcelable(ARG_DENTRY);
            mCurrentName = mDentry.getName();
            mAlreadyCreatedNames = args.getStringArrayList(ARG_ALREADY_CREATED_NAMES);
            mIsDir = args.getBoolean(ARG_IS_DIR);
        }
        // dotPos > 0 keeps a leading-dot name such as ".config" whole; for "report.v2.pdf" dotPos
        // is 9 and the base becomes "report.v2".
        int dotPos = mCurrentName.lastIndexOf(".");
        if (dotPos > 0 && !mIsDir) {
            mExt = FileUtil.fileExt(mCurrentName);
            mCurrentName = mCurrentName.substring(0, dotPos);
        }
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        TalkBackMaterialDialog.Builder dialogBuilder = new TalkBackMaterialDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.NetDiskModuleTheme));
        dialogBuilder.title(R.string.netdisk_rename)
                .content(R.string.netdisk_type_new_name)
                .inputRange(1, 100 - mExt.length())
                .positiveText(R.string.netdisk_confirm)
                .negativeText(R.string.netdisk_cancel)
                .autoDismiss(false)
                .input(mCurrentName, "", false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence pCharSequence) {
                        MDButton renameButton = dialog.getActionButton(DialogAction.POSITIVE);
                        // Empty text only disables confirm; any earlier error is left in place.
                        if (TextUtils.isEmpty(pCharSequence)) {
                            renameButton.setEnabled(false);
                            return;
                        }

                        EditText editText = dialog.getInputEditText();
                        String editTextName = editText.getText().toString();

                        // At or above the cap, the outer whitespace is stripped and the cursor
                        // moved to the end. Above the cap, the button state and error stay as
                        // they were last set.
                        if ((editTextName + mExt).length() >= 100) {
                            String editTextNameTrim = editTextName.trim();
                            if (!editTextNameTrim.equals(editTextName)) {
                                editText.setText(editTextNameTrim);
                                editText.setSelection(editTextNameTrim.length());
                                return;
                            }
                            if ((editTextName + mExt).length() > 100) {
                                return;
                            }
                        }

                        boolean illegalCharacter = NameCheck.isError(pCharSequence); //字符是否含有非法字符
                        // Compared against the base name without extension, using the trimmed
                        // text.
                        boolean nameNotChange = mCurrentName.equals(pCharSequence.toString().trim()); //名字没有改变
                        boolean contains = mAlreadyCreatedNames.contains(pCharSequence.toString().trim() + mExt);//名字已经存在

                        Log.d(TAG, "onInput mCurrentName: " + mCurrentName + " pCharSequence: " + pCharSequence);
                        Log.d(TAG, "onInput illegalCharacter: " + illegalCharacter + " nameNotChange: " + nameNotChange + " contains: " + contains);

                        // Confirm is on only when all three checks pass; the error below follows
                        // the order illegal characters, unchanged name, duplicate.
                        renameButton.setEnabled(!illegalCharacter && !nameNotChange && !contains);

                        String errorStr = "";
                        if (illegalCharacter) {
                            errorStr = getString(R.string.netdisk_folder_name_error);
                        } else if (nameNotChange) {
                            errorStr = getString(R.string.netdisk_name_does_not_change);
                        } else if (contains) {
                            errorStr = getString(R.string.netdisk_already_created_files);
                        }
                        if (!TextUtils.isEmpty(errorStr)) {
                            dialog.getInputEditText().setError(errorStr);
                        } else {
                            dialog.getInputEditText().setError(null);
                        }
                    }
                })
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        EditText editText = dialog.getInputEditText();
                        // Trimmed again here; whitespace-only text passes onInput's emptiness
                        // check but ends up empty, so a toast is shown and the dialog stays open.
                        String name = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.display(getActivity(), R.string.netdisk_name_is_empty);
                            return;
                        }
                        // Both names are rebuilt as base plus extension, e.g. base "report" typed
                        // as "summary" sends "summary"+mExt as new and "report"+mExt as old.
                        mCallBack.setNewName(mDentry, name + mExt, mCurrentName + mExt);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        dialog.dismiss();
                    }
                })
                .alwaysCallInputCallback();

        // The builder's show() returns the dialog already shown; the fragment then manages it.
        return dialogBuilder.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateDialog, so confirm starts disabled until onInput enables it for a
        // valid name.
        MaterialDialog dialog = (MaterialDialog) getDialog();
        MDButton renameButton = dialog.getActionButton(DialogAction.POSITIVE);
        renameButton.setEnabled(false);
    }

    /**
     * Implemented by the host activity; receives the entry and the full new and old names.
     */
    public interface CallBack {
        public void setNewName(NetDiskDentry dentry, String newName, String oldName);
    }
}
