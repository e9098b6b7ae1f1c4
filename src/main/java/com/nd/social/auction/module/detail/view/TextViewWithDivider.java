/*
 * Inflates its own layout of a text view and a divider into itself and sets both from XML
 * attributes: an optional left drawable, and whether the divider shows, which defaults to true.
 * After construction only the text can change, through setText.
 */
package com.nd.social.auction.module.detail.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.social.auction.R;

/**
 * 带有分割线的文本
 * 
 * 
 */
public class TextViewWithDivider extends LinearLayout {

    private Drawable mLeftDrawable;
    private boolean mIsWithDivider;
    private TextView mTextTv;
    private View mDividerView;

    public TextViewWithDivider(Context context) {
        this(context, null);
    }

    public TextViewWithDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewWithDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle) {
        // With attachToRoot set to true, the inflated views become children of this layout, which
        // is why the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.auction_detail_textview_with_divider, this, true);
        Resources.Theme theme = context.getTheme();
        // defStyle is passed as the default style attribute, so a style set through it can supply
        // values that the XML leaves out.
        TypedArray typedArray = theme.obtainStyledAttributes(attrs,
                R.styleable.AuctionDetailTextViewWithDivider, defStyle, 0);
        mLeftDrawable = typedArray.getDrawable(R.styleable.AuctionDetailTextViewWithDivider_auction_drawableLeft);
        mIsWithDivider = typedArray.getBoolean(R.styleable.AuctionDetailTextViewWithDivider_auction_isWithDivider, true);
        if (typedArray != null) {
            typedArray.recycle();
        }
        
        mTextTv = (TextView)findViewById(R.id.text);
        if (mLeftDrawable != null) {
            // A compound drawable needs bounds before it is drawn. Here it is drawn at its minimum
            // width and height, so a 24x24 icon keeps that size.
            mLeftDrawable.setBounds(0, 0, mLeftDrawable.getMinimumWidth(), mLeftDrawable.getMinimumHeight());
            mTextTv.setCompoundDrawables(mLeftDrawable, null, null, null);
        }
        
        mDividerView = findViewById(R.id.divider);
        // GONE, not INVISIBLE, so that a hidden divider takes up no space.
        if (mIsWithDivider) {
            mDividerView.setVisibility(View.VISIBLE);
        } else {
            mDividerView.setVisibility(View.GONE);
        }
    }
    
    public void setText(String text) {
        // Null or empty text is ignored and the previous text stays, so this method cannot clear
        // the text.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        
        mTextTv.setText(text);
    }
    
}
