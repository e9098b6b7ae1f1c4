/*
 * Declares the task operations the service layer offers: detail and child-task lookups, project
 * listing and search, task creation, field configuration, and workflow actions covering
 * acceptance, feedback, transfer, ending, and requests or replies for delay, pause, regain and
 * completion. The workflow actions return a plain Object, so callers cast or ignore the result,
 * while lookups return typed beans. Every method declares DaoException. TaskServiceFactory hands
 * out TaskHttpServiceImpl as the implementation.
 */
package com.nd.erp.projectpool.sdk.service;

import com.nd.erp.projectpool.sdk.dao.req.SaveDTO;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.sdk.dao.resp.ChildrenList;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;
import com.nd.erp.projectpool.sdk.dao.resp.LinkDTO;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVOBean;
import com.nd.erp.projectpool.sdk.dao.resp.TaskCreateResponse;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Date;
import java.util.List;

/**
 * Parameter order varies, so check each signature: most actions take content before taskId, while
 * acceptance, feedback and applyDelay lead with other values.
 */
public interface ITaskHttpService {

    //获取任务详情
    public TaskDetailVO getTask(String taskId) throws DaoException;

    //action请求接口
    public Object actionAPI(ButtonVo buttonVo) throws DaoException;

    //接受任务
    public Object acceptance(String userId,String taskId,String content,Date estimDate) throws DaoException;

    //提交意见
    public Object feedback(String taskId,String content,List<LinkDTO> links,List<AttachmentDTO> attachments,int feedbackType) throws DaoException;

    //申请延期
    public Object applyDelay(String taskId,String interval,String reason) throws DaoException;

    //任务发起人同意延期
    public Object delayApprove(String content,String taskId,boolean isSuccess) throws DaoException;

    //任务发起人拒绝延期
    public Object delayDenied(String content,String taskId) throws DaoException;

    //完成任务的通过(申请审核)
    public Object completeAgree(String content,String taskId,String reson,Date date) throws DaoException;

    //完成任务的拒绝(申请审核)
    public Object completeReject(String content,String taskId,String reson) throws DaoException;

    //申请暂停
    public Object applyPause(String content,String taskId,String reson) throws DaoException;

    //同意暂停
    public Object agreePause(String content,String taskId) throws DaoException;

    //拒绝暂停
    public Object rejectPause(String content,String taskId) throws DaoException;

    //申请收回
    public Object applyRegain(String content,String taskId,String reason) throws DaoException;

    //同意收回
    public Object agreeRegain(String content,String taskId) throws DaoException;

    //拒绝收回
    public Object rejectRegain(String content,String taskId) throws DaoException;

    //拒绝任务
    public Object rejectTask(String content,String taskId) throws DaoException;

    //拒绝转交
    public Object rejectTransfer(String content,String taskId) throws DaoException;

    //干系人拒绝转交
    public Object rejectCreatorTransfer(String content,String taskId) throws DaoException;

    //转交任务
    public Object transferTask(String content,String taskId,String userId) throws DaoException;

    //结束任务
    public Object endTask(String content,String taskId) throws DaoException;

    //获取项目列表
    public NDProjectVOBean getProjectList(String projectName) throws DaoException;

    //搜索项目列表
    public NDProjectVOBean searchProjects(String projectName,String projectId) throws DaoException;

    //创建任务
    public TaskCreateResponse createTransaction(SaveDTO createDTO,String projectId) throws DaoException;

    //获取子任务列表
    public ChildrenList getChildrenTask(String taskId) throws DaoException;

    /**
     * Takes two strings, an id then a projectId; TaskHttpServiceImpl names them projectId and type
     * and passes them to TaskDao.getConfig in that same order.
     */
    public FieldConfig getConfig(String id,String projectId) throws DaoException;
}
