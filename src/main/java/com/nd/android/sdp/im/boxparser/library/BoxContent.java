/*
 * A vertical LinearLayout that renders box markup into itself through one BoxParser, then colours
 * its own background from the box element's background-color style. It passes itself to the parser
 * as both the Configable and the container. getConfig, isAutoWidth and the weight sum are all
 * answered by that same parser, not by this view. When the box has no background-color, the
 * current background is left unchanged.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.OnBoxParseCallBack;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.parser.BoxParser;
import com.nd.android.sdp.im.boxparser.library.parser.IBoxParser;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;

import net.nightwhistler.htmlspanner.css.CSSCompiler;

import org.jsoup.nodes.Element;

import java.util.Map;

public class BoxContent extends LinearLayout implements Configable {

    private BoxParser mParser;

    public BoxContent(Context context) {
        super(context);
        init();
    }

    public BoxContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors run this. The parser is created only here, so every load call on this view
     * reuses the same instance.
     */
    private void init() {
        Utils.initImageLoader(getContext());
        setOrientation(LinearLayout.VERTICAL);
        mParser = new BoxParser();
    }

    public void loadBoxData(String data, Config config, String id) throws ParseException {
        // The returned element is the box root. It is used here only to read its style map; an
        // empty or missing background-color skips the colour change.
        Element box = mParser.parse(this, this, data, config, id);
        Map<String, String> styles = Utils.getStyles(box);
        String color = styles.get("background-color");
        if (!TextUtils.isEmpty(color)) {
            setBackgroundColor(CSSCompiler.parseCSSColor(color));
        }
    }

    // 同步解析
    public void loadBoxDataSync(String data, Config config, String id,final OnBoxParseCallBack callBack) throws ParseException {
        // The background is set inside onFinish because the box element reaches this class only
        // through this callback. The caller's callBack is handed to the parser unchanged.
        IBoxParser.OnParse onParse = new IBoxParser.OnParse() {
            @Override
            public void onFinish(Element box) {
                // box样式修改
                Map<String, String> styles = Utils.getStyles(box);
                String color = styles.get("background-color");
                if (!TextUtils.isEmpty(color)) {
                    setBackgroundColor(CSSCompiler.parseCSSColor(color));
                }
            }
        };
        mParser.parseSync(this, this, onParse, data, config, id, callBack);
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

    /**
     * 设置长按监听
     */
    public void setOnLongClickListenerFix(OnLongClickListener listener) {
        setOnLongClickListener(listener);
    }

}
