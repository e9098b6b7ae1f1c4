package com.nd.erp.todo.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.erp.service.common.CloudConfigManager;
import com.nd.cloud.base.view.FlowLayout;
import com.nd.brametra.common.sdk.cloudatlas.BrameTraAspectEvent;
import com.nd.brametra.library.mvp.BaseMvpActivity;
import com.nd.brametra.library.ui.utils.ToastUtils;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.presenter.TodoDetailPresenter;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.inter.ITodoDetailView;
import com.nd.sdp.android.progress.NDProgressCircleView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 待办事宜，详情页
 */
public class TodoDetailActivity extends BaseMvpActivity<TodoDetailPresenter, ITodoDetailView>
        implements ITodoDetailView, View.OnClickListener,
        View.OnTouchListener {

    /**
     * Request code for the attachment list screen; results with it come back through
     * onActivityResult, and only RESULT_OK results are forwarded to the presenter.
     */
    public static final int REQUEST_CODE_ATTACHMENT = 0x01;// 请求附件列表
    /**
     * Intent extra that can turn off task distribution; when the extra is absent it counts as
     * true.
     */
    public static final String KEY_DISTRIBUTION_ABLE = "distribution_able";

    private NDProgressCircleView mPbProgress;// 进度
    private TextView mTvStatus;// 状态
    private TextView mTvRemain;// 剩余天数
    private TextView mTvTitle;// 标题
    private TextView mTvSender;// 任务发起人
    private TextView mTvReceiver;// 任务接收人
    private TextView mTvContent;// 任务内容
    private TextView mTvBeginTime;// 任务开始时间
    private TextView mTvCompleteTime;// 任务结束时间
    private TextView mTvProject;// 所属项目
    private TextView mTvAttachment;// 附件列表
    private ImageView mIvRefresh;
    private FlowLayout mFlButtons;
    private RelativeLayout mRvPosition;
    private TextView mTvPosition;
    private View mBtnBack;

    /**
     * Last task detail that loaded without error; stays null until then, so attachment clicks are
     * ignored before the first load.
     */
    private EnTaskDetail mEnTaskDetail;// 待办事宜对象

    /**
     * Set by any action click, even one that is later cancelled, such as declining the
     * confirm-complete dialog; it decides whether onBackPressed reports RESULT_OK.
     */
    private boolean mEdited;// 是否编辑过

    private boolean mDistributionAble;// 是否能够分配（拆分）
    /**
     * Read from cloud config with a default of false; when false, the affair position row is
     * always hidden.
     */
    private boolean mOpenAffairs;

    @Override
    protected TodoDetailPresenter createPresenter() {
        return new TodoDetailPresenter();
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.erp_todo_activity_detail);
        // Binds the presenter to this activity as its context, right after the layout is set.
        mPresenter.bindContext(this);
    }

    @Override
    protected void loadIntent() {
        // Runs again on every refresh click, so the extras are read again each time and the same
        // request is sent to the presenter.
        mDistributionAble = getIntent().getBooleanExtra(KEY_DISTRIBUTION_ABLE, true);
        EnPeopleOrder enPeopleOrde = (EnPeopleOrder) getIntent().getSerializableExtra
                ("EnPeopleOrder");
        String peopleOrderId = getIntent().getStringExtra("EnPeopleOrder_id");
        // Either value may be null if its extra is missing; both are passed on as they are.
        mPresenter.loadData(enPeopleOrde, peopleOrderId);
    }

    @Override
    protected void bindViews() {
        mBtnBack = findViewById(R.id.btn_left);
        mPbProgress = (NDProgressCircleView) findViewById(R.id.pb_progress);
        mTvStatus = (TextView) findViewById(R.id.tv_state);
        mTvRemain = (TextView) findViewById(R.id.tv_remain);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvSender = (TextView) findViewById(R.id.tv_sender);
        mTvReceiver = (TextView) findViewById(R.id.tv_receiver);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        mTvCompleteTime = (TextView) findViewById(R.id.tv_complete_time);
        mTvProject = (TextView) findViewById(R.id.tv_project);
        mTvAttachment = (TextView) findViewById(R.id.tv_attachment);
        mIvRefresh = (ImageView) findViewById(R.id.btn_right);
        mFlButtons = (FlowLayout) findViewById(R.id.fl_buttons);

        mRvPosition = (RelativeLayout) findViewById(R.id.rv_position);
        mTvPosition = (TextView) findViewById(R.id.tv_position);
        // Component property read once here; onDataLoaded uses it on every load.
        mOpenAffairs = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo",
                "openAffairs", false);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

        // 启动动画
        mPbProgress.resume();

        // Lets the content TextView scroll its own text; the touch listener below keeps the parent
        // from taking the drag.
        mTvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // 开启所属项目，否则不加载
        if (!TodoContext.getComPropertyBool("openProjectBelong", true)) {
            ((View) mTvProject.getParent()).setVisibility(View.GONE);
        }

    }

    @Override
    protected void setListener() {
        mBtnBack.setOnClickListener(this);
        mIvRefresh.setOnClickListener(this);
        mTvAttachment.setOnClickListener(this);
    }

    // 安装内容监听，如果超过5行，则需要设置滑动
    private void installContentTouchListenerIfNeed() {

        // getLayout is null before the text has been laid out, and then no listener is installed.
        Layout layout = mTvContent.getLayout();
        boolean installTouchListener = layout != null && layout.getLineCount() > 5;

        // Setting null on short content removes a listener left by an earlier load, for example
        // after a refresh. With 6 lines the listener is set; with 5 it is cleared.
        mTvContent.setOnTouchListener(installTouchListener ? this : null);

    }

    @Override
    public void onClick(View v) {
        // The task code read here is the same key used to cache and later remove the attachments.
        if (v == mTvAttachment && mEnTaskDetail != null) {
            TodoAttachmentActivity.startForResult(this, null,
                    mEnTaskDetail.getTask().getCode(),
                    REQUEST_CODE_ATTACHMENT);
        } else if (v == mIvRefresh) {
            // 重新加载数据
            loadIntent();
        } else if (v == mBtnBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Without an action click no result is set, so the caller gets the default cancelled
        // result.
        if (mEdited) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onActionClick(final int actionRes) {
        // Set before dispatch, so an unmatched id or a cancelled confirmation still marks the
        // screen as edited.
        mEdited = true;
        // Each branch hands the presenter the current detail and the window's decor view.
        if (actionRes == R.string.erp_todo_menu_distribution) {
            // 分配任务
            mPresenter.distribution(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_acceptance) {
            // 任务领受
            mPresenter.acceptance(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_modify) {
            // 修改汇报
            mPresenter.modify(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_task_action_stop) {
            // 任务终止
            mPresenter.stop(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_accept_delay) {
            // 批准延期
            mPresenter.acceptDelay(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_refuse_delay) {
            // 拒绝延期
            mPresenter.refuseDelay(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_finish) {
            // 任务完成
            mPresenter.finish(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_reword) {
            // 返工重办
            mPresenter.rework(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_refuse) {
            // 任务拒绝
            mPresenter.refuse(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_other_accept) {
            // 他人代办
            mPresenter.otherAccept(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_self_accept) {
            // 自己代办
            mPresenter.selfAccept(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_accept_rework) {
            // 返工领受
            mPresenter.acceptRework(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_apply_delay) {
            // 申请延期
            mPresenter.applyDelay(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_feedback) {
            // 按时反馈
            mPresenter.feedback(mEnTaskDetail, getWindow().getDecorView());

        } else if (actionRes == R.string.erp_todo_menu_complete) {
            //完成任务
            showSureDialog(R.string.erp_todo_task_action_completeTask,
                    R.string.erp_todo_task_action_sure_completeTask,
                    R.string.erp_todo_task_action_sure,
                    R.string.erp_todo_task_action_no_sure);
        }

    }

    /**
     * The positive button runs the presenter's complete action; the negative button only closes
     * the dialog.
     */
    public void showSureDialog(int title,
                               int content,
                               int okText,
                               int cancelText) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                .content(content)
                .contentGravity(GravityEnum.START)
                .positiveText(okText)
                .negativeText(cancelText)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                        // Reads mEnTaskDetail when the button is tapped, so a reload finished
                        // while the dialog was open is the one used.
                        mPresenter.complete(mEnTaskDetail, getWindow().getDecorView());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                });
        MaterialDialog dialog = builder.build();
        dialog.show();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped here and never reach the presenter.
        if (resultCode != RESULT_OK) {
            return;
        }
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDataLoaded(EnTaskDetail enTaskDetail) {
        // 数据加载完成，需要刷新界面

        // 错误处理
        if (enTaskDetail == null) {
            // On failure the toast is the only change: the previous detail and the current screen
            // contents are kept.
            ToastUtils.showShort(mContext, mContext.getResources().getString(R.string
                    .erp_todo_pool_loadData_failed));
            return;
        }

        mEnTaskDetail = enTaskDetail;
        EnPeopleOrder task = enTaskDetail.getTask();

        if (mOpenAffairs && task != null && task.getAffair() != null) {
            mRvPosition.setVisibility(View.VISIBLE);
            // Shown as the root affair name, a dash, then the child affair name.
            mTvPosition.setText(mEnTaskDetail.getTask().getAffair().getRootAffairName()
                    + "-" + mEnTaskDetail.getTask().getAffair().getChildAffairName());
        } else {
            mRvPosition.setVisibility(View.GONE);
        }

        // The percentage is cast to int, so 67.9 shows as 67.
        mPbProgress.setProgress((int) task.getlXMPercent());
        mTvStatus.setText(EnPeopleOrder.getStateName(task.getMark()));

        // Mark "90" shows three spaces in place of a countdown; any other mark compares the due
        // date with now.
        if ("90".equals(task.getMark())) {
            // 已完成
            String remindStr = "   ";
            mTvRemain.setText(remindStr);
        } else if (task.getDemDate().getTime() - new Date().getTime() > 0) {
            // 正常天数
            String remindStr = getString(R.string.erp_todo_task_fmt_nor_day) +
                    getDateDiff(task.getDemDate().getTime(), new Date().getTime());
            // Due date still ahead: the diff is due minus now, in grey. A due date exactly equal
            // to now takes the overdue branch.
            mTvRemain.setText(remindStr);
            mTvRemain.setTextColor(0xFF666666);
        } else {
            // 过期天数
            String remindStr = getString(R.string.erp_todo_task_fmt_overdue_day) +
                    getDateDiff(new Date().getTime(), task.getDemDate().getTime());
            // Overdue: the arguments are swapped so the diff stays non-negative, and the text is
            // red.
            mTvRemain.setText(remindStr);
            mTvRemain.setTextColor(0xFFCA0002);
        }

        mTvTitle.setText(task.getXmName());
        mTvSender.setText(task.getsMPeople());
        mTvReceiver.setText(task.getsOuPeople());

        // Null or empty content is set as it is; anything else is parsed as HTML.
        mTvContent.setText(TextUtils.isEmpty(task.getDepDemandTemp()) ? task.getDepDemandTemp() :
                Html.fromHtml(task.getDepDemandTemp()));

        // Begin and due times are both shown in minute precision, for example 2024-03-05 14:30,
        // using the device locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        mTvBeginTime.setText(format.format(task.getDDate()));
        mTvCompleteTime.setText(format.format(task.getDemDate()));

        mTvProject.setText(task.getProjectName());

        // The count shown is the size of the wrapped list built from the detail's attachments
        // under the task code.
        List<AttachmentManager.Attachment> list = AttachmentManager.INSTANCE.wrapUploadResult(task.getCode(),
                enTaskDetail.getAttaches());

        mTvAttachment.setText(String.format(Locale.getDefault(),
                getString(R.string.erp_todo_attachment_fmt),
                list.size()));

        // Buttons are rebuilt on every successful load, and after that the content touch listener
        // is updated for the new text.
        initActionButton();

        // 安装触摸事件
        installContentTouchListenerIfNeed();

    }

    /**
     * Breaks a millisecond span into whole days, hours and minutes, rounding down. For example,
     * 93,784,000 ms gives 1 day, 2 hours and 3 minutes, so the day format gets (1, 2). 3,900,000
     * ms gives 0 days, so the hour format gets (1, 5). Anything under an hour uses only minutes.
     */
    private String getDateDiff(long endTime, long startTime) {

        long diff = endTime - startTime;

        // 计算差多少天
        long days = diff / (1000 * 60 * 60 * 24);
        // 计算差多少小时
        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        // 计算差多少分钟
        long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);

        // The largest non-zero unit picks the format, and only the next smaller unit is shown with
        // it; minutes are dropped once days are shown.
        if (days > 0) {
            return String.format(getString(R.string.erp_todo_task_detail_status_day), days, hours);
        }

        if (hours > 0) {
            return String.format(getString(R.string.erp_todo_task_detail_status_hour), hours, minutes);
        }

        return String.format(getString(R.string.erp_todo_task_detail_status_min), minutes);

    }

    /**
     * Distribution buttons are offered only when the component's openDivideTask property and the
     * intent flag are both true. A missing config bean counts as true.
     */
    private void initActionButton() {
        // 创建操作按钮
        IConfigBean componentConfigBean = AppFactory.instance().getComponent("com.nd.erp.todo").getComponentConfigBean();
        boolean openDivideTask = true;
        if (componentConfigBean != null) {
            openDivideTask = componentConfigBean.getPropertyBool("openDivideTask", true);
        }
        mPresenter.createActionButton(this, mFlButtons, openDivideTask && mDistributionAble);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each link in the chain is checked, since destroy can happen before any successful load.
        if (mEnTaskDetail != null && mEnTaskDetail.getTask() != null && mEnTaskDetail.getTask().getCode() != null) {
            AttachmentManager.INSTANCE.removeAttachment(mEnTaskDetail.getTask().getCode());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Asks every parent to leave this drag to the content view so its text can scroll;
        // returning false lets the TextView still handle the event itself.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics event sent each time the page comes to the foreground, including returns from
        // the attachment screen.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_enter_todo_detail_page","ERP任务-进入任务详情页面");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Matching analytics event for each time the page leaves the foreground.
        BrameTraAspectEvent.getInstance().atlasEvent("erp_todo_leave_todo_detail_page","ERP任务-离开任务详情页面");
    }
}
