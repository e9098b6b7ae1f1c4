package com.nd.erp.todo.service;

import com.nd.erp.todo.entity.EnNeedXm;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.service.api.ApiFactory;
import com.nd.erp.todo.view.AttachmentManager;

import java.util.Date;
import java.util.List;

public class ApiWrapper {

    /**
     * 理由，classType为类型，classCode为1级类别code，index为管理后台
     */
    public static List<EnTaskReason> getTaskReason(String classType, String classCode, int index) {
        return ApiFactory.INSTANCE.getTodoApi().getTaskReason(classType, classCode, index);
    }

    /**
     * 得到常用的快找备忘
     */
    public static List<String> getUrgeQuickMemo(String userID) {
        return ApiFactory.INSTANCE.getTodoApi().getUrgeQuickMemo(userID);
    }

    /**
     * 获取是否有下级
     */
    public static boolean getToDoList_HasSubordinates(String userID) {
        return ApiFactory.INSTANCE.getTodoApi().getToDoList_HasSubordinates(userID);
    }

    /**
     * 获取周末节假日
     */
    public static List<String> getHolidayList(Date startDate, Date endDate) {
        return ApiFactory.INSTANCE.getTodoApi().getHolidayList(startDate, endDate);
    }

    /**
     * 获取子任务列表
     */
    public static List<EnPeopleOrder> getTaskChildTasks(String taskCode, String userID) {
        // The argument order flips here: userID is forwarded first and taskCode second, so
        // getTaskChildTasks("T1", "U1") reaches the API as ("U1", "T1").
        return ApiFactory.INSTANCE.getTodoApi().getTaskChildTasks(userID, taskCode);
    }

    /**
     * 上附
     */
    public static EnUploadResult fileUpload(AttachmentManager.Attachment attachment, AttachmentManager.AttachmentUploadListener listener) {
        return ApiFactory.INSTANCE.getTodoApi().fileUpload(attachment, listener);
    }

    /**
     * 任务转让
     */
    public static PostTaskResult taskAllotSave(String taskCode, long cassignerID, String userID, Date assignTime, String taskTitle, List<EnUploadResult> attachs, List<String> sToDoMan, List<String> cToDoMan, String remindContent, List<EnTodoAffair> affairsAttachList) {
        // All ten arguments are forwarded in the same order. attachs holds EnUploadResult values,
        // the same type that fileUpload returns.
        return ApiFactory.INSTANCE.getTodoApi().taskAllotSave(taskCode, cassignerID, userID, assignTime, taskTitle, attachs, sToDoMan, cToDoMan, remindContent, affairsAttachList);
    }

    /**
     * 新增任务
     */
    public static PostTaskResult addToDoTask(String userID, String taskTitle, String bbccPerson, List<String> sPersonList, List<String> cPersonList, String taskDescription, String deadline, List<EnUploadResult> attachs, String taskKind, String taskSource, String remindContent, boolean mustFinish, List<EnTodoAffair> affairsAttachList) {
        // deadline and remindContent travel as strings, unlike assignTime in taskAllotSave, so any
        // date formatting must happen before this call.
        return ApiFactory.INSTANCE.getTodoApi().addToDoTask(userID, taskTitle, bbccPerson, sPersonList, cPersonList, taskDescription, deadline, attachs, taskKind, taskSource, remindContent, mustFinish, affairsAttachList);
    }

    /**
     * 回复
     */
    public static EnResponse taskMsg(String taskCode, String userID, String taskMsgContent, List<EnUploadResult> attachs) {
        return ApiFactory.INSTANCE.getTodoApi().taskMsg(taskCode, userID, taskMsgContent, attachs);
    }


    /**
     * 编辑
     */
    public static EnResponse editTask(EnPeopleOrder task, String userID, String taskDescription, String taskTitle, Date assignTime, String bbccPerson, List<String> sPersonList, String deadline, String remindContent, List<EnUploadResult> attachs, String taskSource, String remindTime, EnTodoAffair todoAffair) {
        // The whole EnPeopleOrder is handed over along with the edited fields. assignTime is a
        // Date, while deadline and remindTime are strings.
        return ApiFactory.INSTANCE.getTodoApi().editTask(task, userID, taskDescription, taskTitle, assignTime, bbccPerson, sPersonList, deadline, remindContent, attachs, taskSource, remindTime, todoAffair);
    }

    @Deprecated
    public static EnResponse feedbackTask(String userID, String taskCode, int isOver, String content) {
        return ApiFactory.INSTANCE.getTodoApi().feedbackTask(taskCode, userID, isOver, content, null, null);
    }

    /**
     * 完成情况
     */
    public static EnResponse feedbackTask(String userID, String taskCode, int isOver, String content, List<EnUploadResult> attachs, EnTodoAffair todoAffair) {
        // userID comes first here, but taskCode goes first to the API, so the two strings are
        // swapped on the way through.
        return ApiFactory.INSTANCE.getTodoApi().feedbackTask(taskCode, userID, isOver, content, attachs, todoAffair);
    }

