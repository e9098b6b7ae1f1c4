/*
 * Shows one prize as an icon and a name, and reports a tap on either to a listener. setData stores
 * the prize, loads its image by id and sets the name. A click marks both the icon layout and the
 * title selected, then passes the stored prize to the ItemListener if one is set. Selection lives
 * on those two children rather than on this view, so callers clear it with setSelected(false) on
 * the item.
 */
package com.nd.android.u.tast.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lottery.R;
import com.nd.android.lottery.sdk.bean.Prize;
import com.nd.android.u.tast.lottery.util.LotteryImageLoader;

/**
 * 礼物Item
 *
 */

public class GiftItemView extends RelativeLayout implements View.OnClickListener {


    private Prize mPrize;
    private ItemListener mItemListener;
    private View mGiftLayout;
    private TextView mTxtTitle;
    private ImageView mImgGiftIcon;

    public GiftItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GiftItemView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the layout's views become children of this RelativeLayout and
        // can be found with findViewById.
        inflater.inflate(R.layout.lot_gift_item, this, true);
        mGiftLayout = findViewById(R.id.gift_layout);
        mImgGiftIcon = (ImageView) findViewById(R.id.img_gift);
        mTxtTitle = (TextView) findViewById(R.id.txt_gift_title);
        mGiftLayout.setOnClickListener(this);
        mTxtTitle.setOnClickListener(this);
    }

    /**
     * Returns the clickable layout around the icon, not the ImageView itself.
     */
    public View getPrizeIcon() {
        return mGiftLayout;
    }

    public TextView getPrizeTitle() {
        return mTxtTitle;
    }



    public void setData(final Prize prizeItem) {

        // Null leaves the earlier prize and display as they were.
        if (prizeItem == null) {
            return;
        }
        mPrize = prizeItem;
        LotteryImageLoader.loadImage(getContext(), mImgGiftIcon, mPrize.getImageId());
        mTxtTitle.setText(mPrize.getPrizeName());
    }

    /**
     * super is not called, so this view's own selected flag stays unchanged and only the two
     * children's selectors react.
     */
    @Override
    public void setSelected(boolean selected) {
        mGiftLayout.setSelected(selected);
        mTxtTitle.setSelected(selected);
    }


    public void setItemListener(ItemListener itemListener) {
        mItemListener = itemListener;
    }

    @Override
    public void onClick(View v) {
        // Selects this item before notifying but never clears other items, so the listener must
        // deselect them; a click before setData passes null.
        setSelected(true);
        if (mItemListener != null) {
            mItemListener.onRecvPrize(mPrize);
        }
    }

    /**
     * 设置礼物title的文字字号
     */
    public void setTitleStyle(int size) {
        // setTextSize(float) takes scaled pixels, so a size of 14 gives 14sp text.
        mTxtTitle.setTextSize(size);
    }

    public interface ItemListener {
        void onRecvPrize(final Prize pPrize);
    }



}
