/*
 * Asks for a web URL and starts sharing it in the current conference with the given share type.
 * The field is prefilled with the last URL stored by BookmarkUtils. A text watcher keeps the share
 * button enabled only while the field has text. Sharing stores the URL, calls the in-conference
 * share controller, dismisses the dialog and then notifies the optional listener.
 */
package com.nd.rtc.client.ui.views.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.rtc.client.sdk.adapter.ShareType;
import com.nd.rtc.client.ui.ConferenceManager;
import com.nd.rtc.client.ui.R;
import com.nd.rtc.client.ui.utils.BookmarkUtils;

public class ShareUrlDialog extends Dialog {
    private ShareType mShareType;

    /**
     * Called after the share request has been issued and the dialog dismissed.
     */
    public interface OnShareOtherUrlListener {
        void onStartShare();
    }

    private OnShareOtherUrlListener mOnShareOtherUrlListener;
    private EditText mEtUrl;
    private TextView mBtnCancel, mBtnShare;
    private Context mContext;
    private View mLineBg;


    /**
     * Without a listener, sharing works the same but nobody is notified.
     */
    public ShareUrlDialog(Context context, ShareType shareType) {
        super(context, R.style.ndrtc_common_dialog);
        mContext = context;
        mShareType = shareType;
    }

    public ShareUrlDialog(Context context, ShareType shareType, OnShareOtherUrlListener onShareOtherUrlListener) {
        super(context, R.style.ndrtc_common_dialog);
        mContext = context;
        mShareType = shareType;
        mOnShareOtherUrlListener = onShareOtherUrlListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ndrtc_dialog_share_url);
        mEtUrl = findViewById(R.id.et_url);
        mLineBg = findViewById(R.id.bg_line);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnShare = findViewById(R.id.btn_share);

        // Registered before the field is prefilled, so the setText at the end of onCreate runs
        // afterTextChanged and the button state matches the restored URL.
        mEtUrl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text greys the underline and share button and disables the button. Any
                // text switches both to the accent colour and enables it.
                if (TextUtils.isEmpty(s.toString())) {
                    mLineBg.setBackgroundColor(mContext.getResources().getColor(R.color.ndrtc_share_url_color_e5e5e5));
                    mBtnShare.setTextColor(mContext.getResources().getColor(R.color.ndrtc_share_url_color_dddddd));
                    mBtnShare.setEnabled(false);
                } else {
                    mLineBg.setBackgroundColor(mContext.getResources().getColor(R.color.ndrtc_share_url_color_16c872));
                    mBtnShare.setTextColor(mContext.getResources().getColor(R.color.ndrtc_share_url_color_16c872));
                    mBtnShare.setEnabled(true);
                }

            }
        });

        mBtnCancel.setOnClickListener(view -> dismiss());
        mBtnShare.setOnClickListener(view -> {
            // Checked again here, so an empty URL is never stored or shared.
            if (TextUtils.isEmpty(mEtUrl.getText().toString())) {
                return;
            }

            // Stored before the share call, so the next dialog opens with this URL.
            BookmarkUtils.putLastInputUrl(getContext(), mEtUrl.getText().toString());
            ConferenceManager.getInstance()
                    .getInConferenceService()
                    .getInConferenceShareController()
                    .shareWeburl(mContext, mShareType, mEtUrl.getText().toString());
            dismiss();
            if (mOnShareOtherUrlListener != null) {
                mOnShareOtherUrlListener.onStartShare();
            }
        });

        // Prefills only when a previous URL exists; otherwise the field stays empty.
        if (!TextUtils.isEmpty(BookmarkUtils.getLastInputUrl(mContext))) {
            mEtUrl.setText(BookmarkUtils.getLastInputUrl(mContext));
        }
    }
}
