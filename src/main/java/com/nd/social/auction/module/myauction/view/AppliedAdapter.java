/*
 * Builds the rows of the applied-auctions list and picks one of three item views from each
 * auction's type code. getView stores the row's type in mViewType before calling the base adapter,
 * and getProxy reads that field to choose the view class. A proxy asked for outside getView
 * therefore gets whichever type was stored last.
 */
package com.nd.social.auction.module.myauction.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nd.social.auction.base.BaseListAdapter;
import com.nd.social.auction.base.IViewProxy;
import com.nd.social.auction.model.entity.Auction;

public class AppliedAdapter extends BaseListAdapter<Auction> {

    private static final int TYPE_BID       = 0;
    private static final int TYPE_BLACK_BID = 1;
    private static final int TYPE_REDUCE    = 2;
    private static final int COUNT          = 3;

    /**
     * Set by getView and read by getProxy; it holds only the type of the row drawn most recently.
     */
    private int mViewType;

    public AppliedAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Codes 0, 1 and 2 map to themselves. Any other code, such as 5, falls back to TYPE_BID,
        // so the returned type always stays below COUNT as the adapter contract requires.
        int mode = mList.get(position).getType();
        switch (mode) {
            case TYPE_BID:
                return TYPE_BID;
            case TYPE_BLACK_BID:
                return TYPE_BLACK_BID;
            case TYPE_REDUCE:
                return TYPE_REDUCE;
            default:
                return TYPE_BID;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mViewType = getItemViewType(position);

        return super.getView(position, convertView, parent);
    }

    @Override
    public IViewProxy<Auction> getProxy(int position) {
        switch (mViewType) {
            case TYPE_BID:
                return new AppliedItemBidView(mContext);
            case TYPE_BLACK_BID:
                return new AppliedItemBlackBoxView(mContext);
            case TYPE_REDUCE:
                return new AppliedItemReduceBidView(mContext);
            default:
                return new AppliedItemBidView(mContext);
        }
    }

    @Override
    public int getViewTypeCount() {
        return COUNT;
    }
}
