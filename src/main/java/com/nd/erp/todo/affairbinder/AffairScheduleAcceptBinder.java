/*
 * Binds each ScheduleAcceptBean to a card showing the requester's avatar and name, the title with
 * an optional reminder icon, an optional project name, an optional address, a start-end time range
 * and a refuse/accept button pair. The creator name and the project name are fetched
 * asynchronously with RxJava. Each holder's boundOrder field lets late results be dropped once the
 * holder shows a different bean. Button and card taps are forwarded to the OnScheduleStatus
 * callback along with the bound bean. The buttons show only when the code given to
 * setChooseUserCode equals UcUserInfoManager.getUserCode().
 */
package com.nd.erp.todo.affairbinder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brametra.person.PersonIdManager;
import com.brametra.person.bean.WordIdAndId;
import com.erp.android.sdk.ProjectList;
import com.erp.android.utils.BzProjectUtil;
import com.erp.service.userapi.UcUserInfoManager;
import com.nd.android.brametra.utils.DateUtil;
import com.nd.brametra.library.util.AvatarLoaderUtil;
import com.nd.erp.todo.R;
import com.nd.erp.todo.spinner.VerticalImageSpan;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.utils.AffairDateUtils;
import com.nd.sdp.android.common.ui.recyclelist.adapter.ItemViewBinder;

import java.util.Calendar;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 类名：描述 日程受理需要审核
 */
