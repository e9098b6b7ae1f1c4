/*
 * Fills one row of a completed order's list: swiping is off, the avatar comes from the person code
 * with a default fallback, and the timeline shows only the due time. The warning text is empty,
 * the dot is the normal style, and the name, title and cc badge are set. Unlike the
 * unfinished-order binder, it takes no presenter and registers no click handlers.
 */
package com.nd.erp.todo.view.fragment;

import android.text.TextUtils;
import android.view.View;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeItemLayout;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.view.utils.PersonIdAvatarUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyTaskOrderCompletedItemViewBinder implements TodoTasksAdapter.ItemViewHolderBinder {
    /**
     * Static, so every instance shares it; "HH:mm" shows e.g. 14:30 and drops the date.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    private static final int COLOR_DEFAULT = 0xFF999999;

    @Override
    public void onBindViewHolder(final TodoTasksAdapter.TodoOrderHolder holder, int position, final EnPeopleOrder item) {
        ((SwipeItemLayout) holder.itemView).setSwipeEnable(false);
        holder.avatar.getContext();

        holder.timeline.setVisibility(View.VISIBLE);
        holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.warn.setVisibility(View.VISIBLE);

        //头像
        try {
            String personCode;
            // Prefers getPersonCode and falls back to getsInPersoncode when the first is null or
            // empty.
            if (!TextUtils.isEmpty(item.getPersonCode())) {
                personCode = item.getPersonCode();
            } else {
                personCode = item.getsInPersoncode();
            }
            // Cloud servers need numeric ids. A non-numeric code throws, the avatar falls back
            // to the default portrait, and the rest of the row still binds.
            if (TodoContext.isCloudServerUrl()) {
                PersonIdAvatarUtil.displayAvatarByPersonId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(personCode), holder.avatar, null);
            } else {
                HeadImageLoader.displayHead(personCode, R.drawable.brametra_default_portrait, holder.avatar);
            }
        } catch (Exception e) {
            holder.avatar.setImageResource(R.drawable.brametra_default_portrait);
        }

        holder.timeline.setTextColor(COLOR_DEFAULT);

        // demDate must not be null, or format() below throws.
        final Date demDate = item.getDemDate();

        holder.warn.setText(null);
        holder.timeline.setText(TIME_FORMAT.format(demDate));

        holder.point.setBackgroundResource(R.drawable.erp_todo_point_normal);
        // Clears the left icon a second time, so the row ends with no warning icon.
        holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.name.setText(item.getsMPeople());
        holder.title.setText(item.getXmName());
        // Order class "2" marks a cc'd order, shown by a semi-transparent grey badge; other orders
        // hide it.
        final boolean cc = "2".equals(item.getOrderClass());
        if (cc) {
            holder.hit.setBackgroundColor(0x88DDDDDD);
            holder.hit.setVisibility(View.VISIBLE);
            holder.hit.setText(R.string.erp_todo_task_cc);
        } else {
            holder.hit.setVisibility(View.GONE);
        }
    }
}
