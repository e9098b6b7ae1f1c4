/*
 * Binds one uncompleted task order to a swipeable list row. It loads the avatar, then picks the
 * deadline warning text, colours and timeline marker by comparing the order's demand date with the
 * current time, and marks carbon-copy rows. It then wires the two swipe buttons. getOuActionList
 * turns the order's state and numeric mark into a pair of actions. bindAction puts each action on
 * the first or second button, and a click closes the swipe and passes the order to the presenter
 * given through setPresenter. The listeners read mPresenter only when clicked, so setPresenter
 * must have been called before any button is pressed.
 */
package com.nd.erp.todo.view.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeItemLayout;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.common.HolidayUtil;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.erp.todo.view.utils.PersonIdAvatarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nd.erp.sdk.util.DateHelper;

/**
 * 未完成列表项绑定
 */
public class MyTaskOrderUnCompletedItemViewBinder implements TodoTasksAdapter.ItemViewHolderBinder {
    /**
     * Opaque ARGB colours: grey for the timeline text, red for overdue warnings, orange for
     * due-today and pending-state warnings.
     */
    private static final int COLOR_DEFAULT = 0xFF999999;
    private static final int COLOR_RED = 0xFFFF5A5A;
    private static final int COLOR_ORANGE = 0xFFF6720E;
    /**
     * Shared by every bind and shows only hour and minute, so rows due on a later day also show
     * just a time of day.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINESE);

    /**
     * 操作枚举
     */
    private enum OuActions {
        SelfDo, // 领取/接受任务
        Reject, // 拒绝接受
        Feedback, // 反馈进度
        ApplyDelay, // 申请延期
        AcceptRework, // 接受返工
        Finish, // 完成
        Edit, // 编辑
        Stop, // 停止
        End, // 结束
        Rework, // 返工
        AcceptDelay, // 接受延期
        RejectDelay,// 拒绝延期
        Urge,//催办
    }

    /**
     * Target of every button click; it stays null until setPresenter is called.
     */
    private AbsTodoTasksPresenter mPresenter;

    /**
     * Returns this so the presenter can be set in the same expression that creates the binder.
     */
    public MyTaskOrderUnCompletedItemViewBinder setPresenter(AbsTodoTasksPresenter presenter) {
        mPresenter = presenter;
        return this;
    }

