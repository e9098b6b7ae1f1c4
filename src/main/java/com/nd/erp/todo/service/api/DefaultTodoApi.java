package com.nd.erp.todo.service.api;

import android.text.TextUtils;

import com.nd.erp.todo.common.AttachmentUploadListenerWrapper;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.AllotTask;
import com.nd.erp.todo.entity.EditTask;
import com.nd.erp.todo.entity.EnNeedXm;
import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnResponse;
import com.nd.erp.todo.entity.EnTaskDetail;
import com.nd.erp.todo.entity.EnTaskMsg;
import com.nd.erp.todo.entity.EnTaskReason;
import com.nd.erp.todo.entity.EnTodoAffair;
import com.nd.erp.todo.entity.EnUploadResult;
import com.nd.erp.todo.entity.Feedback;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.entity.PostTask;
import com.nd.erp.todo.entity.PostTaskResult;
import com.nd.erp.todo.entity.UploadServer;
import com.nd.erp.todo.view.AttachmentManager;
import com.nd.erp.todo.view.UserWrapper;

import java.io.File;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Package-private, so code outside this package reaches these methods through the public subclass
 * ErpTodoApi.
 */
class DefaultTodoApi implements ITodoApi {

    /**
     * Menu code sent both when looking up the upload server and in the upload form itself, so both
     * requests always carry the same value.
     */
    private static final String MENU_CODE = "181911";

