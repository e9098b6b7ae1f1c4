/*
 * Full-screen dialog with a transparent, undimmed window that cannot be closed by back or by
 * outside touches. Its one button closes it and posts "event_ele_ctf_finish_activity" on EventBus,
 * leaving it to that event's listeners to finish the screen.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.view.base.BaseDialogFragment;

public class AuthenticationUserInfoDialogFragment extends BaseDialogFragment {
    public static final String TAG = AuthenticationUserInfoDialogFragment.class.getSimpleName();

    TextView mBtnSure;

    public static AuthenticationUserInfoDialogFragment newInstance() {
        return new AuthenticationUserInfoDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.EleCtfTransparentFullScreen);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleCtfDialogWindowAnimFade;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_ctf_authentication_user_into;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        Dialog dialog = getDialog();
        // A fully transparent background and zero dim keep the screen behind visible without a
        // shade.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        dialog.getWindow().setDimAmount(0f);
        // With both flags off, the button is the only way to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        initView();
        bindLisnter();
    }


    public void initView() {
        mBtnSure = (TextView) findViewCall(R.id.btn_sure);
    }


    public void bindLisnter() {
        mBtnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the event is posted; an exception from either is
                // logged instead of thrown.
                try {
                    dismiss();
                    EventBus.postEvent("event_ele_ctf_finish_activity");
                }catch (Exception e) {
                    Ln.d(e.getMessage());
                }

            }
        });
    }


}
