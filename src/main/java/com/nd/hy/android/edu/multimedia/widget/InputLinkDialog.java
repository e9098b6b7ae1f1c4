package com.nd.hy.android.edu.multimedia.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nd.hy.android.edu.multimedia.R;
import com.nd.hy.android.edu.multimedia.util.XPadAdaptHelper;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.smartcan.core.restful.LogHandler;

import java.net.URI;

/**
 * 富文本框点击添加链接
 */
public class InputLinkDialog extends DialogFragment {
    public static final String TAG = "InputLinkDialog";
    private View mRootView;
    private EditText mEtLink;
    /**
     * Set only by showDialog and not saved in fragment arguments, so it is null after the system
     * recreates the fragment.
     */
    private Bean mData;

    public static void showDialog(FragmentManager fragmentManager, Bean data) {
        showDialog(fragmentManager, data, TAG);
    }

    public static void showDialog(FragmentManager fragmentManager, Bean data, String tag) {
        LogHandler.w(TAG, "showDialog, manager=" + fragmentManager + ",data=" + data + ",tag=" + tag);
        // The dialog is shown only when the manager, the data and the tag are all present;
        // otherwise the call just logs.
        if (fragmentManager != null && data != null && !TextUtils.isEmpty(tag)) {
            InputLinkDialog dlog = new InputLinkDialog();
            dlog.mData = data;
            dlog.show(fragmentManager, tag);
        } else {
            LogHandler.w(TAG,
                    "showDialog, manager is null or data is null or tag is empty");
        }
    }

    public static void dismissDialog(FragmentManager fragmentManager) {
        dismissDialog(fragmentManager, TAG);
    }

    public static void dismissDialog(FragmentManager fragmentManager, String tag) {
        LogHandler.w(TAG, "dismissDialog, manager=" + fragmentManager + ",tag=" + tag);

        if (fragmentManager != null && !TextUtils.isEmpty(tag)) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            // Only a fragment of this class is dismissed; a missing fragment (null) also takes the
            // logging branch.
            if (fragment instanceof InputLinkDialog) {
                InputLinkDialog dlog = (InputLinkDialog) fragment;
                dlog.dismiss();
            } else {
                LogHandler.w(TAG,
                        "dismissDialog, fragment is not InputLinkDialog");
            }
        } else {
            LogHandler.w(TAG,
                    "dismissDialog, manager is null or tag is empty");
        }
    }

    protected int getLayoutId() {
        return R.layout.el_hy_multimedia_dlog_input_link;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clearing the window background lets the layout's own background show; the dialog window
        // exists by this point.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        XPadAdaptHelper.adjustWindowShade(getActivity(), getDialog().getWindow());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pad HD mode uses the module's dialog style; every other device gets a plain dialog with
        // no title bar.
        if (XPadAdaptHelper.isPadHdMode()) {
            setStyle(STYLE_NORMAL, R.style.el_hy_multimedia_dialog_style_hd);
        } else {
            setStyle(STYLE_NO_TITLE, 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation. A reused view is first detached from its
        // old parent, because adding a view that already has a parent throws
        // IllegalStateException.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            ViewGroup vg = (ViewGroup) mRootView.getParent();
            if (vg != null) {
                vg.removeView(mRootView);
            }
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Made again by the system (turned, or the process restored), the dialog has lost its data
        // and callback, so it closes.
        if (mData == null) {
            dismissAllowingStateLoss();
            return;
        }
        initView();

    }

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are reapplied each time the dialog starts.
        XPadAdaptHelper.adjustWindowAttribute(getActivity(), getDialog().getWindow());
    }

    private void initView() {
        mEtLink = (EditText) mRootView.findViewById(R.id.et_link);
        // Prefills the field with the bean's link when it has one.
        if (!TextUtils.isEmpty(mData.link)) {
            mEtLink.setText(mData.link);
        }
        initListener();
    }

    private void initListener() {
        mRootView.findViewById(R.id.tv_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mRootView.findViewById(R.id.tv_btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String link = mEtLink.getText().toString();

                if (TextUtils.isEmpty(link)) {
                    ToastUtil.showShort(getString(R.string.el_hy_multimedia_please_input_link));
                    return;
                }

                if (!link.toLowerCase().startsWith("http://") && !link.toLowerCase().startsWith("https://")) {
                    link = "http://" + link;
                }
                try {
                    // 校验链接格式
                    new URI(link);
                    String richText = String.format(getString(R.string.el_hy_multimedia_rich_link), link);
                    // The dialog closes only after the callback returns; an exception thrown by
                    // the callback is also caught below and shows the link-error toast.
                    mData.callback.callback(link, richText);
                    dismiss();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    LogHandler.w(TAG, "initListener link error, " + throwable);
                    ToastUtil.showShort(getString(R.string.el_hy_multimedia_tips_link_error));
                }

            }
        });
    }

    /**
     * Receives the checked link and the rich-text string built from the string resource template.
     */
    public interface Callback {
        void callback(String link, String richText);
    }

    /**
     * Input for showDialog: link prefills the field, and callback receives the result when OK
     * succeeds.
     */
    public static class Bean {
        public String link;
        public Callback callback;
    }
}
