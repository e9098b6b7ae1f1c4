package com.nd.sdp.android.xxue.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * 对话框的基类
 */
public class XDialogFragment extends DialogFragment {
}
