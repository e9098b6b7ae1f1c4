/*
 * Inflates an empty-state layout into this RelativeLayout and keeps handles to its logo, two hint
 * texts, a go-study button and an inner container. Callers change the texts, image and button
 * through the setters after construction. The container's placement is changed by editing a copied
 * set of layout params and reapplying them in setLayoutGravity. Subclasses can add setup by
 * overriding afterCreate, which runs last in construction.
 */
package com.nd.ele.android.note.view.stateview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.ele.android.note.R;

public class EmptyView extends RelativeLayout {
    private ImageView mIvLogo;
    private TextView mTvHint;
    private TextView mTvHint2;
    private LinearLayout mLlContainer;
    private TextView mTvGoStudy;
    /**
     * Copy of the container's params; setLayoutMargin and setLayoutGravity both edit this one
     * object.
     */
    private LayoutParams mLayoutParams;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the layout is inflated once however the view is
     * created.
     */
    public EmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this view, so the lookups below search inside it.
        LayoutInflater.from(context).inflate(R.layout.include_ele_note_empty_view, this, true);
        mTvHint = (TextView) findViewById(R.id.tv_empty_view_hint);
        mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
        mIvLogo = (ImageView) findViewById(R.id.iv_empty_view_logo);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);
        // Works on a copy of the inflated container params, so the margins start from the XML
        // values. The copy only takes effect when setLayoutGravity applies it.
        mLayoutParams = new LayoutParams((MarginLayoutParams) mLlContainer.getLayoutParams());
        mTvGoStudy = (TextView) findViewById(R.id.tv_go_study);
        setBackgroundColor(getResources().getColor(R.color.color_primary));
        // Runs after all lookups and the background are set, so an override can already use the
        // fields.
        afterCreate(context);

    }

    /**
     * Takes a RelativeLayout rule verb. Rules accumulate: each call adds one to those set before
     * and none are removed. The whole copy, with any margins set earlier, then replaces the
     * container's params.
     */
    public void setLayoutGravity(int gravity) {
        mLayoutParams.addRule(gravity);
        mLlContainer.setLayoutParams(mLayoutParams);
    }

    public void setLayoutMargin(int left, int top, int right, int bottom) {
        mLayoutParams.setMargins(left, top, right, bottom);
    }

    public void setDefaultImage(int rId) {
        mIvLogo.setImageResource(rId);
    }

    public void setTvHintText(String text) {
        mTvHint.setText(text);
    }

    public void setTvHintText(int text) {
        mTvHint.setText(text);
    }

    public TextView getTvHint() {
        return mTvHint;
    }

    public TextView getTvHint2() {
        return mTvHint2;
    }

    public void setTvHint2Text(String text) {
        mTvHint2.setText(text);
    }

    public void setTvHint2Text(int text) {
        mTvHint2.setText(text);
    }

    /**
     * No method here hides the button again once it is shown.
     */
    public void showGoStudy() {
        mTvGoStudy.setVisibility(View.VISIBLE);
    }

    public void setOnGoStudyClick(OnClickListener listener) {
        mTvGoStudy.setOnClickListener(listener);
    }

    /**
     * Hook that does nothing here; initView calls it once, at the end of construction.
     */
    protected void afterCreate(Context context) {
    }
}
