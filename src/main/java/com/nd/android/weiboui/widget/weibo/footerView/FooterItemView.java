/*
 * Base for one footer action in a microblog item. It builds a centred horizontal row with an icon
 * and a count text, makes that row the container view, and fills the count from the subclass's
 * number. The constructor calls initViews, so subclass overrides run before the subclass
 * constructors finish and must not rely on state set there. Subclasses supply the hint text, icon,
 * number and click action; setMicroblog stores the microblog and refreshes the count, and taps on
 * local-only microblogs are ignored.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.sdp.android.common.res.FontPref;

import utils.LanguageUtils;

public abstract class FooterItemView implements IFooterItemProxy
{
    protected Context mContext;
    protected View mContainerView;
    protected ImageView mIconIv;
    protected TextView mNumTv;
    /**
     * Bridge from the owning footer; it stays null until setCallback is called, so users check it
     * first.
     */
    protected CustomFooterView.Bridge mCallback;
    protected MicroblogInfoExt mMicroblogInfo;
    protected ViewConfig mViewConfig;

    public FooterItemView(Context context)
    {
        mContext = context;
        initViews();
    }
    
    /**
     * Default layout: a weighted row with a pressed background, a wrap-content icon and a count
     * text with a left margin (plus a start margin in Arabic layouts). The getIconResId call at
     * the end replaces the placeholder praise drawable.
     */
    protected void initViews()
    {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));
        ((LayoutParams) layout.getLayoutParams()).weight = 1.0f;
        layout.setBackgroundResource(R.drawable.weibo_bottom_btn_pressed_bg);
        layout.setGravity(Gravity.CENTER);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        int paddingRL = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_common_item_padding);
        layout.setPadding(paddingRL, 0, paddingRL, 0);
        ImageView iconView = new ImageView(mContext);
        iconView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        iconView.setImageResource(R.drawable.social_weibo_icon_praise_normal);
        setIconTv(iconView);
        layout.addView(iconView);
        
        TextView countTv = new TextView(mContext);
        LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int margin = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_footer_common_item_count_margin);
        layoutParams.leftMargin = margin;
        if (LanguageUtils.isArabic()) {
            layoutParams.setMarginStart(margin);
        }
        setNumTv(countTv);
        setStyle(countTv);
        layout.addView(countTv, layoutParams);
        setContentView(layout);
        mIconIv.setImageResource(getIconResId());
    }
    
    protected void setContentView(View view)
    {
        // A null view is ignored and leaves mContainerView unchanged. Otherwise the view becomes
        // the container and gets a listener that skips local microblogs before calling
        // onFooterItemClick.
        if (view == null)
        {
            return;
        }
        mContainerView = view;
        view.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                if (WeiboUtil.isLocalMicroblog(mMicroblogInfo))
                {
                    return;
                }

                onFooterItemClick();
            }
        });
    }
    
    protected void setIconTv(ImageView tv)
    {
        mIconIv = tv;
    }
    
    protected void setNumTv(TextView tv)
    {
        mNumTv = tv;
    }

    @Override
    public void setMicroblog(MicroblogInfoExt microblog)
    {
        mMicroblogInfo = microblog;
        // getNum is called only after the field is set, because subclasses read mMicroblogInfo
        // inside it.
        updateNum(getNum());
    }

    @Override
    public void setCallback(CustomFooterView.Bridge callback)
    {
        mCallback = callback;
    }

    @Override
    public void updateNum(long num)
    {
        // Skips when no count view was set. Positive numbers are formatted by WeiboUtil, while 0
        // or less shows the hint text.
        if (mNumTv == null)
        {
            return;
        }

        if (num > 0)
        {
            mNumTv.setText(WeiboUtil.getCmtCountString(num));
        }
        else
        {
            mNumTv.setText(getHintText());
        }
    }
    
    @Override
    public void updateStatus(boolean needAnimi)
    {
        if (mIconIv == null)
        {
            return;
        }
    }
    
    protected abstract String getHintText();
    
    protected abstract int getIconResId();
    
    protected abstract long getNum();
    
    protected abstract void onFooterItemClick();
    
    @Override
    public View getFooterItemView()
    {
        return mContainerView;
    }
    
    @Override
    public void setViewConfig(ViewConfig viewConfig)
    {
        mViewConfig = viewConfig;
    }
    
    @Override
    public void setOnClickListener(OnClickListener onClickListener)
    {
        // Replaces the listener set by setContentView, including its local-microblog check. It
        // needs mContainerView, so it is only valid after initViews.
        mContainerView.setOnClickListener(onClickListener);
    }
    
    protected void setStyle(TextView textView)
    {
        Resources res = textView.getResources();
        textView.setTextColor(res.getColor(R.color.weibo_list_item_count_color));
        // Text size is given in pixels, taken from the FontPref small level for the current font
        // style.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontPref.getSizeByLevel(textView.getContext(), FontPref.getFontStyle(), R.styleable.FontSize_font_small));
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
    }
}
