/*
 * Builds the text block of a post entirely in code: a main text view, a hidden secret box with a
 * tip line and its own text, and a hidden bottom text. Below a divider line, a hidden translation
 * block repeats the same three parts. Each part is made by a helper whose flag decides whether the
 * new view goes into the original field or the translation field, so both sets share one layout
 * code path. Callers reach the views through the public fields and set their text and visibility;
 * nothing here fills in content.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.widget.ProTextView;
import com.nd.sdp.android.common.res.FontPref;

import utils.LanguageUtils;

/**
 * 微博文字内容布局，包含护密区域和翻译区域
 */
public class MicroblogTextContentView extends LinearLayout {

    /**
     * Main text; its color and size follow setStyle and the user's font level.
     */
    public ProTextView mTvContent;
    /**
     * Holds the translation copies; hidden until a caller shows it.
     */
    public LinearLayout mLlTranslateView;
    /**
     * Divider at the top of the translation block.
     */
    public View tranLine;
    /**
     * This and the translation fields below are set when the helpers run with isTranslate true.
     */
    public ProTextView mTvContentTranslate;
    public ProTextView mTvSecretContentTranslate;
    public TextView mTvSecretTypeTranslate;
    public View mViewSecretDiaplayTranslate;
    public ProTextView mBottomProTextViewTranslate;
    /**
     * Text inside the secret box, sized from a fixed dimension.
     */
    public ProTextView mTvSecretContent;
    public View mViewSecretDiaplay;//护密按钮跟区域
    public TextView mTvSecretType;//文字说明
    public ProTextView mBottomProTextView;//全文，护密时，文字内容

    /**
     * Only the one-argument constructor reads the language; inflation from XML leaves this false,
     * so those views skip the locale text direction.
     */
    protected boolean mIsArabic = false;

    public MicroblogTextContentView(Context context) {
        super(context);
        mIsArabic = LanguageUtils.isArabic();
        init();
    }

    public MicroblogTextContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The order of the calls is the order of the children: main text, secret box, bottom text,
     * then the translation block.
     */
    private void init() {
        setOrientation(LinearLayout.VERTICAL);
        //主布局容器
        LinearLayout.LayoutParams viewTextContentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(viewTextContentParam);
        initContent(false,this);
        initSecretDisplay(false, this);
        initContentBottom(false, MicroblogTextContentView.this);

        addTranslateView();
    }

    private void addTranslateView(){
        LinearLayout.LayoutParams llTranslateParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mLlTranslateView = new LinearLayout(getContext());
        mLlTranslateView.setOrientation(LinearLayout.VERTICAL);
        // Hidden before its children exist, so the whole translation block stays out of layout
        // until a caller shows it.
        mLlTranslateView.setVisibility(GONE);
        addView(mLlTranslateView,llTranslateParam);
        addTranlateLine(mLlTranslateView);
        initContent(true, mLlTranslateView);
        initSecretDisplay(true, mLlTranslateView);
        initContentBottom(true, mLlTranslateView);
    }


