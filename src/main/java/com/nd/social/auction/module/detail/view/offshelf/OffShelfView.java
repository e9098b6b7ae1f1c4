/*
 * Inflates an off-shelf notice with one button. The button opens the auction main page through
 * ToPageHelper, then tells an optional listener that the user was sent elsewhere.
 */
package com.nd.social.auction.module.detail.view.offshelf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.nd.social.auction.R;
import com.nd.social.auction.ToPageHelper;

/**
 * 拍品信息页-下架提示
 */
public class OffShelfView extends LinearLayout {

    private OnOffShelfListener mListener;

    private Button mSeeAuctionBtn;

    private Context mContext;

    public OffShelfView(Context context) {
        this(context, null);
    }

    public OffShelfView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OffShelfView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.auction_detail_off_shelf_layout, this, true);
        mSeeAuctionBtn = (Button) findViewById(R.id.see_auction_btn);
        mSeeAuctionBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ToPageHelper.toAuctionMain(getContext());
                // The listener is optional. With none set, the button only navigates.
                if (mListener != null) {
                    mListener.onSkipOtherPage();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null stops the callback.
     */
    public void setListener(OnOffShelfListener listener) {
        mListener = listener;
    }

    /**
     * Called after navigation has been started, so the implementer can close the current screen.
     */
    public interface OnOffShelfListener {
        void onSkipOtherPage();
    }

}