public class AffairScheduleAcceptBinder
        extends ItemViewBinder<ScheduleAcceptBean, AffairScheduleAcceptBinder.ViewHolder> {

    /**
     * Used to load the reminder icon and the button background drawables.
     */
    private Context mContext;
    /**
     * May be null, in which case all taps are ignored.
     */
    private OnScheduleStatus mOnScheduleStatus;
    /**
     * Compared with UcUserInfoManager's code on every bind to decide whether the action row shows.
     * It must be set to a non-null value before the first bind, because equals is called on it.
     */
    private String chooseUserCode;

    public AffairScheduleAcceptBinder(Context mContext, OnScheduleStatus mOnScheduleStatus) {
        this.mContext = mContext;
        this.mOnScheduleStatus = mOnScheduleStatus;
    }

    public void setChooseUserCode(String chooseUserCode) {
        this.chooseUserCode = chooseUserCode;
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.erp_todo_affair_schedule_accept, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(final ViewHolder viewHolder, final ScheduleAcceptBean order) {
        AvatarLoaderUtil.displayAvatarByUserCode(order.getUserID(), viewHolder.avatar, null);
        // Records which bean this holder now shows. Both async callbacks compare against it, so a
        // result that arrives after the holder was recycled for another row is discarded.
        viewHolder.boundOrder = order;
        // Clears any name left from the bean this holder showed before, so the old name is not
        // visible while the lookup runs.
        viewHolder.creater.setText("");
        // The creator name loads asynchronously: the user code is resolved to a uid on an io
        // thread, and the name is set on the main thread. If nothing is found or the lookup fails,
        // the creater text is left empty.
        PersonIdManager.getInstance()
                .getUserIdByCode(order.getUserID())
                .map(new Func1<List<WordIdAndId>, UserWrapper>() {
                    @Override
                    public UserWrapper call(List<WordIdAndId> wordIdAndIds) {
                        // Only the first match is used: its uid is turned into a string and passed
                        // to UserWrapper.id2User. An empty or null list yields null, which onNext
                        // ignores.
                        if (wordIdAndIds != null && wordIdAndIds.size() > 0) {
                            return UserWrapper.id2User(wordIdAndIds.get(0).getUid() + "");
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<UserWrapper>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(UserWrapper userWrapper) {
                        // The comparison is by reference, so a different bean object counts as a
                        // new row even if it holds equal data.
                        if (userWrapper != null && viewHolder.boundOrder == order) {
                            viewHolder.creater.setText(userWrapper.name);
                        }
                    }
                });


        // The project row is hidden up front and shown only once a lookup returns a non-empty
        // name. Beans with an empty xMFCode never trigger a lookup.
        if (!TextUtils.isEmpty(order.getxMFCode())) {
            viewHolder.project.setVisibility(View.GONE);
            // The lookup key is xMCode unless it is empty, in which case xMFCode is used. For
            // example, xMCode "" with xMFCode "P1" looks up "P1".
            BzProjectUtil.getProjectName(order.getxMCode().isEmpty() ? order.getxMFCode() : order.getxMCode())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<ProjectList>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(ProjectList projectList) {
                            if (viewHolder.boundOrder != order) {
                                return;
                            }
                            String projectName = "";
                            // Only the first item is read. An empty or null items list throws
                            // inside this block, and the catch turns that into an empty name, so
                            // the project row stays hidden instead of the subscriber failing.
                            try {
                                // Grade 1 shows the project name alone. Any other grade shows the
                                // parent name followed by the project name in brackets; for
                                // example, parent "Alpha" and project "Beta" give "Alpha(Beta)".
                                if (projectList.getItems().get(0).getProject_grade() == 1) {
                                    projectName = projectList.getItems().get(0).getProject_name();
                                } else {
                                    projectName =
                                            projectList.getItems().get(0).getBelong_project_name() + "(" + projectList.getItems().get(0).getProject_name() + ")";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                projectName = "";
                            }
                            if (projectName.isEmpty()) {
                                viewHolder.project.setVisibility(View.GONE);
                            } else {
                                viewHolder.project.setVisibility(View.VISIBLE);
                                viewHolder.project.setText(projectName);
                            }
                        }
                    });
        } else {
            viewHolder.project.setVisibility(View.GONE);
        }
        // A null address, or one that is blank after trimming, hides the whole address container.
        // Otherwise the untrimmed text is shown.
        if (!(order.getAddress() == null || TextUtils.isEmpty(order.getAddress().trim()))) {
            viewHolder.addressView.setVisibility(View.VISIBLE);
            viewHolder.address.setText(order.getAddress());
        } else {
            viewHolder.addressView.setVisibility(View.GONE);
        }
        // A result of -1 picks the repeat_due icon and any other value picks repeat_normal. The
        // icon is only drawn when the reminder flag is 1.
        int due = AffairDateUtils.isDue(order.getBeginTime(), order.getEndTime());
        if (order.getIsRemind() == 1) {
            // Three spaces are appended and the image span covers only the last one, so the icon
            // sits after the title with a two-space gap. For the title "Meet" the text has length
            // 7 and the span runs from 6 to 7.
            SpannableString spannableString = new SpannableString(order.getTitle() + "   ");
            Drawable d;
            if (due == -1) {
                d = mContext.getResources()
                        .getDrawable(R.drawable.erp_todo_trans_order_repeat_due);
            } else {
                d = mContext.getResources()
                        .getDrawable(R.drawable.erp_todo_trans_order_repeat_normal);
            }
            // Bounds are set to the drawable's minimum size because an image span draws its
            // drawable within the drawable's bounds.
            d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
            spannableString.setSpan(new VerticalImageSpan(d), spannableString.length() - 1,
                    spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.content.setText(spannableString);
        } else {
            viewHolder.content.setText(order.getTitle());
        }

        String beginTimeStr = "";
        // When countDays gives a positive result for the begin date, the label shows 00:00 instead
        // of the actual hour and minute.
        if (!TextUtils.isEmpty(order.getBeginTime())) {
            Calendar beginDate = DateUtil.str2Calendar(order.getBeginTime(), DateUtil.FORMAT_YMDHMS);
            int beginDays = AffairDateUtils.countDays(beginDate);
            if (beginDays > 0) {
                beginTimeStr = "00:00";
            } else {
                beginTimeStr = DateUtil.date2Str(beginDate, DateUtil.FORMAT_HM);
            }
        }

        String endTimeStr = "";
        // Works like the begin time: a negative countDays result for the end date shows 23:59. An
        // empty begin or end string leaves that side blank, so a card with only an end time of
        // 17:30 reads "-17:30".
        if (!TextUtils.isEmpty(order.getEndTime())) {
            Calendar endDate = DateUtil.str2Calendar(order.getEndTime(), DateUtil.FORMAT_YMDHMS);
            int endDays = AffairDateUtils.countDays(endDate);
            if (endDays < 0) {
                endTimeStr = "23:59";
            } else {
                endTimeStr = DateUtil.date2Str(endDate, DateUtil.FORMAT_HM);
            }
        }

        viewHolder.date.setText(beginTimeStr + "-" + endTimeStr);

        // The first button is always refuse and the second always accept. Their texts and
        // backgrounds are set again on every bind.
        viewHolder.first.setText(R.string.erp_todo_affair_today_order_schedule_refuse);
        // Listeners are reattached on every bind, so each tap reports the bean currently bound
        // rather than one from an earlier row.
        viewHolder.firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnScheduleStatus != null) {
                    mOnScheduleStatus.onRefuse(order);
                }
            }
        });
        viewHolder.firstImage.setBackground(mContext.getResources()
                .getDrawable(R.drawable.erp_todo_order_refuse_selector));

        viewHolder.second.setText(R.string.erp_todo_affair_today_order_schedule_accept);
        viewHolder.secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnScheduleStatus != null) {
                    mOnScheduleStatus.onAccept(order);
                }
            }
        });
        viewHolder.secondImage.setBackground(mContext.getResources()
                .getDrawable(R.drawable.erp_todo_order_finish_selector));


        // For any user code other than the current one, the whole bottom row with both buttons is
        // hidden.
        if (!chooseUserCode.equals(UcUserInfoManager.getUserCode())) {
            viewHolder.bottomView.setVisibility(View.GONE);
        } else {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        }
        // Tapping the card anywhere outside the buttons reports the bean through onItemClick.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnScheduleStatus != null) {
                    mOnScheduleStatus.onItemClick(order);
                }
            }
        });
    }


    /**
     * 日程受理需要
     */
    public interface OnScheduleStatus {

        /**
         * Called with a row's bean when that row's refuse button is tapped.
         */
        void onRefuse(ScheduleAcceptBean order);

        void onAccept(ScheduleAcceptBean order);

        void onItemClick(ScheduleAcceptBean order);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * 发起人头像
         */
        private ImageView avatar;
        /**
         * 人名
         */
        private TextView creater;
        /**
         * 事务名字
         */
        private TextView content;
        /**
         * 项目名称
         */
        private TextView project;
        /**
         * 时间
         */
        private TextView date;
        /**
         * 地址
         */
        private TextView address;
        /**
         * Wraps the address text. The whole container is hidden when there is no address.
         */
        private LinearLayout addressView;
        /**
         * 拒绝
         */
        private TextView first;
        /**
         * 拒绝图片
         */
        private ImageView firstImage;

        /**
         * Clickable wrapper for the refuse text and image. The tap listener sits here rather than
         * on the text.
         */
        private LinearLayout firstView;

        /**
         * 受理
         */
        private TextView second;
        /**
         * 受理图片
         */
        private ImageView secondImage;

        private LinearLayout secondView;

        /**
         * 自己才有
         */
        private LinearLayout bottomView;
        private LinearLayout dateView;

        /**
         * The bean last bound to this holder, compared by identity in the async callbacks.
         */
        private ScheduleAcceptBean boundOrder;

        /**
         * All views are looked up once per inflated card, so binds reuse these references.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.rv_avatar);
            creater = itemView.findViewById(R.id.creater);
            project = itemView.findViewById(R.id.project);
            address = itemView.findViewById(R.id.address);
            addressView = itemView.findViewById(R.id.address_view);
            date = itemView.findViewById(R.id.date);
            dateView = itemView.findViewById(R.id.date_view);
            content = itemView.findViewById(R.id.content);
            firstView = itemView.findViewById(R.id.first_view);
            firstImage = itemView.findViewById(R.id.first_image);
            first = itemView.findViewById(R.id.first);

            secondView = itemView.findViewById(R.id.second_view);
            secondImage = itemView.findViewById(R.id.second_image);
            second = itemView.findViewById(R.id.second);

            bottomView = itemView.findViewById(R.id.bottom_view);

        }
    }
}
