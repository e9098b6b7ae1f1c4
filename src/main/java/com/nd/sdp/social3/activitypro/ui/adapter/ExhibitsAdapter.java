/*
 * Shows a RecyclerView list that mixes published Exhibits and ApplyExhibits submissions in one
 * card layout. The shared Production decides the media overlay, the attachment icon and whether
 * voting shows. onBindViewHolder picks a branch by each element's runtime type and fills the
 * image, author, title and vote views through the private set* helpers. It then shows or hides the
 * status badge according to mItemType. Taps on media open a viewer through ProductionHelper, while
 * praise taps and media long presses go to the ExtOptionsListener. getDataList hands out the
 * backing list itself, so outside changes to it bypass the notify calls made by the add and edit
 * methods.
 */
package com.nd.sdp.social3.activitypro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nd.sdp.social3.activitypro.R;
import com.nd.sdp.social3.activitypro.helper.ImageUtil;
import com.nd.sdp.social3.activitypro.helper.ProductionHelper;
import com.nd.sdp.social3.conference.entity.exhibits.ApplyExhibits;
import com.nd.sdp.social3.conference.entity.exhibits.Exhibits;
import com.nd.sdp.social3.conference.entity.exhibits.ExhibitsUser;
import com.nd.sdp.social3.conference.entity.exhibits.Product;
import com.nd.sdp.social3.conference.entity.exhibits.Production;
import com.nd.sdp.social3.view.RoundImageView;
import com.nd.social3.cshelper.CSHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 展示适配器
 */
public class ExhibitsAdapter extends RecyclerView.Adapter<ExhibitsAdapter.ItemViewHolder> {
    /**
     * ITEM_TYPE_EXHIBITS hides the status badge and clears the card's long-press listener. Any
     * other value, such as ITEM_TYPE_MY_EXHIBITS, shows the badge and adds edit/delete long
     * presses on the image and play views.
     */
    public static final int ITEM_TYPE_EXHIBITS = 1;
    public static final int ITEM_TYPE_MY_EXHIBITS = 2;

    /**
     * Taken from the parent in onCreateViewHolder, so it is set before any bind. setImage needs it
     * to format the image-count text and to start the viewer.
     */
    private Context mContext;
    //列表项类型
    private int mItemType;
    //列表数据
    private List<Object> mExhibitsList;
    /**
     * May stay null; praise and editOrDelete check it before forwarding.
     */
    private ExtOptionsListener mOptionsListener;
    //业务上下文ID
    private String mBizContextId;
    //产品信息
    private Production mProduction;

    /**
     * setLoadState and getLoadState only store and return mLoadState; the binding code in this
     * adapter never reads it. It starts as LOADING_COMPLETE.
     */
    public static final int LOADING = 1;//正在加载
    public static final int LOADING_COMPLETE = 2;//上拉加载/点击加载完成
    public static final int LOADING_END = 3;//加载到底
    public static final int LIMIT = 20;
    private int mLoadState = LOADING_COMPLETE;

    /**
     * production must not be null, because setImage, setIcon and setVote read its attachment type,
     * vote settings and dates on every bind.
     */
    public ExhibitsAdapter(Production production, String bizContextId) {
        mExhibitsList = new ArrayList<>();
        mProduction = production;
        mBizContextId = bizContextId;
    }

    public void setItemType(int itemType) {
        mItemType = itemType;
    }

