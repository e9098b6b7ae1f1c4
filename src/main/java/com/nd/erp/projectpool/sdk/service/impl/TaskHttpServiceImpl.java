/*
 * Implements every ITaskHttpService operation by creating a new TaskDao per call and forwarding
 * the arguments to the matching DAO method, returning its result and letting DaoException
 * propagate. Nothing carries over from one call to the next, so the instance cached by
 * TaskServiceFactory keeps no state and call order does not matter. The only logic here is which
 * DAO method each call reaches and the order in which arguments are handed over.
 */
package com.nd.erp.projectpool.sdk.service.impl;

import com.nd.erp.projectpool.sdk.dao.TaskDao;
import com.nd.erp.projectpool.sdk.dao.req.SaveDTO;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.sdk.dao.resp.ChildrenList;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;
import com.nd.erp.projectpool.sdk.dao.resp.LinkDTO;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVOBean;
import com.nd.erp.projectpool.sdk.dao.resp.TaskCreateResponse;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.sdk.service.ITaskHttpService;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Date;
import java.util.List;

public class TaskHttpServiceImpl implements ITaskHttpService {

    @Override
    public TaskDetailVO getTask(String taskId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.getTask(taskId);
    }

    /**
     * The ButtonVo is passed whole to TaskDao.actionAPI; nothing in it is read or checked here.
     */
    @Override
    public Object actionAPI(ButtonVo buttonVo) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.actionAPI(buttonVo);
    }

    /**
     * isSuccess is forwarded as given; the refusing counterpart, delayDenied, takes no flag.
     */
    @Override
    public Object delayApprove(String content, String taskId, boolean isSuccess) throws DaoException  //同意延期
    {
        TaskDao dao = new TaskDao();
        return dao.delayApprove(content,taskId,isSuccess);
    }

    @Override
    public Object delayDenied(String content, String taskId) throws DaoException  //拒绝延期
    {
        TaskDao dao = new TaskDao();
        return dao.delayDenied(content,taskId);
    }

    /**
     * Java binds arguments by position, so the interface's taskId, interval and reason arrive here
     * as content, taskId and reason and go to TaskDao.applyDelay in that same order.
     */
    @Override
    public Object applyDelay(String content, String taskId, String reason) throws DaoException   //申请延期
    {
        TaskDao dao = new TaskDao();
        return dao.applyDelay(content,taskId,reason);
    }

    /**
     * This and the other two-argument replies below forward content and taskId unchanged to the
     * TaskDao method of the same name.
     */
    @Override
    public Object agreePause(String content, String taskId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.agreePause(content,taskId);
    }

    @Override
    public Object rejectPause(String content, String taskId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.rejectPause(content,taskId);
    }

    @Override
    public Object applyPause(String content, String taskId, String reason) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.applyPause(content,taskId,reason);
    }

    @Override
    public Object agreeRegain(String content, String taskId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.agreeRegain(content, taskId);
    }

    @Override
    public Object rejectRegain(String content, String taskId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.rejectRegain(content,taskId);
    }

    @Override
    public Object applyRegain(String content, String taskId, String reason) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.applyRegain(content,taskId,reason);
    }

    @Override
    public Object rejectTask(String content, String taskId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.rejectTask(content,taskId);
    }

    @Override
    public Object rejectTransfer(String content, String taskId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.rejectTransfer(content, taskId);
    }

    @Override
    public Object rejectCreatorTransfer(String content, String taskId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.rejectCreatorTransfer(content, taskId);
    }


    @Override
    public Object transferTask(String content, String taskId, String userId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.transferTask(content, taskId, userId);
    }

    @Override
    public Object endTask(String content, String taskId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.endTask(content, taskId);

    }

    @Override
    public Object completeReject(String content, String taskId, String reson) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.completeReject(content, taskId,reson);
    }

    /**
     * The Date reaches the DAO as the same object reference, with no conversion to epoch
     * milliseconds here.
     */
    @Override
    public Object completeAgree(String content, String taskId, String reson, Date date) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.completeAgree(content, taskId,reson, date);
    }

    /**
     * userId comes first and content third here, unlike the content-first actions; estimDate is
     * forwarded as given.
     */
    @Override
    public Object acceptance(String userId, String taskId, String content, Date estimDate) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.acceptance(userId, taskId, content, estimDate);
    }

    /**
     * taskId leads here; the link and attachment lists and feedbackType pass through untouched,
     * whether the lists are null, empty or filled.
     */
    @Override
    public Object feedback(String taskId,String content,List<LinkDTO> links, List<AttachmentDTO> attachments,int feedbackType) throws DaoException  //反馈
    {
        TaskDao dao = new TaskDao();
        return dao.feedback(taskId, content,links, attachments, feedbackType);
    }

    /**
     * Maps getProjectList onto TaskDao.getProjects, the one forward whose DAO method name differs
     * from the interface method.
     */
    @Override
    public NDProjectVOBean getProjectList(String projectName) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.getProjects(projectName);
    }

    /**
     * The second value, declared projectId in the interface and projectType here, reaches
     * TaskDao.searchProjects unchanged as its second argument.
     */
    @Override
    public NDProjectVOBean searchProjects(String projectName, String projectType) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.searchProjects(projectName, projectType);
    }

    @Override
    public TaskCreateResponse createTransaction(SaveDTO createDTO,String projectId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.createTransaction(createDTO,projectId);
    }

    @Override
    public ChildrenList getChildrenTask(String taskId) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.getChildrenTask(taskId);
    }

    /**
     * The interface's id and projectId arrive here named projectId and type and are forwarded in
     * that positional order to TaskDao.getConfig.
     */
    @Override
    public FieldConfig getConfig(String projectId,String type) throws DaoException {
        TaskDao dao = new TaskDao();
        return dao.getConfig(projectId, type);
    }
}
