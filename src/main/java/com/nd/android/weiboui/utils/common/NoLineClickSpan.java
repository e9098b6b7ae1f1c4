/*
 * Styles clickable text with the weibo_no_line_click colour and no underline, reading the colour
 * through the application context each time the span is drawn.
 */
package com.nd.android.weiboui.utils.common;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.android.weiboui.R;
import com.nd.smartcan.appfactory.AppFactory;

public class NoLineClickSpan extends ClickableSpan {

    public NoLineClickSpan(String mText) {

    }


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(AppFactory.instance().getApplicationContext().getResources().getColor(R.color.weibo_no_line_click));
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {

    }
}
