/*
 * A styled dialog that shows a prefixed login number and three buttons wired to an
 * OnShowPassportIdDialogListener. Copy only calls the listener's copy and leaves the dialog open.
 * Exit and continue call logout or close first and then dismiss the dialog. The one-argument
 * constructor sets only the style, with no layout or listeners, so the views and button handlers
 * exist only when the three-argument constructor is used.
 */
package com.nd.sdp.uc.nduc.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.nd.sdp.uc.nduc.R;
import com.nd.sdp.uc.nduc.util.ResourceUtil;
import com.nd.sdp.uc.nduc.view.base.OnShowPassportIdDialogListener;

public class UcUserLoginNoDialog extends Dialog {

    private ImageView bgView;

    private TextView msgView;

    private Button copyButton;

    private Button existButton;

    private Button continueButton;

    public UcUserLoginNoDialog(Context context){
        super(context, R.style.NdUc_Activity_Dialog_Style);
    }

    public UcUserLoginNoDialog(@NonNull Context context, String userLoginNo, OnShowPassportIdDialogListener onShowPassportIdDialogListener){
        super(context, R.style.NdUc_Activity_Dialog_Style);

        setContentView(R.layout.nduc_activity_user_login_no_alert);

        bgView = findViewById(R.id.imageView1);

        // Uses an outline sized to the view each time it is asked, with an 8-pixel corner radius;
        // setClipToOutline below makes the image draw inside that rounded shape.
        bgView.setOutlineProvider(new ViewOutlineProvider() {
            @Override public void getOutline(View view, Outline outline) {
                outline.setRoundRect(
                        0, 0, view.getWidth(),
                        view.getHeight(), 8f);
            }
        });

        bgView.setClipToOutline(true);

        msgView = findViewById(R.id.msgView);
        copyButton = findViewById(R.id.btn_copy);
        existButton = findViewById(R.id.btn_exist);
        continueButton = findViewById(R.id.btn_continue);

        copyButton.setText(R.string.nduc_passport_id_alert_button_copy);

        // The resource prefix is joined directly to the login number; a null number would appear
        // as the text "null" through string concatenation.
        msgView.setText(ResourceUtil.getString(R.string.nduc_passport_id_alert_msg) + userLoginNo);

        new GradientDrawable();

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPassportIdDialogListener.copy();
            }
        });

        existButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPassportIdDialogListener.logout();
                // The listener runs before dismiss; in UCUserLoginNoActivity it finishes the
                // activity, and dismiss still runs afterward.
                dismiss();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShowPassportIdDialogListener.close();
                dismiss();
            }
        });
    }
}
