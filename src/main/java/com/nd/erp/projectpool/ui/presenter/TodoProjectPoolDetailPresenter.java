/*
 * Loads a task's detail, resolves its request and feedback attachments, builds the action buttons
 * shown for it and runs the button actions, reporting results to an ITodoProjectPoolDetailView.
 * getTaskDetail stores the loaded TaskDetailVO in mTaskDetail, which createActionButton and
 * detachView read later, so the detail must be loaded before buttons are built. Each generated
 * button carries its ButtonVo as its tag, and clicks come back through onClick to the view's
 * onActionClick. The view may then call actionAPI to invoke the button's endpoint. Network work is
 * handed to the inherited toSubscribe.
 */
package com.nd.erp.projectpool.ui.presenter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.view.FlowLayout;
import com.nd.brametra.common.sdk.mvp.BaseMvpPresenter;
import com.nd.brametra.common.sdk.utils.ThrowableLogUtils;
import com.nd.erp.projectpool.R;
import com.nd.erp.projectpool.common.ButtonFilter;
import com.nd.erp.projectpool.common.PeopleType;
import com.nd.erp.projectpool.sdk.TaskServiceManager;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonLinksVO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.ui.view.inter.ITodoProjectPoolDetailView;
import com.nd.erp.projectpool.utils.AttachmentManager;
import com.nd.smartcan.commons.util.language.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

/**
 * Function: 工单详情页控制逻辑
 *
 */

public class TodoProjectPoolDetailPresenter extends BaseMvpPresenter<ITodoProjectPoolDetailView> implements View.OnClickListener {

    /**
     * Null until getTaskDetail delivers a detail; createActionButton and isSpecial read it without
     * a null check.
     */
    private TaskDetailVO mTaskDetail;