    @Override
    public void onBindViewHolder(final TodoTasksAdapter.TodoOrderHolder holder, int position, final EnPeopleOrder item) {
        // The context comes from the avatar view and is used only to resolve the string resources
        // below.
        Context context = holder.avatar.getContext();
        // These views are reset on every bind because a reused holder may still carry the previous
        // row's visibility or warn drawable.
        holder.timeline.setVisibility(View.VISIBLE);
        holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.warn.setVisibility(View.VISIBLE);
        // The cloud branch needs numeric company and person ids. A parse failure or loader
        // exception leaves the default portrait in the avatar view.
        try {
            // Falls back to sInPersoncode when the order has no person code, and that value is
            // used for the avatar.
            String personId = item.getPersonCode();
            if (TextUtils.isEmpty(personId)) {
                personId = item.getsInPersoncode();
            }
            if (TodoContext.isCloudServerUrl()) {
                long comId = Long.parseLong(CloudPersonInfoBz.getComId());
                long personID = Long.parseLong(personId);
                PersonIdAvatarUtil.displayAvatarByPersonId(comId, personID, holder.avatar, null);
            } else {
                HeadImageLoader.displayHead(personId, R.drawable.brametra_default_portrait, holder.avatar);
            }
        } catch (Exception ignored) {
            holder.avatar.setImageResource(R.drawable.brametra_default_portrait);
        }

        // Reset to grey on every bind; only the warn text changes colour in the branches below.
        holder.timeline.setTextColor(COLOR_DEFAULT);
        // The demand date must not be null, because date2.before is called on it outside any try
        // block.
        Date date2 = item.getDemDate();
        Date date1 = new Date();
        if (date2.before(date1)) { // 已超期
            // Overdue time in milliseconds, less one full day for each holiday that HolidayUtil
            // counts from the demand date. For example, 3 days late with 1 holiday gives 2 days.
            long delta = date1.getTime() - date2.getTime() - HolidayUtil.getInstance().holidayCount(date2) * 86400000L;
            String hint;
            // More than one day overdue. roundingValue is the extra time past the first day, in
            // days. 30h gives 0.25, which rounds to a 6-hour hint. 60h gives 1.5, which rounds to
            // a 2-day hint.
            if (delta > 24 * 3600000) {
                double roundingValue = (delta - 24 * 3600000) / (double) (24 * 3600000);
                if (roundingValue < 0.5) {
                    hint = String.format(Locale.getDefault(), context.getString(R.string.erp_todo_task_warn_violation_hour), (int) Math.floor(roundingValue * 24 + 0.5));
                } else {
                    hint = String.format(Locale.getDefault(), context.getString(R.string.erp_todo_task_warn_violation_day), (int) Math.floor(roundingValue + 0.5));
                }
                // The timeline shows DateHelper.dateDiff of the raw dates, so holidays are not
                // deducted here the way they are in the hint.
                holder.timeline.setText(String.format(Locale.getDefault(), context.getString(R.string.erp_todo_task_fmt_day), DateHelper.dateDiff(date2, date1)));
            } else {
                // Up to one day overdue. roundingValue is the number of hours left before the
                // order is a full day late. 5h overdue gives a 19-hour hint; 23.5h overdue leaves
                // 0.5, which shows the coming-violation text. If the holiday deduction is larger
                // than the elapsed time, delta is negative and still lands in this branch.
                double roundingValue = (24 * 3600000 - delta) / 3600000.0;
                if (roundingValue > 1) {
                    hint = String.format(Locale.getDefault(), context.getString(R.string.erp_todo_task_x_hour_will_violation_fmt), (int) Math.floor(roundingValue));
                } else {
                    hint = context.getString(R.string.erp_todo_task_warn_coming_violation);
                }
                // The timeline shows whole hours overdue; integer division makes 5h59m show as 5.
                holder.timeline.setText(String.format(Locale.getDefault(), context.getString(R.string.erp_todo_task_fmt_hour), delta / 3600000));
            }
            // Every overdue row gets red warn text and the expire marker, whatever its state or
            // mark.
            holder.warn.setText(hint);
            holder.warn.setTextColor(COLOR_RED);
            holder.point.setBackgroundResource(R.drawable.erp_todo_point_expire);
        } else {
            // Not yet overdue. Rows due later today get hour-based hints; rows due on a later day
            // get only state hints.
            if (TodoUtil.isSameDay(date1, date2)) {
                // State 06001 is checked before the mark, so a matching state wins even when the
                // mark is 10 or 60.
                if ("06001".equals(item.getState())) {
                    holder.warn.setText(R.string.erp_todo_task_state_to_accept_delay);
                    holder.warn.setTextColor(COLOR_ORANGE);
                    holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
                } else if ("10".equals(item.getMark())) {
                    holder.warn.setText(R.string.erp_todo_task_state_not_accept_order);
                    holder.warn.setTextColor(COLOR_ORANGE);
                    holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepting, 0, 0, 0);
                } else if ("60".equals(item.getMark())) {
                    holder.warn.setText(R.string.erp_todo_task_state_to_finish_order);
                    holder.warn.setTextColor(COLOR_ORANGE);
                    holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
                } else {
                    // Whole hours left before the demand date, truncated; 2h59m left gives 2, and
                    // under an hour shows the coming-overdue text.
                    long delta = (date2.getTime() - date1.getTime()) / 3600000;
                    String hint;
                    if (delta < 1) {
                        hint = context.getString(R.string.erp_todo_task_warn_coming_overdue);
                    } else {
                        hint = String.format(Locale.getDefault(), context.getString(R.string.erp_todo_task_x_hour_will_overdue_fmt), delta);
                    }
                    int delayTimes = item.getDelayTimes();
                    // When the order has already been delayed, the delay count is appended to the
                    // same hint line.
                    if (delayTimes > 0) {
                        hint += String.format(Locale.getDefault(), context.getString(R.string.erp_todo_task_applied_delay_x_times_fmt), delayTimes);
                    }
                    holder.warn.setTextColor(COLOR_ORANGE);
                    holder.warn.setText(hint);
                    holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
                }
                // The timeline shows HH:mm of the demand date, and the today marker is used.
                holder.timeline.setText(TIME_FORMAT.format(date2));
                holder.point.setBackgroundResource(R.drawable.erp_todo_point_today);
            } else {
                // Due on a later day: same state and mark checks as for today, but without an hour
                // countdown.
                if ("06001".equals(item.getState())) {
                    holder.warn.setText(R.string.erp_todo_task_state_to_accept_delay);
                    holder.warn.setTextColor(COLOR_ORANGE);
                    holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
                } else if ("10".equals(item.getMark())) {
                    holder.warn.setText(R.string.erp_todo_task_state_not_accept_order);
                    holder.warn.setTextColor(COLOR_ORANGE);
                    holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepting, 0, 0, 0);
                } else if ("60".equals(item.getMark())) {
                    holder.warn.setText(R.string.erp_todo_task_state_to_finish_order);
                    holder.warn.setTextColor(COLOR_ORANGE);
                    holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
                } else {
                    // The warn view stays visible (set above) but is left with no text.
                    holder.warn.setText(null);
                }
                holder.timeline.setText(TIME_FORMAT.format(date2));
                holder.point.setBackgroundResource(R.drawable.erp_todo_point_normal);
            }
        }

        // Name and title are set for every row, whichever date branch ran.
        holder.name.setText(item.getsMPeople());
        holder.title.setText(item.getXmName());

        // readOnly is never set true in this method, so only the carbon-copy check below can turn
        // off swiping through it.
        boolean readOnly = false;
        // An order class of "2" marks a carbon-copy row, which gets a label and no swipe actions.
        boolean isCc = "2".equals(item.getOrderClass());
        if (isCc) { // 抄送
            // Semi-transparent grey background behind the carbon-copy label.
            holder.hit.setBackgroundColor(0x88DDDDDD);
            holder.hit.setVisibility(View.VISIBLE);
            holder.hit.setText(R.string.erp_todo_task_cc);
        } else {
            // Hidden on other rows so a reused holder does not keep a previous row's label.
            holder.hit.setVisibility(View.GONE);
        }

        // Must run after isCc is known, because carbon-copy rows get swiping turned off.
        bindAction(holder, item, isCc, readOnly);
    }

    /**
     * Turns swiping on or off for the row, then sets the text, icon and click listener of the
     * first and second buttons for each action. The listeners are replaced on every bind, so a
     * reused holder always acts on the order it currently shows.
     */
    private void bindAction(final TodoTasksAdapter.TodoOrderHolder holder, final EnPeopleOrder item, boolean isCc, boolean readOnly) {
        if (isCc || readOnly) { // 只读和抄送
            ((SwipeItemLayout) holder.itemView).setSwipeEnable(false);
        } else {
            ((SwipeItemLayout) holder.itemView).setSwipeEnable(true);
            // Passes getPersonCode directly, not the sInPersoncode fallback used for the avatar.
            List<OuActions> actions = getOuActionList(item.getMark(), item.getState(), item.getPersonCode());
            // When no action applies, swiping is turned off. The buttons keep whatever a previous
            // bind set, but they cannot be reached.
            if (actions.isEmpty()) {
                ((SwipeItemLayout) holder.itemView).setSwipeEnable(false);
                return;
            }
            // Every non-empty list from getOuActionList has one first-button action and one
            // second-button action, so both buttons are rebound here.
            for (OuActions action : actions) {
                switch (action) {
                    case SelfDo:
                        holder.first.setText(R.string.erp_todo_task_action_acceptOrder);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // The row's swipe is closed before the presenter is called; the
                                // order and the row's root view are passed along. The other
                                // buttons follow the same pattern.
                                mPresenter.selfAccept(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_accept, 0, 0);
                        break;
                    case Reject:
                        holder.second.setText(R.string.erp_todo_task_action_refuseOrder);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // Closes the swipe, then hands the order to the presenter's refuse
                                // call.
                                mPresenter.refuse(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_refuse, 0, 0);
                        break;
                    case Feedback:
                        holder.first.setText(R.string.erp_todo_task_action_feedback);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // Closes the swipe, then hands the order to the presenter's
                                // feedback call.
                                mPresenter.feedback(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_feedback, 0, 0);
                        break;
                    case ApplyDelay:
                        holder.second.setText(R.string.erp_todo_task_action_applyDelay);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // Closes the swipe, then hands the order to the presenter's
                                // applyDelay call.
                                mPresenter.applyDelay(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_delay, 0, 0);
                        break;
                    case AcceptRework:
                        holder.first.setText(R.string.erp_todo_task_action_acceptRework);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // Closes the swipe, then hands the order to the presenter's
                                // acceptRework call.
                                mPresenter.acceptRework(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_accept, 0, 0);
                        break;
                    case Finish:
                        holder.second.setText(R.string.erp_todo_task_action_complete);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // Closes the swipe, then hands the order to the presenter's
                                // complete call.
                                mPresenter.complete(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_complete, 0, 0);
                        break;
                    case Edit:
                        holder.first.setText(R.string.erp_todo_task_action_modify);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // Closes the swipe, then hands the order to the presenter's modify
                                // call.
                                mPresenter.modify(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_edit, 0, 0);
                        break;
                    case Stop:
                        holder.second.setText(R.string.erp_todo_task_action_stop);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // Closes the swipe, then hands the order to the presenter's stop
                                // call.
                                mPresenter.stop(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_stop, 0, 0);
                        break;
                    case End:
                        holder.first.setText(R.string.erp_todo_task_action_finish);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // Closes the swipe, then hands the order to the presenter's finish
                                // call.
                                mPresenter.finish(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_finish, 0, 0);
                        break;
                    case Rework:
                        holder.second.setText(R.string.erp_todo_task_action_rework);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // Closes the swipe, then hands the order to the presenter's rework
                                // call.
                                mPresenter.rework(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_return, 0, 0);
                        break;
                    case Urge:
                        holder.second.setText(R.string.erp_todo_task_action_urge);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                mPresenter.urge(item , holder.itemView.getRootView());
                            }
                        });
                        // Urge uses the same icon as Stop.
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_stop, 0, 0);
                        break;
                    case AcceptDelay:
                        holder.first.setText(R.string.erp_todo_task_action_acceptDelay);
                        holder.first.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // Closes the swipe, then hands the order to the presenter's
                                // acceptDelay call.
                                mPresenter.acceptDelay(item, holder.itemView.getRootView());
                            }
                        });
                        holder.first.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_accept, 0, 0);
                        break;
                    case RejectDelay:
                        holder.second.setText(R.string.erp_todo_task_action_refuseDelay);
                        holder.second.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ((SwipeItemLayout) holder.itemView).close();
                                // Closes the swipe, then hands the order to the presenter's
                                // refuseDelay call.
                                mPresenter.refuseDelay(item, holder.itemView.getRootView());
                            }
                        });
                        holder.second.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.erp_todo_item_refuse, 0, 0);
                        break;
                }
            }
        }
    }

    /**
     * Builds the list of swipe actions for an order. It returns early for a pending delay owned by
     * the current user; otherwise it maps the numeric mark to an action pair.
     */
    private List<OuActions> getOuActionList(String mark, String state, String personCode) {
        List<OuActions> actions = new ArrayList<>();
        // Only applies when the current user's id equals the order's person code. State 06001 for
        // anyone else falls through to the mark switch.
        if ("06001".equals(state) && UserWrapper.getCurrentUserId().equals(personCode)) { // 待延期审核
            actions.add(OuActions.AcceptDelay);
            actions.add(OuActions.RejectDelay);
            return actions;
        }
        // mark must be a numeric string. A null or non-numeric mark throws here, outside any
        // catch, and fails the whole bind. A number not listed leaves the list empty, so the row
        // cannot be swiped.
        switch (Integer.valueOf(mark)) {
            case 10: // 待接受
                actions.add(OuActions.SelfDo);
                actions.add(OuActions.Reject);
                break;
            // Mark 20 gives Edit on the first button and Stop on the second.
            case 20:
                actions.add(OuActions.Edit);
                actions.add(OuActions.Stop);
                break;
            // Marks 30, 40, 45, 50 and 55 share one pair: Feedback and ApplyDelay. For example,
            // "45" gives that pair.
            case 30:
            case 40:
            case 45:
            case 50:
            case 55:
                actions.add(OuActions.Feedback);
                actions.add(OuActions.ApplyDelay);
                break;
            // Mark 60 gives End and Rework.
            case 60:
                actions.add(OuActions.End);
                actions.add(OuActions.Rework);
                break;
            // Mark 70 gives AcceptRework and Finish.
            case 70:
                actions.add(OuActions.AcceptRework);
                actions.add(OuActions.Finish);
                break;
            // Mark 80 gives the same pair as marks 30 to 55.
            case 80:
                actions.add(OuActions.Feedback);
                actions.add(OuActions.ApplyDelay);
                break;
        }
        // The list is either empty or holds exactly two actions, one for each button.
        return actions;
    }
}