    @Override
    public List<EnTaskReason> getTaskReason(String userId, String category, int top) {
        // Unlike most methods here, this picks the endpoint by a module name plus an action name.
        String url = SysContext.getServerUrl("ToDoList", "getToDoList_GetTaskDelayReason");
        HttpParams params = new HttpParams();
        params.add("category", category);
        params.add("userID", userId);
        // The int is turned into text by string concatenation before it is added.
        params.add("top", top + "");
        List<EnTaskReason> result = null;
        try {
            // A failed request leaves result null, not an empty list.
            result = CloudBizJSONRequest.sendForEntityList(url, params, EnTaskReason.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<String> getUrgeQuickMemo(String userId) {
        String url = SysContext.getServerUrl("ToDoList", "GetUrgeQuickMemo");
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        List<String> result = null;
        try {
            result = CloudBizJSONRequest.sendForEntityList(url, params, String.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean getToDoList_HasSubordinates(String userId){
        String url = SysContext.getServerUrl("ToDoList", "getToDoList_HasSubordinates");
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        boolean result = false;
        try {
            // The cast unboxes the Boolean; a null entity would throw NullPointerException inside
            // the try, be caught, and leave the answer false.
            result = (boolean) CloudBizJSONRequest.sendForEntity(url, params, Boolean.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<String> getHolidayList(Date begin, Date end) {
        final String url = SysContext.getServerUrl("ToDo", "getholidayList");
        // Both bounds are sent as date-only text in the yyyy-MM-dd pattern, so any time of day is
        // dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
        HttpParams httpParams = new HttpParams();
        httpParams.add("begin", format.format(begin));
        httpParams.add("end", format.format(end));
        List<String> list = null;
        try {
            String res = CloudBizJSONRequest.send(url, httpParams);
            if (!TextUtils.isEmpty(res)) {
                // Strips the first and last characters of the raw reply and splits the rest on
                // semicolons; a reply of "a;b;" gives a;b; after stripping, then a;b once the
                // trailing semicolon goes, then the list [a, b]. A one-character reply makes
                // substring throw, which is caught and leaves null.
                String temp = res.substring(1, res.length() - 1);
                if (temp.endsWith(";"))
                    temp = temp.substring(0, temp.length() - 1);
                // Arrays.asList returns a fixed-size list, so callers cannot add to or remove from
                // it.
                return Arrays.asList(temp.split(";"));
            } else
                list = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    @Deprecated
    public EnResponse orderModifySave(String taskCode, String userId, Date finishDate, String xmCode, String to, String content, String modifyResion, boolean childTask) {
        EnResponse enResponse = null;
        String url = SysContext.getServerUrl("ToDo", "OrderModifySave");
        HttpParams params = new HttpParams();
        params.add("taskCode", taskCode);
        params.add("editUser", UserWrapper.getCurrentUserId());
        // A null finishDate is sent as an empty string; otherwise the date goes out with seconds
        // in the US locale.
        String finishDateStr = finishDate == null ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(finishDate);
        params.add("finishDate", finishDateStr);
        params.add("s_xmCode", xmCode);
        params.add("toUser", to);
        params.add("content", content);
        params.add("modifyReson", modifyResion);
        // updateChild is added only when childTask is true; otherwise the key is left out
        // entirely.
        if (childTask)
            params.add("updateChild", "1");
        try {
            String name = "";
            enResponse = CloudBizJSONRequest.sendForEntity(url, params, name, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enResponse;
    }

    @Override
    public List<EnPeopleOrder> getTaskChildTasks(String kzUserPeopleCode, String taskCode) {
        String url = SysContext.getServerUrl("ToDo", "getTaskChildTasks");
        HttpParams params = new HttpParams();
        // The people code argument is sent under the userID key and the task code under OrderCode.
        params.add("userID", kzUserPeopleCode);
        params.add("OrderCode", taskCode);
        List<EnPeopleOrder> result = null;
        try {
            result = CloudBizJSONRequest.sendForEntityList(url, params, EnPeopleOrder.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Cache shared by every instance, including ErpTodoApi; once filled it lasts for the life of
     * the process.
     */
    private static UploadServer sUploadServer;

    @Override
    public UploadServer GetUploadServerInfo(String menuCode) throws Exception {
        // Once cached, the stored server is returned whatever menuCode is passed.
        if (sUploadServer != null) {
            return sUploadServer;
        }
        String url = SysContext.getServerUrl("Todo", "GetUploadServer");
        HttpParams httpParams = new HttpParams();
        httpParams.add("menuCode", menuCode);
        // Unlike the other methods this one lets request errors propagate; a null reply stores
        // nothing, so the next call asks the server again.
        sUploadServer = CloudBizJSONRequest.sendForEntity(url, httpParams, UploadServer.class);
        return sUploadServer;
    }

    // 上传一个附件
    @Override
    public EnUploadResult fileUpload(final AttachmentManager.Attachment attachment, final AttachmentManager.AttachmentUploadListener listener) {
        EnUploadResult result = null;
        try {
            UploadServer server = GetUploadServerInfo(MENU_CODE);
            String url = String.format("http://%s%s", server.getIP(), server.getPostUrl());
            File f = new File(attachment.getLocalFile().getAbsolutePath());
            HttpParams params = new HttpParams();
            params.add("action", "fileupload");
            params.add("MenuCode", MENU_CODE);
            params.add("fileName", String.format(Locale.getDefault(), "%s.%s", UUID.randomUUID().toString(), TodoUtil.ext(f.getName())));
            params.add("directory", server.getDirectory());
            // The wrapper ties progress callbacks to this attachment before they reach the
            // listener.
            CloudBizJSONRequest.TodoUploadResult res = CloudBizJSONRequest.upload(url, params, f, new AttachmentUploadListenerWrapper(attachment, listener));
            // Only a reply whose result is the text "1" counts as success; any other reply, or
            // null, leaves the method returning null.
            if (res != null && "1".equals(res.getResult())) {
                result = new EnUploadResult();
                result.setNewFilePath(res.getFilepath());
                // The old path keeps only the local file name, not its directory.
                result.setOldFilePath(f.getName());
                // Size in kilobytes to one decimal, e.g. 1536 bytes gives "1.5KB"; the default
                // locale may print a comma as the decimal mark.
                result.setUploadSizeStr(String.format(Locale.getDefault(), "%.1fKB", f.length() / 1024f));
                result.setUploadDate(new Date());
                // The result is also stored on the attachment so it can be collected later for the
                // save calls.
                attachment.setUploadResult(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public PostTaskResult taskAllotSave(String userID, long orderCode, String title, Date endDate, String content, List<EnUploadResult> uploadResultList, List<String> paticipantUsers, List<String> cc, String status, List<EnTodoAffair> affair) {
        String url = SysContext.getServerUrl("ToDo", "taskAllotSave");
        AllotTask task = new AllotTask();
        task.setUserId(userID);
        task.setOrderCode(orderCode);
        task.setTitle(title);
        // This formatting runs outside the try, so a null endDate throws to the caller instead of
        // returning null.
        task.setEndDate(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(endDate));
        task.setContent(content);
        task.setUploadResultList(uploadResultList);
        task.setToPersons(paticipantUsers);
        task.setCopys(cc);
        task.setFettle(status);
        task.setAffairs(affair);
        PostTaskResult result = null;
        try {
            // The whole task object is the request body; no query params are sent.
            result = CloudBizJSONRequest.sendForEntity(url, null, task, PostTaskResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public PostTaskResult addToDoTask(String userID, String title, String content, List<String> participantUsers, List<String> cc, String source, String endDate,
                                      List<EnUploadResult> uploadResultList, String xmCode1, String xmCode2, String fettle, boolean autoEnd, List<EnTodoAffair> affairs) {
        String url = SysContext.getServerUrl("addTodoToManyWithNotice");
        PostTask task = new PostTask();
        task.setUserId(userID);
        // The end date is passed through as the caller's string, unlike taskAllotSave, which
        // formats a Date.
        task.setEndDate(endDate);
        task.setContent(content);
        task.setUploadResultList(uploadResultList);
        task.setTitle(title);
        task.setSource(source);
        task.setToPersons(participantUsers);
        task.setCopys(cc);
        task.setXmCode1(xmCode1);
        task.setXmCode2(xmCode2);
        task.setFettle(fettle);
        // The flag is sent as 1 or 0.
        task.setAutoEnd(autoEnd ? 1 : 0);
        task.setAffairs(affairs);
        PostTaskResult result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, null, task, PostTaskResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse taskMsg(String orderCode, String consignerRelation, String mindTxt, List<EnUploadResult> uploadResultList) {
        String url = SysContext.getServerUrl("taskMsg");
        EnTaskMsg msg = new EnTaskMsg();
        // The consignerRelation argument is stored as the message's user id.
        msg.setUserId(consignerRelation);
        msg.setOrderCode(orderCode);
        msg.setContent(mindTxt);
        msg.setUploadResultList(uploadResultList);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, null, msg, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse editTask(EnPeopleOrder enOrder, String userId, String modifyReson, String title, Date finishDate, String toPerson, List<String> cc, String consignPerson,
                               String content, List<EnUploadResult> uploadResultList, String xmCode1, String xmCode2, EnTodoAffair affair) {
        String url = SysContext.getServerUrl("editTask");
        EditTask task = new EditTask();
        // Long.valueOf runs outside the try, so a non-numeric order code throws
        // NumberFormatException to the caller.
        task.setTaskCode(Long.valueOf(enOrder.getCode()));
        task.setEditUser(userId);
        task.setModifyReson(modifyReson);
        task.setTitle(title);
        if(finishDate != null){
            // The finish date is sent in UTC with a literal Z suffix and milliseconds; when it is
            // null the field is simply left unset.
            SimpleDateFormat finishFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            finishFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            task.setFinishDate(finishFormat.format(finishDate));
        }
        task.setToUser(toPerson);
        task.setCopys(cc);
        task.setSourceUser(consignPerson);
        task.setContent(content);
        // Child tasks are never updated through this path.
        task.setUpdateChild(false);
        task.setUploadResultList(uploadResultList);
        task.setAffair(affair);
        task.setXmCode1(xmCode1);
        task.setXmCode2(xmCode2);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, null, task, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse feedbackTask(String orderCode, String userId, int XMPercent, String content, List<EnUploadResult> uploadResultList, EnTodoAffair affair) {
        String url = SysContext.getServerUrl("feedbackTask");
        Feedback feedback = new Feedback();
        // As in editTask, a non-numeric orderCode throws here before any request is made.
        feedback.setOrderCode(Long.valueOf(orderCode));
        feedback.setUserId(userId);
        feedback.setXMPercent(XMPercent);
        feedback.setContent(content);
        feedback.setUploadResultList(uploadResultList);
        EnResponse result = null;
        // At 100 percent the affair is dropped, so a completing feedback carries no affair.
        if (XMPercent == 100) {
            feedback.setAffair(null);
        } else {
            feedback.setAffair(affair);
        }
        try {
            result = CloudBizJSONRequest.sendForEntity(url, null, feedback, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnNeedXm beNeedXM() {
        String url = SysContext.getServerUrl("beNeedXM");
        HttpParams httpParams = new HttpParams();
        // The only input is the current user's department code, read from UserWrapper.
        httpParams.add("depCode", UserWrapper.getCurrentUserDepartmentCode());
        EnNeedXm result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, httpParams, EnNeedXm.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse urgeTask(String userID, String orderCode, String content) {
        String url = SysContext.getServerUrl("UrgeTask");
        HttpParams httpParams = new HttpParams();
        httpParams.add("userID", userID);
        httpParams.add("code", orderCode);
        httpParams.add("content", content);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, httpParams, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse affirmTask(String orderCode, String xmCode, boolean isBySelf, String userID, List<EnUploadResult> uploadResultList) {
        String url = SysContext.getServerUrl("affirmTask");
        HttpParams httpParams = new HttpParams();
        httpParams.add("userID", userID);
        httpParams.add("code", orderCode);
        httpParams.add("XmCode", xmCode);
        // The boolean is sent as "1" or "0".
        httpParams.add("isBySelf", isBySelf ? "1" : "0");
        EnResponse result = null;
        try {
            // The upload list travels as the body while the other fields go as params.
            result = CloudBizJSONRequest.sendForEntity(url, httpParams, uploadResultList, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse rejectTask(String userId, String orderCode, String content) {
        String url = SysContext.getServerUrl("rejectTask");
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        params.add("code", orderCode);
        params.add("content", content);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, params, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse applyDelayTask(String userID, String orderCode, String expectDate, String content) {
        String url = SysContext.getServerUrl("applyDelayTask");
        HttpParams httpParams = new HttpParams();
        httpParams.add("userID", userID);
        httpParams.add("code", orderCode);
        // The expected date is passed as the caller's string under the finishDate key.
        httpParams.add("finishDate", expectDate);
        httpParams.add("content", content);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, httpParams, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse acceptReworkTask(String userId, String orderCode) {
        String url = SysContext.getServerUrl("acceptReworkTask");
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        params.add("code", orderCode);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, params, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse stopTask(String userId, String orderCode, String content) {
        String url = SysContext.getServerUrl("stopTask");
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        params.add("code", orderCode);
        params.add("content", content);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, params, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse acceptDelayTask(String userID, String orderCode, String date) {
        String url = SysContext.getServerUrl("acceptDelayTask");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("code", orderCode);
        params.add("delayDate", date);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, params, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse rejectDelayTask(String userID, String orderCode, String content) {
        String url = SysContext.getServerUrl("rejectDelayTask");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("code", orderCode);
        params.add("content", content);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, params, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse endTask(String userID, String orderCode) {
        // Ending a task calls the finishTask endpoint.
        String url = SysContext.getServerUrl("finishTask");
        HttpParams params = new HttpParams();
        params.add("userID", userID);
        params.add("code", orderCode);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, params, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnResponse reworkTask(String userId, String orderCode, String content, String reworkDate) {
        String url = SysContext.getServerUrl("reworkTask");
        HttpParams params = new HttpParams();
        params.add("userID", userId);
        params.add("code", orderCode);
        params.add("content", content);
        // The rework date is sent under the key ddemdate.
        params.add("ddemdate", reworkDate);
        EnResponse result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, params, EnResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public EnTaskDetail getTaskDetail(String orderCode) {
        String url = SysContext.getServerUrl("getTaskDetail");
        HttpParams params = new HttpParams();
        params.add("code", orderCode);
        EnTaskDetail result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, params, EnTaskDetail.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<EnPeopleOrder> searchToDo(int type, int mySendSort, String userID, String key, String column, int pageIndex) {
        // Starts as an empty list, so an exception returns that empty list rather than null.
        List<EnPeopleOrder> result = new ArrayList<EnPeopleOrder>();
        String url = SysContext.getServerUrl("searchTask");
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", String.valueOf(type));
        params.put("sort", String.valueOf(mySendSort) );
        params.put("userID", userID);
        params.put("name", key);
        params.put("mark", column);
        params.put("pageIndex", String.valueOf(pageIndex));
        try {
            // These params go into the URL query string, and an empty HttpParams is sent with it.
            url = joinParams(url, params);
            result = CloudBizJSONRequest.sendForEntityList(url, new HttpParams(), EnPeopleOrder.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends params to the URL as an encoded query string, in HashMap iteration order, which is
     * unspecified; null values become empty, and each value is encoded with the one-argument
     * URLEncoder.encode, which uses the platform default charset.
     */
    private static String joinParams(String url, Map<String, String> params) {
        if (params == null || params.size() == 0) return url;
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            if (builder.length() != 0) builder.append("&");
            builder.append(key);
            builder.append("=");
            builder.append(params.get(key) == null ? "" : URLEncoder.encode(params.get(key)));
        }
        String append = builder.toString();
        // An existing query is extended, e.g. "s?a=1" with b mapped to "x y" becomes
        // "s?a=1&b=x+y"; otherwise "?" starts the query.
        if (url.contains("?")) {
            url = url + "&" + append;
        } else {
            url = url + "?" + append;
        }
        if (url.endsWith("?")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    @Override
    public List<EnPeopleOrder> getEndTodo(int type, int sort, String userID, int pageIndex) {
        // An empty list is returned if the request throws.
        List<EnPeopleOrder> result = new ArrayList<EnPeopleOrder>();
        String url = SysContext.getServerUrl("getEndTask");
        // HttpParams.add returns the params, which lets the first add be chained onto the
        // constructor.
        HttpParams params = new HttpParams().add("type", String.valueOf(type));
        params.add("sort", String.valueOf(sort));
        params.add("userID", userID);
        params.add("pageIndex", String.valueOf(pageIndex));
        try {
            result = CloudBizJSONRequest.sendForEntityList(url, params, EnPeopleOrder.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public List<OftenPerson> getOftenReceiver() {
        String url = SysContext.getServerUrl("SysCommon", "getOftenOuPersonCode");
        HttpParams httpParams = new HttpParams();
        httpParams.add("userID", UserWrapper.getCurrentUserId());
        List<OftenPerson> result = null;
        try {
            result = CloudBizJSONRequest.sendForEntityList(url, httpParams, OftenPerson.class);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure this returns an empty list rather than null, unlike most list calls here.
            result = new ArrayList<OftenPerson>();
        }
        return result;
    }

    @Override
    public List<OftenPerson> getOftenSource() {
        String url = SysContext.getServerUrl("SysCommon", "getOftenSourcePersonCode");
        HttpParams httpParams = new HttpParams();
        httpParams.add("userID", UserWrapper.getCurrentUserId());
        List<OftenPerson> result = null;
        try {
            result = CloudBizJSONRequest.sendForEntityList(url, httpParams, OftenPerson.class);
        } catch (Exception e) {
            e.printStackTrace();
            // Same fallback as getOftenReceiver: an empty list on any exception.
            result = new ArrayList<OftenPerson>();
        }
        return result;
    }

    @Override
    public EnPeopleFeedback getCurFeedback(String orderCode) {
        String url = SysContext.getServerUrl("getCurrentEnFeedback");
        HttpParams httpParams = new HttpParams();
        // The user is always the current one from UserWrapper, not a parameter.
        httpParams.add("userID", UserWrapper.getCurrentUserId());
        httpParams.add("OrderCode", orderCode);
        EnPeopleFeedback result = null;
        try {
            result = CloudBizJSONRequest.sendForEntity(url, httpParams, EnPeopleFeedback.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
