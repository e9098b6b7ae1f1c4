/*
 * Lays out a single row of up to three small text labels in minor-text color, built in code rather
 * than inflated, for a time, a source and a circle. Every constructor first gives the view itself
 * wrap-content layout params and then creates the children. The source label sits right of the
 * time label and the circle label right of the source label, each baseline-aligned and single-line
 * with end ellipsis. The circle label starts hidden, and the public fields let callers set text
 * and visibility directly.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.android.common.res.FontPref;

import utils.LanguageUtils;

public class MicroblogUserInfoExtendView extends RelativeLayout {

    /**
     * Fixed ids so sibling layout rules can anchor on these children; the three values must stay
     * distinct within this layout.
     */
    public static final int TIME_ID = 11;
    public static final int FROM_ID = 22;
    public static final int CIRCLE_ID = 33;

    /**
     * Public so the owning item view can fill text and toggle visibility without accessors.
     */
    public TextView mTvTime;
    public TextView mTvFrom;
    public TextView mTvCircle;

    public MicroblogUserInfoExtendView(Context context) {
        super(context);
        init();
        initChildViews(context);
    }

    public MicroblogUserInfoExtendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        initChildViews(context);
    }

    public MicroblogUserInfoExtendView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
        initChildViews(context);
    }

    /**
     * Only sizes the view itself; a parent that later supplies its own params will replace these.
     */
    private void init() {
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(lp);
    }

    private void initChildViews(Context context) {
        mTvTime = new TextView(context);
        // The id is set before the source label's rules reference it through getId().
        mTvTime.setId(TIME_ID);
        setTextColorAndSize(mTvTime);
        addView(mTvTime);

        mTvFrom = new TextView(context);
        setTextColorAndSize(mTvFrom);
        mTvFrom.setId(FROM_ID);
        LayoutParams lpFrom = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Baseline alignment keeps the source text on the same text line as the time even if their
        // heights differ.
        lpFrom.addRule(RelativeLayout.ALIGN_BASELINE, mTvTime.getId());
        lpFrom.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_normal);

        // For Arabic the start margin and END_OF are added as well, but RIGHT_OF is still added
        // afterwards in every case.
        if (LanguageUtils.isArabic()) {
            lpFrom.setMarginStart(lpFrom.leftMargin);
            lpFrom.addRule(RelativeLayout.END_OF, mTvTime.getId());
        }
        lpFrom.addRule(RelativeLayout.RIGHT_OF, mTvTime.getId());

        mTvFrom.setLayoutParams(lpFrom);
        mTvFrom.setEllipsize(TextUtils.TruncateAt.END);
        mTvFrom.setSingleLine();
        addView(mTvFrom);

        mTvCircle = new TextView(context);
        setTextColorAndSize(mTvCircle);
        LayoutParams lpCircle = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lpCircle.addRule(RelativeLayout.ALIGN_BASELINE, mTvFrom.getId());
        lpCircle.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_normal);
        // Chains to the source label's id, so the source id must be set before this rule is built.
        lpCircle.addRule(RelativeLayout.RIGHT_OF, mTvFrom.getId());
        if (LanguageUtils.isArabic()) {
            lpCircle.setMarginStart(lpCircle.leftMargin);
            lpCircle.addRule(RelativeLayout.END_OF, mTvFrom.getId());
        }
        mTvCircle.setLayoutParams(lpCircle);
        mTvCircle.setEllipsize(TextUtils.TruncateAt.END);
        mTvCircle.setSingleLine();
        // Hidden by default; with GONE the circle label takes no space until a caller makes it
        // visible.
        mTvCircle.setVisibility(GONE);
        addView(mTvCircle);
    }

    private void setTextColorAndSize(TextView textview) {
        textview.setTextColor(textview.getContext().getResources().getColor(R.color.weibo_list_item_minor_text_color));
        // The size comes from FontPref at the extra-small level and is applied in raw pixels, so
        // it follows the user's font-style preference rather than scaled sp.
        textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, FontPref.getSizeByLevel(getContext(), FontPref.getFontStyle(), R.styleable.FontSize_font_xsmall));
    }
}
