/*
 * Fills one swipeable row of a list of unfinished orders: the avatar, a warning label and timeline
 * text worked out from the due date against the current time, a coloured dot, the name, the title
 * and a cc badge. onBindViewHolder sets the visible fields, then calls bindAction, which asks
 * getInActionList to turn the order's mark and state into actions and writes them onto the row's
 * two swipe buttons. Each button click closes the swipe layout and passes the order to the
 * presenter given through setPresenter. That presenter must be set before any click, or the
 * handler dereferences null. The two date formats are static, so every instance shares them.
 */
package com.nd.erp.todo.view.fragment;

import android.content.Context;
import android.view.View;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeItemLayout;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.AbsTodoTasksPresenter;
import com.nd.erp.todo.view.utils.PersonIdAvatarUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nd.erp.sdk.util.DateHelper;

public class MyPlaceOrderUnCompletedItemViewBinder implements TodoTasksAdapter.ItemViewHolderBinder {
    /**
     * "M/d" renders a date such as 3/7, and "HH:mm" renders 24-hour time such as 09:05.
     */
    private static final SimpleDateFormat DATE_FORMAT, TIME_FORMAT;
    /**
     * ARGB values: orange and red colour the warning text, and grey colours the timeline.
     */
    private static final int COLOR_ORANGE = 0xFFF6720E, COLOR_RED = 0xFFFF5A5A, COLOR_DEFAULT = 0xFF999999;
    /**
     * Every swipe action is sent here; it stays null until setPresenter is called.
     */
    private AbsTodoTasksPresenter mPresenter;

    static {
        DATE_FORMAT = new SimpleDateFormat("M/d", Locale.CHINESE);
        TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    }

    /**
     * Returns this, so the call can be chained onto the constructor.
     */
    public MyPlaceOrderUnCompletedItemViewBinder setPresenter(AbsTodoTasksPresenter presenter) {
        mPresenter = presenter;
        return this;
    }

    @Override
    public void onBindViewHolder(final TodoTasksAdapter.TodoOrderHolder holder, int position, final EnPeopleOrder item) {
        // The context only looks up the string resources used in the format calls below.
        Context context = holder.avatar.getContext();

        holder.timeline.setVisibility(View.VISIBLE);
        // Holders are recycled, so the warning icon is cleared first; only some branches below set
        // a left icon.
        holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.warn.setVisibility(View.VISIBLE);

        //头像
        try {
            // On a cloud server the company id and person code must parse as longs; a non-numeric
            // or null code throws, and the catch falls back to the default portrait.
            String personCode = item.getsOuPersonCode();
            if (TodoContext.isCloudServerUrl()) {
                PersonIdAvatarUtil.displayAvatarByPersonId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(personCode), holder.avatar, null);
            } else {
                HeadImageLoader.displayHead(personCode, R.drawable.brametra_default_portrait, holder.avatar);
            }
        } catch (Exception e) {
            holder.avatar.setImageResource(R.drawable.brametra_default_portrait);
        }

        // The timeline is always grey; only the warning colour changes by branch.
        holder.timeline.setTextColor(COLOR_DEFAULT);

