/*
 * Binds each AffairOrder to a to-do list row. The row shows an avatar, name, project and deadline
 * with a status label and color, a nine-cell image grid, a list of other attachments, and two
 * action buttons whose labels and handlers depend on the order's delay flag and mark. Button
 * clicks pass through ClickWrapper, and the shared listener fields read the order back from the
 * tag of the view that was tapped. Some actions are handed to OnStatusListener for the host to
 * handle. Others call ApiWrapper on an io thread and report the result on the main thread through
 * a subscriber that calls onRefresh or onErrorMsg. Every call on the listener is guarded against a
 * null listener.
 */
package com.nd.erp.todo.view.fragment.binder;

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

import com.nd.brametra.common.sdk.utils.DateUtil;
import com.nd.brametra.library.rbac.RbacRoleManager;
import com.nd.brametra.library.util.AvatarLoaderUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.adapter.ImageAdapter;
import com.nd.erp.todo.entity.AffairOrder;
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

/**
 * <p>事务待办列表binder</p>
 */
public class AffairOrderBackLogItemBinder extends ItemViewBinder<AffairOrder, AffairOrderBackLogItemBinder.ViewHolder> {

    /**
     * Used for strings, colors and drawables while binding, as the parent context of the TextViews
     * built for each attachment, and as the context of every ImageAdapter.
     */
    private Context mContext;
    /**
     * May be null. Every call site checks it first, so with no listener, forwarded clicks and
     * request outcomes simply do nothing.
     */
    private OnStatusListener mOnStatusListener;
    /**
     * Replaced by a new adapter each time a row with images is bound, so it only ever refers to
     * the adapter of the most recently bound row that had images.
     */
    private ImageAdapter mImageAdapter;

    /**
     * onRefresh and onErrorMsg report the outcome of requests this binder sends itself. The other
     * methods pass the tapped order, or the tapped attachment, on for the host to act on.
     */
    public interface OnStatusListener {

        /**
         * 数据操作回调刷新列表数据
         */
        void onRefresh();

        /**
         * 异常操作回调
         * @param code
         */
        void onErrorMsg(String code);

        /**
         * 延期申请
         * @param order
         */
        void delay(AffairOrder order);


        /**
         * 编辑事务
         * @param order
         */
        void editTask(AffairOrder order);

        /**
         * 终止事务
         * @param order
         */
        void stopTask(AffairOrder order);

        /**
         * 任务驳回
         * @param order
         */
        void rejectTask(AffairOrder order);

        /**
         * 事务返工
         * @param order
         */
        void reworkTask(AffairOrder order);

        /**
         * 延期申请驳回
         * @param order
         */
        void rejectdelay(AffairOrder order);

        /**
         * 跳转详情
         * @param order
         */
        void onItemClick(AffairOrder order);

        /**
         * 任务附件查看
         * @param type  1：图片   2：其他
         * @param position
         * @param path  文件路径
         * @param enUploadResult    其他附件
         * @param urlList   绑定图片列表
         */
        void onAttachClick(int type, int position, String path, EnUploadResult enUploadResult, List<String> urlList);



    }

