package com.nd.erp.todo.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.erp.android.utils.HeadImageLoader;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.erp.projectpool.widget.swiperecyclerview.swipe.SwipeItemLayout;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.adapter.TodoTasksAdapter;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.presenter.TodoChildrenTasksPresenter;
import com.nd.erp.todo.view.inter.ITodoChildrenTasksView;
import com.nd.erp.todo.view.utils.PersonIdAvatarUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 查看子任务
 */

public class TodoChildrenTasksActivity extends BaseMvpActivity<TodoChildrenTasksPresenter, ITodoChildrenTasksView>
        implements ITodoChildrenTasksView, TodoTasksAdapter.ItemViewHolderBinder {

    /**
     * Only hour and minute in 24-hour form, for example 14:05. The single static instance is
     * shared by all rows.
     */
    private static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.getDefault());

    private ImageButton mBtnLeft;
    private TextView mBtnRight;
    private RecyclerView mRvTasks;
    private TodoTasksAdapter mChildTasksAdapter;
    private EnPeopleOrder mEnPeopleOrder;

    /**
     * Request codes that let onActivityResult tell a return from distribution apart from a return
     * from the detail view.
     */
    public static final int REQUEST_CODE_DISTRIBUTION = 1;
    public static final int REQUEST_CODE_VIEW = 2;

    public static void startForResult(Activity context, EnPeopleOrder order, int requestCode) {
        Intent intent = new Intent(context, TodoChildrenTasksActivity.class);
        intent.putExtra("EnPeopleOrder", order);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected TodoChildrenTasksPresenter createPresenter() {
        return new TodoChildrenTasksPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_children_tasks);
    }

    @Override
    protected void loadIntent() {
        mEnPeopleOrder = (EnPeopleOrder) getIntent().getSerializableExtra("EnPeopleOrder");
        // finish() does not stop the rest of setup, which is why processLogic checks the order for
        // null again.
        if (mEnPeopleOrder == null) {
            finish();
        }
    }

    @Override
    protected void bindViews() {
        mBtnLeft = findViewById(R.id.btn_left);
        mBtnRight = findViewById(R.id.btn_right);
        mRvTasks = findViewById(R.id.rv_tasks);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        mRvTasks.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mChildTasksAdapter = new TodoTasksAdapter(this);
        mRvTasks.setAdapter(mChildTasksAdapter);
        if (mEnPeopleOrder != null) {
            mPresenter.queryChildTasks(mEnPeopleOrder);
        }
    }

    @Override
    protected void setListener() {
        mBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_CANCELED tells the caller nothing changed here.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // The current parent order is passed on. A RESULT_OK return reloads the list.
        mBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TodoDistributionActivity.class);
                intent.putExtra("EnPeopleOrder", mEnPeopleOrder);
                startActivityForResult(intent, REQUEST_CODE_DISTRIBUTION);
            }
        });
    }

    @Override
    public void onChildTasksLoaded(List<EnPeopleOrder> tasks) {
        mChildTasksAdapter.setItemData(tasks);
    }

    @Override
    public void onBindViewHolder(TodoTasksAdapter.TodoOrderHolder holder, int position, EnPeopleOrder order) {
        ((SwipeItemLayout) (holder.itemView)).setSwipeEnable(false);
        holder.avatar.getContext();
        // Any exception, such as a NumberFormatException when the company id or person code is not
        // numeric, is swallowed so the rest of the row still binds.
        try {
            String orderCode = order.getsOuPersonCode();
            // A cloud server loads the avatar by numeric company id and person id; otherwise it
            // loads by the code string, with the default portrait as fallback.
            if (TodoContext.isCloudServerUrl()){
                PersonIdAvatarUtil.displayAvatarByPersonId(Long.parseLong(CloudPersonInfoBz.getComId()), Long.parseLong(orderCode), holder.avatar, null);
            }else{
                HeadImageLoader.displayHead(orderCode, R.drawable.brametra_default_portrait, holder.avatar);
            }
        } catch (Exception e) {
            //ignore
        }
        Date demDate = order.getDemDate();
        holder.timeline.setText(TIME_FORMAT.format(demDate));
        holder.point.setBackgroundResource(R.drawable.erp_todo_point_normal);
        holder.name.setText(order.getsOuPeople());
        holder.title.setText(order.getXmName());
        // Orders of class "2" get a semi-transparent light grey label (alpha 0x88) with the
        // erp_todo_task_cc text. Other rows hide the label, which also clears it from recycled
        // views.
        if ("2".equals(order.getOrderClass())) {
            holder.hit.setBackgroundColor(0x88DDDDDD);
            holder.hit.setVisibility(View.VISIBLE);
            holder.hit.setText(R.string.erp_todo_task_cc);
        } else {
            holder.hit.setVisibility(View.GONE);
        }

        // The click handler reads the order back from this tag rather than from the bind
        // parameter.
        holder.itemView.setTag(R.id.data, order);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TodoChildrenTasksActivity.this.mContext, TodoDetailActivity.class);
                intent.putExtra("EnPeopleOrder", (EnPeopleOrder)v.getTag(R.id.data));
                intent.putExtra("distribution_able", false);
                startActivityForResult(intent, REQUEST_CODE_VIEW);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CODE_VIEW || requestCode == REQUEST_CODE_DISTRIBUTION) {
            mPresenter.queryChildTasks(mEnPeopleOrder);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        BrameTraAspectEvent.getInstance().atlasEvent(
                "erp_todo_enter_todo_children_tasks_page", "ERP任务-进入子事务页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        BrameTraAspectEvent.getInstance().atlasEvent(
                "erp_todo_leave_todo_children_tasks_page", "ERP任务-离开子事务页面");
    }
}
