/*
 * Inflates a load-failure layout into this RelativeLayout on a white background and exposes its
 * single hint text for callers to set or style. afterCreate runs last in construction so
 * subclasses can add setup.
 */
package com.nd.ele.android.note.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;

public class LoadFailView extends RelativeLayout {
    private TextView mTvHint;

    public LoadFailView(Context context) {
        this(context, null);
    }

    public LoadFailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadFailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.include_ele_note_load_fail_view, this, true);
        // The hint setters and getter below all work on this one view.
        mTvHint = (TextView) findViewById(R.id.tv_load_fail);
        setBackgroundColor(getResources().getColor(R.color.white));
        afterCreate(context);

    }

    public void setTvHint(String text) {
        mTvHint.setText(text);
    }

    public void setTvHint(int text) {
        mTvHint.setText(text);
    }

    public TextView getTvHint() {
        return mTvHint;
    }


    /**
     * Empty hook for subclasses, called after the hint view is found and the background is set.
     */
    protected void afterCreate(Context context) {
    }
}
