/*
 * Row view for LanguageAdapter2 that serves as its own IViewProxy: getView returns this view, and
 * setData binds a LanguageBean to the inflated icon, description, translation, checkbox and
 * dividers.
 */
package com.nd.setting.module.lanuage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.setting.base.IViewProxy;
import com.nd.setting.module.lanuage.model.LanguageBean;
import com.sdp.nd.social.settingui.R;

public class LanguageItemView extends LinearLayout implements IViewProxy<LanguageBean> {

    private ImageView mLangIv;
    private TextView mLangDescTv;
    private TextView mLangTransTv;
    private CheckBox mLangCb;
    private View mDividerView;
    private View mBigDividerView;
    private LanguageBean mLangData;

    public LanguageItemView(Context context) {
        this(context, null);
    }

    public LanguageItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The two shorter constructors chain here, so the layout is inflated exactly once whichever
     * one is used.
     */
    public LanguageItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attached to this LinearLayout, so the lookups below find children of the inflated
        // layout.
        LayoutInflater.from(context).inflate(R.layout.setting_language2_item_view, this, true);

        mLangIv = (ImageView) findViewById(R.id.item_iv);
        mLangDescTv = (TextView) findViewById(R.id.item_desc);
        mLangTransTv = (TextView) findViewById(R.id.item_trans);
        mLangCb = (CheckBox) findViewById(R.id.item_cb);
        mDividerView = findViewById(R.id.item_divider);
        mBigDividerView = findViewById(R.id.item_divider_big);
    }

    private void showView() {
        int drawableId = mLangData.getDrawableId();
        // Type lookups return 0 when no icon exists; the image is then left as it was.
        if (drawableId > 0) {
            mLangIv.setImageResource(drawableId);
        }
        mLangDescTv.setText(mLangData.getDescription());
        mLangTransTv.setText(mLangData.getTranslate());
        mLangCb.setChecked(mLangData.isChecked());

        // The "default" row shows the big divider and every other row the normal one; both
        // visibilities are set on each bind so only one divider ever shows.
        if (mLangData.getType().equals("default")) {
            mBigDividerView.setVisibility(VISIBLE);
            mDividerView.setVisibility(GONE);
        } else {
            mDividerView.setVisibility(VISIBLE);
            mBigDividerView.setVisibility(GONE);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setData(LanguageBean data, int position, int viewType, Object tag) {
        mLangData = data;

        // A null bean leaves the row showing whatever it last displayed.
        if (mLangData == null) {
            return;
        }

        showView();
    }
}
