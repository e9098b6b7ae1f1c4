/*
 * An image view built from a box img node. The constructor fixes the layout size, source and link
 * from the node's attributes, and the image URL is resolved and loaded again each time the view is
 * attached to a window. Measurement reuses the width spec for the height, so under an exact width
 * the view comes out square. Clicks on a linked image go to the click callback held by the view's
 * Config.
 */
package com.nd.android.sdp.im.boxparser.library.element;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick2;
import com.nd.android.sdp.im.boxparser.library.R;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.velsavan.android.monet.wrapper.Monet;

import org.jsoup.nodes.Element;

public class SquareImageElement extends ImageView implements ImageElement, View.OnClickListener {
    /**
     * Starts as the raw src attribute and is replaced by the getter's URL on attach. getSrc
     * therefore returns the resolved URL only after attachment.
     */
    protected String mSrc;
    /**
     * The raw src is kept so that each attach resolves from the original value, not from a URL
     * already rewritten by an earlier attach.
     */
    private final String mOriginSrc;
    private final String mDataHref;
    private final int mWeight;
    private int mPosition;

    public SquareImageElement(Context context, Element node, int weight) {
        super(context);
        mWeight = weight;
        try {
            // A size is used only when width and height share one unit, px or dp. Both empty,
            // mixed units or any other form give match-parent width and wrap-content height. A
            // number that fails to parse is caught below and gives the same result.
            if (node.hasAttr("width") && node.hasAttr("height")) {
                String width = node.attr("width");
                String height = node.attr("height");
                int w,h;
                if (TextUtils.isEmpty(width) && TextUtils.isEmpty(height)) {
                    w = FrameLayout.LayoutParams.MATCH_PARENT;
                    h = FrameLayout.LayoutParams.WRAP_CONTENT;
                } else {
                    if (width.endsWith("px") && height.endsWith("px")) {
                        w = Integer.parseInt(width.replace("px", ""));
                        h = Integer.parseInt(height.replace("px", ""));
                    } else if (width.endsWith("dp") && height.endsWith("dp")) {
                        w = (int) Utils.dp2px(context, Integer.parseInt(width.replace("dp", "")));
                        h = (int) Utils.dp2px(context, Integer.parseInt(height.replace("dp", "")));
                    } else {
                        w = FrameLayout.LayoutParams.MATCH_PARENT;
                        h = FrameLayout.LayoutParams.WRAP_CONTENT;
                    }
                }
                setLayoutParams(new FrameLayout.LayoutParams(w, h));
            } else {
                setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            }
        } catch (Throwable throwable) {
            setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        }
        setScaleType(ScaleType.CENTER_CROP);

        this.mSrc = node.attr("src");
        mOriginSrc = mSrc;

        // The listener is set only when the unescaped link is non-empty, so images without a link
        // take no clicks. The raw attribute, not the unescaped one, is what gets stored and passed
        // to the callbacks.
        if (!TextUtils.isEmpty(Utils.unescapeXml(node.attr("data-href")))) {
            setOnClickListener(this);
        }
        mDataHref = node.attr("data-href");
        setContentDescription(getContext().getString(R.string.im_boxparser_image_desc));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int defaultImg = 0;

        // The width handed to the getter is derived from the weight. A default image of 0 from the
        // getter, or having no getter at all, falls back to the config's default image.
        ImageUrlGetter imagegetter = Config.getConfig(this).getImageUrlGetter();
        if (imagegetter != null) {
            defaultImg = imagegetter.getDefaultImg(mOriginSrc);
            mSrc = imagegetter.getImageUrl(mOriginSrc, Utils.colNotExactlyWidth(getContext(), mWeight));
        }
        if (defaultImg == 0) {
            defaultImg = Config.getConfig(this).getDefaultImg();
        }
        displayImg(defaultImg);
    }

    protected void displayImg(int defaultImg) {
        Monet.with(getContext()).load(mSrc).into(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is measured with the width's spec, so both sides get the same constraint.
        // Example: an exact 300px width spec yields a 300x300 view.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(mDataHref)) {
            return;
        }
        Config config = Config.getConfig(this);
        // OnSpanClick2 takes priority and receives a null second argument. OnSpanClick is used
        // only when OnSpanClick2 is absent; with neither set, the click does nothing.
        OnSpanClick2 onSpanClick2 = config.getOnSpanClick2();
        if (onSpanClick2 != null) {
            onSpanClick2.onClick(mDataHref, null);
            return;
        }

        OnSpanClick onSpanClick = config.getOnSpanClick();
        if (onSpanClick != null) {
            onSpanClick.onClick(mDataHref);
        }
    }

    @Override
    public String getSrc() {
        return mSrc;
    }

    @Override
    public void setPosition(int position) {
        mPosition = position;
    }

}
