/*
 * Lists area entries for one level of an area choice, binding each item's text and an icon whose
 * drawable level depends on that level. A tap on a row reports the adapter's level and the tapped
 * item to the OnItemClickListener given at construction.
 */
package com.nd.hy.elearnig.certificate.sdk.view.certificate.apply;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.hy.elearnig.certificate.sdk.R;
import com.nd.hy.elearnig.certificate.sdk.db.area.AreaInfoDao;
import com.nd.hy.elearnig.certificate.sdk.module.AreaItemInfo;

import java.util.List;

public class AreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AreaItemInfo> mDataList;
    private OnItemClickListener mOnItemClickListener;
    private AreaInfoDao mAreaInfoDao;
    /**
     * The level is fixed for the adapter's lifetime and is sent back with every click.
     */
    private int mLeveal;

    public AreaAdapter(Context context, List<AreaItemInfo> dataList, int leveal, OnItemClickListener listener) {
        super();
        mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mLeveal = leveal;
        this.mDataList = dataList;
        this.mOnItemClickListener = listener;
        this.mAreaInfoDao = AreaInfoDao.getInstance();
    }

    /**
     * Only swaps the list reference; rows change on screen only after the caller notifies the
     * adapter.
     */
    public void setmDataList(List<AreaItemInfo> mDataList) {
        this.mDataList = mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AreaViewHolder(mLayoutInflater.inflate(R.layout.ele_ctf_dialog_choice_fragment_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAreaViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows instead of failing.
        return mDataList == null ? 0 : mDataList.size();
    }

    private void bindAreaViewHolder(RecyclerView.ViewHolder holder, final int position) {
        AreaViewHolder viewHolder = (AreaViewHolder) holder;
        final AreaItemInfo areaItemInfo = mDataList.get(position);
        viewHolder.mTextView.setText(areaItemInfo.getValue());

        // Levels 1 and 2 select drawable level 2 on the icon and any other level selects 1, so the
        // icon switches image within the same drawable.
        if (mLeveal == 1 || mLeveal == 2) {
            viewHolder.mImageView.setImageLevel(2);
        }else {
            viewHolder.mImageView.setImageLevel(1);
        }
        // The listener is set again on every bind so a recycled row reports its current item,
        // captured here as areaItemInfo.
        viewHolder.mLlRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if(mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mLeveal, areaItemInfo);
                }
            }
        });

    }



    class AreaViewHolder extends RecyclerView.ViewHolder{

        private TextView mTextView;
        private ImageView mImageView;
        private LinearLayout mLlRootView;

        public AreaViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_choice);
            mImageView = (ImageView) itemView.findViewById(R.id.iv_choice);
            mLlRootView = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }

    /**
     * Receives the tapped row's view, the adapter's level and the item.
     */
    public interface OnItemClickListener{

        void onItemClick (View view, int itemLeveal, AreaItemInfo areaItemInfo);
    }


}
