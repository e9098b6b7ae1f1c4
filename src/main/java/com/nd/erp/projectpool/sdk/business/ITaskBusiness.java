/*
 * Declares the task operations the facade delegates to: fetching a task and its children, the
 * delay, pause, regain, transfer, rejection, completion, acceptance and feedback steps, project
 * search, creating transactions and reading field configuration. Every method returns an
 * Observable, so implementations decide when and how the work happens.
 */
package com.nd.erp.projectpool.sdk.business;

import com.nd.erp.projectpool.sdk.dao.req.SaveDTO;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.sdk.dao.resp.ChildrenList;
import com.nd.erp.projectpool.sdk.dao.resp.ExecutorDTO;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;
import com.nd.erp.projectpool.sdk.dao.resp.LinkDTO;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVOBean;
import com.nd.erp.projectpool.sdk.dao.resp.TaskCreateResponse;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;

import java.util.Date;
import java.util.List;

import rx.Observable;

public interface ITaskBusiness {

    Observable<TaskDetailVO> getTask(final String taskId);

    /**
     * The second parameter is named remark, while the facade passes a delay id here.
     */
    Observable<Object> delayApprove(final String taskId, final String remark, final boolean consent);
    Observable<Object> delayDenied(final String taskId, final String remark);
    Observable<Object> applyDelay(final String taskId, final String remark, final String deadline);

    Observable<Object> agreePause(final String taskId,final String remark);
    Observable<Object> rejectPause(final String taskId,final String remark);
    /**
     * The facade supplies its remark as name.
     */
    Observable<Object> applyPause(final String taskId, String name,final String reason);

    Observable<Object> agreeRegain(final String taskId,final String remark);
    Observable<Object> rejectRegain(final String taskId,final String remark);
    Observable<Object> applyRegain(final String taskId, String name,final String reason);

    Observable<Object> rejectTask(final String taskId,final String remark);
    Observable<Object> rejectTransfer(final String taskId,final String remark);
    Observable<Object> rejectCreatorTransfer(final String taskId,final String remark);

    Observable<Object> transferTask(final String taskId,final String executorId,final String remark);

    Observable<Object> endTask(final String taskId,final String remark);

    Observable<Object> completeReject(final String taskId,final String remark,final String deadline);
    /**
     * Only this completion method takes a Date deadline and an executor id; completeReject takes
     * its deadline as a String.
     */
    Observable<Object> completeAgree(final String taskId,final String remark,String executorId,final Date deadline);
    Observable<Object> acceptance(final String taskId, final String name, final String reason, final Date acceptanceDate);
    /**
     * state is an int here, while acceptance takes its status as a String.
     */
    Observable<Object> feedback(final String taskId,final String remark,final List<LinkDTO> links,final List<AttachmentDTO> attachments,final int state);

    Observable<Object> actionAPI(final ButtonVo buttonVo);

    Observable<NDProjectVOBean> getProjects(final String keyword);

    Observable<NDProjectVOBean> searchProjects(final String name, final String searchKey);

    Observable<TaskCreateResponse> createTransaction(SaveDTO saveDTO,String poolId);

    /**
     * Extends createTransaction with a list of executors.
     */
    Observable<TaskCreateResponse> createTransactionMulti(SaveDTO saveDTO,String poolId,List<ExecutorDTO> executors);

    Observable<ChildrenList> getChildrenTask(final String taskId);

    /**
     * The facade passes a task id as period.
     */
    Observable<FieldConfig> getConfig(final String poolId, final String period);
}
