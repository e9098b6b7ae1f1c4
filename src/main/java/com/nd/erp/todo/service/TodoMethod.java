package com.nd.erp.todo.service;

import com.nd.brametra.common.sdk.affair.entity.AffairTrans;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.affairbinder.AffairOrderList;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.AffairDataRequest;
import com.nd.erp.todo.entity.AffairListData;
import com.nd.erp.todo.entity.AffairOrder;
import com.nd.erp.todo.entity.AffairResult;
import com.nd.erp.todo.entity.AffairUpdate;
import com.nd.erp.todo.entity.CustomDataRequest;
import com.nd.erp.todo.entity.EnMsg;
import com.nd.erp.todo.entity.EnTodoAndTask;
import com.nd.erp.todo.entity.EnTrans;
import com.nd.erp.todo.entity.EnTransItem;
import com.nd.erp.todo.entity.PercentRequest;
import com.nd.erp.todo.entity.ProjectAffairsListData;

import java.util.List;

import retrofit.cache.transformer.CacheTransformer;
import retrofit.http.HttpClient;
import retrofit.http.util.RequestBodyUtil;

import rx.Observable;
import rx.Subscriber;

public class TodoMethod extends BaseHttp {

    /**
     * A new client is built on every call, so a change to SysContext.serverUrl or to the headers
     * from getHead takes effect on the next request.
     */
    private ITodoListService getService(String serverUrl) {
        return HttpClient.retrofitWithInterceptor(serverUrl, getHead(), null, null, true)
                .create(ITodoListService.class);
    }

    /**
     * Holder class: the JVM initializes it, and so creates the single instance, only on the first
     * getInstance call, and class initialization ensures all threads get that same instance.
     */
    private static class SingletonHolder {
        private static final TodoMethod INSTANCE = new TodoMethod();
    }

    public static TodoMethod getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void getToDoList_TaskV2(Subscriber<EnTodoAndTask> subscriber, String token, int pageNumber, int pageSize, String keyword, int kindid, int status) {

        Observable.Transformer<EnTodoAndTask, EnTodoAndTask> transformer = CacheTransformer.emptyTransformer();
        toSubscribe(getToDoListObserver(token, pageNumber, pageSize, keyword, kindid, status)
                .compose(transformer), subscriber);
    }

    public Observable<EnTodoAndTask> getToDoListObserver(String token, int pageNumber, int pageSize, String keyword, int kindid, int status) {
        ITodoListService service = getService(SysContext.serverUrl);
        // Stays null only until a branch runs; each of the four branches below assigns it, so the
        // method returns the chosen service observable.
        Observable<EnTodoAndTask> observable = null;
        // A zero kindid or status drops that argument from the call. Both zero calls the
        // keyword-only overload, while status 0 with kindid 3 takes the next branch and sends
        // kindid alone. When both are non-zero, both are sent.
        if (status == 0 && kindid == 0) {
            if (TodoContext.isCloudServerUrl()) {
                observable = service.getCloudToDoList_TaskV2(token, pageNumber, pageSize, keyword);
            } else {
                observable = service.getERPToDoList_TaskV2(token, pageNumber, pageSize, keyword);
            }
        } else if (status == 0) {
            if (TodoContext.isCloudServerUrl()) {
                observable = service.getCloudToDoList_TaskV2(token, pageNumber, pageSize, keyword, kindid);
            } else {
                observable = service.getERPToDoList_TaskV2(token, pageNumber, pageSize, keyword, kindid);
            }
        } else if (kindid == 0) {
            if (TodoContext.isCloudServerUrl()) {
                // Status is turned into a String so Java picks a different overload from the
                // kindid one, since both would otherwise take an int in the same position; for
                // example status 2 is sent as "2" through the String overload.
                observable = service.getCloudToDoList_TaskV2(token, pageNumber, pageSize, keyword, status + "");
            } else {
                observable = service.getERPToDoList_TaskV2(token, pageNumber, pageSize, keyword, status + "");
            }
        } else {
            if (TodoContext.isCloudServerUrl()) {
                observable = service.getCloudToDoList_TaskV2(token, pageNumber, pageSize, keyword, kindid, status);
            } else {
                observable = service.getERPToDoList_TaskV2(token, pageNumber, pageSize, keyword, kindid, status);
            }
        }
        return observable;
    }

