/*
 * Turns box markup into Android views. Box tags are renamed to body, and text inside span and
 * button tags gets its spaces and newlines rewritten. Jsoup parses the result, and each root child
 * that ElementFactory builds as a RowElement is added to the caller's LinearLayout, where its
 * parseChildren runs. parse does all of this on the calling thread; parseSync builds the views on
 * an io thread and attaches them on the main thread. Both keep the last input, body element,
 * config and data id, which getWeightSum, isAutoWidth and onClick read later.
 */
package com.nd.android.sdp.im.boxparser.library.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.OnBoxParseCallBack;
import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick2;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick2Ext;
import com.nd.android.sdp.im.boxparser.library.OnSpanClickExt;
import com.nd.android.sdp.im.boxparser.library.element.ColElement;
import com.nd.android.sdp.im.boxparser.library.element.ElementFactory;
import com.nd.android.sdp.im.boxparser.library.element.ElementView;
import com.nd.android.sdp.im.boxparser.library.element.RowElement;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class BoxParser implements IBoxParser, View.OnClickListener {
    public static final String ATTR_DATA_HREF = "data-href";
    public static final String ATTR_ACTION = "action";
    public static final String ATTR_NUMBEROFLINES = "numberOfLines";

    private static final String STYLE_DISPLAY = "display";

    private static final String STYLE_VALUE_TABLE_CELL = "table-cell";
    private static final String STYLE_VALUE_TABLE_BLOCK = "table-block";
    public static final String ATTR_SOURCE_DATA = "source-data";
    /**
     * Last input after the box-to-body rename; a later call with identical text returns early
     * instead of rebuilding the views.
     */
    private String mRawData;
    private Config mConfig;
    /**
     * Body of the last parsed document; while it is null, getWeightSum falls back to 6.
     */
    private Element mBodyElement;
    /**
     * Id of the cell element, used to pick the root children of table-style boxes and to measure
     * columns in getMaxColumn.
     */
    private String mDataId;
    private Subscription mSubscription;

    @Override
    public void parseSync( final View view,
                           final LinearLayout linearLayout,
                           final OnParse onParse,
                           String html, final Config config, final String dataId, final OnBoxParseCallBack onBoxParseCallBack) {
        //把box标签转成body再解析
        html = html.replaceAll("<box", "<body");
        html = html.replaceAll("</box>", "</body>");

        //这里就不用trim了
        if (html.equals(mRawData)) {
            //没有数据刷新
            return;
        }
        // The cache fields are updated before the background work runs, so a repeat of the same
        // html while the first parse is still pending is also ignored.
        mDataId = dataId;

        mRawData = html;
        final String rawData = html;
        mConfig = config;
        final Context context = linearLayout.getContext();

        // Old rows are cleared at once, so the layout stays empty until the main-thread callback
        // adds the new ones.
        if (linearLayout.getChildCount() > 0) {
            linearLayout.removeAllViews();
        }

        // A newer call cancels the pending parse so that its stale rows are never added to the
        // layout.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mSubscription = Observable.create(new Observable.OnSubscribe<Pair<Element, List<View>>>() {
            @Override
            public void call(Subscriber<? super Pair<Element, List<View>>> subscriber) {
                // The span rewrite runs first and the button rewrite runs on its output;
                // formatTagContent describes the transformation.
                String formatSpan = formatTagContent(rawData, "<span.*?>([\\s\\S]*?)</span>");
                String formatButton = formatTagContent(formatSpan, "<button.*?>([\\s\\S]*?)</button>");

                Document document = Jsoup.parse(formatButton);
                Element body = document.body();

                List<View> rowList = new ArrayList<>();
                try {
                    // Throws for a table-cell or table-block box that has no dataId.
                    Elements children = getDataChild(body, dataId);
                    for (Element child : children) {
                        View view = null;
                        try {
                            // A child that fails to build is printed and skipped rather than
                            // aborting the whole box.
                            view = ElementFactory.createElement(context, child, config);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (view == null) {
                            continue;
                        }

                        // Only rows may sit at the root; columns or other elements found there are
                        // dropped with a warning.
                        if (!(view instanceof RowElement)) {
                            Log.w("BoxParser", "root only row element this is " + view.getClass().getSimpleName() + " xml=" + child.toString());
                            continue;
                        }

                        rowList.add(view);
                    }

                } catch (ParseException e) {
                    subscriber.onError(e);
                }
                subscriber.onNext(new Pair<>(body, rowList));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Element, List<View>>>() {

                    @Override
                    public void call(Pair<Element, List<View>> ret) {
                        // The body field is written only here, on the main thread, so getWeightSum
                        // and onClick see the new document only after this callback has run.
                        mBodyElement = ret.first;
                        List<View> rowList = ret.second;
                        for (View row : rowList) {
                            linearLayout.addView(row);
                            if (row instanceof ElementView) {
                                ElementView elementView = (ElementView) row;
                                // Children are parsed after the row has been added to the layout,
                                // the same order the synchronous parse uses.
                                elementView.parseChildren();
                            }
                        }

                        if (onParse != null) {
                            onParse.onFinish(ret.first);
                        }

                        // The link is unescaped only for this emptiness check; onClick reads the
                        // attribute again without unescaping.
                        String href = Utils.unescapeXml(mBodyElement.attr(ATTR_DATA_HREF));
                        if (!TextUtils.isEmpty(href)) {
                            linearLayout.setOnClickListener(BoxParser.this);
                        } else {
                            // Setting a null listener does not undo the clickability an earlier
                            // listener turned on, so it is switched off explicitly.
                            linearLayout.setOnClickListener(null);
                            linearLayout.setClickable(false);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });

    }

    /**
     * Synchronous form of parseSync that builds and attaches the rows on the calling thread and
     * returns the parsed body; repeated input returns the cached body without touching the layout.
     */
    @Override
	public Element parse(View view,
                         LinearLayout linearLayout, String rawData,
						 Config config, String dataId) {
		//把box标签转成body再解析
		rawData = rawData.replaceAll("<box", "<body");
		rawData = rawData.replaceAll("</box>", "</body>");

        //这里就不用trim了
		if (rawData.equals(mRawData)) {
			//没有数据刷新
			return mBodyElement;
		}

        mDataId = dataId;

		mRawData = rawData;
		mConfig = config;
		Context context = linearLayout.getContext();

		if (linearLayout.getChildCount() > 0) {
			linearLayout.removeAllViews();
		}
        String formatSpan = formatTagContent(mRawData, "<span.*?>([\\s\\S]*?)</span>");
        String formatButton = formatTagContent(formatSpan, "<button.*?>([\\s\\S]*?)</button>");
        Document document = Jsoup.parse(formatButton);
        // Stored before the children are read, because getDataChild(String) reads this field.
        mBodyElement = document.body();
        try {
            Elements children = getDataChild(dataId);
            for (Element child : children) {
                View view2 = null;
                try {
                    view2 = ElementFactory.createElement(context, child, config);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (view2 == null) {
                    continue;
                }

                if (!(view2 instanceof RowElement)) {
                    Log.w("BoxParser", "root only row element this is " + view2.getClass().getSimpleName() + " xml=" + child.toString());
                    continue;
                }

                linearLayout.addView(view2);
                if (view2 instanceof ElementView) {
                    ElementView elementView = (ElementView) view2;
                    elementView.parseChildren();
                }
            }

            String href = Utils.unescapeXml(mBodyElement.attr(ATTR_DATA_HREF));
            if (!TextUtils.isEmpty(href)) {
                linearLayout.setOnClickListener(this);
            } else {
                linearLayout.setOnClickListener(null);
                linearLayout.setClickable(false);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return mBodyElement;
	}


    /**
     * Rewrites the first capture group of every match, turning spaces into &nbsp; and newlines
     * into <br/>. For example, "<span>a b\nc</span>" becomes "<span>a&nbsp;b<br/>c</span>". Groups
     * that are empty or free of whitespace stay as they are.
     */
    private String formatTagContent(String rawData, String patternStr) {
        Pattern pattern = Pattern.compile(patternStr);
        StringBuilder sb = new StringBuilder(rawData);
        Matcher matcher = pattern.matcher(sb);
        while (matcher.find()) {
            String group = matcher.group(1);
            if (!TextUtils.isEmpty(group) && (group.contains(" ") || group.contains("\n"))) {
                String replacement = group.replaceAll(" ", "&nbsp;").replaceAll("\n", "<br/>");
                sb.replace(matcher.start(1), matcher.end(1), replacement);
                // The builder changed length, so the matcher is rebuilt and scanning restarts from
                // the start; rewritten groups no longer contain spaces or newlines, so the next
                // pass skips them and the loop ends.
                matcher = pattern.matcher(sb);
			}
		}
        return sb.toString();
    }

    private Elements getDataChild(String dataId) throws ParseException {
        return getDataChild(mBodyElement, dataId);
    }

    /**
     * Picks the elements that become root rows. For a body styled display table-cell or
     * table-block, these are the children of the element whose id is dataId, or none if no such
     * element exists; for any other display, they are the body's own children.
     */
    private Elements getDataChild(Element body, String dataId) throws ParseException {
        Map<String, String> styles = Utils.getStyles(body);
        String display = styles.get(STYLE_DISPLAY);
        // The comparison is exact and case-sensitive, so a value such as Table-Cell is treated as
        // an ordinary box.
        if (display != null && (MessageDigest.isEqual(STYLE_VALUE_TABLE_CELL.getBytes(), display.getBytes())
                || MessageDigest.isEqual(STYLE_VALUE_TABLE_BLOCK.getBytes(), display.getBytes()))) {
            if (TextUtils.isEmpty(dataId)) {
                throw new ParseException("Error for parse Display Cell");
            }

            Element idElement = body.getElementById(dataId);
            return idElement == null? new Elements(): idElement.children();
        } else {
            return body.children();
        }
    }


    @Override
	public Config getConfig() {
		return mConfig;
	}

	@Override
	public boolean isAutoWidth() {
        // Six is the default weight sum. For example, a width:auto box whose widest row weighs 2+3
        // gives a sum of 5 and true, while a box whose widest row weighs 6 gives false.
        return getWeightSum() != 6;
	}

    @Override
    public void onClick(View v) {
        String href = mBodyElement.attr(ATTR_DATA_HREF);
        OnSpanClick2 onSpanClick2 = mConfig.getOnSpanClick2();
        String sourceData = mBodyElement.attr(ATTR_SOURCE_DATA);
        // The source-data key is always present, holding an empty string when the attribute is
        // missing, so Ext listeners can read it unconditionally.
        Map<String, Object> extra = new HashMap<String, Object>();
        if (!TextUtils.isEmpty(sourceData)) {
            extra.put(ATTR_SOURCE_DATA, sourceData);
        } else {
            //没有source-data, 也要给一个key
            extra.put(ATTR_SOURCE_DATA, "");
        }
        // OnSpanClick2 takes precedence, and OnSpanClick is consulted only when none is
        // configured; only the Ext variants receive the extra map, and the second argument to
        // OnSpanClick2 is always null here.
        if (onSpanClick2 != null) {
            if (onSpanClick2 instanceof OnSpanClick2Ext) {
                OnSpanClick2Ext onSpanClick2Ext = (OnSpanClick2Ext) onSpanClick2;
                onSpanClick2Ext.onClick(href,null, extra);
            } else {
                onSpanClick2.onClick(href,null);
            }
        } else {
            OnSpanClick onSpanClick = mConfig.getOnSpanClick();
            if (onSpanClick != null) {
                if (onSpanClick instanceof OnSpanClickExt) {
                    OnSpanClickExt onSpanClickExt = (OnSpanClickExt) onSpanClick;
                    onSpanClickExt.onClick(href, extra);
                } else {
                    onSpanClick.onClick(href);
                }
            }
        }
    }

    @Override
    public int getWeightSum() {
        if (mBodyElement == null) {
            return 6;
        }
        Map<String, String> styles = Utils.getStyles(mBodyElement);
        String width = styles.get("width");
        // Only an exact width:auto style switches to the measured column count; any other width
        // keeps 6.
        if (width != null && MessageDigest.isEqual("auto".getBytes(), width.getBytes())) {
            return getMaxColumn();
        }
        return 6;
    }

    /**
     * Returns the largest sum of column weights over all elements with class row. It searches
     * under the dataId element when one exists and under the whole body otherwise. Rows weighing
     * 1+2 and 4 give 4; no rows give 0.
     */
    private int getMaxColumn() {
        Element cellElement = null;
        Element parentElement = mBodyElement;
        if (!TextUtils.isEmpty(mDataId)) {
            cellElement = mBodyElement.getElementById(mDataId);
        }
        parentElement = cellElement == null? parentElement : cellElement;
        Elements rows = parentElement.getElementsByClass("row");
        int maxColumn = 0;
        for (Element row : rows) {
            Elements cols = row.children();
            int column = 0;
            for (Element col : cols) {
                column = column + ColElement.getWeight(col);
            }
            if (column > maxColumn) {
                maxColumn = column;
            }
        }
        return maxColumn;
    }

}
