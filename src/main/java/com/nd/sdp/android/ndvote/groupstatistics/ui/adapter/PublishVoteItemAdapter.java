/*
 * Edits the list of vote options in a RecyclerView that is backed by a shared MutableLiveData.
 * setItems must run before the adapter is bound. It seeds the LiveData with three blank options if
 * the LiveData is empty, copies the options into mData, and appends a sentinel "add" row while
 * there are fewer than five options. Each edit (typed text, add, remove, image) changes mData
 * first; updateLiveData then publishes a copy without the sentinel. Image picking takes two steps:
 * tapping an image records the row index and calls the listener, and updateImage later stores the
 * returned dentry id on that row.
 */
package com.nd.sdp.android.ndvote.groupstatistics.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.android.ndvote.R;
import com.nd.sdp.android.ndvote.module.votepublish.view.VoteTextWatcher;
import com.nd.sdp.android.ndvote.util.ImageUtil;
import com.nd.sdp.android.ndvote.view.RoundImageView;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteItem;

import java.util.ArrayList;
import java.util.List;

public class PublishVoteItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_ADD = 2;
    /**
     * Cap on real options; the add row is shown only while mData holds fewer than this.
     */
    private static final int MAX_COUNT = 5;
    /**
     * Number of blank options seeded by setItems, and the count at or below which delete buttons
     * are hidden.
     */
    public static final int DEFAULT_MIN_COUNT = 3;

    private LayoutInflater mInflater;
    private Context mContext;
    private List<VoteItem> mData;
    private MutableLiveData<List<VoteItem>> mListMutableLiveData;
    private boolean mIsVoteTypeText;
    /**
     * -1 means no image pick is pending; imageClickListener sets it and updateImage clears it.
     */
    private int mCurrentIndex = -1;
    /**
     * Item id that marks the sentinel add row; getItemViewType tests for it.
     */
    public static final int EMPTY_ADD_ITEM_ID = -99;
    private VoteItem mAddItem;
    private PublishVoteImageClickListener mImageClickListener;

    public PublishVoteItemAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void setVoteTypeText(boolean isVoteTypeText) {
        mIsVoteTypeText = isVoteTypeText;
        notifyDataSetChanged();
    }

    public void setImageClickListener(PublishVoteImageClickListener imageClickListener) {
        mImageClickListener = imageClickListener;
    }

    /**
     * Ignored unless a row was recorded by imageClickListener; the index is reset afterwards so a
     * second call does nothing.
     */
    public void updateImage(String imaegDentryId) {
        if (mCurrentIndex == -1) {
            return;
        }
        mData.get(mCurrentIndex).setDentryId(imaegDentryId);
        notifyItemChanged(mCurrentIndex);
        updateLiveData();
        mCurrentIndex = -1;
    }

    public void setItems(MutableLiveData<List<VoteItem>> listMutableLiveData){
        mListMutableLiveData = listMutableLiveData;

        if (listMutableLiveData.getValue() == null) {
            List<VoteItem> items = new ArrayList<>(DEFAULT_MIN_COUNT);
            for (int i = 0; i < DEFAULT_MIN_COUNT; i++) {
                items.add(new VoteItem());
            }
            listMutableLiveData.setValue(items);
        }

        //添加,删除一个选项假条目
        mAddItem = new VoteItem();
        mAddItem.setItemId(EMPTY_ADD_ITEM_ID);

        // mData is a separate list, so the sentinel added below never appears in the LiveData
        // value; e.g. three seeded options give four rows.
        mData = new ArrayList<>(listMutableLiveData.getValue());
        if (listMutableLiveData.getValue().size() < MAX_COUNT) {
            mData.add(mAddItem);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_ADD) {
            View view = mInflater.inflate(R.layout.ndvote_group_publish_vote_item_add, parent, false);
            return new AddViewHolder(view);
        }
        View view = mInflater.inflate(R.layout.ndvote_group_publish_vote_item, parent, false);
        VoteItemViewHolder holder = new VoteItemViewHolder(view);
        // A holder is reused for different rows, so the watcher reads the current row from the tag
        // set in onBindViewHolder rather than capturing a position.
        holder.etVoteItem.addTextChangedListener(new VoteTextWatcher(holder.etVoteItem, 0, s -> {
            Object tag = holder.etVoteItem.getTag();
            if (tag instanceof Integer) {
                int position = (Integer) tag;
                // The tag may be stale after a removal, so an index past the end is ignored.
                if (position < mData.size()) {
                    if(!TextUtils.isEmpty(s.toString())) {
                        mData.get(position).setItemText(s.toString());
                    } else {
                        mData.get(position).setItemText("");
                    }

                    // itemChar is kept equal to itemText on every edit.
                    mData.get(position).setItemChar(mData.get(position).getItemText());
                    updateLiveData();
                }
            }
        }));
        return new VoteItemViewHolder(view);
    }

    class VoteItemViewHolder extends RecyclerView.ViewHolder {
        EditText etVoteItem;
        ImageView ivDelete;
        RoundImageView ivImage;
        View ivImageLine;

        VoteItemViewHolder(View itemView) {
            super(itemView);
            etVoteItem = (EditText) itemView.findViewById(R.id.group_publish_list_item_text);
            ivDelete = (ImageView) itemView.findViewById(R.id.group_publish_list_item_del_item);
            ivImage = (RoundImageView) itemView.findViewById(R.id.iv_vote_image);
            ivImageLine = itemView.findViewById(R.id.group_publish_list_item_line);

        }
    }

    class AddViewHolder extends RecyclerView.ViewHolder {
        TextView tvAdd;

        AddViewHolder(View itemView) {
            super(itemView);
            tvAdd = (TextView) itemView.findViewById(R.id.group_publish_list_item_add);
        }
    }

    private void addItem() {
        // Removes the sentinel, appends the new option, and re-appends the sentinel if still below
        // MAX_COUNT; e.g. 3 options + add → 4 options + add, but 4 options + add → 5 options and
        // no add row.
        if (mData.contains(mAddItem)) {
            mData.remove(mAddItem);
        }
        VoteItem item = new VoteItem();
        mData.add(item);
        if (mData.size() < MAX_COUNT) {
            mData.add(mAddItem);
        }
        notifyDataSetChanged();
        updateLiveData();
    }



    /**
     * After removal, the add row returns if there are fewer than five rows and it is missing; e.g.
     * 5 options → 4 options + add.
     */
    private void removeItem(int position) {
        mData.remove(position);
        if (mData.size() < MAX_COUNT && !mData.contains(mAddItem)) {
            mData.add(mAddItem);
        }
        notifyDataSetChanged();
        updateLiveData();
    }

    /**
     * The sentinel is always the last row when present, so dropping the final element removes
     * exactly it.
     */
    private void updateLiveData() {
        if (mData.contains(mAddItem)) {
            mListMutableLiveData.setValue(new ArrayList<>(mData.subList(0, mData.size() - 1)));
        } else {
            mListMutableLiveData.setValue(new ArrayList<>(mData));
        }
    }

    private boolean unDeleteAble() {
        // True only when the add row is present and there are at most three real options; e.g. 3
        // options + add = 4 rows, 4 - 1 = 3 ≤ 3, so delete is hidden.
        return mData.contains(mAddItem) && mData.size() - 1 <= DEFAULT_MIN_COUNT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VoteItem item = mData.get(position);
        if (getItemViewType(position) == TYPE_ADD) {
            AddViewHolder addViewHolder = (AddViewHolder) holder;
            addViewHolder.tvAdd.setText(mContext.getResources()
                    .getString(R.string.ndvote_group_publish_add_item, MAX_COUNT + 1 - getItemCount()));
            addViewHolder.tvAdd.setOnClickListener(v -> addItem());
        } else {
            VoteItemViewHolder noramlHolder = (VoteItemViewHolder) holder;
            // This tag is the position the text watcher writes to.
            noramlHolder.etVoteItem.setTag(position);
            noramlHolder.etVoteItem.setHint(mContext.getString(R.string.ndvote_group_publish_item_hint, position + 1));
            noramlHolder.etVoteItem.setText(item.getItemText());
            if (unDeleteAble()) {
                noramlHolder.ivDelete.setVisibility(View.GONE);
            } else {
                noramlHolder.ivDelete.setVisibility(View.VISIBLE);
            }

            // The captured position is refreshed because addItem and removeItem call
            // notifyDataSetChanged, which rebinds every row.
            noramlHolder.ivDelete.setOnClickListener(v -> removeItem(position));

            if (mIsVoteTypeText) {
                noramlHolder.ivImage.setVisibility(View.GONE);
            } else {
                noramlHolder.ivImage.setVisibility(View.VISIBLE);
                ImageUtil.displayPublishImage(item.getDentryId(), noramlHolder.ivImage);
                noramlHolder.ivImage.setOnClickListener(v -> imageClickListener(position));
            }

            try {
                // The divider is hidden only when an option is the last row, which happens when
                // five options leave no add row.
                if (getItemCount() == position + 1) {
                    noramlHolder.ivImageLine.setVisibility(View.INVISIBLE);
                } else {
                    noramlHolder.ivImageLine.setVisibility(View.VISIBLE);

                }
            } catch (Throwable e) {
            }
        }
    }

    private void imageClickListener(int position) {
        if (mImageClickListener != null) {
            // The index is recorded before the callback so that updateImage knows which option
            // receives the picked image.
            mCurrentIndex = position;
            mImageClickListener.onImageClick();
        }
    }

    @Override
    public int getItemViewType(int position) {
        VoteItem item = mData.get(position);
        // The sentinel is recognised by its item id, not by identity with mAddItem.
        if (item.getItemId() == EMPTY_ADD_ITEM_ID) {
            return TYPE_ADD;
        }
        return TYPE_NORMAL;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
