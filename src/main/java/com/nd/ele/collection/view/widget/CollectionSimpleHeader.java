package com.nd.ele.collection.view.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.ele.collection.R;

/** The title bar of the collection pages: a back control that closes the page and the page's title. */
public class CollectionSimpleHeader extends LinearLayout {
    private final TextView mBack;
    private final TextView mCenter;

    public CollectionSimpleHeader(Context context) {
        this(context, null);
    }

    public CollectionSimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ele_collect_simple_header, this);
        mBack = (TextView) findViewById(R.id.ele_collect_tv_back);
        mCenter = (TextView) findViewById(R.id.ele_collect_tv_center);
    }

    public void bindBackAction(final Activity activity) {
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    public void setCenterText(int resId) {
        mCenter.setText(resId);
    }
}