    private void addTranlateLine(ViewGroup viewGroup){
        // Inflated with no parent, so the layout's root params are dropped and replaced by the
        // ones built here, which add a bottom margin under the line.
        tranLine = LayoutInflater.from(getContext()).inflate(R.layout.weibo_view_translate_line,null);
        LinearLayout.LayoutParams tranLineParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int tranLineMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
        tranLineParams.setMargins(0,0,0,tranLineMargin);
        viewGroup.addView(tranLine,tranLineParams);


    }
    /**
     * 文字框初始化
     */
    private void initContent(boolean isTranslate,ViewGroup parentView) {
        LinearLayout.LayoutParams tvContentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int contentStateMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
        tvContentParam.setMargins(0, 0, 0, contentStateMargin);
        ProTextView tvContent = new ProTextView(getContext());
        if (isTranslate){
            mTvContentTranslate = tvContent;
        }else {
            mTvContent = tvContent;
        }
        if (mIsArabic) {
            tvContent.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        tvContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        tvContent.setLayoutParams(tvContentParam);
        setStyle(tvContent);
        parentView.addView(tvContent);
    }

    /**
     * 护密布局------------------------------------------------------------------------护密布局 开始
     */
    protected void initSecretDisplay(boolean isTranslate,ViewGroup parentView) {
        LinearLayout viewSecretDisplay = new LinearLayout(getContext());
        LinearLayout.LayoutParams viewSecretDisplayParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int viewSecretDisplayParamMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
        viewSecretDisplayParam.setMargins(0, 0, 0, viewSecretDisplayParamMargin);
        viewSecretDisplay.setBackgroundResource(R.drawable.weibo_bg_secret_content);
        viewSecretDisplay.setOrientation(LinearLayout.VERTICAL);
        // Collapsed by default; callers make it visible.
        viewSecretDisplay.setVisibility(View.GONE);
        int mViewSecretDisplayPadding = getResources().getDimensionPixelOffset(R.dimen.weibo_view_secret_diaplay_padding);
        viewSecretDisplay.setPadding(mViewSecretDisplayPadding, mViewSecretDisplayPadding, mViewSecretDisplayPadding, mViewSecretDisplayPadding);
        viewSecretDisplay.setLayoutParams(viewSecretDisplayParam);

        TextView tvSecretType = new TextView(getContext());
        if (isTranslate){
            mTvSecretTypeTranslate = tvSecretType;
        }else{
            mTvSecretType = tvSecretType;
        }

        LinearLayout.LayoutParams tvSecretTypeParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable drawableSecretType = getResources().getDrawable(R.drawable.jurisdictionl_icon_text_show_locking);
        // setCompoundDrawables uses the drawable's bounds as given, so they are set to its natural
        // size first; with empty bounds nothing would be drawn.
        drawableSecretType.setBounds(0, 0, drawableSecretType.getMinimumWidth(), drawableSecretType.getMinimumHeight());
        tvSecretType.setCompoundDrawables(drawableSecretType, null, null, null);
        tvSecretType.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.weibo_view_secret_diaplay_text_drawable_left_padding));
        tvSecretType.setTextColor(getResources().getColor(R.color.weibo_secret_content));
        // The dimension is read in pixels and applied with the pixel unit, so no second density
        // scaling occurs.
        tvSecretType.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.weibo_secret_content));
        tvSecretType.setText(getResources().getString(R.string.weibo_secret_tips));
        viewSecretDisplay.addView(tvSecretType, tvSecretTypeParam);

        ProTextView tvSecretContent = new ProTextView(getContext());
        if (isTranslate){
            mTvSecretContentTranslate = tvSecretContent;
        }else {
            mTvSecretContent = tvSecretContent;
        }
        LinearLayout.LayoutParams tvSecretContentParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tvSecretContentParam.topMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_view_secret_diaplay_secret_content_margin_top);
        if (mIsArabic) {
            tvSecretContent.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        tvSecretContent.setGravity(Gravity.TOP);
        tvSecretContent.setTextColor(getResources().getColor(R.color.weibo_list_item_content_color));
        // A fixed size from a dimension, unlike setStyle, so this text ignores the user's font
        // level.
        tvSecretContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.fontsize13));
        tvSecretContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        viewSecretDisplay.addView(tvSecretContent, tvSecretContentParam);
        if (isTranslate){
            mViewSecretDiaplayTranslate = viewSecretDisplay;
        }else {
            mViewSecretDiaplay = viewSecretDisplay;
        }
        parentView.addView(viewSecretDisplay);
    }
    /**
     * 护密布局------------------------------------------------------------------------护密布局 结束
     */
    private void initContentBottom(boolean isTranslate,ViewGroup parentView) {
        LinearLayout.LayoutParams sourceParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ProTextView tvBottomContent = new ProTextView(getContext());
        if (isTranslate){
            mBottomProTextViewTranslate = tvBottomContent;
        }else {
            mBottomProTextView = tvBottomContent;
        }
        setStyle(tvBottomContent);
        sourceParam.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xxlarge);
        // Adds a fixed pixel gap between lines while keeping the spacing multiplier at 1.
        tvBottomContent.setLineSpacing(getResources().getDimensionPixelOffset(R.dimen.weibo_view_secret_bottom_protextview_lineSpacingExtra), 1.0f);
        tvBottomContent.setVisibility(View.GONE);
        if (mIsArabic) {
            tvBottomContent.setTextDirection(View.TEXT_DIRECTION_LOCALE);
        }
        tvBottomContent.setMovementMethod(ProTextView.LocalLinkMovementMethod.getInstance());
        parentView.addView(tvBottomContent, sourceParam);
    }

    /**
     * Applies the content color and the medium size for the current font level, in pixels; the
     * main and bottom texts both use it, so they match.
     */
    protected void setStyle(TextView textView) {
        Context context = textView.getContext();
        textView.setTextColor(context.getResources().getColor(R.color.weibo_list_item_content_color));
        int style = FontPref.getFontStyle();
        int textSize = FontPref.getSizeByLevel(context, style, R.styleable.FontSize_font_medium);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
    }
}