    /**
     * 获取自己是否被指定为项目经理
     */
    public static EnNeedXm beNeedXM() {
        return ApiFactory.INSTANCE.getTodoApi().beNeedXM();
    }

    /**
     * 催办
     */
    public static EnResponse urgeTask(String taskCode, String userID, String urgeContent) {
        return ApiFactory.INSTANCE.getTodoApi().urgeTask(taskCode, userID, urgeContent);
    }

    /**
     * 确认任务
     */
    public static EnResponse affirmTask(String taskCode, String userID, boolean isLike, String likeMsg, List<EnUploadResult> attachs) {
        // attachs may be null, as the four-argument overload below shows.
        return ApiFactory.INSTANCE.getTodoApi().affirmTask(taskCode, userID, isLike, likeMsg, attachs);
    }

    /**
     * 确认任务
     */
    public static EnResponse affirmTask(String taskCode, String userID, boolean isLike, String likeMsg) {
        // Same as the five-argument form with attachs set to null.
        return ApiFactory.INSTANCE.getTodoApi().affirmTask(taskCode, userID, isLike, likeMsg, null);
    }

    /**
     * 拒绝任务
     */
    public static EnResponse rejectTask(String taskCode, String userID, String cancelMsg) {
        return ApiFactory.INSTANCE.getTodoApi().rejectTask(taskCode, userID, cancelMsg);
    }

    /**
     * 申请延期（且让步处理
     */
    public static EnResponse applyDelayTask(String taskCode, String userID, String delayMastCause, String delayMastDate) {
        // delayMastDate is passed as a raw string, and this method does no parsing or checking of
        // it.
        return ApiFactory.INSTANCE.getTodoApi().applyDelayTask(taskCode, userID, delayMastCause, delayMastDate);
    }

    /**
     * 同意任务返工
     */
    public static EnResponse acceptReworkTask(String taskCode, String userID) {
        return ApiFactory.INSTANCE.getTodoApi().acceptReworkTask(taskCode, userID);
    }

    /**
     * 任务不做处理要停止
     */
    public static EnResponse stopTask(String taskCode, String userID, String cancelMsg) {
        return ApiFactory.INSTANCE.getTodoApi().stopTask(taskCode, userID, cancelMsg);
    }

    /**
     * 任务同意延期
     */
    public static EnResponse acceptDelayTask(String taskCode, String userID, String acceptMemo) {
        return ApiFactory.INSTANCE.getTodoApi().acceptDelayTask(taskCode, userID, acceptMemo);
    }

    /**
     * 任务拒绝延期
     */
    public static EnResponse rejectDelayTask(String taskCode, String userID, String memo) {
        return ApiFactory.INSTANCE.getTodoApi().rejectDelayTask(taskCode, userID, memo);
    }

    /**
     * 任务终止重新启动
     */
    public static EnResponse endTask(String taskCode, String userID) {
        return ApiFactory.INSTANCE.getTodoApi().endTask(taskCode, userID);
    }

    /**
     * 返工
     */
    public static EnResponse reworkTask(String taskCode, String userID, String reworkContent, String demDate) {
        return ApiFactory.INSTANCE.getTodoApi().reworkTask(taskCode, userID, reworkContent, demDate);
    }

    /**
     * 任务详情
     */
    public static EnTaskDetail getTaskDetail(String taskCode) {
        return ApiFactory.INSTANCE.getTodoApi().getTaskDetail(taskCode);
    }

    /**
     * 查询待办事务
     */
    public static List<EnPeopleOrder> searchToDo(int pageSize, int pageIndex, String userID, String requestTag, String memoValue, int userRoleType) {
        return ApiFactory.INSTANCE.getTodoApi().searchToDo(pageSize, pageIndex, userID, requestTag, memoValue, userRoleType);
    }

    /**
     * Uses the same paging and role arguments as searchToDo but sends no request tag or memo
     * filter.
     */
    public static List<EnPeopleOrder> getEndTodo(int pageSize, int pageIndex, String userID, int userRoleType) {
        return ApiFactory.INSTANCE.getTodoApi().getEndTodo(pageSize, pageIndex, userID, userRoleType);
    }

    /**
     * 得到常用接收人
     */
    public static List<OftenPerson> getOftenReceiver() {
        return ApiFactory.INSTANCE.getTodoApi().getOftenReceiver();
    }

    /**
     * 得到常用来源
     */
    public static List<OftenPerson> getOftenSource() {
        return ApiFactory.INSTANCE.getTodoApi().getOftenSource();
    }

    /**
     * Looks up the current feedback by task code alone, with no user argument, unlike most methods
     * here.
     */
    public static EnPeopleFeedback getCurFeedback(String taskCode) {
        return ApiFactory.INSTANCE.getTodoApi().getCurFeedback(taskCode);
    }
}
