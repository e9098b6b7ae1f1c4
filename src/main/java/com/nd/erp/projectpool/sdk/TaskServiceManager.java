/*
 * Acts as the single facade through which callers reach task, session and transaction operations.
 * Each public method forwards its arguments unchanged to one of three business objects and returns
 * that object's Observable as it is. The three business objects are built lazily on first use and
 * then kept in fields of the one shared instance, so later calls reuse them. Callers obtain the
 * instance through getInstance. Nothing here subscribes, so this class itself starts no request;
 * when work runs is up to the returned Observable and its subscriber.
 */
package com.nd.erp.projectpool.sdk;

import com.nd.erp.projectpool.sdk.business.ISessionBusiness;
import com.nd.erp.projectpool.sdk.business.ITaskBusiness;
import com.nd.erp.projectpool.sdk.business.ITransactionBusiness;
import com.nd.erp.projectpool.sdk.business.impl.SessionBusiness;
import com.nd.erp.projectpool.sdk.business.impl.TaskBusiness;
import com.nd.erp.projectpool.sdk.business.impl.TransactionBusiness;
import com.nd.erp.projectpool.sdk.dao.req.SaveDTO;
import com.nd.erp.projectpool.sdk.dao.resp.AffairRootBean;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.sdk.dao.resp.ChildrenList;
import com.nd.erp.projectpool.sdk.dao.resp.DeparmentEntity;
import com.nd.erp.projectpool.sdk.dao.resp.ExecutorDTO;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;
import com.nd.erp.projectpool.sdk.dao.resp.LinkDTO;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVOBean;
import com.nd.erp.projectpool.sdk.dao.resp.SessionBean;
import com.nd.erp.projectpool.sdk.dao.resp.TaskCreateResponse;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairEntity;
import com.nd.erp.projectpool.sdk.dao.resp.TransAffairsBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDepartmentBean;
import com.nd.erp.projectpool.sdk.dao.resp.TransDutyEntity;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import java.util.Date;
import java.util.List;

import rx.Observable;

public class TaskServiceManager {

    /**
     * Created by getTaskBusiness on first need and reused afterwards; it is null until then, so it
     * is read only through that getter.
     */
    private ITaskBusiness mTaskBusiness = null;

    /**
     * Same lazy pattern as the task field, filled by getSessionBusiness.
     */
    private ISessionBusiness mSessionBusiness = null;

    /**
     * Filled by getTransactionBusiness on first use; it serves the affair, department and duty
     * queries.
     */
    private ITransactionBusiness mTransactionBusiness = null;

    /**
     * The one shared manager, set inside getInstance.
     */
    private static TaskServiceManager mInstance = null;

    /**
     * Private so that getInstance is the only way to obtain a manager.
     */
    private TaskServiceManager() {
    }