    /**
     * The listener may be null. The context must not be, because binding reads resources from it.
     */
    public AffairOrderBackLogItemBinder(Context context, OnStatusListener onStatusListener) {
        mContext = context;
        mOnStatusListener = onStatusListener;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // Passing the parent with attachToRoot false keeps the layout parameters from the XML
        // while leaving it to the RecyclerView to add the row.
        View root = inflater.inflate(R.layout.erp_todo_affair_item_backlog_order, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, final AffairOrder order) {
        // The order's user ID is used as the user code for the avatar lookup.
        AvatarLoaderUtil.displayAvatarByUserCode(order.getUserID(), holder.avatar,null);

        // A delay flag of 1 overrides the deadline check: the row is labelled as delayed, and both
        // the label and the deadline use the overdue color.
        if (order.getIsDelay() == 1) {
            holder.orderStatus.setVisibility(View.VISIBLE);
            holder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_order_status_delay));
            holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
            holder.finishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
        } else {
            // The value differentDays returns for now and the end time falls into one of three
            // ranges. A value of 1 or more hides the label and uses the normal deadline color,
            // exactly 0 shows the about-to-expire label and color, and anything below 0 shows the
            // overdue label. Every branch sets the visibility, so a recycled row never keeps its
            // previous order's label.
            int isOver = AffairDateUtils.differentDays(new Date(), order.getEndTime());
            if (isOver >= 1) {
                holder.orderStatus.setVisibility(View.GONE);
                holder.finishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_finish_time));
            } else if (isOver == 0) {
                holder.orderStatus.setVisibility(View.VISIBLE);
                holder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_order_status_immediately_over));
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_immediately_over));
                holder.finishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_immediately_over));
            } else {
                holder.orderStatus.setVisibility(View.VISIBLE);
                holder.orderStatus.setText(mContext.getString(R.string.erp_todo_affair_order_status_over));
                holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
                holder.finishTime.setTextColor(mContext.getResources().getColor(R.color.erp_todo_order_over));
            }
        }

        holder.name.setText(order.getUserName() == null ? "" : order.getUserName());
        holder.project.setText(order.getXmName());
        // Formatted to minutes with the pattern yyyy-MM-dd HH:mm. Its color was already chosen by
        // the status branch above.
        holder.finishTime.setText(DateUtil.getDateFormatString(order.getEndTime(), "yyyy-MM-dd HH:mm"));
        holder.orderName.setText(order.getTitle());

        // The click listeners are fields shared by every row, so each one finds its order through
        // getTag on the tapped view. The tags must therefore be reset on every bind, or a recycled
        // row would act on the order it showed before.
        holder.firstView.setTag(order);
        holder.secondView.setTag(order);

        String mark = order.getMark();
        // Accept-delay and refuse-delay buttons appear only when the order is flagged delayed and
        // the current user matches its in-person code. A delayed order seen by any other user
        // falls through to the mark-based choice. For example, isDelay 1 with another user's code
        // and mark "20" shows modify and stop.
        if (order.getIsDelay() == 1 && UserWrapper.getCurrentUserId().equals(order.getInPersonCode())) {
            holder.first.setText(R.string.erp_todo_task_action_acceptDelay);
            // Every handler is wrapped, so a click is dropped whenever RbacRoleManager reports
            // isDismission.
            holder.firstView.setOnClickListener(ClickWrapper.wrap(mAcceptDelay));
            holder.firstImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));

            holder.second.setText(R.string.erp_todo_task_action_refuseDelay);
            holder.secondView.setOnClickListener(ClickWrapper.wrap(mRefuseDelay));
            holder.secondImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));
        } else {
            //待接任务
            if ("10".equals(mark) || "30".equals(mark)) {
                // Accepting sends affirmTask from this binder, while refusing is forwarded to
                // rejectTask.
                holder.first.setText(R.string.erp_todo_task_action_acceptOrder);
                holder.firstView.setOnClickListener(ClickWrapper.wrap(mAcceptClick));
                holder.firstImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));

                holder.second.setText(R.string.erp_todo_task_action_refuseOrder);
                holder.secondView.setOnClickListener(ClickWrapper.wrap(mRefuseClick));
                holder.secondImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_refuse_selector));

            } else if ("20".equals(mark)) { //进行中任务
                // Both actions are forwarded to the listener, and no request is sent from here.
                holder.first.setText(R.string.erp_todo_task_action_modify);
                holder.firstView.setOnClickListener(ClickWrapper.wrap(mEditTodo));
                holder.firstImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_edit_selector));

                holder.second.setText(R.string.erp_todo_task_action_stop);
                holder.secondView.setOnClickListener(ClickWrapper.wrap(mStopOrder));
                holder.secondImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_stop_selector));

            } else if ("40".equals(mark) || "50".equals(mark) || "80".equals(mark)) { //可完成或申请延期
                // Completing sends feedbackTask directly, while the delay request is forwarded to
                // the listener's delay.
                holder.first.setText(R.string.erp_todo_task_action_complete);
                holder.firstView.setOnClickListener(ClickWrapper.wrap(mCompleteClick));
                holder.firstImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));

                holder.second.setText(R.string.erp_todo_affair_order_delay);
                holder.secondView.setOnClickListener(ClickWrapper.wrap(mRequestDelay));
                holder.secondImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_delay_selector));

            } else if ("60".equals(mark)) { //待审批
                // Rework is forwarded to reworkTask, while finishing sends endTask directly.
                holder.first.setText(R.string.erp_todo_task_action_rework);
                holder.firstView.setOnClickListener(ClickWrapper.wrap(mReturnClick));
                holder.firstImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_rework_selector));

                holder.second.setText(R.string.erp_todo_task_action_finish);
                holder.secondView.setOnClickListener(ClickWrapper.wrap(mFinishClick));
                holder.secondImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));

            } else if ("70".equals(mark)) { // 待修改

                // Completing reuses the handler of marks 40, 50 and 80, and accepting rework sends
                // acceptReworkTask directly.
                holder.first.setText(R.string.erp_todo_task_action_complete);
                holder.firstView.setOnClickListener(ClickWrapper.wrap(mCompleteClick));
                holder.firstImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));

                holder.second.setText(R.string.erp_todo_task_action_acceptRework);
                holder.secondView.setOnClickListener(ClickWrapper.wrap(mAcceptRework));
                holder.secondImage.setBackground(mContext.getResources().getDrawable(R.drawable.erp_todo_order_finish_selector));
            } else {
                // Any other mark, including null, leaves both buttons without text or handler,
                // which clears what a recycled holder showed for its previous order. The button
                // images are not changed in this branch.
                holder.first.setText("");
                holder.firstView.setOnClickListener(null);
                holder.second.setText("");
                holder.secondView.setOnClickListener(null);
            }
        }

        //过滤附件
        List<EnUploadResult> attaches = order.getAttaches();
        // Filled by filterAttach with at most nine image paths, and with every other attachment
        // that has a non-empty new file path.
        List<String> imageList = new ArrayList<>();
        List<EnUploadResult> unImageList = new ArrayList<>();
        filterAttach(attaches, imageList, unImageList);

        // Each list toggles its own container, so an order with a null or empty attachment list
        // hides both.
        if (imageList.size() == 0) {
            holder.gridLayout.setVisibility(View.GONE);
        } else {
            holder.gridLayout.setVisibility(View.VISIBLE);
            handlerOneImage(holder, imageList);
        }

        if (unImageList.size() == 0) {
            holder.attachmentLayout.setVisibility(View.GONE);
        } else {
            holder.attachmentLayout.setVisibility(View.VISIBLE);
            handlerAttach(holder, unImageList);
        }

        // A new listener is set on each bind, so tapping anywhere on the row opens the order the
        // row currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnStatusListener) {
                    mOnStatusListener.onItemClick(order);
                }
            }
        });
    }

    /**
     * Appends to the two lists passed in, and does nothing when attaches is null or empty. Entries
     * with an empty new file path are skipped. A path whose suffix is jpg, jpeg or png in any case
     * counts as an image, and only the first nine images are kept. For example, eleven PNGs and
     * one PDF give nine paths in imageList, one entry in unImageList, and two images dropped.
     * Images beyond nine are not moved to unImageList.
     */
    private void filterAttach(List<EnUploadResult> attaches, List<String> imageList, List<EnUploadResult> unImageList) {
        if (null != attaches && attaches.size() > 0) {
            int count = 0;
            for (EnUploadResult uploadResult : attaches) {
                if (TextUtils.isEmpty(uploadResult.getNewFilePath())) {
                    continue;
                }
                // getSuffix lower-cases the suffix, so "a.PNG" and "a.png" both match.
                if (getSuffix(uploadResult.getNewFilePath()).equals("jpg") || getSuffix(uploadResult.getNewFilePath()).equals("jpeg")
                        || getSuffix(uploadResult.getNewFilePath()).equals("png")) {
                    if (count < 9) {
                        count++;
                        imageList.add(uploadResult.getNewFilePath());
                    }
                } else {
                    unImageList.add(uploadResult);
                }
            }
        }
    }


    /**
     * Returns the lower-cased text after the last dot. "dir/photo.JPG" splits into ["dir/photo",
     * "JPG"] and gives "jpg". A path with no dot returns the whole path lower-cased, and "x."
     * gives "x" because split drops trailing empty strings.
     */
    private String getSuffix(String path) {
        String[] paths = path.split("\\.");
        return paths[paths.length - 1].toLowerCase();
    }

    /**
     * 处理九宫格图片
     * @param holder
     * @param imageList
     */
    private void handlerOneImage(final ViewHolder holder, final List<String> imageList) {
        // A fresh adapter is built for each bind, so the grid always shows this order's images
        // rather than those of the row the holder showed before.
        mImageAdapter = new ImageAdapter(mContext, imageList);

        holder.gridLayout.setAdapter(mImageAdapter);
        holder.gridLayout.setOnItemClickListerner(new NineGridlayout.OnItemClickListerner() {
            @Override
            public void onItemClick(View v, int position) {
                Log.d("---------","onItemClick : "+position);
                if (null != mOnStatusListener) {
                    // Type 1 passes the tapped index, the path at that index and the whole image
                    // list, and leaves the upload result null.
                    mOnStatusListener.onAttachClick(1,position,imageList.get(position),null,imageList);
                }
            }
        });
    }

    private void handlerAttach(final ViewHolder viewHolder, List<EnUploadResult> attachList) {
        // Recycled holders still hold the previous order's attachment views, so without this step
        // the entries would pile up with each bind.
        viewHolder.attachmentLayout.removeAllViews();
        for (final EnUploadResult attache : attachList) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // The margins are in pixels, not density-independent units.
            layoutParams.setMargins(30, 5, 10, 5);
            // The old file path is what is shown, while clicks report the new file path.
            textView.setText(attache.getOldFilePath());
            textView.setTextColor(mContext.getResources().getColor(R.color.erp_todo_selected));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != mOnStatusListener) {
                        // Type 2 passes the row's layout position rather than the attachment's
                        // index within the list, and leaves the image list null.
                        mOnStatusListener.onAttachClick(2,viewHolder.getLayoutPosition(), attache.getNewFilePath(), attache, null);
                    }
                }
            });
            viewHolder.attachmentLayout.addView(textView,layoutParams);
        }
    }

    /**
     * The click handlers below each read the order from the tapped view's tag. Handlers that send
     * a request themselves wrap the order in an EnToDoListItem. The rest forward the order to the
     * listener.
     */
    private View.OnClickListener mAcceptDelay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AffairOrder order = (AffairOrder) v.getTag();
            acceptDelay(new EnToDoListItem(order));
        }
    };

    private View.OnClickListener mRefuseDelay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AffairOrder order = (AffairOrder) v.getTag();
            if (null != mOnStatusListener) {
                mOnStatusListener.rejectdelay(order);
            }
        }
    };
    /**
     * Sends the accept request for an order whose mark is "10" or "30".
     */
    private View.OnClickListener mAcceptClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AffairOrder order = (AffairOrder) v.getTag();
            acceptOrder(new EnToDoListItem(order));
        }
    };

    private View.OnClickListener mRefuseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AffairOrder order = (AffairOrder) v.getTag();
            if (null != mOnStatusListener) {
                mOnStatusListener.rejectTask(order);
            }
        }
    };
    private View.OnClickListener mEditTodo = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AffairOrder order = (AffairOrder) v.getTag();
            if (null != mOnStatusListener) {
                mOnStatusListener.editTask(order);
            }
        }
    };
    private View.OnClickListener mStopOrder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AffairOrder order = (AffairOrder) v.getTag();
            if (null != mOnStatusListener) {
                mOnStatusListener.stopTask(order);
            }
        }
    };
    /**
     * Shared by marks 40, 50, 80 and 70, all of which send the same feedbackTask call.
     */
    private View.OnClickListener mCompleteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AffairOrder order = (AffairOrder) v.getTag();
            completeOrder(new EnToDoListItem(order));
        }
    };
    private View.OnClickListener mRequestDelay = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AffairOrder order = (AffairOrder) v.getTag();
            if (null != mOnStatusListener) {
                mOnStatusListener.delay(order);
            }
        }
    };
    private View.OnClickListener mReturnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AffairOrder order = (AffairOrder) v.getTag();
            if (null != mOnStatusListener) {
                mOnStatusListener.reworkTask(order);
            }
        }
    };
    /**
     * Used only for mark "60".
     */
    private View.OnClickListener mFinishClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AffairOrder order = (AffairOrder) v.getTag();
            finishOrder(new EnToDoListItem(order));
        }
    };
    /**
     * Used only for mark "70".
     */
    private View.OnClickListener mAcceptRework = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            AffairOrder order = (AffairOrder) v.getTag();
            acceptRework(new EnToDoListItem(order));
        }
    };

    /**
     * Each one-argument wrapper pairs a failure string resource with the static request method of
     * the same name. That resource is shown only when the request throws.
     */
    private void acceptOrder(EnToDoListItem toDoListItem) {
        Subscriber<EnResponse> subscriber = createProgressSubscriber(toDoListItem
                , R.string.erp_todo_detail_alert_accept_failure, mContext);
        acceptOrder(toDoListItem, subscriber);
    }

    private void acceptDelay(EnToDoListItem toDoListItem) {
        Subscriber<EnResponse> subscriber = createProgressSubscriber(toDoListItem
                , R.string.erp_todo_detail_acceptDelay_failure, mContext);
        acceptDelay(toDoListItem, subscriber);
    }

    private void completeOrder(EnToDoListItem toDoListItem) {
        Subscriber<EnResponse> subscriber = createProgressSubscriber(toDoListItem
                , R.string.erp_todo_detail_complete_failure, mContext);
        completeOrder(toDoListItem, subscriber);
    }

    private void finishOrder(EnToDoListItem toDoListItem) {
        Subscriber<EnResponse> subscriber = createProgressSubscriber(toDoListItem
                , R.string.erp_todo_detail_finish_failure, mContext);
        finishOrder(toDoListItem, subscriber);
    }

    private void acceptRework(EnToDoListItem toDoListItem) {
        Subscriber<EnResponse> subscriber = createProgressSubscriber(toDoListItem
                , R.string.erp_todo_detail_acceptRework_failure, mContext);
        acceptRework(toDoListItem, subscriber);
    }


    /**
     * 处理操作结果的Subscriber
     *
     * @param failureResId 错误提示消息Id
     * @return Subscriber
     */
    private Subscriber<EnResponse> createProgressSubscriber(final EnToDoListItem toDoListItem, final int failureResId, final Context context) {

        // The item is accepted but not read by this subscriber.
        // Outcomes are reported only through the listener.
        return new Subscriber<EnResponse>() {

            // Results are handled in onNext and onError, so the completion each request sends
            // afterwards needs no handling here.
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A thrown request prints its stack trace and reports the failure message
                // through onErrorMsg.
                e.printStackTrace();
                if (null != mOnStatusListener) {
                    // The message comes from the resource the wrapper chose, such as
                    // erp_todo_detail_finish_failure for finishOrder, not from the exception.
                    mOnStatusListener.onErrorMsg(context.getString(failureResId));
                }
            }

            @Override
            public void onNext(EnResponse enResponse) {
                // A code of "Y" refreshes the list. Any other code shows the server's resultStr
                // through onErrorMsg, and the list is not refreshed.
                if (enResponse.getcode().equals("Y")) {
                    if (null != mOnStatusListener) {
                        mOnStatusListener.onRefresh();
                    }

                } else {
                    if (null != mOnStatusListener) {
                        mOnStatusListener.onErrorMsg(enResponse.getresultStr());
                    }
                }

            }
        };
    }

    /**
     * 接单
     */
    private static void acceptOrder(final EnToDoListItem item, Subscriber<EnResponse> subscriber) {
        // All five static request methods follow one pattern. The blocking ApiWrapper call runs on
        // Schedulers.io(), its single response or exception is delivered on the Android main
        // thread, and onCompleted is signalled after either outcome. No Subscription is kept, so
        // nothing here cancels a request once it has started.
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    // The item's code, an empty string, true, the current user ID and null are
                    // passed in that order.
                    subscriber.onNext(ApiWrapper.affirmTask(item.getCode(), "", true,
                            UserWrapper.getCurrentUserId(), null));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 接受延期
     * @param item
     * @param subscriber
     */
    private static void acceptDelay(final EnToDoListItem item, Subscriber<EnResponse> subscriber) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    // The current user ID comes first, then the item's code and an empty string.
                    subscriber.onNext(ApiWrapper.acceptDelayTask(UserWrapper.getCurrentUserId(),
                            item.getCode(), ""));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * 事务执行完成接口
     * @param item
     * @param subscriber
     */
    private static void completeOrder(final EnToDoListItem item, Subscriber<EnResponse> subscriber) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    // The item's out-person code is sent rather than the current user ID, along
                    // with its code, 100 and an empty string.
                    subscriber.onNext(ApiWrapper.feedbackTask(item.getOuPersonCode(),
                            item.getCode(), 100, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 事务验收确认接口
     * @param item
     * @param subscriber
     */
    private static void finishOrder(final EnToDoListItem item, Subscriber<EnResponse> subscriber) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    // Only the current user ID and the item's code are sent.
                    subscriber.onNext(ApiWrapper.endTask(UserWrapper.getCurrentUserId(), item.getCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * 接受返工
     * @param item
     * @param subscriber
     */
    private static void acceptRework(final EnToDoListItem item, Subscriber<EnResponse> subscriber) {
        Observable.create(new Observable.OnSubscribe<EnResponse>() {
            @Override
            public void call(Subscriber<? super EnResponse> subscriber) {
                try {
                    // Sends the same pair of arguments as endTask: the current user ID and the
                    // item's code.
                    subscriber.onNext(ApiWrapper.acceptReworkTask(UserWrapper.getCurrentUserId(), item.getCode()));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The child views are looked up once when the row is created, so onBindViewHolder only sets
     * their content.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;                                 //头像
        private TextView name;                                      //姓名
        private TextView project;                                 //所属项目
        private TextView orderName;                                //事务名称
        private NineGridlayout gridLayout;         //事务图片附件
        private LinearLayout attachmentLayout;                    //事务附件
        private LinearLayout firstView;                          //左侧按钮
        private ImageView firstImage;                             //左侧按钮背景
        private TextView first;                                   //左侧按钮名称
        private TextView finishTime;                              //完成时间
        private LinearLayout secondView;                        //右侧按钮
        private TextView second;                                  //右侧按钮名称
        private ImageView secondImage;                            //右侧按钮背景
        private TextView orderStatus;                             //顶部状态



        /**
         * Every ID must exist in erp_todo_affair_item_backlog_order. A missing ID leaves its field
         * null, and binding would then fail on that field.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.rv_avatar);
            orderStatus = (TextView) itemView.findViewById(R.id.order_status);
            name = (TextView) itemView.findViewById(R.id.name);
            project = (TextView) itemView.findViewById(R.id.project);
            finishTime = (TextView) itemView.findViewById(R.id.finish_time);
            orderName = (TextView) itemView.findViewById(R.id.order_name);
            gridLayout = (NineGridlayout) itemView.findViewById(R.id.grid_layout);
            attachmentLayout = (LinearLayout) itemView.findViewById(R.id.attachment);
            firstView = (LinearLayout) itemView.findViewById(R.id.first_view);
            firstImage = (ImageView) itemView.findViewById(R.id.first_image);
            first = (TextView) itemView.findViewById(R.id.first);
            secondView = (LinearLayout) itemView.findViewById(R.id.second_view);
            secondImage = (ImageView) itemView.findViewById(R.id.second_image);
            second = (TextView) itemView.findViewById(R.id.second);

        }
    }

    /**
     * Decorates a click handler with a role check. Each bind creates new wrappers around the same
     * shared handler fields.
     */
    static class ClickWrapper implements View.OnClickListener {
        final View.OnClickListener inner;

        ClickWrapper(View.OnClickListener inner) {
            this.inner = inner;
        }

        static ClickWrapper wrap(View.OnClickListener listener) {
            return new ClickWrapper(listener);
        }

        @Override
        public void onClick(View v) {
            // When RbacRoleManager reports isDismission, the click is swallowed and the wrapped
            // handler never runs, so no request is sent and nothing is forwarded.
            if (RbacRoleManager.getInstance().isDismission()) {
                return;
            }

            inner.onClick(v);
        }
    }
}
