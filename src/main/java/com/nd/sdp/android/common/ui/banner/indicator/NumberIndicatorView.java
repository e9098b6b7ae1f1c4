/*
 * TextView indicator that shows the current page as "current/total" inside a square view.
 * Constructors without a SkinContext create one from the system skin, and every constructor ends
 * in init, which takes the text color from the skin theme when the skin maps that attribute and
 * from the app theme otherwise. init also sets the text size, minimum size, centering and a
 * default background. initIndicator must run before onPageSelected so the total is known; scroll
 * progress is ignored.
 */
package com.nd.sdp.android.common.ui.banner.indicator;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.nd.android.skin.loader.SkinContext;
import com.nd.android.skin.loader.context.SkinContextFactory;
import com.nd.sdp.android.common.ui.banner.NdBannerLayout;
import com.nd.sdp.android.common.ui.banner.R;

import java.util.Locale;

/**
 * Banner 指示器实现(数字的)
 */
public class NumberIndicatorView extends TextView implements NdBannerLayout.NdBannerIndicatorView {

    /**
     * Total shown after the slash; stays 0 until initIndicator is called.
     */
    private int mCount;

    public NumberIndicatorView(Context context) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), null);
    }

    public NumberIndicatorView(Context context, SkinContext skinContext) {
        this(context, skinContext, null);
    }

    public NumberIndicatorView(Context context, AttributeSet attrs) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, 0);
    }

    public NumberIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs) {
        this(context, skinContext, attrs, 0);
    }

    public NumberIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr);
    }

    /**
     * init receives defStyleAttr; both attribute reads inside it pass 0 as the style resource.
     */
    public NumberIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(skinContext, attrs, defStyleAttr);
    }

    public NumberIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, SkinContextFactory.getInstance().createBySystemSkin(context), attrs, defStyleAttr, defStyleRes);
    }

    /**
     * defStyleRes reaches only the TextView constructor; init's attribute reads still pass 0 as
     * the style resource.
     */
    public NumberIndicatorView(Context context, SkinContext skinContext, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(skinContext, attrs, defStyleAttr);
    }

    void init(SkinContext skinContext, AttributeSet attrs, int defStyleAttr) {
        // Attribute ids translated by the skin context; a zero color id means the skin does not
        // map the color, which selects the app-theme branch below.
        int[] skinIds = new int[] {
                skinContext.convertResourceId(R.attr.bannerTextSize),
                skinContext.convertResourceId(R.attr.bannerTextColor)};

        // Attributes from the app theme, also the only source for the text size.
        TypedArray a = getContext().getTheme()
                .obtainStyledAttributes(attrs, R.styleable.NdBannerLayout_NumberIndicatorView, defStyleAttr, 0);

        // Same attributes resolved through the skin theme, used only for the color.
        TypedArray skinAttrs = skinContext.getTheme().obtainStyledAttributes(attrs, skinIds, defStyleAttr, 0);
        if (skinIds[1] != 0) {
            // 使用皮肤中的颜色属性
            ColorStateList colorStateList = skinAttrs
                    .getColorStateList(R.styleable.NdBannerLayout_NumberIndicatorView_bannerTextColor);
            // Either branch falls back to bannerNumberIndicatorTextColor when the attribute gives
            // no color.
            if (colorStateList != null) {
                setTextColor(colorStateList);
            } else {
                setTextColor(ResourcesCompat.getColor(getResources(), R.color.bannerNumberIndicatorTextColor, null));
            }
        } else {
            // 使用原始的颜色属性
            ColorStateList colorStateList = a
                    .getColorStateList(R.styleable.NdBannerLayout_NumberIndicatorView_bannerTextColor);
            if (colorStateList != null) {
                setTextColor(colorStateList);
            } else {
                setTextColor(ResourcesCompat.getColor(getResources(), R.color.bannerNumberIndicatorTextColor, null));
            }
        }

        // 默认值
        int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.bannerNumberIndicatorTextSize);
        setTextSize(TypedValue.COMPLEX_UNIT_PX,
                a.getDimension(R.styleable.NdBannerLayout_NumberIndicatorView_bannerTextSize, textSize));

        // Both arrays are recycled only after every read, since values cannot be read from a
        // recycled TypedArray.
        a.recycle();
        skinAttrs.recycle();

        // The same dimension for width and height gives a square minimum before onMeasure squares
        // the final size.
        int initSize = getContext().getResources().getDimensionPixelSize(R.dimen.bannerNumberIndicatorSize);
        setMinimumWidth(initSize);
        setMinimumHeight(initSize);
        setGravity(Gravity.CENTER);

        // A background set from XML or a style is kept; the default drawable is added only when
        // there is none.
        if (getBackground() == null) {
            // 添加默认数字指示器背景
            setBackgroundResource(R.drawable.common_ui_banner_indicator_number_background);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 保持宽高相同
        int max = Math.max(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(max, max);
    }

    @Override
    public void initIndicator(int size) {
        mCount = size;
    }

    @Override
    public void onPageSelected(int realPos) {
        // realPos is zero-based, so realPos 2 with 5 items shows "3/5"; the default locale formats
        // the digits.
        setText(String.format(Locale.getDefault(), "%d/%d", realPos + 1, mCount));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // 不使用滚动时期的指示效果
    }
}
