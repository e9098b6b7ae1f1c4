/*
 * A toolbar button. It inflates a layout with a status background, an icon, a color line and a
 * triangle marker, and takes its initial icon, line color, triangle flag and selected state from
 * XML attributes. refresh derives all visibility from two flags. When the button is unselected,
 * everything but the icon is hidden. When it is selected, the status image shows, and the color
 * line and triangle show too only if the triangle flag is set.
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

public class ToolbarIcon extends FrameLayout {
    private Context mContext;
    /**
     * Whether a selected icon also shows the color line and the triangle.
     */
    private boolean mIsNeedShowTriangle;
    private boolean mIsSelected;
    private ImageView mIvStatus;
    private ImageView mIvIcon;
    private ImageView mIvLineColor;
    private ImageView mIvTriangle;
    private Drawable mIcon;
    /**
     * The latest line color. refresh reapplies it whenever the line becomes visible.
     */
    private int mLineColor;

    public ToolbarIcon(Context context) {
        this(context, null);
    }

    public ToolbarIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);

    }

    private void initView(AttributeSet attrs) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ndrtc_layout_toolbar_icon, null);
        mIvStatus = (ImageView)view.findViewById(R.id.iv_status);
        mIvIcon = (ImageView)view.findViewById(R.id.iv_icon);
        mIvLineColor = (ImageView)view.findViewById(R.id.iv_line_color);
        mIvTriangle = (ImageView)view.findViewById(R.id.iv_triangle);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs, R.styleable.ndrtc_ToolbarIcon);
        mIsNeedShowTriangle = typedArray.getBoolean(R.styleable.ndrtc_ToolbarIcon_toolbar_isShowTrianngle, false);
        // getDrawable gives null when the attribute is absent. In that case the layout's own icon
        // image is kept.
        mIcon = typedArray.getDrawable(R.styleable.ndrtc_ToolbarIcon_toolbar_icon);
        if (null != mIcon) {
            mIvIcon.setImageDrawable(mIcon);
        }
        // Defaults to 0, which as an ARGB color is fully transparent.
        mLineColor = typedArray.getColor(R.styleable.ndrtc_ToolbarIcon_toolbar_lineColor, 0);
        mIsSelected = typedArray.getBoolean(R.styleable.ndrtc_ToolbarIcon_toolbar_icon_selected, false);
        refresh();
        typedArray.recycle();
        addView(view);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIsSelected = selected;
        refresh();
    }

    /**
     * Returns this view's own flag, which setSelected keeps in step with the framework state.
     */
    @Override
    public boolean isSelected() {
        return mIsSelected;
    }

    public void setIsNeedShowTriangle(boolean isNeedShowTriangle) {
        mIsNeedShowTriangle = isNeedShowTriangle;
        refresh();
    }

    /**
     * Paints the line at once but leaves its visibility alone. An unselected or triangle-less icon
     * keeps the line hidden while still remembering the color for the next refresh.
     */
    public void setLineColor(int color) {
        mLineColor = color;
        mIvLineColor.setBackgroundColor(color);
    }

    private void refresh() {
        mIvIcon.setSelected(mIsSelected);
        if (mIsSelected) {
            mIvStatus.setVisibility(VISIBLE);
            if (mIsNeedShowTriangle) {
                mIvLineColor.setVisibility(VISIBLE);
                mIvLineColor.setBackgroundColor(mLineColor);
                mIvTriangle.setVisibility(VISIBLE);
            } else {
                mIvLineColor.setVisibility(INVISIBLE);
                mIvTriangle.setVisibility(INVISIBLE);
            }
        } else {
            mIvStatus.setVisibility(INVISIBLE);
            mIvLineColor.setVisibility(INVISIBLE);
            mIvTriangle.setVisibility(INVISIBLE);
        }
    }

}