        // demDate must not be null, or the before() call throws. The overdue test runs first, so a
        // time earlier today counts as overdue rather than today.
        final Date demDate = item.getDemDate();
        final Date curr = new Date();
        if (demDate.before(curr)) {

            //过期

            holder.warn.setText(String.format(Locale.getDefault(), "%s%s",
                    context.getString(R.string.erp_todo_td_label_complete), DATE_FORMAT.format(demDate)));
            holder.warn.setTextColor(COLOR_RED);

            //距离
            long span = curr.getTime() - demDate.getTime();
            // Under a day overdue, the count is whole hours, cut down by integer division: 90
            // minutes, or 5,400,000 ms, shows 1, and under an hour shows 0. The limit 86,400,000
            // fits in an int.
            if (span < 24 * 3600 * 1000) {//小于一天
                holder.timeline.setText(String.format(Locale.getDefault(), context.getString(R.string.erp_todo_task_fmt_hour), span / (3600 * 1000)));
            } else {
                // From one day on, the day count comes from DateHelper.dateDiff(demDate, curr).
                holder.timeline.setText(String.format(Locale.getDefault(), context.getString(R.string.erp_todo_task_fmt_day), DateHelper.dateDiff(demDate, curr)));
            }

            holder.point.setBackgroundResource(R.drawable.erp_todo_point_expire);
        } else if (TodoUtil.isSameDay(curr, demDate)) {

            //今天

            if ("06001".equals(item.getState())) {
                // State "06001" is tested before mark "10" and mark "60", so a pending delay
                // request wins over both. The same order of tests appears in the later-date branch
                // and in getInActionList.
                holder.warn.setText(R.string.erp_todo_task_state_to_accept_delay);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.timeline.setText(TIME_FORMAT.format(demDate));
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else if ("10".equals(item.getMark())) {
                holder.warn.setText(R.string.erp_todo_task_state_not_accept_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.timeline.setText(TIME_FORMAT.format(demDate));
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepting, 0, 0, 0);
            } else if ("60".equals(item.getMark())) {
                holder.warn.setText(R.string.erp_todo_task_state_to_finish_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.timeline.setText(TIME_FORMAT.format(demDate));
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else {
                //判断还剩多少小时过期
                long span = (demDate.getTime() - curr.getTime()) / 3600 / 1000;
                // Whole hours left, truncated: 150 minutes left gives 2, and anything under an
                // hour gives 0, which picks the "coming overdue" text instead of a count.
                String warn;
                if (span < 1) {
                    warn = context.getString(R.string.erp_todo_task_warn_coming_overdue);
                } else {
                    warn = String.format(Locale.getDefault(), context.getString(R.string.erp_todo_task_x_hour_will_overdue_fmt), span);
                }
                // The delay count is appended only when positive, so a zero or negative value adds
                // nothing.
                int delay = item.getDelayTimes();
                if (delay > 0) {
                    warn += String.format(Locale.getDefault(), context.getString(R.string.erp_todo_task_applied_delay_x_times_fmt), delay);
                }


                holder.warn.setTextColor(COLOR_ORANGE);
                holder.warn.setText(warn);
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);

                holder.timeline.setText(TIME_FORMAT.format(demDate));
            }

            // The dot is today's style for every sub-case above, whatever the warning shows.
            holder.point.setBackgroundResource(R.drawable.erp_todo_point_today);
        } else {//将要完成

            if ("06001".equals(item.getState())) {
                holder.warn.setText(R.string.erp_todo_task_state_to_accept_delay);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.timeline.setText(TIME_FORMAT.format(demDate));
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else if ("10".equals(item.getMark())) {
                holder.warn.setText(R.string.erp_todo_task_state_not_accept_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.timeline.setText(TIME_FORMAT.format(demDate));
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepting, 0, 0, 0);
            } else if ("60".equals(item.getMark())) {
                holder.warn.setText(R.string.erp_todo_task_state_to_finish_order);
                holder.warn.setTextColor(COLOR_ORANGE);
                holder.timeline.setText(TIME_FORMAT.format(demDate));
                holder.warn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.erp_todo_accepted, 0, 0, 0);
            } else {
                // Later orders with no special state or mark show no warning text, just the due
                // time.
                holder.warn.setText(null);
                holder.timeline.setText(TIME_FORMAT.format(demDate));
            }

            holder.point.setBackgroundResource(R.drawable.erp_todo_point_normal);
        }

        holder.name.setText(item.getsOuPeople());
        holder.title.setText(item.getXmName());
        // Order class "2" marks a cc'd order: it gets the badge, and bindAction turns swiping off
        // for it.
        final boolean cc = "2".equals(item.getOrderClass());
        if (cc) {
            // An alpha of 0x88 draws the light grey about half transparent.
            holder.hit.setBackgroundColor(0x88DDDDDD);
            holder.hit.setVisibility(View.VISIBLE);
            holder.hit.setText(R.string.erp_todo_task_cc);
        } else {
            holder.hit.setVisibility(View.GONE);
        }
        // This binder only shows unfinished orders, so isCompleted is passed as false.
        bindAction(holder, item, cc, false);
    }

    /**
     * Swiping is enabled only for a row that is neither completed nor cc'd and has at least one
     * action. Each early return leaves swiping disabled, so a recycled holder cannot keep an old
     * state.
     */
    private void bindAction(final TodoTasksAdapter.TodoOrderHolder holder, final EnPeopleOrder item, boolean isCc, boolean isCompleted) {
        if (isCompleted || isCc) {
            ((SwipeItemLayout) holder.itemView).setSwipeEnable(false);
            return;
        }

        ((SwipeItemLayout) holder.itemView).setSwipeEnable(true);

        // Throws if the state is not "06001" and the mark is null or not an integer, since
        // getInActionList parses it.
        final List<InActions> actions = getInActionList(item.getMark(), item.getState());
        // A mark outside the handled values, such as 30, yields an empty list and leaves the row
        // unswipeable.
        if (actions.isEmpty()) {
            ((SwipeItemLayout) holder.itemView).setSwipeEnable(false);
            return;
        }
        // The produced lists always pair one first-slot action with one second-slot action. Each
        // case sets text, a click listener and a top icon, replacing whatever the recycled holder
        // showed before.
        for (InActions action : actions) {
            switch (action) {
                case Edit:
                    holder.first.setText(R.string.erp_todo_task_action_modify);
                    holder.first.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((SwipeItemLayout) holder.itemView).close();
                            // Closing first keeps the row from staying open after the action; the
                            // root view is passed so the presenter can anchor its own UI to it.
                            mPresenter.modify(item, holder.itemView.getRootView());
                        }
                    });
                    holder.first.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.erp_todo_item_edit, 0,0);
                    break;
                case Stop:
                    holder.second.setText(R.string.erp_todo_task_action_stop);
                    holder.second.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((SwipeItemLayout) holder.itemView).close();
                            mPresenter.stop(item, holder.itemView.getRootView());
                        }
                    });
                    holder.second.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.erp_todo_item_stop, 0,0);
                    break;
                case AcceptDelay:
                    holder.first.setText(R.string.erp_todo_task_action_acceptDelay);
                    holder.first.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((SwipeItemLayout) holder.itemView).close();
                            mPresenter.acceptDelay(item, holder.itemView.getRootView());
                        }
                    });
                    holder.first.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.erp_todo_item_accept, 0,0);
                    break;
                case RejectDelay:
                    holder.second.setText(R.string.erp_todo_task_action_refuseDelay);
                    holder.second.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((SwipeItemLayout) holder.itemView).close();
                            mPresenter.refuseDelay(item, holder.itemView.getRootView());
                        }
                    });
                    holder.second.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.erp_todo_item_refuse, 0,0);
                    break;
                case End:
                    holder.first.setText(R.string.erp_todo_task_action_finish);
                    holder.first.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((SwipeItemLayout) holder.itemView).close();
                            mPresenter.finish(item, holder.itemView.getRootView());
                        }
                    });
                    holder.first.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.erp_todo_item_finish, 0,0);
                    break;
                case Rework:
                    holder.second.setText(R.string.erp_todo_task_action_rework);
                    holder.second.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((SwipeItemLayout) holder.itemView).close();
                            mPresenter.rework(item, holder.itemView.getRootView());
                        }
                    });
                    holder.second.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.erp_todo_item_return, 0,0);
                    break;
                case Urge:
                    holder.second.setText(R.string.erp_todo_task_action_urge);
                    holder.second.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((SwipeItemLayout) holder.itemView).close();
                            mPresenter.urge(item, holder.itemView.getRootView());
                        }
                    });
                    holder.second.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.erp_todo_item_stop, 0,0);
                    break;
            }
        }
    }

    /**
     * Maps the mark (startStatus) and state to swipe actions. State "06001" returns accept or
     * reject delay at once. Otherwise the trimmed mark is parsed: 10, 20, 40, 50, 70 and 80 give
     * edit and urge, 60 gives finish and rework, and any other number gives an empty list.
     */
    private List<InActions> getInActionList(String startStatus, String orderState) {
        List<InActions> ret = new ArrayList<>();
        if ("06001".equals(orderState)) {
            ret.add(InActions.AcceptDelay);
            ret.add(InActions.RejectDelay);
            return ret;
        }

        // trim() lets padded values parse, so " 60" becomes 60. A non-numeric value throws
        // NumberFormatException, and null throws NullPointerException.
        int start = Integer.valueOf(startStatus.trim());
        switch (start) {
            case 10:
            case 20:
            case 40:
            case 50:
                ret.add(InActions.Edit);
                ret.add(InActions.Urge);
                break;
            case 60:
                ret.add(InActions.End);
                ret.add(InActions.Rework);
                break;
            // The same pair as 10 to 50, kept as a separate case group.
            case 70:
            case 80:
                ret.add(InActions.Edit);
                ret.add(InActions.Urge);
                break;
        }
        return ret;
    }

    /**
     * Actions a swipe button can carry; bindAction chooses the slot, first or second, for each
     * one.
     */
    private enum InActions {
        Edit, Stop, AcceptDelay, RejectDelay, End, Rework, Urge
    }
}
