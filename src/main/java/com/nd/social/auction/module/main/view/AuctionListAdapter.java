package com.nd.social.auction.module.main.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.social.auction.base.BaseListAdapter;
import com.nd.social.auction.base.IViewProxy;
import com.nd.social.auction.model.entity.Auction;
import com.nd.social.auction.sdk.constant.AuctionType;

/**
 * 首页拍品列表，按拍品类型选用明拍、黑匣子拍或降价拍的项视图
 */
public class AuctionListAdapter extends BaseListAdapter<Auction> {

    private int mViewType;

    public AuctionListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        int type = mList.get(position).getType();
        if (type == AuctionType.TYPE_BLACK_BOX || type == AuctionType.TYPE_PRICE_REDUCE) {
            return type;
        }
        return AuctionType.TYPE_BID;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewType = getItemViewType(position);
        return super.getView(position, convertView, parent);
    }

    @Override
    public IViewProxy<Auction> getProxy(int pos) {
        switch (mViewType) {
            case AuctionType.TYPE_BLACK_BOX:
                return new AuctionItemBlackBoxView(mContext);
            case AuctionType.TYPE_PRICE_REDUCE:
                return new AuctionItemReduceBidView(mContext);
            default:
                return new AuctionItemBidView(mContext);
        }
    }
}
