package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The icon of a picture template in the template bar: its icon, or its pressed icon while it is the chosen one; a tap
 * chooses it.
 */
public class IconLayout extends FrameLayout {
    /** Told when a template's icon is tapped. */
    public interface IIconStateChanged {
        void onIconPressed(LayoutBean layoutBean, boolean isNotDefault, boolean isScrollTo);
    }

    private final LayoutBean mLayoutBean;
    private final ImageView mIcon;
    private boolean mChoosed;

    public IconLayout(Context context, LayoutBean layoutBean, final IIconStateChanged listener) {
        super(context);
        mLayoutBean = layoutBean;
        mIcon = new ImageView(context);
        mIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onIconPressed(mLayoutBean, true, false);
                }
            }
        });
    }

    public LayoutBean getLayoutBean() {
        return mLayoutBean;
    }

    public void setChoosed(boolean choosed) {
        mChoosed = choosed;
    }

    public boolean isChoosed() {
        return mChoosed;
    }

    /**
     * Shows the icon (the pressed one while chosen, where the template has one): a web address is loaded, any other
     * name is a drawable of the app's.
     */
    public void setImageFromDrawbleId(Context context) {
        String icon = mChoosed && !TextUtils.isEmpty(mLayoutBean.getPressedIcon()) ? mLayoutBean.getPressedIcon() : mLayoutBean.getIcon();
        if (TextUtils.isEmpty(icon)) {
            mIcon.setImageDrawable(null);
        } else if (icon.contains("://")) {
            ImageLoader.getInstance().displayImage(icon, mIcon, GlobalSetting.getWeiboCacheOpt());
        } else {
            mIcon.setImageResource(context.getResources().getIdentifier(icon, "drawable", context.getPackageName()));
        }
        mIcon.setSelected(mChoosed);
    }
}
