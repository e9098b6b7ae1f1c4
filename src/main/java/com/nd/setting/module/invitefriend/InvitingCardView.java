/*
 * Custom card layout that inflates its own child views and fills in the application name when it
 * is built. The QR code image arrives later through setQrCodeImage, which InvitingFriendsActivity
 * calls once its QR bitmap has loaded.
 */
package com.nd.setting.module.invitefriend;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.setting.utils.PackageInfoUtils;
import com.sdp.nd.social.settingui.R;

/**
 * The inviting card view for displaying QR code and the app name.
 */
public class InvitingCardView extends RelativeLayout {

    private ImageView qrCodeImageView;
    private TextView appNameTextView;

    public InvitingCardView(Context context) {
        super(context);
        init(context, null, -1);
    }

    public InvitingCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, -1);
    }

    public InvitingCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InvitingCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr);
    }

    /**
     * Each of the four constructors funnels here. Inflating with attachToRoot true adds the
     * layout's views under this RelativeLayout, so the findViewById calls below search that
     * inflated layout. The app name is read only once, at construction, and is not refreshed
     * later.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.setting_inviting_card_view, this, true);

        qrCodeImageView = (ImageView) findViewById(R.id.qr_code_image);

        appNameTextView = (TextView) findViewById(R.id.app_name);
        appNameTextView.setText(PackageInfoUtils.getApplicationName());
    }

    /**
     * Changes a view, so it must run on the main thread, as onDataLoaded does.
     */
    public void setQrCodeImage(Bitmap bitmap) {
        qrCodeImageView.setImageBitmap(bitmap);
    }
}