    /**
     * Arguments reach the matching service method unchanged, and the caller is left to subscribe
     * to the returned observable; the methods below follow the same pattern.
     */
    public Observable<List<AffairOrder>> getAffairOrder(String token, int page, int pageCount, int orderId, int engerId) {
        return getService(SysContext.serverUrl).getAffairOrder(token, page, pageCount, orderId, engerId);
    }

    public Observable<AffairResult> concern(String token, int entId, String content) {
        return getService(SysContext.serverUrl).concern(token, entId, content);
    }

    /**
     * 历史通知
     * @param token
     * @param orderId
     * @param CreateType
     * @return
     */
    public Observable<AffairListData> getAffairList(String token, int orderId, String CreateType) {
        return getService(SysContext.serverUrl).getAffairList(token, orderId, CreateType);
    }

    /**
     * 常规通知
     * @param token
     * @return
     */
    public Observable<List<EnTrans>> getTransList(String token) {
        return getService(SysContext.serverUrl).getTransList(token);
    }


    /**
     * The useDifferentServer flag is only forwarded to the service; the client itself is still
     * built for SysContext.serverUrl.
     */
    public Observable<List<AffairTrans>> getTransactionList(String token, boolean useDifferentServer) {
        return getService(SysContext.serverUrl).getTransactionList(token, useDifferentServer);
    }


    /**
     * 发送通知
     * @param token
     * @param request
     * @return
     */
    public Observable<List<EnTransItem>> saveAffair(String token, AffairDataRequest request) {
        // The request object is converted to a request body by RequestBodyUtil before sending, as
        // also done for updateAffair, updatePercent and saveCustom.
        return getService(SysContext.serverUrl).saveAffair(token, RequestBodyUtil.getRequestBody(request));
    }

    /**
     * 获取是否关注该条通知
     * @param token
     * @param entId
     * @param transId
     * @return
     */
    public Observable<EnMsg> followTrans(String token, String entId, int transId) {
        return getService(SysContext.serverUrl).followTrans(token, entId, transId);
    }

    /**
     * 获取详情
     * @param token
     * @return
     */
    public Observable<EnTransItem> getDetail(String token) {
        return getService(SysContext.serverUrl).getDetail(token);
    }

    /**
     * 完成通知
     * @param token
     * @param updateData
     * @return
     */
    public Observable<EnTransItem> updateAffair(String token, AffairUpdate updateData) {
        return getService(SysContext.serverUrl).updateAffair(token, RequestBodyUtil.getRequestBody(updateData));
    }

    /**
     * 更新进度
     * @param percentRequest
     * @return
     */
    public Observable<List<PercentRequest>> updatePercent(PercentRequest percentRequest) {
        // Unlike every other call here, no token is passed; only the serialized request body goes
        // to the service.
        return getService(SysContext.serverUrl).updatePercent(RequestBodyUtil.getRequestBody(percentRequest));
    }

    /**
     * 转交意见
     * @param token
     * @param datas
     * @return
     */
    public Observable<List<EnTransItem>> saveCustom(String token, CustomDataRequest datas) {
        return getService(SysContext.serverUrl).saveCustom(token, RequestBodyUtil.getRequestBody(datas));
    }

    /**
     * 个人orderlist
     * @param token
     * @param page
     * @param pageCount
     * @param taskType
     * @param status
     * @return
     */
    public Observable<AffairOrderList> getAffairOrderList(String token, int page, int pageCount, int taskType, int status) {
        // Fetches one page of orders filtered by taskType and status, all forwarded as given.
        return getService(SysContext.serverUrl).getAffairOrderList(token, page, pageCount, taskType, status);
    }

    public Observable<ProjectAffairsListData> getProjectAffairs(String token, int projectId) {
        // Returns the affairs of one project by its id, forwarded as given.
        return getService(SysContext.serverUrl).getProjectAffairs(token, projectId);
    }

}
