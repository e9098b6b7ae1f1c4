/*
 * Contract for turning box markup into row views inside a LinearLayout, either synchronously
 * through parse or asynchronously through parseSync with OnParse receiving the parsed body, plus
 * the config, width and weight values read back afterwards.
 */
package com.nd.android.sdp.im.boxparser.library.parser;

import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.OnBoxParseCallBack;
import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;

import org.jsoup.nodes.Element;

/**
 * Box解析器接口.
 * 
 */
public interface IBoxParser {
	Element parse(View view, LinearLayout linearLayout, String rawData, Config config, String datatagid) throws ParseException;

    void parseSync(View view, LinearLayout linearLayout, OnParse onParse, String html, Config config, String datatagid, OnBoxParseCallBack onBoxParseCallBack) throws ParseException;

    interface OnParse{
        void onFinish(Element body);
    }

	Config getConfig();

	boolean isAutoWidth();

    int getWeightSum();
}
