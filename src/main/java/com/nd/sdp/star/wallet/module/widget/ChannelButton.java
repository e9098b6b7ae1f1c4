/*
 * A RadioButton styled in code as a channel choice row with a left icon, a label and a string
 * channel key. Every constructor chains into the three-argument one, so initStyle runs once on
 * each path, after the superclass has applied XML attributes. Its padding, colours, text size and
 * background therefore replace any values set in layout XML for those properties. Callers then set
 * the id, key, icon and text with setChannelButton and later read the key back with getChannel.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;

import com.nd.sdp.star.starmodule.util.StringUtil;
import com.nd.sdp.star.wallet.R;

/**
 * 星豆充值和提现中的支付宝微信按钮
 *
 */

@SuppressLint("AppCompatCustomView")
public class ChannelButton extends RadioButton {

    private Context context;
    private String channel;

    public ChannelButton(Context context) {
        this(context, null);
    }

    public ChannelButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChannelButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initStyle();
    }

    private void initStyle() {
        this.setButtonDrawable(R.drawable.general_radio_button_icon);
        this.setPadding(getDimen(R.dimen.module_wallet_dimen_dip10), getDimen(R.dimen.module_wallet_dimen_dip15), 0, getDimen(R.dimen.module_wallet_dimen_dip15));
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setTextColor(this.context.getResources().getColor(R.color.module_wallet_text_color1));
        // getDimen returns pixels already scaled for density, so the size is passed as
        // COMPLEX_UNIT_PX to avoid scaling it a second time.
        this.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimen(R.dimen.module_wallet_dimen_dip16));
        this.setCompoundDrawablePadding(getDimen(R.dimen.module_wallet_dimen_dip10));
        this.setClickable(true);
        this.setBackgroundResource(R.drawable.module_wallet_channel_item_background);
    }


    /**
     * Sets the view id, the channel key returned by getChannel, the left icon looked up by
     * resource name, and the label. Icon bounds come from the drawable's intrinsic size.
     */
    public void setChannelButton(int id, String channel, String iconName, String text) {
        this.channel = channel;
        this.setId(id);
        this.setCompoundDrawablesWithIntrinsicBounds(loadDrawable(iconName), null, null, null);
        this.setText(text);
    }

    public String getChannel() {
        return channel;
    }

    private int getDimen(int id) {
        return context.getResources().getDimensionPixelSize(id);
    }

    /**
     * Resolves a drawable by resource name in the app's own package; an empty name, as
     * StringUtil.isEmpty judges it, gives no icon. A non-empty name must match an existing
     * drawable, since getIdentifier returns 0 otherwise. Context.getDrawable(int) exists only from
     * API 21, so older versions go through Resources.
     */
    @SuppressLint("NewApi")
    private Drawable loadDrawable(String iconName) {
        Drawable draw = null;
        if (StringUtil.isEmpty(iconName))
            return draw;

        int resId = context.getResources().getIdentifier(iconName, "drawable",
                context.getPackageName());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            draw = context.getResources().getDrawable(resId);
        } else {
            draw = context.getDrawable(resId);
        }
        return draw;

    }

}
