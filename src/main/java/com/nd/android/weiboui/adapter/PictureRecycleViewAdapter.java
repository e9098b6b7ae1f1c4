/*
 * Shows a list of attachments, each in a square cell one third of the attachment area wide, and
 * lets the user long-press and drag cells to reorder them. The view type of each row is its
 * attachment's type, and the factory builds the matching view from a placeholder AttachInfo of
 * that type. During a drag, the drag helper calls onMoveItem to reorder the shared list and
 * notifyItemChange to hide the dragged cell. The final order goes to
 * StartDragListener.onDragComplete. Toggling a cell's lock checkbox updates that attachment's lock
 * and cover flags, then notifies the SecretLockChangedListener.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.widget.drag.DragListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;

import widgets.RecyclerView.LoadMoreRecycleViewAdapter;

public class PictureRecycleViewAdapter extends LoadMoreRecycleViewAdapter<PictureRecycleViewAdapter.MViewHolder>  implements DragListener{
    private final String TAG = PictureRecycleViewAdapter.class.getName();
    private ArrayList<AttachInfo> mAttachInfoList = new ArrayList<AttachInfo>();
    private final Context mContext;

    private StartDragListener dragListener;
    /**
     * Adapter position whose cell is bound as GONE while it is being dragged. The initial -1
     * matches no position, so every cell starts visible.
     */
    private int dragItemId = -1;
    private final boolean mIsEditMode;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    private int mGridViewWidth;
    private final int mSpacing;
    private int mItemWidth;
    private SecretLockChangedListener mSecretLockChangedListener;

    public PictureRecycleViewAdapter(Context context, boolean mIsEditMode,AttachViewFactory.onAttachActionListener mAttachActionListener,
                                     SecretLockChangedListener mSecretLockChangedListener, StartDragListener dragListener) {

        super(context);
        this.mContext = context;
        this.mIsEditMode = mIsEditMode;
        this.mAttachActionListener = mAttachActionListener;
        this.mGridViewWidth = getMultiMediaViewWidth(context);
        this.mSpacing = this.mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
        // The area holds three columns with two gaps between them. For example, a width of 1000
        // and spacing of 10 give (1000 - 20) / 3 = 326 after integer division.
        this.mItemWidth = (this.mGridViewWidth - this.mSpacing * 2) / 3;

        this.dragListener = dragListener;
        this.mSecretLockChangedListener = mSecretLockChangedListener;
    }

    public void setUploadAttachInfos(ArrayList<AttachInfo> attachInfolist) {
        // Replaces the list reference without notifying the adapter, so the caller must refresh
        // the view afterwards.
        this.mAttachInfoList = attachInfolist;
    }

    public ArrayList<AttachInfo> getAttachInfoList(){
        return mAttachInfoList;
    }

    /**
     * 获取微博附件显示的区域宽度
     * @param context
     * @return
     */
    public static int getMultiMediaViewWidth(Context context) {
        Resources resources = context.getResources();
        // Screen width minus the large margin on both sides. For example, 1080 - 2 * 32 = 1016
        // pixels.
        int contentWidth = resources.getDisplayMetrics().widthPixels - resources.getDimensionPixelOffset(R.dimen.weibo_margin_large) * 2;
        return contentWidth;
    }

    public AttachInfo getItem(int i){
        // Returns null only when there is no list or it is empty. For any other index, the list's
        // own bounds rules apply.
        if(mAttachInfoList == null || mAttachInfoList.isEmpty()){
            return null;
        }
        return mAttachInfoList.get(i);
    }

    @Override
    public int getRealItemViewType(int position) {
        AttachInfo attachInfo = getItem(position);
        if(attachInfo != null){
            // The attachment type doubles as the RecyclerView view type, so cells of different
            // attachment kinds are never recycled into each other.
            return attachInfo.type;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateRealViewHolder(ViewGroup parent, int viewType) {
        // Only the type is known here, so a placeholder AttachInfo carrying viewType tells the
        // factory which view class to build. The real data is bound later.
        View attachView = AttachViewFactory.createAttachView(mContext, new AttachInfo(viewType), mAttachActionListener);
        return  new MViewHolder(attachView, new MViewHolder.OnLongClickToDragListener() {
            @Override
            public void onLongClickToDrag(View view, int position) {
                // Looks up the item from the live list at the position reported at press time, so
                // the listener receives the attachment that is currently in that slot.
                dragListener.onStartDrag(view, mAttachInfoList.get(position), position);
            }
        });
    }

    @Override
    public void onBindRealViewHolder(MViewHolder holder, int position) {
        final AttachInfo attachInfo = getItem(position);
        if(WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE){
            attachInfo.setSecretVisible(true);
        }
        // The cell being dragged is hidden so only the floating drag image shows, and every other
        // cell is explicitly made visible again.
        holder.itemView.setVisibility(dragItemId == position?View.GONE:View.VISIBLE);
        if(holder.attachView instanceof AttachViewFactory.OnSecretActionListener){
          ((AttachViewFactory.OnSecretActionListener)holder.attachView).setOnLockCbCheckdListener(new CompoundButton.OnCheckedChangeListener() {
              @Override
              public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                  // A checked box means locked. A locked attachment needs the secret cover and an
                  // unlocked one does not.
                  attachInfo.setUnlock(!isChecked);
                  if(!attachInfo.isUnlock()){
                      attachInfo.setNeedSecretCover(true);
                  }else{
                      attachInfo.setNeedSecretCover(false);
                  }
                  if(null!=mSecretLockChangedListener){
                      mSecretLockChangedListener.secretLockChanged();
                  }
              }
          });
        }
        holder.attachView.setAttachInfo(attachInfo, generateAttachViewConfig(), mAttachInfoList);
    }

    @Override
    public int getRealItemCount() {
        return mAttachInfoList != null ? mAttachInfoList.size() : 0;
    }

    public AttachViewFactory.AttachViewConfig generateAttachViewConfig(){
        AttachViewFactory.AttachViewConfig attachViewConfig = new AttachViewFactory.AttachViewConfig();
        // 编辑态
        attachViewConfig.isEditMode = mIsEditMode;
        // 图片View的缩放方式
        attachViewConfig.scaleType = ImageView.ScaleType.CENTER_CROP;
        // 图片的宽度
        attachViewConfig.width = mItemWidth;
        // 图片的高度
        attachViewConfig.height = mItemWidth;
        // Compares against the base adapter's getItemCount, not getRealItemCount.
        attachViewConfig.isSingleItem = getItemCount() == 1;
        // 是否可长按拖动
        attachViewConfig.ifCouldDrag = true;
        return attachViewConfig;
    }

    public static class MViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener{
        interface OnLongClickToDragListener{
            void onLongClickToDrag(View view, int position);
        }
        AttachViewFactory.AttachView attachView;
        private OnLongClickToDragListener listener;

        public MViewHolder(View itemView, OnLongClickToDragListener listener) {
            super(itemView);
            // The cast requires every view the factory creates to implement AttachView.
            attachView = (AttachViewFactory.AttachView)itemView;
            this.listener = listener;
            // Only image attachments get the long-press that starts a drag.
            if(attachView instanceof AttachImageView){
                ((AttachImageView)attachView).setOnLongClickListener(this);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            listener.onLongClickToDrag(v, getAdapterPosition());
            // Returning true consumes the long press, so no normal click follows it.
            return true;
        }
    }




    @Override
    public boolean onMoveItem(int fromPosition, int toPosition) {
        // Remove-then-insert shifts the items between the two positions. For example, [A,B,C]
        // moved from 0 to 2 becomes [B,C] and then [B,C,A].
        mAttachInfoList.add(toPosition,
                mAttachInfoList.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void notifyItemChange(int position, int beginDragItemId) {
        //刷新一下被拖动的视图
        this.dragItemId = beginDragItemId;
        // Rebinding the position lets onBindRealViewHolder apply the new hidden or visible state
        // to that cell.
        notifyItemChanged(position);
    }

    @Override
    public int getPosition(Object o) {
        // Matches with equals and returns -1 when the object is not in the list.
        return mAttachInfoList.indexOf(o);
    }

    @Override
    public void onDragEnd(int dragPosition) {
        dragListener.onDragComplete(mAttachInfoList);
    }

    @Override
    public AttachInfo getData(int position) {
        return mAttachInfoList.get(position);
    }

    public interface StartDragListener {
        void onStartDrag(View view, AttachInfo attachInfo, int position);

        void onDragComplete(ArrayList<AttachInfo> attachInfoList);
    }

    public interface SecretLockChangedListener{
        void secretLockChanged();
    }
    public void setOnLockChangeListener(SecretLockChangedListener listener){
        this.mSecretLockChangedListener = listener;

    }
}
