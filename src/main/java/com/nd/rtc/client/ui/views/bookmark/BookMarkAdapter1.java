/*
 * Shows bookmarks in a RecyclerView, one row per BookMark, in a view mode or an edit mode. The
 * adapter holds the list and an edit flag, and each bind passes the row position and that flag to
 * the holder. The holder sets the name, hides the divider on the last row, and in edit mode swaps
 * the bookmark icon for delete and sort icons. Taps on the delete icon or on the name go by
 * position to the OnItemListener when one is set.
 */
package com.nd.rtc.client.ui.views.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.rtc.client.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏列表
 */
public class BookMarkAdapter1 extends RecyclerView.Adapter<BookMarkAdapter1.BookMarkViewHolder>{

    private List<BookMark> mData = new ArrayList<>();
    private boolean mIsEdit; //是否在编辑状态
    private Context mContext;
    private OnItemListener mOnItemListener;

    public BookMarkAdapter1(Context context, List<BookMark> data) {
        mContext = context;
        // The given list replaces the default empty one and is held by reference, so getItemCount
        // and bindView read the caller's list directly and the rows follow any change the caller
        // makes to it.
        mData = data;
        mIsEdit = false;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        mOnItemListener = onItemListener;
    }

    /**
     * The flag is read only when a row is bound, so rows already on screen keep their mode until
     * they are bound again.
     */
    public void updateEdit(boolean isEdit) {
        mIsEdit = isEdit;
    }

    @Override
    public BookMarkViewHolder onCreateViewHolder(ViewGroup viewGroup, int pos) {

        View rootView =
                LayoutInflater.from(mContext).inflate(R.layout.ndrtc_item_bookmark, viewGroup, false);

        return new BookMarkViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(BookMarkViewHolder bookMarkViewHolder, int pos) {

        // Each row takes the edit mode that is current at the moment it is bound.
        bookMarkViewHolder.bindView(pos, mIsEdit);
    }

    @Override
    public int getItemCount() {

        return mData.size();
    }

    public class BookMarkViewHolder extends RecyclerView.ViewHolder{
        ImageView mIvBookmark; //收藏图标
        ImageView mIvDelete;   //删除图标
        TextView mTvName;   //书签名称
        ImageView mIvSort; //排序
        View mLine;  //分割线

        public BookMarkViewHolder(View itemView) {
            super(itemView);
            mIvBookmark = itemView.findViewById(R.id.iv_bookmark);
            mIvDelete = itemView.findViewById(R.id.iv_delete);
            mTvName = itemView.findViewById(R.id.tv_name);
            mIvSort = itemView.findViewById(R.id.iv_sort);
            mLine = itemView.findViewById(R.id.view_line);
        }

        /**
         * pos is captured by both click listeners, so a click reports the position from the last
         * bind rather than a live adapter position.
         */
        public void bindView(final int pos, boolean isEdit) {

            mIvDelete.setOnClickListener(v -> {
                if (mOnItemListener != null) {
                    mOnItemListener.onDelete(pos);
                }
            });

            mTvName.setText(mData.get(pos).getName());
            mTvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemListener != null) {
                        mOnItemListener.onItemClick(pos);
                    }
                }
            });

            // Only the last row hides its divider; with 3 bookmarks, pos 2 is GONE and pos 0 and 1
            // are VISIBLE. VISIBLE is set explicitly because a recycled holder may arrive still
            // hidden from an earlier last row.
            if (pos == mData.size() - 1) {
                mLine.setVisibility(View.GONE);
            } else {
                mLine.setVisibility(View.VISIBLE);
            }

            changeEditMode(isEdit);
        }

        /**
         * 修改编辑状态
         */
        private void changeEditMode(boolean isEdit) {
            // Both branches set all three icons, so a recycled holder never keeps icons left over
            // from the other mode.
            if (isEdit) {
                mIvBookmark.setVisibility(View.GONE);
                mIvDelete.setVisibility(View.VISIBLE);
                mIvSort.setVisibility(View.VISIBLE);
            } else {
                mIvBookmark.setVisibility(View.VISIBLE);
                mIvDelete.setVisibility(View.GONE);
                mIvSort.setVisibility(View.GONE);
            }
        }

    }

    /**
     * onDelete and onItemClick receive positions from bindView, while onLongPress takes a
     * ViewHolder.
     */
    public interface OnItemListener {

        //删除
        void onDelete(int pos);
        //点击书签名称
        void onItemClick(int pos);
        //长按拖拽排序
        void onLongPress(RecyclerView.ViewHolder vh);
    }

}
