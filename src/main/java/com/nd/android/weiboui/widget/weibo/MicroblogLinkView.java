/*
 * Builds a tappable share card in code: a top row with an icon and two lines of shared text, and a
 * single-line source text below it. The constructor sets up the card, builds its children and adds
 * itself to the given container, so the caller never adds it. updateView fills the card from the
 * post's shared-link data, parsing that data from the post when the bean has none. A tap opens the
 * component page when the app framework accepts its URL, or the web URL otherwise.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;

import utils.LanguageUtils;

/**
 * 分享微博view
 *
 */
public class MicroblogLinkView extends LinearLayout {

    private ImageView mIvShareIcon;
    private TextView mTvShareContent;
    private TextView mTvShareFrom;
    private Context mContext;
    private ViewGroup mContainer;
    /**
     * goPage reads this, so updateView must run before the first tap.
     */
    private SharedLinkInfo mSharedLinkInfo;

    public MicroblogLinkView(Context context, ViewGroup container) {
        super(context);
        initView(context, container);
        initChildViews();
    }

    private void initView(Context context, ViewGroup container) {
        mContext = context;
        mContainer = container;
        // Width fills the parent; height wraps the two rows.
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundResource(R.drawable.weibo_source_tweet_bg);
        setClickable(true);
        setOrientation(LinearLayout.VERTICAL);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                goPage(v);
            }
        });
    }

    private void goPage(View v){
        // Prefers the in-app component URL; any URL the page framework does not accept falls back
        // to the web URL.
        if(AppFactory.instance().getIApfPage().isValidPageUrl(new PageUri(mSharedLinkInfo.componentUrl))){
            AppFactory.instance().goPage(mContext, mSharedLinkInfo.componentUrl);
        } else {
            AppFactory.instance().goPage(mContext, mSharedLinkInfo.webUrl);
        }
    }

    private void initChildViews() {
        LinearLayout topLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams topParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        topLayout.setGravity(Gravity.CENTER_VERTICAL);
        topLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The same small padding is used on all four sides of the top row.
        int padding = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
        topLayout.setPadding(padding, padding, padding, padding);
        topLayout.setLayoutParams(topParam);

        mIvShareIcon = new ImageView(getContext());
        int fontStyle = FontPref.getFontStyle();
        // The icon is square and sized by the user's font level, so it scales with the text.
        int iconWh = FontPref.getSizeByLevel(getContext(), fontStyle, R.styleable.FontSize_avatar_size);
        LinearLayout.LayoutParams headParam = new LinearLayout.LayoutParams(iconWh, iconWh);
        mIvShareIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mIvShareIcon.setImageResource(R.drawable.weibo_ic_share);
        topLayout.addView(mIvShareIcon, headParam);

        int contentTextSize = FontPref.getSizeByLevel(getContext(), fontStyle, R.styleable.FontSize_font_medium);

        mTvShareContent = new TextView(getContext());
        mTvShareContent.setTextColor(getResources().getColor(R.color.weibo_list_item_content_color));
        mTvShareContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentTextSize);
        // Zero width with weight 1 makes the text take all the room left in the row after the
        // icon.
        LinearLayout.LayoutParams contentParam = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        int leftMargin = getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
        contentParam.leftMargin = leftMargin;
        // For Arabic the start margin is set as well, so the gap stays between icon and text in a
        // right-to-left layout.
        if (LanguageUtils.isArabic()) {
            contentParam.setMarginStart(leftMargin);
            mTvShareContent.setTextDirection(117);
        }
        contentParam.weight = 1;
        // Exactly two lines, cut with an ellipsis at the end, so each card's text area keeps the
        // same height.
        mTvShareContent.setLines(2);
        mTvShareContent.setEllipsize(TextUtils.TruncateAt.END);
        topLayout.addView(mTvShareContent, contentParam);

        addView(topLayout);

        mTvShareFrom = new TextView(getContext());
        mTvShareFrom.setTextColor(getResources().getColor(R.color.weibo_list_item_minor_text_color));
        int fromTextSize = FontPref.getSizeByLevel(getContext(), fontStyle, R.styleable.FontSize_font_xsmall);
        mTvShareFrom.setTextSize(TypedValue.COMPLEX_UNIT_PX, fromTextSize);
        LinearLayout.LayoutParams fromParam = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelSize(R.dimen.weibo_margin_xsmall);
        fromParam.bottomMargin = margin;
        mTvShareFrom.setEllipsize(TextUtils.TruncateAt.END);
        mTvShareFrom.setSingleLine();
        // Hidden until updateView finds a usable source name.
        mTvShareFrom.setVisibility(View.GONE);
        fromParam.leftMargin = margin;
        fromParam.rightMargin = margin;
        if (LanguageUtils.isArabic()) {
            fromParam.setMarginStart(margin);
            fromParam.setMarginEnd(margin);
        }
        addView(mTvShareFrom, fromParam);

        // The card attaches itself here; adding it to another parent afterwards would throw,
        // because a view can have only one parent.
        mContainer.addView(this);
    }

    public void updateView(MicroblogInfoExt microblogInfoExt){
        try {
            // Clickability is restored here because a failed earlier update turns it off.
            setClickable(true);
            mSharedLinkInfo = microblogInfoExt.getSharedLinkInfo();
            // When the bean carries no parsed link data, a new object is filled from the post's
            // share JSON and kept for goPage.
            if(mSharedLinkInfo == null){
                mSharedLinkInfo = new SharedLinkInfo();
                mSharedLinkInfo.getValueByJson(SharedLinkInfo.getShareJsonObject(microblogInfoExt));
            }
            mTvShareContent.setText(mSharedLinkInfo.sharedContent);
            String shareFrom = mSharedLinkInfo.shareFrom;
            // Hides the source both when it is empty and when it holds the text null in any case.
            // For example, "NULL" is hidden but "Null Island" is shown, because only the whole
            // lower-cased string is compared.
            if(!TextUtils.isEmpty(shareFrom) && !shareFrom.toLowerCase().equals("null")){
                mTvShareFrom.setVisibility(VISIBLE);
                mTvShareFrom.setText(shareFrom);
            } else {
                mTvShareFrom.setVisibility(GONE);
            }

            // Resets to the default icon first, so a reused card does not keep a previous post's
            // image when the new post has no image id.
            mIvShareIcon.setImageResource(R.drawable.weibo_ic_share);
            if (!TextUtils.isEmpty(mSharedLinkInfo.imageDentryId)) {
                // Loads the 80-size image for the id with the homepage cache options; the default
                // icon stays until the image arrives.
                ImageLoader.getInstance().displayImage(WbCsUtils.getDownloadUrl(mSharedLinkInfo.imageDentryId, WbCsUtils.ImageSize.SIZE_80),
                        mIvShareIcon, GlobalSetting.getHomepageCacheOpt());
            }

        } catch (JSONException e) {
            // On a JSON parse failure, the exception is printed, the views are cleared and the
            // view stops responding to taps until a later update succeeds.
            e.printStackTrace();
            // After a parse failure the card ignores taps until a later update succeeds.
            setClickable(false);
            mTvShareContent.setText("");
            mTvShareFrom.setVisibility(GONE);
            // Cancelling the pending load stops an earlier image from landing on the icon after it
            // has been reset.
            ImageLoader.getInstance().cancelDisplayTask(mIvShareIcon);
            mIvShareIcon.setImageResource(R.drawable.weibo_ic_share);
        }
    }
}
