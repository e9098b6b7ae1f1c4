/*
 * Row view for one AutoPlayItem. It inflates its layout into itself, shows the description and
 * checked state, and returns itself from getView.
 */
package com.nd.setting.module.autoplay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.setting.base.IViewProxy;
import com.nd.setting.module.autoplay.model.AutoPlayItem;
import com.sdp.nd.social.settingui.R;

public class AutoPlayItemView extends LinearLayout implements IViewProxy<AutoPlayItem> {
    private TextView mDescTv;
    private CheckBox mCb;
    private View mDividerView;
    private AutoPlayItem mData;

    public AutoPlayItemView(Context context) {
        this(context, null);
    }

    public AutoPlayItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPlayItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Attaching to this LinearLayout makes the inflated children its own, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.setting_autoplay_item_view, this, true);
        mDescTv = (TextView) findViewById(R.id.item_desc);
        mCb = (CheckBox) findViewById(R.id.item_cb);
        mDividerView = findViewById(R.id.item_divider);
    }

    @Override
    public void setData(AutoPlayItem data, int position, int total, Object args) {
        mData = data;
        // Null data leaves the row showing whatever it displayed before.
        if (mData == null) {
            return;
        }
        showView();
    }

    private void showView() {
        mDescTv.setText(mData.getDescription());
        // The box only mirrors the model flag. Selection changes come from the adapter's
        // setPosition, which updates the flags and calls notifyDataSetChanged.
        mCb.setChecked(mData.isChecked());
        mDividerView.setVisibility(VISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }
}