    public void getTaskDetail(final String id) {
        Subscriber<TaskDetailVO> subscriber = new Subscriber<TaskDetailVO>() {
            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
                if (mMvpView!=null){
                    mMvpView.setError(e.getMessage());
                }
            }

            @Override
            public void onNext(TaskDetailVO taskDetailVO) {
                // Stored before the view is updated, so anything the view triggers from setTask
                // already sees the new detail.
                mTaskDetail = taskDetailVO;
                mMvpView.setTask(taskDetailVO);

                // Request attachments are tagged type 1 and resolved under the key id + "req";
                // feedback attachments are tagged type 2 under id + "resp". For task "42" the keys
                // are "42req" and "42resp".
                if (mTaskDetail != null) {
                    List<AttachmentDTO> list = new ArrayList<>();
                    List<AttachmentDTO> attachments = mTaskDetail.getAttachments();
                    // The null check sits in the loop condition, so a missing list yields an empty
                    // list and parseDentryId2Url still runs.
                    for (int i = 0; attachments != null && i < attachments.size(); i++) {
                        AttachmentDTO attachmentDTO = attachments.get(i);
                        // The tag is set on the same objects held by the detail, so the detail
                        // given to the view carries the type too.
                        attachmentDTO.setAttachmentType(1);
                        list.add(attachmentDTO);
                    }
                    parseDentryId2Url(id + "req", list);
                }

                if (mTaskDetail != null && mTaskDetail.getFeedback() != null) {
                    List<AttachmentDTO> list = new ArrayList<>();
                    List<AttachmentDTO> attachments = mTaskDetail.getFeedback().getAttachments();
                    for (int i = 0; attachments != null && i < attachments.size(); i++) {
                        AttachmentDTO attachmentDTO = attachments.get(i);
                        attachmentDTO.setAttachmentType(2);
                        list.add(attachmentDTO);
                    }
                    parseDentryId2Url(id + "resp", list);
                }
            }

            @Override
            public void onCompleted() {

            }
        };
        toSubscribe(TaskServiceManager.getInstance().getTask(id), subscriber);
    }


    /**
     * Hands the list to AttachmentManager.getCoverObservable under the given key; emitted values
     * are ignored and only errors are logged.
     */
    public void parseDentryId2Url(String taskId, List<AttachmentDTO> list){
        Subscriber subscriber = new Subscriber<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
            }

            @Override
            public void onNext(Object o) {

            }
        };
        toSubscribe(AttachmentManager.getCoverObservable(taskId, list), subscriber);

    }

    /**
     * 生成操作按钮
     *
     * @param context 上下文
     */
    public void createActionButton(Context context, FlowLayout mFlActionButton, PeopleType mType, String mTaskStatus) {
        // Reads mTaskDetail directly, so getTaskDetail must have delivered a detail first.
        List<ButtonVo> buttons = mTaskDetail.getButtons();
        initActionButton(context, mFlActionButton, buttons, mType, mTaskStatus);
    }

    private void initActionButton(Context context, FlowLayout mFlActionButton, List<ButtonVo> buttons, PeopleType mType, String mTaskStatus) {
        // Cleared before the early return, so calling this again replaces the buttons instead of
        // appending, and an empty list leaves no buttons.
        mFlActionButton.removeAllViews();
        if (buttons == null || buttons.size() == 0) {
            return;
        }
        // Server buttons whose code is not listed in ButtonFilter.actionUsable are skipped.
        List<String> actionStrings = CollectionUtils.arrayToList(ButtonFilter.actionUsable);

        boolean isExcuteType = false;
        for (ButtonVo button : buttons) {
            if (!actionStrings.contains(button.getCode())) continue;

            // An EXECUTE button is shown only if at least one of its links names a platform listed
            // in ButtonFilter.executeUsable; with no links it is skipped.
            if ("EXECUTE".equals(button.getCode())) {
                List<ButtonLinksVO> links = button.getLinks();
                if (links == null || links.size() <= 0) continue;
                boolean isSupport = false;
                for (ButtonLinksVO link : links) {
                    if (link.getPlatform() != null && CollectionUtils.arrayToList(ButtonFilter.executeUsable).contains(link.getPlatform())) {
                        isSupport = true;
                        break;
                    }
                }
                if (!isSupport) continue; // 是否支持android
            }

            addActionButton(mFlActionButton, button);
        }

        // The locally built DIVIDE button comes after the server buttons. UNSTART allows CREATER
        // or ALL, EXECUTING also allows EXECUTOR, and any other status never shows it.
        if ("UNSTART".equals(mTaskStatus)) {
            isExcuteType = (mType == PeopleType.CREATER || mType == PeopleType.ALL); // 创建者可操作
        } else if ("EXECUTING".equals(mTaskStatus)) {
            isExcuteType = (mType == PeopleType.CREATER || mType == PeopleType.ALL || mType == PeopleType.EXECUTOR);  // 执行者和创建者都可操作
        }

        if (isExcuteType) {
            ButtonVo buttonVo = new ButtonVo();
            buttonVo.setCode("DIVIDE");
            buttonVo.setType("LINK");
            buttonVo.setName(context.getResources().getString(R.string.erp_project_pool_action_order_divide));
            addActionButton(mFlActionButton, buttonVo);
        }
    }



    private void addActionButton(FlowLayout mFlActionButton, ButtonVo button) {


        Context context = mFlActionButton.getContext();

        int layoutWidth = mFlActionButton.getWidth();
        // Width is 0 before the layout has been measured, so the full screen width is used
        // instead.
        if (layoutWidth == 0) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            layoutWidth = metrics.widthPixels;
        }
        // A 5 dp margin in pixels, rounded to the nearest whole pixel by adding 0.5 before
        // truncation.
        int margin = (int) (BaseUtil.dp2px(context, 5) + 0.5f);

        // 一行三个按钮
        int btnWidth = (layoutWidth - margin - margin * 6) / 3;

        // btnWidth is (width − 7·margin)/3. With width 1080 and margin 15 it is (1080 − 105)/3 =
        // 325. Three buttons with margins on both sides then take 3·325 + 6·15 = 1065 px, which
        // fits one row.
        FlowLayout.LayoutParams flp = new FlowLayout.LayoutParams(btnWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        flp.setMargins(margin, margin, margin, margin);

        Button btActionButton = new Button(context);
        btActionButton.setTag(button);
        // Clearing the minimum sizes and font padding lets the height come only from the text and
        // the 2·margin vertical padding set below.
        btActionButton.setMinimumWidth(0);
        btActionButton.setMinimumHeight(0);
        btActionButton.setMinWidth(0);
        btActionButton.setMinHeight(0);
        btActionButton.setIncludeFontPadding(false);

        // COMPLETE and FEEDBACK are drawn blue with white text; every other code is white with
        // black text.
        if (button.getCode().equals("COMPLETE") || button.getCode().equals("FEEDBACK")) {
            btActionButton.setBackgroundResource(R.drawable.erp_todo_project_pool_action_btn_blue);
            btActionButton.setTextColor(Color.WHITE);
        } else {
            btActionButton.setBackgroundResource(R.drawable.erp_todo_project_pool_action_btn_white);
            btActionButton.setTextColor(Color.BLACK);
        }

        // Removes the default press elevation animation so the button stays flat on its drawable.
        btActionButton.setStateListAnimator(null);

        btActionButton.setText(button.getName());
        btActionButton.setGravity(Gravity.CENTER);
        btActionButton.setPadding(0, margin * 2, 0, margin * 2);
        // All buttons share this presenter as their listener; the tag set above tells onClick
        // which ButtonVo was pressed.
        btActionButton.setOnClickListener(this);

        mFlActionButton.addView(btActionButton, flp);
    }

    @Override
    public void onClick(View v) {
        if (mMvpView != null) {
            try {
                // Exceptions from the cast or from the view's handler are caught and printed, so a
                // bad tap does not crash the screen.
                mMvpView.onActionClick((ButtonVo) v.getTag());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * True when the transporter type is "EXE" or "ERP".
     */
    private boolean isSpecial(){
        return  "EXE".equals(mTaskDetail.getTransporterType())||"ERP".equals(mTaskDetail.getTransporterType());
    }

    @Override
    public void detachView() {
        super.detachView();
        if (mTaskDetail != null) {
            // Asks AttachmentManager to drop the attachments it holds for this task's id once the
            // view is gone.
            AttachmentManager.INSTANCE.removeAttachment(mTaskDetail.getId());
        }
    }

    public void actionAPI(ButtonVo buttonVo) {
        // Without an api, method or url, no request is made and the view hears nothing.
        if (buttonVo.getApi() == null || buttonVo.getApi().getMethod() == null || buttonVo.getApi().getUrl() == null) {
            return;
        }
        Subscriber<Object> subscriber = new Subscriber<Object>() {
            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
                if (mMvpView!=null){
                    mMvpView.setError(e.getMessage());
                }
            }

            @Override
            public void onNext(Object o) {
                if (mMvpView!=null){
                    // Any emitted value counts as success, whatever its content.
                    mMvpView.taskSuccess();
                }
            }

            @Override
            public void onCompleted() {

            }
        };
        toSubscribe(TaskServiceManager.getInstance().actionAPI(buttonVo), subscriber);
    }

    public void getAffairById(String relationId) {
        Subscriber<TransDepartmentBean> subscriber = new Subscriber<TransDepartmentBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ThrowableLogUtils.exception("ProjectTool", e);
            }

            @Override
            public void onNext(TransDepartmentBean transDepartmentBean) {
                // Errors are only logged, and a null bean is ignored, so the view is told only
                // about a found affair name.
                if (mMvpView==null) return;
                if (transDepartmentBean != null) {
                    mMvpView.affairSuccess(transDepartmentBean.getAffairName());
                }
            }
        };
        toSubscribe(TaskServiceManager.getInstance().getAffairById(relationId), subscriber);
    }

    public void getConfig(String type, String name) {
        Subscriber<FieldConfig> subscriber = new Subscriber<FieldConfig>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other requests, errors here go to the view without being logged.
                if (mMvpView != null) {
                    mMvpView.setError(e.getMessage());
                }
            }

            @Override
            public void onNext(FieldConfig fieldConfig) {
                if(mMvpView == null){
                    return;
                }
                if(fieldConfig!=null)
                    mMvpView.setConfig(fieldConfig);
            }
        };
        toSubscribe(TaskServiceManager.getInstance().getConfig(type, name), subscriber);
    }
}
