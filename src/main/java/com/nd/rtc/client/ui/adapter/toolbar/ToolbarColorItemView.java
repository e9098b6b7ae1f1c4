/*
 * A single color swatch. It inflates a layout holding a color square, a selection background and a
 * selection mark, then reads its initial selected state, color and square size from XML attributes
 * into fields. setColor and setSelected both end in refresh, which repaints and resizes the square
 * and shows or hides the two selection images together.
 */
package com.nd.rtc.client.ui.adapter.toolbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.rtc.client.ui.adapter.R;

public class ToolbarColorItemView extends FrameLayout {
    private Context mContext;
    private ImageView mIvColor;
    private ImageView mIvSelectBg;
    private ImageView mIvSelect;
    private boolean mIsSelected;
    private int mColor;
    /**
     * Side length in pixels, applied to both the width and the height of the color square. It is
     * 50 when the attribute is absent.
     */
    private int mColorSize;

    public ToolbarColorItemView(Context context) {
        this(context, null);
    }

    public ToolbarColorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView(attrs);

    }

    private void initView(AttributeSet attrs) {
        // With a null parent, the root's XML layout attributes are not applied. addView at the end
        // attaches the view with this frame's default params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.ndrtc_layout_toolbar_colorview_item, null);
        mIvSelectBg = (ImageView)view.findViewById(R.id.iv_select_bg);
        mIvColor = (ImageView)view.findViewById(R.id.iv_color);
        mIvSelect = (ImageView)view.findViewById(R.id.iv_select);
        TypedArray typedArray = mContext.obtainStyledAttributes(attrs,R.styleable.ndrtc_ColorView);
        mIsSelected = typedArray.getBoolean(R.styleable.ndrtc_ColorView_colorview_selected,false);
        // Falls back to the red toolbar color resource when no color attribute is given.
        mColor = typedArray.getColor(R.styleable.ndrtc_ColorView_colorview_color,
                mContext.getResources().getColor(R.color.ndrtc_toolbar_color_red));
        mColorSize = typedArray.getDimensionPixelSize(R.styleable.ndrtc_ColorView_colorview_colorSize,50);
        // All attribute values are already copied into fields before refresh, so the typed array
        // can be recycled right after it.
        refresh();
        typedArray.recycle();
        addView(view);
    }

    public void setColor(int color) {
        mColor = color;
        refresh();
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Stores the flag because refresh reads mIsSelected rather than the framework state. refresh
     * also forwards it to the inner square for any selector drawable.
     */
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        mIsSelected = selected;
        refresh();
    }

    private void refresh() {
        mIvColor.setSelected(mIsSelected);
        mIvColor.setBackgroundColor(mColor);
        // The square's params come from the inflated layout. Both sides are overwritten with
        // mColorSize on every refresh, so it stays square, for example 50 by 50 px by default.
        ViewGroup.LayoutParams params = mIvColor.getLayoutParams();
        params.width = mColorSize;
        params.height = mColorSize;
        mIvColor.setLayoutParams(params);
        // INVISIBLE rather than GONE keeps both selection images in the layout, so their space is
        // not removed when selection toggles.
        if(mIsSelected) {
            mIvSelectBg.setVisibility(VISIBLE);
            mIvSelect.setVisibility(VISIBLE);
        }else {
            mIvSelectBg.setVisibility(INVISIBLE);
            mIvSelect.setVisibility(INVISIBLE);
        }
    }

}
