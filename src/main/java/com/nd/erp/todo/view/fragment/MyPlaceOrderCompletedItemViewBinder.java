/*
 * Binds a completed order placed by the user into a task-list row. Swiping is turned off, and the
 * avatar is loaded by numeric ids on cloud servers and by person code otherwise. The demand time
 * is shown as hours and minutes in grey, and a cc label appears only for order class "2".
 */
package com.nd.erp.todo.view.fragment;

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

public class MyPlaceOrderCompletedItemViewBinder implements TodoTasksAdapter.ItemViewHolderBinder {

    /**
     * Only the time of day is formatted, so orders on different dates with the same time show the
     * same text.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINESE);
    private static final int COLOR_DEFAULT = 0xFF999999;

    @Override
    public void onBindViewHolder(TodoTasksAdapter.TodoOrderHolder holder, int position, EnPeopleOrder orderData) {
        ((SwipeItemLayout)holder.itemView).setSwipeEnable(false);
        holder.timeline.setVisibility(View.VISIBLE);
        holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.warn.setVisibility(View.VISIBLE);
        // A non-numeric company id or person code makes parseLong throw, and the avatar falls
        // back to the default portrait.
        try {
            String code = orderData.getsOuPersonCode();
            // Cloud servers look the avatar up by numeric company id and person code. Other
            // servers load it by the code string.
            if (TodoContext.isCloudServerUrl()) {
                PersonIdAvatarUtil.displayAvatarByPersonId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(code), holder.avatar, null);
            } else {
                HeadImageLoader.displayHead(code, R.drawable.brametra_default_portrait, holder.avatar);
            }
        } catch (Exception e) {
            holder.avatar.setImageResource(R.drawable.brametra_default_portrait);
        }
        holder.timeline.setTextColor(COLOR_DEFAULT);
        Date date = orderData.getDemDate();
        // The warning text and its drawables are cleared because holders are reused between rows
        // and may still hold another order's values.
        holder.warn.setText(null);
        holder.timeline.setText(TIME_FORMAT.format(date));
        holder.point.setBackgroundResource(R.drawable.erp_todo_point_normal);
        holder.warn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        holder.name.setText(orderData.getsOuPeople());
        holder.title.setText(orderData.getXmName());

        // 抄送类型
        if ("2".equals(orderData.getOrderClass())) {
            // The cc label gets a semi-transparent light grey background; for any other order
            // class it is hidden, so a reused row never keeps a stale label.
            holder.hit.setBackgroundColor(0x88DDDDDD);
            holder.hit.setVisibility(View.VISIBLE);
            holder.hit.setText(R.string.erp_todo_task_cc);
        } else {
            holder.hit.setVisibility(View.GONE);
        }
    }
}
