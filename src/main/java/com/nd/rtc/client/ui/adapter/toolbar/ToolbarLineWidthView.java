/*
 * One line-width button: an icon image over a background that is visible only while the button is
 * selected. The initial icon and selected state come from XML attributes. ToolbarColorView swaps
 * the icon through setLineWidthResource and toggles selection through setSelected.
 */
package com.nd.rtc.client.ui.adapter.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.rtc.client.ui.adapter.R;

public class ToolbarLineWidthView extends FrameLayout {
    private Context mContext;
    private ImageView mIvLinewidth;
    private ImageView mIvLinewidthBg;
    private boolean mIsSelected;
    private Drawable mIcon;
    private int mType = 0;

    public ToolbarLineWidthView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);

    }

    public ToolbarLineWidthView(Context context) {
        this(context, null);
    }

    private void initView(AttributeSet attrs) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ndrtc_layout_toolbar_linewidth_view, null);
        mIvLinewidthBg = (ImageView)view.findViewById(R.id.iv_linewidth_bg);
        mIvLinewidth = (ImageView)view.findViewById(R.id.iv_linewidth);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs,R.styleable.ndrtc_LinewidthView);
        mIsSelected = typedArray.getBoolean(R.styleable.ndrtc_LinewidthView_linewidth_selected,false);
        // When the icon attribute is absent, getDrawable returns null and the layout's own image
        // stays.
        mIcon = typedArray.getDrawable(R.styleable.ndrtc_LinewidthView_linewidth_icon);
        if(null != mIcon) {
            mIvLinewidth.setImageDrawable(mIcon);
        }
        refresh();
        typedArray.recycle();
        addView(view);
    }

    /**
     * Changes only the image; showing the selected background is left to setSelected.
     */
    public void setLineWidthResource(int resId) {
        mIvLinewidth.setImageResource(resId);
    }

    /**
     * Keeps the flag used by refresh in step with the framework state, and passes it to the inner
     * icon for selector drawables.
     */
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIsSelected = selected;
        refresh();
    }

    private void refresh() {
        mIvLinewidth.setSelected(mIsSelected);
        if(mIsSelected) {
            mIvLinewidthBg.setVisibility(VISIBLE);
        }else {
            mIvLinewidthBg.setVisibility(INVISIBLE);
        }
    }



}