    public static TaskServiceManager getInstance() {
        // The first check skips locking once the instance exists; the second, inside the class
        // lock, stops two callers that both saw null from each building a manager.
        if (mInstance == null) {
            synchronized (TaskServiceManager.class){
                if(mInstance == null){
                    mInstance = new TaskServiceManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Returns the cached TaskBusiness, creating it on the first call; every task-related method
     * below goes through here.
     */
    private ITaskBusiness getTaskBusiness() {
        if (mTaskBusiness == null) {
            mTaskBusiness = new TaskBusiness();
        }
        return mTaskBusiness;
    }

    private ISessionBusiness getSessionBusiness() {
        if (mSessionBusiness == null) {
            mSessionBusiness = new SessionBusiness();
        }
        return mSessionBusiness;
    }

    private ITransactionBusiness getTransactionBusiness() {
        if (mTransactionBusiness == null) {
            mTransactionBusiness = new TransactionBusiness();
        }
        return mTransactionBusiness;
    }

    /**
     * Returns whatever Observable the task layer builds; nothing is awaited or subscribed here.
     */
    public Observable<TaskDetailVO> getTask(String taskId) {
        return getTaskBusiness().getTask(taskId);
    }

    public Observable<SessionBean> getSession(){
        return getSessionBusiness().getSession();
    }

    public Observable<TokenInfo> getToken(String dentryId) {
        return getSessionBusiness().getToken(dentryId);
    }

    /**
     * delayId is passed in the position the task interface names remark, and consent as the
     * boolean flag.
     */
    public Observable<Object> delayApprove(String taskId, String delayId, boolean consent) {
        return getTaskBusiness().delayApprove(taskId, delayId, consent);
    }

    public Observable<Object> delayDenied(String taskId,String remark) {
        return getTaskBusiness().delayDenied(taskId,remark);
    }

    public Observable<Object> applyDelay(String taskId, String remark, String deadline) {
        return getTaskBusiness().applyDelay(taskId, remark, deadline);
    }

    public Observable<Object> agreePause(String taskId, String remark) {
        return getTaskBusiness().agreePause(taskId, remark);
    }

    public Observable<Object> rejectPause(String taskId, String remark) {
        return getTaskBusiness().rejectPause(taskId, remark);
    }

    /**
     * The remark argument lands in the interface parameter named name, and reason is passed
     * through as the third argument.
     */
    public Observable<Object> applyPause(String taskId, String remark, String reason) {
        return getTaskBusiness().applyPause(taskId, remark, reason);
    }

    public Observable<Object> agreeRegain(String taskId, String remark) {
        return getTaskBusiness().agreeRegain(taskId, remark);
    }

    public Observable<Object> rejectRegain(String taskId, String remark) {
        return getTaskBusiness().rejectRegain(taskId, remark);
    }

    /**
     * As with applyPause, remark goes into the parameter the interface calls name.
     */
    public Observable<Object> applyRegain(String taskId, String remark, String reason) {
        return getTaskBusiness().applyRegain(taskId, remark, reason);
    }

    public Observable<Object> rejectTask(String taskId, String remark) {
        return getTaskBusiness().rejectTask(taskId, remark);
    }

    public Observable<Object> rejectTransfer(String taskId, String remark) {
        return getTaskBusiness().rejectTransfer(taskId, remark);
    }

    public Observable<Object> rejectCreatorTransfer(String taskId, String remark) {
        return getTaskBusiness().rejectCreatorTransfer(taskId, remark);
    }

    public Observable<Object> transferTask(String taskId, String executorId, String remark) {
        return getTaskBusiness().transferTask(taskId, executorId, remark);
    }

    public Observable<Object> endTask(String taskId, String remark) {
        return getTaskBusiness().endTask(taskId, remark);
    }

    /**
     * Unlike completeAgree, the deadline here is a String, passed through without parsing.
     */
    public Observable<Object> completeReject(String taskId, String remark, String deadline) {
        return getTaskBusiness().completeReject(taskId, remark, deadline);
    }

    /**
     * Takes the deadline as a Date together with an executorId, both forwarded untouched to the
     * task layer.
     */
    public Observable<Object> completeAgree(String taskId, String remark, String executorId, Date deadline) {
        return getTaskBusiness().completeAgree(taskId, remark, executorId, deadline);
    }

    /**
     * state is forwarded into the interface parameter named reason, and remark into the one named
     * name.
     */
    public Observable<Object> acceptance(String taskId, String remark, String state, Date acceptanceDate) {
        return getTaskBusiness().acceptance(taskId, remark, state, acceptanceDate);
    }

    /**
     * The links and attachments lists and the int state go to the task layer as given; no null or
     * empty check is made here.
     */
    public Observable<Object> feedback(String taskId, String remark, List<LinkDTO> links, List<AttachmentDTO> attachments, int state) {
        return getTaskBusiness().feedback(taskId, remark, links, attachments, state);
    }

    /**
     * Delegates a generic action described by a ButtonVo, so which request is made depends on the
     * task layer and the button's contents.
     */
    public Observable<Object> actionAPI(ButtonVo btnVo) {
        return getTaskBusiness().actionAPI(btnVo);
    }

    public Observable<NDProjectVOBean> getProjects(String name) {
        return getTaskBusiness().getProjects(name);
    }

    /**
     * getProjects forwards one name, while this method adds a searchKey; the interface calls
     * getProjects' parameter keyword.
     */
    public Observable<NDProjectVOBean> searchProjects(String name, String searchKey) {
        return getTaskBusiness().searchProjects(name, searchKey);
    }

    public Observable<TaskCreateResponse> createTransaction(SaveDTO saveDTO, String poolId) {
        return getTaskBusiness().createTransaction(saveDTO, poolId);
    }

    /**
     * Same as createTransaction but also forwards the list of executors.
     */
    public Observable<TaskCreateResponse> createTransactionMulti(SaveDTO saveDTO, String poolId, List<ExecutorDTO> executors) {
        return getTaskBusiness().createTransactionMulti(saveDTO, poolId, executors);
    }

    public Observable<ChildrenList> getChildrenTask(String taskId) {
        return getTaskBusiness().getChildrenTask(taskId);
    }

    /**
     * taskId is forwarded into the parameter the interface names period.
     */
    public Observable<FieldConfig> getConfig(String poolId, String taskId) {
        return getTaskBusiness().getConfig(poolId, taskId);
    }

    /**
     * From here on, methods route to the transaction layer instead of the task layer.
     */
    public Observable<TransAffairsBean> getAffairs(String args) {
        return getTransactionBusiness().getAffairs(args);
    }

    public Observable<DeparmentEntity> getDepartmentsTree() {
        return getTransactionBusiness().getDepartmentsTree();
    }

    /**
     * The id is a primitive long, so it cannot be null here.
     */
    public Observable<TransDutyEntity> getDutys(long Id) {
        return getTransactionBusiness().getDutys(Id);
    }

    public Observable<TransAffairEntity> getDutysAffairs(long dutyId,long departmentId) {
        return getTransactionBusiness().getDutysAffairs(dutyId,departmentId);
    }

    public Observable<TransDepartmentBean> getAffairById(String Id) {
        return getTransactionBusiness().getAffairById(Id);
    }

    /**
     * All five filters are forwarded in the order the transaction interface declares them; the
     * time bounds are strings with no format check in this class.
     */
    public Observable<AffairRootBean> getNewTodoAffairs(String userId,String startTime,String endTime,String affairName,int affairType) {
        return getTransactionBusiness().getNewTodoAffairs(userId,startTime,endTime,affairName,affairType);
    }

}
