/*
 * Draws one finished auction: cover, name, an end or unsold badge, the deal price and the winner's
 * name. setData stores the wrapper and its AuctionInfo, asks EndItemPresenter to load the winner's
 * User when the wrapper has none, and draws the row at once with whatever user it holds. setUser
 * receives the loaded user, stores it on the wrapper and redraws only the winner line. The price
 * and winner lines appear only for auctions that ended in a deal.
 */
package com.nd.social.auction.module.myauction.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.mycontact.common.UserHelper;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.content.CsManager;
import com.nd.social.auction.R;
import com.nd.social.auction.base.IViewProxy;
import com.nd.social.auction.config.ImageLoaderConfig;
import com.nd.social.auction.model.entity.TerminatedAuction;
import com.nd.social.auction.module.AuctionDisplayHelper;
import com.nd.social.auction.module.myauction.presenter.EndItemPresenter;
import com.nd.social.auction.sdk.bean.AuctionInfo;
import com.nd.social.auction.widget.view.RoundTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import java.util.Locale;

public class AuctionEndItemView extends RelativeLayout implements IViewProxy<TerminatedAuction>, IAuctionEndItemView {

    private Context mContext;

    private TerminatedAuction mData;
    /**
     * Taken from mData.getInfo() in setData; every show method reads it, so setData must run
     * first.
     */
    private AuctionInfo       mInfo;

    private EndItemPresenter mPresenter;

    private DisplayImageOptions mOptions;
    private ImageView           mAuctionIv;
    private TextView            mAuctionNameTv;
    private RoundTextView       mAuctionStatusTv;

    private View     mPriceParentView;
    private TextView mPriceTv;
    private TextView mWinnerTv;

    public AuctionEndItemView(Context context) {
        this(context, null);
    }

    public AuctionEndItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AuctionEndItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mPresenter = new EndItemPresenter(this);
        mOptions = ImageLoaderConfig.getInstance().getListItemImageOptions();

        LayoutInflater.from(context).inflate(R.layout.auction_my_auction_end_list_item, this, true);
        mAuctionIv = (ImageView) this.findViewById(R.id.end_item_img_iv);
        mAuctionNameTv = (TextView) this.findViewById(R.id.end_item_name_tv);
        mAuctionStatusTv = (RoundTextView) this.findViewById(R.id.applied_item_state_tv);

        mPriceParentView = this.findViewById(R.id.end_item_price_root);
        mPriceTv = (TextView) this.findViewById(R.id.end_item_price_tv);
        mWinnerTv = (TextView) this.findViewById(R.id.item_auction_winner_tv);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setData(TerminatedAuction data, int position, int total, Object extra) {
        if (data == null) {
            return;
        }

        mData = data;
        mInfo = data.getInfo();

        // Only a wrapper without a user starts a load, so a row drawn again after the user arrives
        // makes no new request. Until the user arrives, the winner line falls back to the id.
        if (mData.getUser() == null) {
            mPresenter.loadUser(mInfo.getWinner());
        }

        showView();
    }

    @Override
    public void setUser(User user) {
        // An item that already holds its user made no request, so a late reply is not meant for it.
        if (mData.getUser() != null) {
            return;
        }
        mData.setUser(user);

        showWinnerView(user);
    }

    private void showView() {
        if (mInfo == null) {
            return;
        }

        mAuctionNameTv.setText(mInfo.getName());

        String imgUrl = CsManager.getDownCsUrlByRangeDen(mInfo.getCoverPicId());
        // An empty URL skips loading and leaves the image view untouched. The false argument tells
        // the image loader not to measure the view's actual size.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageViewAware imageViewAware = new ImageViewAware(mAuctionIv, false);
            ImageLoader.getInstance().displayImage(imgUrl, imageViewAware, mOptions);
        }

        showStatus();

        // 成交价
        showPriceView();

        // 成交人
        showWinnerView(mData.getUser());
    }

    private void showStatus() {
        String statusStr = null;
        // Status 2 shows the end text and 3 the unsold text. Any other status leaves statusStr
        // null, which hides the badge.
        switch (mInfo.getStatus()) {
            case 2:
                statusStr = mContext.getString(R.string.auction_state_end);
                break;
            case 3:
                statusStr = mContext.getString(R.string.auction_state_liupai);
                break;
        }

        if (TextUtils.isEmpty(statusStr)) {
            mAuctionStatusTv.setVisibility(View.GONE);
        } else {
            mAuctionStatusTv.setVisibility(View.VISIBLE);
            mAuctionStatusTv.setText("" + statusStr);
        }
    }

    private void showPriceView() {
        // An auction with no deal hides the whole price block.
        if (mInfo.isDeal() == false) {
            mPriceParentView.setVisibility(View.GONE);
            return;
        }

        mPriceParentView.setVisibility(View.VISIBLE);

        mPriceTv.setText(AuctionDisplayHelper.getAuctionPriceStr(mInfo));
    }

    private void showWinnerView(User user) {
        // The name is the user's display name if there is one, otherwise the winner id as text
        // when it is above zero. For example, winner 1024 with no user shows "1024" in the format
        // string. With neither, or with no deal, the line is hidden.
        if (mInfo.isDeal() == false) {
            mWinnerTv.setVisibility(View.GONE);
            return;
        }

        mWinnerTv.setVisibility(View.VISIBLE);

        String name = null;
        if (user != null) {
            name = UserHelper.getUserDisplayName(user);
        }

        if (TextUtils.isEmpty(name) && mInfo.getWinner() > 0) {
            name = "" + mInfo.getWinner();
        }

        if (TextUtils.isEmpty(name)) {
            mWinnerTv.setVisibility(View.GONE);
        } else {
            mWinnerTv.setVisibility(View.VISIBLE);
            String offerPerson = mContext.getResources().getString(R.string.auction_main_top_winner_offer_person);
            // Locale.US fixes the formatting locale, so the name is inserted the same way whatever
            // the device language.
            String text = String.format(Locale.US, offerPerson, name);
            mWinnerTv.setText(text);
        }
    }

}