    public void setOptionsListener(ExtOptionsListener optionsListener) {
        mOptionsListener = optionsListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.act_item_exhibits, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // An element that is neither Exhibits nor ApplyExhibits gets no content, but it still
        // passes through the icon and status-badge steps below.
        final Object o = mExhibitsList.get(position);

        boolean isExhibits = o instanceof Exhibits;
        if (isExhibits) {
            setExhibitsData(holder, (Exhibits) o);
        } else if (o instanceof ApplyExhibits) {
            ApplyExhibits applyExhibits = (ApplyExhibits) o;
            List<Product> list = applyExhibits.getProductList();
            // Only the first product of a submission is shown; a null or empty product list skips
            // filling the card.
            if (list != null && !list.isEmpty()) {
                Product product = list.get(0);
                // The uid string is parsed as a long, so a non-numeric uid throws
                // NumberFormatException during binding.
                long userId = Long.valueOf(applyExhibits.getUid());
                setImage(holder, product.getDentryIdList(), product.getPreviewDentryId(), product.getName(), product.getIntroduction());
                setUser(holder, userId, applyExhibits.getShowNickName());
                setSubjectBrief(holder, product.getName(), product.getIntroduction());

                //申请作品未审核通过不显示分数和点赞
                holder.tvScore.setVisibility(View.GONE);
                holder.llPraise.setVisibility(View.GONE);
            }
        }

        // The icon depends only on the Production, so every row shows the same icon.
        setIcon(holder);

        if (mItemType == ITEM_TYPE_EXHIBITS) {
            holder.tvStatus.setVisibility(View.GONE);
            // Clears any long-press listener on the whole card. The long-press listeners below are
            // set on ivPlay and ivImage instead.
            holder.itemView.setOnLongClickListener(null);
        } else {
            holder.tvStatus.setVisibility(View.VISIBLE);
            if (isExhibits) {
                holder.tvStatus.setText(R.string.act_exhibits_approved);
                holder.tvStatus.setBackgroundResource(R.drawable.act_exhibits_status_approve);
            } else if (o instanceof ApplyExhibits) {
                ApplyExhibits applyExhibits = (ApplyExhibits) o;
                // Submissions never show the praise row in this mode, whatever their status.
                holder.llPraise.setVisibility(View.GONE);

                // 0: 未审核, 2: 已驳回, 1: 已通过
                if (applyExhibits.getStatus() == 0) {
                    holder.tvStatus.setText(R.string.act_exhibits_not);
                    holder.tvStatus.setBackgroundResource(R.drawable.act_exhibits_status_not_approve);
                } else if (applyExhibits.getStatus() == 2) {
                    holder.tvStatus.setText(R.string.act_exhibits_rejected);
                    holder.tvStatus.setBackgroundResource(R.drawable.act_exhibits_status_rejected);
                } else if (applyExhibits.getStatus() == 1) {
                    holder.tvStatus.setText(R.string.act_exhibits_approved);
                    holder.tvStatus.setBackgroundResource(R.drawable.act_exhibits_status_approve);
                }

            }

            // Returning false leaves the long press unconsumed.
            holder.ivPlay.setOnLongClickListener(v -> {
                editOrDelete(o);
                return false;
            });
            holder.ivImage.setOnLongClickListener(v -> {
                editOrDelete(o);
                return false;
            });
        }
    }

    /**
     * Builds the listener arguments by type. An Exhibits passes its getApplyExhibitsId() with a
     * null application. An ApplyExhibits with status 1 passes its own id and null. Any other
     * submission passes "" and the object itself, so the receiver can tell an approved record from
     * one still under review or rejected.
     */
    private void editOrDelete(Object o) {
        if (null != mOptionsListener) {
            boolean isExhibits = o instanceof Exhibits;
            String applyId = "";
            ApplyExhibits applyExhibits = null;

            if (isExhibits) {
                applyId = ((Exhibits) o).getApplyExhibitsId();
            } else if (o instanceof ApplyExhibits) {
                applyExhibits = (ApplyExhibits) o;
                if (applyExhibits.getStatus() == 1) {
                    applyId = applyExhibits.getId();
                    applyExhibits = null;
                }
            }
            mOptionsListener.editOrDelete(applyId, applyExhibits);
        }
    }


