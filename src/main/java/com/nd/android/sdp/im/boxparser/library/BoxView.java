/*
 * Shows box markup inside a card. Parsed content goes into an inner vertical LinearLayout, while
 * the card itself carries the corner radius, elevation and background colour. Both load methods
 * pick the card colour the same way: first the box's background-color style, then the config's
 * default colour if Config.colorAvailable accepts it, and finally the msg_box_view_bg resource.
 * Config, auto-width and weight-sum queries are answered by the parser created at setup. A static
 * helper reads the message summary straight from the raw markup without building any views.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.nd.android.sdp.im.boxparser.OnBoxParseCallBack;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.parser.BoxParser;
import com.nd.android.sdp.im.boxparser.library.parser.IBoxParser;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;

import net.nightwhistler.htmlspanner.css.CSSCompiler;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class BoxView extends CardView implements Configable {
    /**
     * Attribute on the box root whose value parseMsgSummary returns.
     */
    private static final String ATTRUBE_SUMMARY = "data-summary";
    private LinearLayout mLinearLayout;
    private IBoxParser mParser;

    public BoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoxView(Context context) {
        super(context);
        init();
    }

    /**
     * The card starts with the resource colour, and each load may replace it. Compat padding makes
     * the card add padding for its shadow.
     */
    private void init() {
        Utils.initImageLoader(getContext());
        setRadius(getResources().getDimensionPixelSize(R.dimen.boxview_radius));
        setCardBackgroundColor(getResources().getColor(R.color.msg_box_view_bg));
        Context context = getContext();
        mLinearLayout = new LinearLayout(context);
        // The inner layout fills the card's width and wraps its content height. It is the
        // container passed to every parse.
        addView(mLinearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        setCardElevation(getResources().getDimensionPixelSize(R.dimen.boxview_elevation));
        setUseCompatPadding(true);
        mParser = new BoxParser();
	}

    public void loadBoxData(String data, Config config) throws ParseException {
        Element box = mParser.parse(this, this.mLinearLayout, data, config, null);
        String color = Utils.getStyles(box).get("background-color");
        if (!TextUtils.isEmpty(color)) {
            setCardBackgroundColor(CSSCompiler.parseCSSColor(color));
        } else {
            // config is read only on this branch, so it must be non-null whenever the box has no
            // background-color. Example: a box styled background-color:#ff0000 turns the card red;
            // without that style and with an unusable default colour, the card gets
            // msg_box_view_bg.
            int color1 = config.getDefaultBgColor();
            if (!Config.colorAvailable(color1)) {
                color1 = ContextCompat.getColor(getContext(), R.color.msg_box_view_bg);
            }
            setCardBackgroundColor(color1);
        }
    }
    // 同步解析
    public void loadBoxDataSync(String data, final Config config,final OnBoxParseCallBack callBack) throws ParseException {
        IBoxParser.OnParse onParse = new IBoxParser.OnParse() {
            @Override
            public void onFinish(Element box) {
                String color = Utils.getStyles(box).get("background-color");
                if (!TextUtils.isEmpty(color)) {
                    setCardBackgroundColor(CSSCompiler.parseCSSColor(color));
                } else {
                    int color1 = config.getDefaultBgColor();
                    if (!Config.colorAvailable(color1)) {
                        color1 = ContextCompat.getColor(getContext(), R.color.msg_box_view_bg);
                    }
                    setCardBackgroundColor(color1);

                }
            }
        };
        mParser.parseSync(this, mLinearLayout, onParse, data, config, null, callBack);
    }

    public static String parseMsgSummary(String data) {
        // Renaming the box tags to body makes Jsoup treat the box root's attributes as body
        // attributes. Example: <box data-summary="Hi">x</box> becomes <body
        // data-summary="Hi">x</body>, so "Hi" is returned. A missing attribute gives an empty
        // string. data must be non-null.
        data = data.replaceAll("<box", "<body").replaceAll("</box>", "</body>");
        Element body = Jsoup.parse(data).body();
        if (body != null) {
            return body.attr(ATTRUBE_SUMMARY);
        }
        return "";
    }

    /**
     * 为内部布局设置长按监听
     */
    public void setOnLongClickListenerFix(OnLongClickListener listener) {
        // The listener goes on the inner content layout, not on the card.
        mLinearLayout.setOnLongClickListener(listener);
    }

    @Override
    public Config getConfig() {
        return mParser.getConfig();
    }

    @Override
    public boolean isAutoWidth() {
        return mParser.isAutoWidth();
    }

    /**
     * 获取box布局的子布局的权重之和
     * */
    public int getBoxWeightSum(){
        return mParser.getWeightSum();
    }
}
