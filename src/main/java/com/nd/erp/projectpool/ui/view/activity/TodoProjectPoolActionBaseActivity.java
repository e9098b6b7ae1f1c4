/*
 * Base for task action screens: a shared header with back button, title and confirm button, with
 * each subclass's own layout inflated into a ViewStub below it. Callers open a screen with
 * startAct, passing a task id and optionally the task detail; if the detail is absent,
 * processLogic asks the presenter to fetch it and setTask receives it, and either way
 * processLogicAfterDetailGet then runs. The confirm button calls the subclass's onConfirm, and the
 * presenter reports the outcome through taskSuccess, taskError or setError, which show a toast and
 * may close the page. Most other view callbacks are empty defaults.
 */
package com.nd.erp.projectpool.ui.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brametra.person.CloudUcUser;
import com.erp.common.util.StringUtil;
import com.nd.cloud.base.util.Logger;
import com.nd.brametra.common.sdk.mvp.BaseMvpActivity;
import com.nd.brametra.common.sdk.ui.CloudToast;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.sdk.dao.resp.ChildrenList;
import com.nd.erp.projectpool.sdk.dao.resp.LastTwoQuartersBean;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.ui.presenter.TodoProjectPoolActionPresenter;
import com.nd.erp.projectpool.ui.view.inter.ITodoProjectPoolActionView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public abstract class TodoProjectPoolActionBaseActivity extends BaseMvpActivity<TodoProjectPoolActionPresenter, ITodoProjectPoolActionView>
        implements ITodoProjectPoolActionView ,View.OnClickListener {
    private static final String TAG = "TodoProjectPoolAction";
    /**
     * The request codes 498 to 509 count up from REQUEST_CODE_BASE 497, and RESP_CHANGE_TASK_NAME
     * 65778 is RESPONSE_CODE_BASE 65777 plus one.
     */
    public static final int REQUEST_CODE_APPLY_DELAY = 498;
    public static final int REQUEST_CODE_ACCEPT_DELAY = 499;
    public static final int REQUEST_CODE_REFUSE_DELAY = 500;
    public static final int REQUEST_CODE_REFUSE = 502;
    public static final int REQUEST_CODE_REWORK = 503;
    public static final int REQUEST_CODE_STOP = 504;
    public static final int REQUEST_CODE_CHOOSE = 505;
    public static final int REQ_COMPLETE_ATTMENTS = 506;
    public static final int REQ_DIVIDE_ATTMENTS = 507;
    public static final int REQ_CHANGE_TASK_NAME = 508;
    public static final int REQUEST_CODE_CHOOSE_MULIT = 509;
    public static final int REQUEST_CODE_CHOOSE_TRANSACTION = 510;
    public static final int RESP_CHANGE_TASK_NAME = 65778;
    static final String ENTITY_TASK_ID = "TaskID";
    static final String ENTITY_TASK_VO = "TaskVODetail";
    public static final int REQUEST_CODE_BASE = 497;
    public static final String INTENT_STR_NEW_NAME = "intent_str_new_name";
    public static final String ENTITY_TASK_BOOLEAN = "PARAM_BOOLEAN";
    public static final String ENTITY_TASK_INT = "PARAM_INTEGER";
    public static final int RESPONSE_CODE_BASE = 65777;
    public static final int REQUEST_CODE_START_DETAIL = 510;
    protected TaskDetailVO mTaskDetail;
    protected String mTaskId;
    private ImageView mIvBack;
    private TextView mMidleTitle;
    private Button mBtnSave;
    /**
     * Shared by every instance; the pattern gives minute precision, with no seconds.
     */
    protected final static SimpleDateFormat sFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    /**
     * Lets a caller add its own extras to the launch intent before it is started.
     */
    public interface IntentParamCallback {
        void setIntentExtraParam(Intent intent);
    }

    protected abstract int getActLayoutId();

    protected abstract void onConfirm();

    protected abstract void processLogicAfterDetailGet();

    /**
     * When obj is a Fragment, the fragment launches, so the result goes to the fragment's
     * onActivityResult; any other object is cast to Activity, so passing something else throws
     * ClassCastException.
     */
    public static void startAct(Object obj, String taskID, TaskDetailVO taskDetailVO, Class cls, int code) {
        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            Intent intent = new Intent(fragment.getActivity(), cls);
            intent.putExtra(ENTITY_TASK_ID, taskID);
            intent.putExtra(ENTITY_TASK_VO, taskDetailVO);
            fragment.startActivityForResult(intent, code);
        } else {
            Activity activity = (Activity) obj;
            Intent intent = new Intent(activity, cls);
            intent.putExtra(ENTITY_TASK_ID, taskID);
            intent.putExtra(ENTITY_TASK_VO, taskDetailVO);
            activity.startActivityForResult(intent, code);
        }
    }

    /**
     * The callback runs after the task id and detail are put, so it can add extras or overwrite
     * those two; a null callback is skipped.
     */
    public static void startAct(Object obj, String taskID, TaskDetailVO taskDetailVO, Class cls, int code, IntentParamCallback callback) {
        if (obj instanceof Fragment) {
            Fragment fragment = (Fragment) obj;
            Intent intent = new Intent(fragment.getActivity(), cls);
            intent.putExtra(ENTITY_TASK_ID, taskID);
            intent.putExtra(ENTITY_TASK_VO, taskDetailVO);
            if (callback != null) {
                callback.setIntentExtraParam(intent);
            }
            fragment.startActivityForResult(intent, code);
        } else {
            Activity activity = (Activity) obj;
            Intent intent = new Intent(activity, cls);
            intent.putExtra(ENTITY_TASK_ID, taskID);
            intent.putExtra(ENTITY_TASK_VO, taskDetailVO);
            if (callback != null) {
                callback.setIntentExtraParam(intent);
            }
            activity.startActivityForResult(intent, code);
        }
    }

    @Override
    protected TodoProjectPoolActionPresenter createPresenter() {
        return new TodoProjectPoolActionPresenter();
    }

    @Override
    protected void loadViewLayout() {
        // The header views are looked up here, so the setters below and setListener depend on this
        // having run; returning 0 from getActLayoutId leaves the content area empty.
        setContentView(R.layout.erp_todo_project_pool_action_base_activity);
        mIvBack = (ImageView) findViewById(R.id.btn_left);
        mBtnSave = (Button) findViewById(R.id.btn_right);
        mMidleTitle = (TextView) findViewById(R.id.tv_midle_title);
        ViewStub vsContent = (ViewStub) findViewById(R.id.vs_content);
        if (getActLayoutId() != 0) {
            vsContent.setLayoutResource(getActLayoutId());
            vsContent.inflate();
        }
    }

    @Override
    protected void loadIntent() {
        mTaskId = getIntent().getStringExtra(ENTITY_TASK_ID);
        mTaskDetail = (TaskDetailVO) getIntent().getSerializableExtra(ENTITY_TASK_VO);

        // Closes only when both id and detail are missing; processLogic later also closes when the
        // id alone is missing, so a detail without an id is not enough. finish() only schedules
        // closing, so later setup steps still run.
        if (mTaskDetail == null && TextUtils.isEmpty(mTaskId)) {
            Logger.e(TAG, "taskid 或者详情为空，错误");
            finish();
        }
    }

    @Override
    protected void bindViews() {
        mPresenter.bindContext();
    }

    protected void setActionTitle(String title) {
        // Null checks let subclasses call these setters even if the header views are not bound
        // yet.
        if (mMidleTitle != null) {
            mMidleTitle.setText(title);
        }
    }

    protected void setActionConfirmText(String title) {
        if (mBtnSave != null) {
            mBtnSave.setText(title);
        }
    }

    protected void hideActionBtn() {
        if (mBtnSave != null) {
            mBtnSave.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        mIvBack.setOnClickListener(this);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back also reports RESULT_OK, so the caller gets OK whether or not an action was
        // performed.
        if (v == mIvBack) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (v == mBtnSave) {
            onConfirm();
        }
    }

    protected void setProjectName(TextView tvProjectName) {
        if (mTaskDetail != null) {
            tvProjectName.setText(mTaskDetail.getName());
        }
    }

    @Override
    public void setTask(TaskDetailVO taskVO) {
        mTaskDetail = taskVO;
        dismissProgressDialog();
        processLogicAfterDetailGet();
    }

    @Override
    public void setChildrenTask(ChildrenList childrenList) {
    }

    @Override
    public void setSubTask(TaskDetailVO taskDetailVO, String type) {

    }

    public void setProjectEndTime(long createTime, TextView tvTime) {
        // 0 means no time is set, so a placeholder text is shown instead of a formatted date; both
        // branches clear any compound drawables.
        if (createTime == 0) {
            tvTime.setText(getString(R.string.erp_project_pool_detail_complete_time));
            tvTime.setCompoundDrawables(null, null, null, null);
        } else {
            tvTime.setText(sFormat.format(createTime));
            tvTime.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    public void onDataLoad() {

    }

    @Override
    public void onUserChoosedFaild() {
        CloudToast.showShort(mContext, R.string.erp_project_pool_choose_user_error);
    }

    @Override
    public void timeOut() {
        showToastMessage(getResources().getString(R.string.erp_todo_project_pool_time_out));
    }

    @Override
    public void taskError(String messsage) {
        // An empty or missing message falls back to the generic operation-failed text.
        if (StringUtil.isEmpty(messsage)) {
            showToastMessage(getResources().getString(R.string.erp_todo_project_pool_operation_fail));
        } else {
            showToastMessage(messsage);
        }
    }

    @Override
    public void taskSuccess() {
        // The result is set before finish so the caller receives RESULT_OK.
        setResult(RESULT_OK);
        showToastMessage(getString(R.string.erp_todo_project_pool_operation_success));
        this.finish();
    }

    @Override
    public void setError(String error) {
        showToastMessage(error);
        this.finish();
    }

    @Override
    public void setTags(List<LastTwoQuartersBean> beans) {

    }

    @Override
    public void onUserChoosedSucces(CloudUcUser user) {
    }

    @Override
    public void onUserMulitChoosedSucces(ArrayList<CloudUcUser> users) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        if (TextUtils.isEmpty(mTaskId)) {
            Logger.e(TAG, "连ID都是空的,页面关闭");
            this.finish();
            return;
        }
        if (mTaskDetail == null) {
            showProgressDialog();
            mPresenter.getTaskDetail(mTaskId);
        } else {
            processLogicAfterDetailGet();
        }
    }

    @Override
    public void displayAttachment() {

    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }
}