    /**
     * Updates only local state: it marks the first Exhibits whose id matches as voted and adds one
     * to its support count. For example, 7 becomes 8 and only that row is redrawn. A null
     * exhibitsId throws, and no match changes nothing.
     */
    public void addVoteCount(String exhibitsId) {
        for (int i = 0; i < mExhibitsList.size(); i++) {
            Object object = mExhibitsList.get(i);
            if (object instanceof Exhibits) {
                Exhibits exhibits = (Exhibits) object;
                if (exhibitsId.equals(exhibits.getId())) {
                    exhibits.setHasVoted(true);
                    exhibits.setSupportTimes(exhibits.getSupportTimes() + 1);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 添加申报
     *
     * @param applyExhibits
     */
    public void addApplyExhibits(ApplyExhibits applyExhibits) {
        // New submissions go to the top, index 0, and shift every other row down by one.
        mExhibitsList.add(0, applyExhibits);
        notifyItemInserted(0);
    }

    /**
     * Replaces the first ApplyExhibits whose id equals the edited one; no match leaves the list
     * unchanged. The edited object's id must not be null, since equals is called on it.
     */
    public void editApplyExhibits(ApplyExhibits editApplyExhibits) {
        for (int i = 0; i < mExhibitsList.size(); i++) {
            Object o = mExhibitsList.get(i);
            if (o instanceof ApplyExhibits) {
                ApplyExhibits applyExhibits = (ApplyExhibits) o;
                if (editApplyExhibits.getId().equals(applyExhibits.getId())) {
                    mExhibitsList.set(i, editApplyExhibits);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * 设置展示数据
     *
     * @param holder
     * @param exhibits
     */
    private void setExhibitsData(ItemViewHolder holder, Exhibits exhibits) {
        // A missing attachment passes a null list and an empty preview id, which setImage turns
        // into a single empty entry.
        if (exhibits.getAttachment() != null) {
            setImage(holder, exhibits.getAttachment().getDentryIds(), exhibits.getAttachment().getPreview(), exhibits.getSubject(), exhibits.getBrief());
        } else {
            setImage(holder, null, "", exhibits.getSubject(), exhibits.getBrief());
        }

        ExhibitsUser exhibitsUser = exhibits.getUser();
        if (exhibitsUser != null) {
            // The user id string is parsed as a long. Without a user, uid 0 and an empty name are
            // shown.
            setUser(holder, Long.valueOf(exhibitsUser.getUserId()), exhibitsUser.getShowNickName());
        } else {
            setUser(holder, 0, "");
        }
        setSubjectBrief(holder, exhibits.getSubject(), exhibits.getBrief());
        setVote(holder, exhibits);
    }

    /**
     * 设置相关图片
     *
     * @param holder
     * @param adjunctDentryIdList dentryId集合
     * @param subject             标题
     * @param brief               描述
     */
    private void setImage(ItemViewHolder holder, List<String> adjunctDentryIdList, String previewDentryId, String subject, String brief) {
        // Makes sure the list has at least one entry, so the viewer always receives a non-empty
        // list. A list that arrives empty gets "" appended in place.
        if (null == adjunctDentryIdList) {
            adjunctDentryIdList = new ArrayList<String>(1);
            adjunctDentryIdList.add("");
        }

        if (adjunctDentryIdList.isEmpty()) {
            adjunctDentryIdList.add("");
        }

        final List<String> list = adjunctDentryIdList;
        // The count badge shows only for two or more entries. With 3 dentry ids, the format string
        // receives 3.
        if (list.size() > 1) {
            holder.tvImageCount.setText(mContext.getString(R.string.act_atlas_image_count, list.size()));
            holder.tvImageCount.setVisibility(View.VISIBLE);
        } else {
            holder.tvImageCount.setVisibility(View.GONE);
        }

        ImageUtil.displayImageByDentryId(previewDentryId, holder.ivImage, CSHelper.CS_IMAGE_SIZE.SIZE_320);

        // Only the "video" attachment type shows the shadow and play button. Tapping play opens
        // the same viewer as tapping the image.
        if ("video".equals(mProduction.getAttachmentType())) {
            holder.ivVideoShadow.setVisibility(View.VISIBLE);
            holder.ivPlay.setVisibility(View.VISIBLE);
            holder.ivPlay.setOnClickListener(v -> ProductionHelper.startView(mContext, mBizContextId, mProduction, list, subject, brief));
        } else {
            holder.ivPlay.setVisibility(View.GONE);
            holder.ivVideoShadow.setVisibility(View.GONE);
        }
        // Both listeners capture this bind's list, subject and brief, so a recycled holder opens
        // the item it now shows.
        holder.ivImage.setOnClickListener(v -> ProductionHelper.startView(mContext, mBizContextId, mProduction, list, subject, brief));
    }

    /**
     * "vr" and "file" attachment types each get a small badge icon; every other type hides it.
     */
    private void setIcon(ItemViewHolder holder) {
        if ("vr".equals(mProduction.getAttachmentType())) {
            holder.ivIcon.setImageResource(R.drawable.act_attach_icon_small_rar);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else if ("file".equals(mProduction.getAttachmentType())) {
            holder.ivIcon.setImageResource(R.drawable.act_attach_icon_small_folder);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            holder.ivIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置用户
     *
     * @param holder
     * @param uid
     * @param nickName
     */
    private void setUser(ItemViewHolder holder, long uid, CharSequence nickName) {
        ImageUtil.displayAvatar(holder.ivAvatar, uid);
        holder.tvName.setText(nickName);
    }

    /**
     * 设置标题和描述
     *
     * @param holder
     * @param subject
     * @param brief
     */
    private void setSubjectBrief(ItemViewHolder holder, String subject, String brief) {
        holder.tvSubject.setText(subject);
        holder.tvBrief.setText(brief);
    }

    /**
     * 设置分数和点赞
     *
     * @param holder
     * @param exhibits
     */
    private void setVote(ItemViewHolder holder, Exhibits exhibits) {
        // With voting off, both score and praise are hidden. Vote method 1 shows the score rounded
        // to a whole number, so 4.6 shows 5; any other method hides the score but still follows
        // the praise rules below.
        if (mProduction.isEnableVote()) {
            if (mProduction.getVoteMethod() == 1) {// 评分
                holder.tvScore.setVisibility(View.VISIBLE);
                holder.tvScore.setText(String.valueOf(Math.round(exhibits.getScore())));
            } else {
                holder.tvScore.setVisibility(View.GONE);
            }

            // Compared in epoch milliseconds. Before getStartDate the praise row is hidden. From
            // then until getDueDate it is enabled. After that it stays visible with its count but
            // is disabled, which stops taps on it.
            long currentMillis = System.currentTimeMillis();
            if (currentMillis < mProduction.getStartDate()) {//未开始(不能投票)
                holder.llPraise.setVisibility(View.GONE);
            } else {
                holder.llPraise.setVisibility(View.VISIBLE);

                if (currentMillis < mProduction.getDueDate()) {//投票中
                    holder.llPraise.setEnabled(true);
                    holder.ivPraise.setEnabled(true);
                } else {//投票结束
                    holder.llPraise.setEnabled(false);
                    holder.ivPraise.setEnabled(false);
                }
                holder.tvPraiseCount.setText(String.valueOf(exhibits.getSupportTimes()));
                holder.llPraise.setOnClickListener(v -> praise(exhibits));
                // The selected state of the praise button mirrors whether the current user has
                // already voted.
                holder.ivPraise.setSelected(exhibits.isHasVoted());
            }
        } else {
            holder.tvScore.setVisibility(View.GONE);
            holder.llPraise.setVisibility(View.GONE);
        }
    }

    private void praise(Exhibits exhibits) {
        if (mOptionsListener != null) {
            mOptionsListener.praise(exhibits);
        }
    }

    /**
     * Only records the paging state for callers; binding does not react to it.
     */
    public void setLoadState(int state) {
        mLoadState = state;
    }

    public int getLoadState() {
        return mLoadState;
    }

    @Override
    public int getItemCount() {
        return mExhibitsList.size();
    }

    /**
     * If the list was empty the whole set is redrawn. Otherwise the appended range starting
     * at the old size is inserted. Example: 20 rows plus 20 new gives start 20 and count 20.
     */
    public void addDataList(List<?> dataList) {
        if (mExhibitsList.isEmpty()) {
            mExhibitsList.addAll(dataList);
            notifyDataSetChanged();
        } else {
            mExhibitsList.addAll(dataList);
            notifyItemRangeInserted(mExhibitsList.size() - dataList.size(), dataList.size());
        }
    }

    /**
     * Only empties the backing list without any notify call. The view is refreshed when a later
     * addDataList finds the list empty and calls notifyDataSetChanged.
     */
    public void clearDataList() {
        mExhibitsList.clear();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<Object> getDataList() {
        return mExhibitsList;
    }

    /**
     * Looks up every child view once per inflated card, so binding only sets values and listeners.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        RoundImageView ivImage;
        ImageView ivPlay;
        RoundImageView ivVideoShadow;
        TextView tvImageCount;
        TextView tvStatus;
        TextView tvScore;
        ImageView ivAvatar;
        TextView tvName;
        TextView tvSubject;
        TextView tvBrief;
        LinearLayout llPraise;
        ImageButton ivPraise;
        TextView tvPraiseCount;
        ImageView ivIcon;

        ItemViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            ivPlay = itemView.findViewById(R.id.iv_play);
            ivVideoShadow = itemView.findViewById(R.id.iv_video_shadow);
            tvImageCount = itemView.findViewById(R.id.tv_image_count);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvScore = itemView.findViewById(R.id.tv_score);
            ivAvatar = itemView.findViewById(R.id.iv_avatar);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSubject = itemView.findViewById(R.id.tv_subject);
            tvBrief = itemView.findViewById(R.id.tv_brief);
            llPraise = itemView.findViewById(R.id.ll_praise);
            ivPraise = itemView.findViewById(R.id.iv_praise);
            tvPraiseCount = itemView.findViewById(R.id.tv_praise_count);
            ivIcon = itemView.findViewById(R.id.iv_icon);
        }
    }

    /**
     * Callbacks the adapter raises: praise on a praise-row tap, editOrDelete on a media long press
     * with the arguments built in editOrDelete.
     */
    public interface ExtOptionsListener {
        //点赞
        void praise(Exhibits exhibits);

        //编辑/重新申报
        void editOrDelete(String applyId, ApplyExhibits application);
    }

}
