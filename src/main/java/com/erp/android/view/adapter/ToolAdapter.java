/*
 * Lists tool groups, each row a title over a 4-column grid built by ToolItemAdapter, with an
 * optional footer view as the final row. The first group holds the common tools: its items are
 * kept in mCommonToolItems, and only its row shows the edit/save button and, while editing, a tip,
 * remove buttons and horizontal drag reordering through ItemTouchHelper. Other groups show add
 * buttons while editing, and every item adapter calls back through CommonToolBeanListener to add,
 * remove or open items. Pressing save hands the common list to CommonToolSaveListener, unless a
 * save listener is set and the list holds fewer than 4 items.
 */
package com.erp.android.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.R;
import com.erp.android.entity.AppInfoData;
import com.erp.android.entity.ToolBean;
import com.nd.smartcan.core.restful.ClientResourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, ToolItemAdapter.CommonToolBeanListener {
    /**
     * View type values; the footer type is used only for the last position, and only when a footer
     * view is set.
     */
    private static final int TYPE_NORMAL = 2;
    private static final int TYPE_FOOTER = 1;

    private Context mContext;

    private boolean mEdit = false;

    private List<ToolBean> mData;

    private List<AppInfoData> mCommonToolItems;

    private View mFooterView;

    private CommonToolSaveListener mListener;

    /**
     * One callback and one helper serve all rows; the helper is attached to at most one grid at a
     * time, recorded in mAttachedRecyclerView.
     */
    private ToolItemTouchHelperCallback mToolItemTouchHelperCallback = new ToolItemTouchHelperCallback();

    private ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mToolItemTouchHelperCallback);

    private RecyclerView mAttachedRecyclerView;

    /**
     * True while editing; shows the tip on the first group's row.
     */
    private boolean mIsShow;

    private OnEditListener mOnEditListener;

    private OnGoToCmpListener mOnGoToCmpListener;

    public ToolAdapter(Context context, List<ToolBean> data) {
        mContext = context;
        mData = data;
        getCommonToolItems(data);
    }

    public void setOnCommonToolSaveListener(CommonToolSaveListener listener) {
        mListener = listener;
    }

    public void setmOnEditListener(OnEditListener listener) {
        mOnEditListener = listener;
    }

    public void setOnGoToCmpListener(OnGoToCmpListener listener) {
        mOnGoToCmpListener = listener;
    }

    public void setData(List<ToolBean> data) {
        mData = data;
        getCommonToolItems(data);
        notifyDataSetChanged();
    }

    /**
     * The common tools are the first group's items; with no data, or a first group without items,
     * a new empty list is used so add and remove calls still have a list to change.
     */
    private void getCommonToolItems(List<ToolBean> data) {
        if (data == null || data.size() <= 0 || data.get(0).getItems() == null) {
            mCommonToolItems = new ArrayList<>();
            return;
        }
        mCommonToolItems = data.get(0).getItems();
    }

    public List<AppInfoData> getCurrentCommonTools() {
        return mCommonToolItems;
    }

    public boolean isEdit(){
        return mEdit;
    }

    /**
     * The count is read after the footer is set, so it already includes it: with 3 groups the
     * count is 4 and the insert is reported at position 3, the footer's slot.
     */
    public void setFooterView(View footerView) {
        mFooterView = footerView;
        notifyItemInserted(getItemCount() - 1);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            final ViewGroup parent, final int viewType) {
        // The footer holder always wraps the single view passed to setFooterView.
        if (mFooterView != null && viewType == TYPE_FOOTER) {
            return new MyViewHolder(mFooterView);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.erp_tool_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Footer rows are skipped here, since their holder has no child views looked up.
        if (getItemViewType(position) == TYPE_NORMAL) {
            MyViewHolder viewHolder = (MyViewHolder) holder;
            ToolBean toolBean = mData.get(position);
            // English names are used only when the accepted language is exactly "en"; any other
            // value falls back to the default group name.
            if (ClientResourceUtils.getAppMafAcceptLanguage().equals("en")) {
                viewHolder.tvTitle.setText(toolBean.getGroupNameEn());
            } else {
                viewHolder.tvTitle.setText(toolBean.getGroupName());
            }
            if (position == 0 && mIsShow) {
                viewHolder.tvTip.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvTip.setVisibility(View.INVISIBLE);
            }

            if (position == 0) {
                viewHolder.tvBtn.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tvBtn.setVisibility(View.INVISIBLE);
            }
            viewHolder.tvBtn.setOnClickListener(this);
            viewHolder.tvBtn.setText(mEdit ? R.string.co_base_text_save : R.string.co_base_text_edit);
            // A new item adapter is built on every bind, so each full refresh rebuilds the grid
            // with the current edit mode and add-button state; the first group gets remove
            // buttons, the others add buttons.
            final ToolItemAdapter itemAdapter =
                    new ToolItemAdapter(mContext,toolBean.getItems(),mEdit,position == 0,this);
            viewHolder.rvItems.setAdapter(itemAdapter);
            // While editing, the drag helper follows the first group's grid. If this recycled
            // holder's grid held the helper but now shows another row, or editing has ended, the
            // helper is detached so dragging does not carry over.
            if (mEdit && position == 0){
                mToolItemTouchHelperCallback.setToolItems(toolBean.getItems(),itemAdapter);
                mItemTouchHelper.attachToRecyclerView(viewHolder.rvItems);
                mAttachedRecyclerView = viewHolder.rvItems;
            } else if (viewHolder.rvItems == mAttachedRecyclerView) {
                mItemTouchHelper.attachToRecyclerView(null);
                mAttachedRecyclerView = null;
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        // One extra position for the footer, even when there is no data.
        if (mFooterView != null) {
            return mData != null ? mData.size() + 1 : 1;
        } else {
            return mData == null ? 0 : mData.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mFooterView == null) {
            return TYPE_NORMAL;
        }
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onClick(View v) {

        //保存时，如果常用集合不满4个，则不保存，交由监听处理
        if (mEdit && mCommonToolItems != null && mCommonToolItems.size() < 4 && mListener != null) {
            // With a save listener set, a common list of fewer than 4 items keeps edit mode on and
            // reports onNotSave; without a listener the save goes ahead.
            mListener.onNotSave();
            return;
        }

        // Flips the mode and reports it. On save it clears the tip, hands over the common list and
        // detaches the drag helper. The full refresh at the end rebuilds every grid in the new
        // mode.
        mEdit = !mEdit;
        if (mOnEditListener != null) {
            mOnEditListener.onEdit(mEdit);
        }
        if (!mEdit) {
            mIsShow = false;
            if (mListener != null) {
                mListener.onSave(mCommonToolItems);
            }
            mItemTouchHelper.attachToRecyclerView(null);
            mAttachedRecyclerView = null;
            ((TextView)v).setText(R.string.co_base_text_edit);
        } else {
            mIsShow = true;
            ((TextView)v).setText(R.string.co_base_text_save);
        }
        notifyDataSetChanged();

    }

    @Override
    public void addCommonItem(AppInfoData toolBean) {
        // Adding or removing changes the common list and redraws all groups, so every add button
        // is re-checked against the new size and contents.
        mCommonToolItems.add(toolBean);
        notifyDataSetChanged();
    }

    @Override
    public void removeCommonItem(AppInfoData toolBean) {
        mCommonToolItems.remove(toolBean);
        notifyDataSetChanged();
    }

    @Override
    public boolean canAddToCommonItem(AppInfoData toolBean) {
        // An item can be added only in edit mode, while the common list has fewer than 4 entries
        // and does not already contain it (by equals): with 3 entries a new item is accepted, with
        // 4 none are.
        if (!mEdit) {
            return false;
        }

        if (mCommonToolItems == null) {
            return false;
        }

        if (mCommonToolItems.size() >= 4) {
            return false;
        }
        return !mCommonToolItems.contains(toolBean);
    }

    @Override
    public void gotoCmp(String url) {
        if (mOnGoToCmpListener != null) {
            mOnGoToCmpListener.goToCmp(url);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTip;
        private TextView tvBtn;
        private RecyclerView rvItems;

        MyViewHolder(View itemView) {
            super(itemView);
            // The footer view gets no child lookups, so these fields stay null; onBindViewHolder
            // never reads them for footer rows.
            if (itemView == mFooterView) {
                return;
            }
            tvTitle = (TextView) itemView.findViewById(R.id.tv_tool_title);
            tvTip = (TextView) itemView.findViewById(R.id.tv_tool_tip);
            tvBtn = (TextView) itemView.findViewById(R.id.tv_tool_btn);
            rvItems = (RecyclerView) itemView.findViewById(R.id.gd_tools);
            rvItems.setLayoutManager(new GridLayoutManager(itemView.getContext(),4));
        }
    }

    /**
     * Reorders common items by drag; setToolItems must supply the bound grid's list and adapter
     * before a drag reaches onMove.
     */
    private static class ToolItemTouchHelperCallback extends ItemTouchHelper.Callback{

        private List<AppInfoData> mToolItems;

        private ToolItemAdapter mAdapter;

        private void setToolItems(List<AppInfoData> toolItems, ToolItemAdapter adapter) {
            mToolItems = toolItems;
            mAdapter = adapter;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Drags are allowed left and right only, and swiping is disabled (0).
            int flags = makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,0);
            return flags;
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // Moves the item by swapping neighbours one step at a time: from 1 to 3 swaps (1,2)
            // then (2,3), so the dragged item lands at 3 and the two it passed shift to 1 and 2.
            // The list is changed before notifyItemMoved so the grid matches it.
            int fromPosition = viewHolder.getAdapterPosition();//得到拖动view的起始位置
            int toPosition = target.getAdapterPosition();//得到拖动view的结束位置

            //更新数据源
            if (fromPosition < toPosition) {
                //分别把中间所有的item的位置重新交换
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(mToolItems, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(mToolItems, i, i - 1);
                }
            }
            mAdapter.notifyItemMoved(fromPosition, toPosition);

            // Returning true tells the helper the move was applied.
            return true;

        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {

        }
    }

    public interface CommonToolSaveListener {
        void onSave(List<AppInfoData> toolItems);

        void onNotSave();
    }

    public interface OnEditListener {

        void onEdit(boolean isEdit);
    }

    public interface OnGoToCmpListener {

        void goToCmp(String url);
    }
}
