/*
 * Fills one RecyclerView row per AffairOrderBean: sender avatar and name, project, end time with a
 * status badge, title, an image grid and file links, plus two action buttons and an attention
 * toggle chosen from the order's state and mark. Button clicks go through ClickWrapper, which
 * drops them when the role manager reports dismission. They then either hand the bean to the
 * OnStatusListener given at construction, or run an ApiWrapper call on the io scheduler whose
 * result comes back on the main thread as onRefresh or onErrorMsg. The action listeners are shared
 * by all rows and read their order from the clicked view's tag, which onBindViewHolder sets.
 */
package com.nd.erp.todo.affairbinder;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.erp.service.userapi.UcUserInfoManager;
import com.nd.brametra.common.sdk.utils.DateUtil;
import com.nd.brametra.library.rbac.RbacRoleManager;
import com.nd.brametra.library.util.AvatarLoaderUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.ImageAdapter;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnToDoListItem;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.service.ApiWrapper;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.utils.AffairDateUtils;
import com.nd.erp.todo.view.widget.NineGridlayout;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AffairOrderTodayItemBinder extends
        ItemViewBinder<AffairOrderBean, AffairOrderTodayItemBinder.ViewHolder> {
    /**
     * Used for resources, string lookups and building attachment TextViews; it must be non-null
     * before the first bind.
     */
    private Context mContext;
    /**
     * Receives every user action and every server outcome; each call site checks it for null, so a
     * null listener turns those actions into no-ops.
     */
    private OnStatusListener mOnStatusListener;
    /**
     * Looks up each child view once, when the row layout is inflated, so rebinding a recycled row
     * only sets values and never searches the view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;

        private TextView orderStatus;

        private TextView name;

        private TextView project;

        private LinearLayout viewFinish;

        private TextView finishTime;

        private TextView orderName;

        private NineGridlayout gridLayout;

        private LinearLayout attachmentLayout;

        private LinearLayout firstView;

        private ImageView firstImage;

        private TextView first;

        private LinearLayout secondView;

        private ImageView secondImage;

        private TextView second;

        private LinearLayout attentionView;

        private ImageView attentionImage;

        private TextView attention;

        private LinearLayout bottomView;

        private TextView esopBotttom;

        public ViewHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.rv_avatar);
            orderStatus = (TextView) view.findViewById(R.id.order_status);
            name = (TextView) view.findViewById(R.id.name);
            project = (TextView) view.findViewById(R.id.project);
            viewFinish = (LinearLayout) view.findViewById(R.id.view_finish);
            finishTime = (TextView) view.findViewById(R.id.finish_time);
            orderName = (TextView) view.findViewById(R.id.order_name);
            gridLayout = (NineGridlayout) view.findViewById(R.id.grid_layout);
            attachmentLayout = (LinearLayout) view.findViewById(R.id.attachment);
            firstView = (LinearLayout) view.findViewById(R.id.first_view);
            firstImage = (ImageView) view.findViewById(R.id.first_image);
            first = (TextView) view.findViewById(R.id.first);
            secondView = (LinearLayout) view.findViewById(R.id.second_view);
            secondImage = (ImageView) view.findViewById(R.id.second_image);
            second = (TextView) view.findViewById(R.id.second);
            attentionView = (LinearLayout) view.findViewById(R.id.attention_view);
            attentionImage = (ImageView) view.findViewById(R.id.attention_image);
            attention = (TextView) view.findViewById(R.id.attention);
            bottomView = (LinearLayout) view.findViewById(R.id.bottom_view);
            esopBotttom = (TextView) view.findViewById(R.id.bottom);

        }
    }

    /**
     * Takes effect only for rows bound after this call; rows already on screen keep the controls
     * chosen with the old id until they are bound again.
     */
    public void setChooseUserId(String chooseUserId) {
        mChooseUserId = chooseUserId;
    }

    /**
     * Compared with the logged-in user's uid on every bind; when they differ, all action controls
     * of the row are hidden. It must be non-null, because equals is called on it.
     */
    private String mChooseUserId;
    /**
     * This and the other shared action listeners read the order from v.getTag(), which is set only
     * on firstView and secondView; attaching one of them to another view would give a null or
     * wrong bean.
     */
    private View.OnClickListener mAcceptDelay = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AffairOrderBean orderBean = (AffairOrderBean) v.getTag ();
            // Wraps the bean in an EnToDoListItem so the server call can read its code, and the
            // result is reported through createProgressSubscriber.
            acceptDelay(new EnToDoListItem(orderBean));
        }
    };

    /**
     * Refusing a delay needs more input than a tap, so the bean is handed to the listener instead
     * of calling the server here.
     */
    private View.OnClickListener mRefuseDelay = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AffairOrderBean orderBean = (AffairOrderBean) v.getTag ();
            if (null != mOnStatusListener) {
                mOnStatusListener.rejectdelay(orderBean);
            }
        }
    };

    /**
     * Accepting goes straight to the server with an empty second argument; no dialog or extra
     * input is involved.
     */
    private View.OnClickListener mAcceptClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AffairOrderBean orderBean = (AffairOrderBean) v.getTag ();
            acceptOrder(new EnToDoListItem(orderBean));
        }
    };

    private View.OnClickListener mRefuseClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AffairOrderBean orderBean = (AffairOrderBean) v.getTag ();
            if (null != mOnStatusListener) {
                mOnStatusListener.rejectTask(orderBean);
            }
        }
    };

    private View.OnClickListener mEditTodo = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AffairOrderBean orderBean = (AffairOrderBean) v.getTag ();
            if (null != mOnStatusListener) {
                mOnStatusListener.editTask(orderBean);
            }
        }
    };

    private View.OnClickListener mStopOrder = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AffairOrderBean orderBean = (AffairOrderBean) v.getTag ();
            if (null != mOnStatusListener) {
                mOnStatusListener.stopTask(orderBean);
            }
        }
    };

    /**
     * Used both for the "complete" button in states 0 and 1 and for the finish button of state 1,
     * so the same server call, feedbackTask, serves both labels.
     */
    private View.OnClickListener mCompleteClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AffairOrderBean orderBean = (AffairOrderBean) v.getTag ();
            completeOrder(new EnToDoListItem(orderBean));
        }
    };
    //延期
    private View.OnClickListener mRequestDelay = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AffairOrderBean orderBean = (AffairOrderBean) v.getTag ();
            //延期
            if (null != mOnStatusListener) {
                mOnStatusListener.delay(orderBean);
            }
        }
    };
    //返工
    private View.OnClickListener mReturnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AffairOrderBean orderBean = (AffairOrderBean) v.getTag ();
            if (null != mOnStatusListener) {
                mOnStatusListener.reworkTask(orderBean);
            }
        }
    };
    //结束按钮
    private View.OnClickListener mFinishClick = new View.OnClickListener() {

        // Sends endTask for the order's code with the current user id.
        @Override
        public void onClick(View v) {
            AffairOrderBean orderBean = (AffairOrderBean) v.getTag ();
            finishOrder(new EnToDoListItem(orderBean));
        }
    };

    /**
     * Sends acceptReworkTask for the order's code with the current user id.
     */
    private View.OnClickListener mAcceptRework = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            AffairOrderBean orderBean = (AffairOrderBean) v.getTag ();
            acceptRework(new EnToDoListItem(orderBean));
        }
    };

    /**
     * chooseUserId must be non-null, because onBindViewHolder calls equals on it for every row.
     */
    public  AffairOrderTodayItemBinder(Context context, OnStatusListener onStatusListener, String chooseUserId) {
        mContext = context;
        mOnStatusListener = onStatusListener;
        mChooseUserId = chooseUserId;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row itself; inflating with true
        // would add it twice.
        View view = inflater.inflate(R.layout.erp_todo_affair_item_today_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final AffairOrderBean order) {
        //头像
        AvatarLoaderUtil.displayAvatarByUserCode(order.getFromId(), holder.avatar, null);
        // The padding is in pixels and separates the name text from the state icon drawn on its
        // right.
        holder.name.setCompoundDrawablePadding(16);
        holder.name.setText(order.getFromName() == null ? "" : order.getFromName());
        // State 3 rows get a distinct icon beside the name; every other state, including 0 and 1,
        // gets the same default icon.
        if (order.getState() == 3) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources ().getDrawable (R.drawable.erp_todo_trans_order_esop), null);
        } else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources ().getDrawable (R.drawable.erp_todo_trans_order_todo), null);
        }
        // Only null hides the project line; an empty string still leaves it visible, with no text.
        if (order.getProjectName() == null) {
            holder.project.setVisibility(View.GONE);
        } else {
            holder.project.setVisibility(View.VISIBLE);
            holder.project.setText(order.getProjectName() != null ? order.getProjectName() : "");
        }

        //结束时间
        if (order.getEndTime() != null) {
            holder.viewFinish.setVisibility(View.VISIBLE);
            holder.finishTime.setText(DateUtil.getDateFormatString(order.getEndTime(), "yyyy-MM-dd HH:mm"));
        } else {
            holder.viewFinish.setVisibility(View.GONE);
        }

        //逾期时间的展示
        if (order.getIsDelay()) {
            holder.orderStatus.setVisibility(View.VISIBLE);
            holder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_order_status_delay));
            holder.orderStatus.setTextColor(mContext.getResources ().getColor(R.color.erp_todo_order_over));
            holder.finishTime.setTextColor(mContext.getResources ().getColor(R.color.erp_todo_order_over));

        } else {
            // differentDays compares now with the end time. For example, 2 means the deadline is
            // two days ahead and no badge is shown, 0 means it falls today and gets the
            // "immediately over" badge, and -1 means it has passed and gets the "over" badge.
            int day = AffairDateUtils.differentDays(new Date(), order.getEndTime());
            if (day >= 1) { //也可能是大于1
                holder.orderStatus.setVisibility(View.GONE);
                holder.finishTime.setTextColor(mContext.getResources ().getColor(R.color.erp_todo_order_finish_time));
            } else if (day == 0) {  //今天截止
                holder.orderStatus.setVisibility(View.VISIBLE);
                holder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_order_status_immediately_over));
                holder.orderStatus.setTextColor(mContext.getResources ().getColor(R.color.erp_todo_order_immediately_over));
                holder.finishTime.setTextColor(mContext.getResources ().getColor(R.color.erp_todo_order_immediately_over));
            } else {  //day <0  逾期未完成
                holder.orderStatus.setVisibility(View.VISIBLE);
                holder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_order_status_over));
                holder.orderStatus.setTextColor(mContext.getResources ().getColor(R.color.erp_todo_order_over));
                holder.finishTime.setTextColor(mContext.getResources ().getColor(R.color.erp_todo_order_over));

            }
        }

        //标题
        holder.orderName.setText(order.getTitle());
        // The highlighted background and the "cancel attention" label appear only when the order
        // is both marked as concern and in state 1; a concern order in any other state is drawn as
        // not concerned.
        if (order.getIsConcern() && order.getState() == 1) {
            holder.itemView.setBackgroundColor(mContext.getResources ().getColor(R.color.erp_todo_order_conner_bg));
            holder.attentionImage.setImageDrawable(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_disattention_selector));
            holder.attention.setText(mContext.getString(R.string.erp_todo_affair_order_no_attention));
        } else {
            holder.itemView.setBackgroundColor(mContext.getResources ().getColor(R.color.erp_todo_order_unconner_bg));
            holder.attentionImage.setImageDrawable(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_attention_selector));
            holder.attention.setText(mContext.getString(R.string.erp_todo_affair_order_attention));
        }

        //处理附件
        List<String> imageList = new ArrayList<>();
        ArrayList<String> imageThumbList = new ArrayList<>();
        List<EnUploadResult> attachList = new ArrayList<>();
        // imageThumbList receives the thumbnails, passed in the parameter named attachList;
        // attachList here receives the non-image files, passed as attachmentList.
        filterAttach(order.getAttaches(), imageList, imageThumbList, attachList);
        //图片
        if (imageList.size() == 0) {
            holder.gridLayout.setVisibility(View.GONE);
        } else {
            holder.gridLayout.setVisibility(View.VISIBLE);
            handlerOneImage(holder, imageList, imageThumbList);
        }
        //非图片
        if (attachList.size() == 0) {
            holder.attachmentLayout.setVisibility(View.GONE);
        } else {
            holder.attachmentLayout.setVisibility(View.VISIBLE);
            handlerAttach(holder, attachList);
        }
        // These tags are what the shared action listeners read back, so they must be set before
        // any tap on the two buttons.
        holder.firstView.setTag (order);
        holder.secondView.setTag (order);
        // Resets enabled state, because a recycled holder may have been disabled by the state 3
        // branch when it showed an earlier order.
        holder.itemView.setEnabled(true);
        holder.esopBotttom.setEnabled(true);

        //代办
        if (!mChooseUserId.equals(UcUserInfoManager.getUcUid())) {//无权限查看用户
            holder.bottomView.setVisibility(View.GONE);
            holder.esopBotttom.setVisibility(View.GONE);
            holder.attentionView.setVisibility(View.GONE);
        } else {
            holder.bottomView.setVisibility(View.VISIBLE);
            holder.esopBotttom.setVisibility(View.VISIBLE);
            holder.attentionView.setVisibility(View.VISIBLE);
            // State 0 hides the attention toggle; the two buttons are then chosen first by the
            // delay rule and otherwise by the mark code.
            if (order.getState() == 0) {
                holder.bottomView.setVisibility(View.VISIBLE);
                holder.esopBotttom.setVisibility(View.GONE);
                holder.attentionView.setVisibility(View.GONE);
                String mark = order.getMark ();
                // Accept or refuse delay is offered only when the order is delayed and the current
                // user is the original sender; otherwise the mark decides.
                if (order.getIsDelay() && UserWrapper.getCurrentUserId().equals(order.getOriginalFromId())) {
                    holder.first.setText(R.string.erp_todo_task_action_acceptDelay);
                    holder.firstView.setOnClickListener(ClickWrapper.wrap(mAcceptDelay));
                    holder.firstImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
                    holder.second.setText(R.string.erp_todo_task_action_refuseDelay);
                    holder.secondView.setOnClickListener(ClickWrapper.wrap(mRefuseDelay));
                    holder.secondImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_refuse_selector));
                } else if ("10".equals(mark) || "30".equals(mark)) {
                    holder.first.setText(R.string.erp_todo_task_action_acceptOrder);
                    holder.firstView.setOnClickListener(ClickWrapper.wrap(mAcceptClick));
                    holder.firstImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_finish_selector));
                    holder.second.setText(R.string.erp_todo_task_action_refuseOrder);
                    holder.secondView.setOnClickListener(ClickWrapper.wrap(mRefuseClick));
                    holder.secondImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_refuse_selector));
                } else if ("20".equals(mark)) {
                    holder.first.setText(R.string.erp_todo_task_action_modify);
                    holder.firstView.setOnClickListener(ClickWrapper.wrap(mEditTodo));
                    holder.firstImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_edit_selector));
                    holder.second.setText(R.string.erp_todo_task_action_stop);
                    holder.secondView.setOnClickListener(ClickWrapper.wrap(mStopOrder));
                    holder.secondImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_stop_selector));
                } else if ("40".equals(mark) || "50".equals(mark) || "80".equals(mark)) {
                    holder.first.setText(R.string.erp_todo_task_action_complete);
                    holder.firstView.setOnClickListener(ClickWrapper.wrap(mCompleteClick));
                    holder.firstImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_finish_selector));
                    holder.second.setText(R.string.erp_todo_affair_order_delay);
                    holder.secondView.setOnClickListener(ClickWrapper.wrap(mRequestDelay));
                    holder.secondImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_delay_selector));
                } else if ("60".equals(mark)) {//返工
                    holder.first.setText(R.string.erp_todo_task_action_rework);
                    holder.firstView.setOnClickListener(ClickWrapper.wrap(mReturnClick));
                    holder.firstImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_rework_selector));
                    holder.second.setText(R.string.erp_todo_task_action_finish);
                    holder.secondView.setOnClickListener(ClickWrapper.wrap(mFinishClick));
                    holder.secondImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_finish_selector));
                } else if ("70".equals(mark)) {
                    holder.first.setText(R.string.erp_todo_task_action_complete);
                    holder.firstView.setOnClickListener(ClickWrapper.wrap(mCompleteClick));
                    holder.firstImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_finish_selector));
                    holder.second.setText(R.string.erp_todo_task_action_acceptRework);
                    holder.secondView.setOnClickListener(ClickWrapper.wrap(mAcceptRework));
                    holder.secondImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_finish_selector));
                } else {
                    holder.first.setText("");
                    holder.firstView.setOnClickListener(null);
                    holder.second.setText("");
                    holder.secondView.setOnClickListener(null);
                }
            } else if (order.getState() == 1) {
                holder.bottomView.setVisibility(View.VISIBLE);
                holder.esopBotttom.setVisibility(View.GONE);
                holder.attentionView.setVisibility(View.VISIBLE);
                holder.first.setText(R.string.erp_todo_affair_order_delay);
                holder.firstView.setOnClickListener(ClickWrapper.wrap(mRequestDelay));
                holder.firstImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_delay_selector));
                holder.second.setText(R.string.erp_todo_affair_order_finish);
                holder.secondView.setOnClickListener(ClickWrapper.wrap(mCompleteClick));
                holder.secondImage.setBackground(mContext.getResources ().getDrawable(R.drawable.erp_todo_order_finish_selector));

            } else if (order.getState() == 3) {   //ESOP中
                holder.bottomView.setVisibility(View.GONE);
                holder.esopBotttom.setVisibility(View.VISIBLE);
                // Either flag lets the row be opened on mobile. Otherwise both the bottom bar and
                // the whole row are disabled, and Android does not perform clicks on disabled
                // views, so taps are ignored.
                if(order.isMobileEnable() || order.isUseMobileFullLink()){
                    holder.esopBotttom.setEnabled(true);
                    holder.itemView.setEnabled(true);
                    holder.esopBotttom.setText(mContext.getString(R.string.erp_todo_affair_today_order_esop_mobile));
                }else {
                    holder.esopBotttom.setEnabled(false);
                    holder.itemView.setEnabled(false);
                    holder.esopBotttom.setText(mContext.getString(R.string.erp_todo_affair_today_order_esop_pc));
                }
            }
        }

        //关注点击
        holder.attentionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnStatusListener) {
                    mOnStatusListener.onAttentionClick(order);
                }
            }
        });

        // The row click and the bottom bar click below both report onItemClick with the same
        // order, so they lead to the same handling.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnStatusListener) {
                    mOnStatusListener.onItemClick(order);
                }
            }
        });
        holder.esopBotttom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnStatusListener) {
                    mOnStatusListener.onItemClick(order);
                }
            }
        });

    }

    /**
     * Sorts attachments by file extension: jpg, jpeg and png, in any case, go to the image lists
     * and everything else goes to the file list. Entries with an empty new path are skipped. Only
     * the first nine images are kept: with eleven images, the ninth fills the limit and the last
     * two are dropped rather than listed as files.
     */
    private void filterAttach(List<EnUploadResult> list, List<String> imgList, List<String> attachList, List<EnUploadResult> attachmentList) {
        if (list != null && list.size() > 0) {
            int limit = 0;
            for (EnUploadResult file : list) {
                // Images are detected from the new path, while the thumbnail list is filled from
                // the thumb path, so both image lists stay the same length and share indexes.
                if (!TextUtils.isEmpty(file.getNewFilePath())) {
                    if (getSuffix(file.getNewFilePath()).equals("jpg") || getSuffix(file.getNewFilePath()).equals("jpeg") || getSuffix(file.getNewFilePath()).equals("png")) {
                        if (limit < 9) {
                            limit++;
                            imgList.add(file.getNewFilePath());
                            attachList.add(file.getThumFilePath());
                        }
                    } else {
                        attachmentList.add(file);
                    }
                }
            }
        }
    }

    /**
     * Returns the text after the last dot, lower-cased: "photo.JPG" gives "jpg", and a path with
     * no dot returns the whole path lower-cased.
     */
    private String getSuffix(String path) {
        String[] split = path.split("\\.");
        return split[split.length - 1].toLowerCase();
    }

    /**
     * Shared by all rows and replaced on every bind that has images, so it only ever holds the
     * adapter of the most recently bound row.
     */
    private ImageAdapter mImageAdapter;
    /**
     * The grid shows thumbnails, but a click reports the full-size path from imageList at the same
     * position. That relies on filterAttach keeping both lists aligned.
     */
    private void handlerOneImage(ViewHolder holder, final List<String> imageList, List<String> thumbList) {
        mImageAdapter = new ImageAdapter(mContext, thumbList);
        holder.gridLayout.setAdapter(mImageAdapter);
        holder.gridLayout.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View v, int position) {
                Log.d("---------", "onItemClick : " + position);
                if (null != mOnStatusListener) {
                    // Type 1 marks an image click. It passes the grid position, the full image
                    // path, no upload record, and the whole image list, so the receiver can page
                    // through the images.
                    mOnStatusListener.onAttachClick(1, position, imageList.get(position), null, imageList);
                }
            }
        });

    }

    private void handlerAttach(final ViewHolder viewHolder, List<EnUploadResult> attachmentList) {
        // Clears views left by an earlier bind of this recycled holder; without this, file links
        // would pile up across scrolls.
        viewHolder.attachmentLayout.removeAllViews();
        for (final EnUploadResult attache : attachmentList) {
            TextView view = new TextView(mContext);
            LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are pixels: left, top, right, bottom.
            linearLayoutParams.setMargins(30, 5, 10, 5);
            // The link text is the old file path, while a click reports the new path.
            view.setText(attache.getOldFilePath());
            view.setTextColor(mContext.getResources ().getColor(R.color.erp_todo_selected));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnStatusListener) {
                        // Type 2 marks a file click. The position is the row's layout position,
                        // not the file's index in the list, and the image list is null.
                        mOnStatusListener.onAttachClick(2, viewHolder.getLayoutPosition(), attache.getNewFilePath(), attache, null);
                    }
                }
            });
            viewHolder.attachmentLayout.addView(view, linearLayoutParams);
        }
    }

    /**
     * Receives every action this binder cannot finish alone. onRefresh gets a success text after a
     * server call succeeds, and onErrorMsg gets either a local failure text or the server's own
     * result string.
     */
    public interface OnStatusListener {
        void onAttachClick(int type, int position, String path, EnUploadResult uploadResult, List<String> imageList);
        void onItemClick(AffairOrderBean bean);
        void onAttentionClick(AffairOrderBean bean);
        void rejectdelay(AffairOrderBean bean);
        void rejectTask(AffairOrderBean bean);
        void reworkTask(AffairOrderBean bean);//返工
        void stopTask(AffairOrderBean bean);
        void editTask(AffairOrderBean bean);
        void delay(AffairOrderBean bean);
        void onRefresh(String message);//状态改变后刷新
        void onErrorMsg(String errorMsg);//错误返回处理


    }



    /**
     * This overload and the four like it build a subscriber with this action's failure and success
     * texts, then start the static call of the same name.
     */
    private void acceptOrder(EnToDoListItem parData) {
        Subscriber<EnResponse> responseSubscriber = createProgressSubscriber(parData,
                mContext.getResources().getString(R.string.erp_todo_detail_alert_accept_failure),
                mContext.getResources().getString(R.string.erp_todo_detail_alert_accept_success), mContext);
        acceptOrder(parData, responseSubscriber);
    }

    private void acceptDelay(EnToDoListItem parData) {
        Subscriber<EnResponse> responseSubscriber = createProgressSubscriber(parData,
                mContext.getResources().getString(R.string.erp_todo_detail_acceptDelay_failure),
                mContext.getResources().getString(R.string.erp_todo_detail_acceptDelay_success), mContext);
        acceptDelay(parData, responseSubscriber);
    }

    private void completeOrder(EnToDoListItem parData) {
        Subscriber<EnResponse> responseSubscriber = createProgressSubscriber(parData,
                mContext.getResources().getString(R.string.erp_todo_detail_complete_failure),
                mContext.getResources().getString(R.string.erp_todo_detail_complete_success), mContext);
        completeOrder(parData, responseSubscriber);
    }

    private void finishOrder(EnToDoListItem parData) {
        Subscriber<EnResponse> responseSubscriber = createProgressSubscriber(parData,
                mContext.getResources().getString(R.string.erp_todo_detail_finish_failure),
                mContext.getResources().getString(R.string.erp_todo_detail_finish_success), mContext);
        finishOrder(parData, responseSubscriber);
    }

    private void acceptRework(EnToDoListItem parData) {
        Subscriber<EnResponse> responseSubscriber = createProgressSubscriber(parData,
                mContext.getResources().getString(R.string.erp_todo_detail_acceptRework_failure),
                mContext.getResources().getString(R.string.erp_todo_detail_acceptRework_success), mContext);
        acceptRework(parData, responseSubscriber);
    }



    /**
     * A response code of "Y" is reported as onRefresh with the success text. Any other code passes
     * the server's result string to onErrorMsg. A failed call passes errInfo to onErrorMsg.
     * context is not read here.
     */
    private Subscriber<EnResponse> createProgressSubscriber(final EnToDoListItem itemData, final String errInfo, final String message,
                                                            final Context context) {
        // Runs on the main thread, because every call path subscribes with
        // observeOn(AndroidSchedulers.mainThread()), so the listener may touch views directly.
        return new Subscriber<EnResponse>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed call is printed and reported to the listener through onErrorMsg.
                e.printStackTrace();
                if (null != mOnStatusListener) {
                    mOnStatusListener.onErrorMsg (errInfo);
                }
            }

            @Override
            public void onNext(EnResponse respData) {
                if (respData.getcode().equals("Y")) {
                    if (null != mOnStatusListener) {
                        mOnStatusListener.onRefresh (message);
                    }
                } else {
                    if (null != mOnStatusListener) {
                        mOnStatusListener.onErrorMsg (respData.getresultStr ());
                    }
                }
            }
        };
    }


    /**
     * The ApiWrapper call is blocking. It runs on Schedulers.io when subscribe is called, and its
     * response or error is delivered on the main thread. The inner call parameter shadows the
     * outer subscriber and is the one Rx passes in.
     */
    private static void acceptOrder(final EnToDoListItem parData, final Subscriber<EnResponse> subscriber) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    // Sends the order code, an empty string, true and the current user id.
                    subscriber.onNext(ApiWrapper.affirmTask(parData.getCode(),"",true, UserWrapper.getCurrentUserId()));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same threading as acceptOrder; sends the current user id, the order code and an empty string
     * to acceptDelayTask.
     */
    private static void acceptDelay(final EnToDoListItem parData, final Subscriber<EnResponse> subscriber) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    subscriber.onNext(ApiWrapper.acceptDelayTask(UserWrapper.getCurrentUserId(),parData.getCode(),""));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Uses the item's OuPerson code rather than the current user id, together with the order code,
     * a fixed 100 and an empty string.
     */
    private static void completeOrder(final EnToDoListItem parData, final Subscriber<EnResponse> subscriber) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    subscriber.onNext(ApiWrapper.feedbackTask(parData.getOuPersonCode(),parData.getCode(), 100, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Same threading as acceptOrder; sends the current user id and order code to endTask.
     */
    private static void finishOrder(final EnToDoListItem parData, final Subscriber<EnResponse> subscriber) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    subscriber.onNext(ApiWrapper.endTask(UserWrapper.getCurrentUserId(),parData.getCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Same threading as acceptOrder; sends the current user id and order code to acceptReworkTask.
     */
    private static void acceptRework(final EnToDoListItem parData, final Subscriber<EnResponse> subscriber) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    subscriber.onNext(ApiWrapper.acceptReworkTask(UserWrapper.getCurrentUserId(),parData.getCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }



    /**
     * Gates every action button: the role check runs at click time, not at bind time, so a role
     * change applies to rows already on screen.
     */
    static class ClickWrapper implements View.OnClickListener {

        final View.OnClickListener inner;

        ClickWrapper(View.OnClickListener inner) {
            this.inner = inner;
        }

        static ClickWrapper wrap(View.OnClickListener inner) {
            return new ClickWrapper(inner);
        }

        @Override
        public void onClick(View v) {
            // When dismission is reported, the click is swallowed silently, with no message and no
            // listener call.
            if (RbacRoleManager.getInstance().isDismission()) {
                return;
            }
            inner.onClick(v);
        }
    }
}
