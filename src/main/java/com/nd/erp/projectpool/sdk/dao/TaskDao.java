/*
 * Wraps the project pool task endpoints. Each method builds a URL from the configured host, the
 * inherited "v0.2/" segment and a task-, owner- or type-specific path. It then fills a small map
 * or DTO as the body and hands it to the inherited get or post, which map the reply to the given
 * class. Delay, pause and regain each use sibling /apply, /agree and /reject paths under the same
 * task. actionAPI instead sends whatever URL and HTTP method a server-supplied button describes,
 * and rebuilds an executor body only for the transfer-agree button. No state is kept between
 * calls.
 */
package com.nd.erp.projectpool.sdk.dao;

import android.net.Uri;

import com.google.gson.internal.LinkedTreeMap;
import com.nd.erp.projectpool.sdk.dao.req.SaveDTO;
import com.nd.erp.projectpool.sdk.dao.resp.AttachmentDTO;
import com.nd.erp.projectpool.sdk.dao.resp.BelongToDTO;
import com.nd.erp.projectpool.sdk.dao.resp.ButtonVo;
import com.nd.erp.projectpool.sdk.dao.resp.ChildrenList;
import com.nd.erp.projectpool.sdk.dao.resp.ExecutorDTO;
import com.nd.erp.projectpool.sdk.dao.resp.FieldConfig;
import com.nd.erp.projectpool.sdk.dao.resp.LinkDTO;
import com.nd.erp.projectpool.sdk.dao.resp.NDProjectVOBean;
import com.nd.erp.projectpool.sdk.dao.resp.TaskCreateResponse;
import com.nd.erp.projectpool.sdk.dao.resp.TaskDetailVO;
import com.nd.erp.projectpool.sdk.dao.resp.UserDTO;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TaskDao extends BaseHttpDao<Object>{

    /**
     * GETs tasks/{taskId}/detail_new and maps the reply to TaskDetailVO; for example, id "42"
     * gives host + "v0.2/tasks/42/detail_new".
     */
    public TaskDetailVO getTask(String taskId) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/detail_new");

        return get(urlBuilder.toString(), null, TaskDetailVO.class);
    }


    /**
     * 同意延期申请
     * @param taskId 任务ID
     * @param time 延期时间
     * */
    public String delayApprove(String taskId, String time, boolean sendUp) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/delay").append("/agree");

        Map reqMap = new HashMap();
        // An approval always sends the fixed reason "1"; the caller's time and sendUp go in "time"
        // and "send_up", giving for example {reason:"1", time:t, send_up:true}.
        reqMap.put("reason", "1");
        reqMap.put("time", time);
        reqMap.put("send_up", sendUp);

        return post(urlBuilder.toString(), reqMap, null, String.class);
    }


    /**
     * 拒绝延期申请
     * @param taskId 任务ID
     * @param reason 拒绝的原因
     * */
    public String delayDenied(String taskId, String reason) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/delay").append("/reject");

        // A rejected delay sends only the reason, with no time, unlike the approve and apply
        // calls.
        Map reqMap = new HashMap();
        reqMap.put("reason", reason);

        return post(urlBuilder.toString(), reqMap, null, String.class);
    }


    /**
     * 申请延期
     * @param taskId 任务ID
     * @param time 延期时间
     * @param reason 延期原因
     * */
    public String applyDelay(String taskId, String time, String reason) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/delay").append("/apply");

        // Applying for a delay carries both time and reason; agree and reject are sent to the
        // sibling /delay/agree and /delay/reject paths of the same task.
        Map reqMap = new HashMap();
        reqMap.put("time", time);
        reqMap.put("reason", reason);

        return post(urlBuilder.toString(), reqMap, null, String.class);
    }

    /**
     * 暂停申请
     * @param taskId 任务ID
     * @param time 暂停时间
     * @param reason 暂停原因
     * */
    public String applyPause(String taskId, String time, String reason) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/pause").append("/apply");

        // Pause requests mirror the delay ones: apply sends time and reason, agree sends only
        // time, and reject sends only reason.
        Map reqMap = new HashMap();
        reqMap.put("time", time);
        reqMap.put("reason", reason);

        return post(urlBuilder.toString(), reqMap, null, String.class);
    }

    /**
     * 暂停申请同意
     * @param taskId 任务ID
     * @param time 暂停时间
     * */
    public String agreePause(String taskId, String time) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/pause").append("/agree");

        // Agreeing to a pause sends just the time, with no reason field.
        Map reqMap = new HashMap();
        reqMap.put("time", time);

        return post(urlBuilder.toString(), reqMap, null, String.class);
    }

    /**
     * 暂停申请被拒绝
     * @param taskId 任务ID
     * @param reason 拒绝原因
     * */
    public String rejectPause(String taskId, String reason) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/pause").append("/reject");

        // Rejecting a pause sends just the reason, with no time field.
        Map reqMap = new HashMap();
        reqMap.put("reason", reason);

        return post(urlBuilder.toString(), reqMap, null, String.class);
    }


    /**
     * 恢复申请
     * @param taskId 任务ID
     * @param time 时间
     * @param reason 恢复原因
     * */
    public String applyRegain(String taskId, String time, String reason) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/regain").append("/apply");

        // Regain follows the same apply, agree and reject layout under /regain, and apply carries
        // both time and reason.
        Map reqMap = new HashMap();
        reqMap.put("time", time);
        reqMap.put("reason", reason);

        return post(urlBuilder.toString(), reqMap, null, String.class);
    }

    /**
     * 同意恢复申请
     * @param taskId 任务ID
     * @param time 时间
     * */
    public String agreeRegain(String taskId, String time) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/regain").append("/agree");

        // Agreeing to a regain sends only the time.
        Map reqMap = new HashMap();
        reqMap.put("time", time);

        return post(urlBuilder.toString(), reqMap, null, String.class);
    }


    /**
     * 拒绝恢复申请
     * @param taskId 任务ID
     * @param reason 拒绝原因
     * */
    public String rejectRegain(String taskId, String reason) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/regain").append("/reject");

        // Rejecting a regain sends only the reason.
        Map reqMap = new HashMap();
        reqMap.put("reason", reason);

        return post(urlBuilder.toString(), reqMap, null, String.class);
    }

    /**
     * 拒绝任务
     * @param reason 拒绝原因
     * */
    public String rejectTask(String taskId, String reason) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        // Rejecting the task itself goes to /order/reject with only a reason.
        urlBuilder.append("tasks").append("/").append(taskId).append("/order").append("/reject");
        HashMap reqMap = new HashMap();
        reqMap.put("reason", reason);

        return post(urlBuilder.toString(), reqMap, null, String.class);
    }


    public String rejectTransfer(String taskId, String reason) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        // Goes to /executor_transfer/reject; rejectCreatorTransfer below goes to /transfer/reject,
        // so the two reach different endpoints with the same body shape.
        urlBuilder.append("tasks").append("/").append(taskId).append("/executor_transfer/").append("reject");

        HashMap reqMap = new HashMap();
        reqMap.put("reason", reason);

        return post(urlBuilder.toString(), reqMap, null, String.class);
    }

    public String rejectCreatorTransfer(String taskId, String reason) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/transfer/").append("reject");
        HashMap reqMap = new HashMap();
        reqMap.put("reason", reason);
        return post(urlBuilder.toString(), reqMap, null, String.class);
    }


    /**
     * Builds the body {executor: ExecutorDTO, message: ""}, where the DTO holds the same user
     * twice: as a UserDTO in real_executor and as a BelongToDTO of type 2 in executor. For
     * example, ("7", "u7") gives real_executor (7, u7) and executor (7, u7, 2).
     */
    public String transferTask(String taskId, String newUserId, String newUserName) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/executor_transfer/").append("apply");
        HashMap reqMap = new HashMap();

        ExecutorDTO executorDTO = new ExecutorDTO();
        UserDTO userDto = new UserDTO(newUserId, newUserName);
        // The type is fixed at 2 here, while actionAPI defaults a missing type to 1.
        BelongToDTO belongToDTO = new BelongToDTO(newUserId, newUserName, 2);
        executorDTO.setReal_executor(userDto);
        executorDTO.setExecutor(belongToDTO);
        reqMap.put("executor", executorDTO);
        reqMap.put("message", "");
        return post(urlBuilder.toString(), reqMap, null, String.class);
    }

    /**
     * 终止任务
     * @param reason 终止原因
     * */
    public Object endTask(String taskId, String reason) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        // Posts the reason to /terminate; the method is declared to return Object, but the reply
        // is read as a String.
        urlBuilder.append("tasks").append("/").append(taskId).append("/terminate");
        HashMap reqMap = new HashMap();
        reqMap.put("reason", reason);
        return post(urlBuilder.toString(), reqMap, null, String.class);
    }


    public Object completeReject(String taskId, String reason, String time) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        // Rejecting a completion sends both a reason and a time to /complete/reject.
        urlBuilder.append("tasks").append("/").append(taskId).append("/complete").append("/reject");
        HashMap reqMap = new HashMap();
        reqMap.put("reason", reason);
        reqMap.put("time", time);
        return post(urlBuilder.toString(), reqMap, null, String.class);
    }

    public Object completeAgree(String taskId, String evaluation, String opinion, Date createTime) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);

        // Sends evaluation, opinion and create_time to /complete/agree; acceptance below sends the
        // same three fields to /acceptance instead.
        urlBuilder.append("tasks").append("/").append(taskId).append("/complete").append("/agree");
        HashMap reqMap = new HashMap();
        reqMap.put("evaluation", evaluation);
        reqMap.put("opinion", opinion);
        // The Date object itself goes into the map, so its wire format is left to the inherited
        // post.
        reqMap.put("create_time",createTime);
        return post(urlBuilder.toString(), reqMap, null, String.class);
    }

    public Object acceptance(String taskId, String evaluation, String opinion, Date createTime) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        // Same body as completeAgree, but posted to /acceptance.
        urlBuilder.append("tasks").append("/").append(taskId).append("/acceptance");
        HashMap reqMap = new HashMap();
        reqMap.put("evaluation", evaluation);
        reqMap.put("opinion", opinion);
        reqMap.put("create_time",createTime);
        return post(urlBuilder.toString(), reqMap, null, String.class);
    }

    public Object feedback(String taskId, String description, List<LinkDTO> links, List<AttachmentDTO> attachments, int process_num) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        urlBuilder.append("tasks").append("/").append(taskId).append("/feedback");
        HashMap reqMap = new HashMap();
        reqMap.put("description", description);
        reqMap.put("links", links);
        reqMap.put("attachments", attachments);
        // process_num is autoboxed to Integer; links and attachments are put in as given,
        // including null.
        reqMap.put("process_num", process_num);
        return post(urlBuilder.toString(), reqMap, null, String.class);
    }



    public NDProjectVOBean getProjects(String userId) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        // GETs the owner's projects at ownerships/{userId}/my_participation with $count=true, so
        // the reply includes a total count.
        urlBuilder.append("ownerships").append("/").append(userId).append("/my_participation").append("?$count=true");
        return get(urlBuilder.toString(), null, NDProjectVOBean.class);
    }

    public NDProjectVOBean searchProjects(String userId, String keyword) throws DaoException {
        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        // The keyword is URL-encoded. page=0&size=9999 fetches up to 9999 projects in a single page.
        urlBuilder.append("ownerships").append("/").append(userId).append("/list").append("?keyword=").append(Uri.encode(keyword)).append("&page=0&size=9999");
        return get(urlBuilder.toString(), null, NDProjectVOBean.class);
    }


    public TaskCreateResponse createTransaction(SaveDTO saveDTO, String parentId) throws DaoException {
        // Unlike the other methods, the prefix is appended in separate steps, but it yields the
        // same host + "v0.2/" + "tasks" base.
        StringBuilder urlBuilder = new StringBuilder(getResourceUri());

        urlBuilder.append(version);

        urlBuilder.append("tasks");

        // A null or empty parentId posts to host + "v0.2/tasks" to create a task. Otherwise, for
        // example with "p1", it posts to "v0.2/tasks/p1/disassemble" to create a child of that
        // task.
        if (parentId != null && !parentId.isEmpty()) {
            urlBuilder.append("/");
            urlBuilder.append(parentId);
            urlBuilder.append("/disassemble");
        }



        // The whole SaveDTO is the body, and the reply is mapped to TaskCreateResponse.
        return post(urlBuilder.toString(), saveDTO, null, TaskCreateResponse.class);
    }


    public ChildrenList getChildrenTask(String taskId) throws DaoException {

        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        // Fetches children in a single page of up to 9999, with has_items=true added to the query.
        urlBuilder.append("tasks").append("/").append(taskId).append("/detail_children?page=0&size=9999&has_items=true");
        return get(urlBuilder.toString(), null, ChildrenList.class);
    }


    //交易类型及字段配置查询
    public FieldConfig getConfig(String transporterType,String code) throws DaoException {

        StringBuilder urlBuilder = new StringBuilder(getResourceUri()).append(version);
        // For example, type "A" and code "B" give "v0.2/transporter_types/A/B/TASK/DOCUMENT".
        urlBuilder.append("transporter_types").append("/").append(transporterType).append("/").append(code).append("/TASK/DOCUMENT");

        return get(urlBuilder.toString(), null, FieldConfig.class);
    }


    public String actionAPI(ButtonVo buttonVo) throws DaoException {
        // The button's URL is used exactly as given, without the resource URI or version prefix
        // the other methods add.
        String url=buttonVo.getApi().getUrl();
        String method=buttonVo.getApi().getMethod();

        // The method match is exact and case-sensitive. Anything other than "POST", "GET" or
        // "DELETE" sends no request and returns an empty string.
        if (method.equals("POST")){
            if(url.contains("claim")){
            }
            // Only EXECUTOR_TRANSFER_AGREE with a non-null body gets a rebuilt ExecutorDTO. Every
            // other POST, and this button with a null body, falls through to an empty-map body
            // below.
            if ("EXECUTOR_TRANSFER_AGREE".equals(buttonVo.getCode())){
                if (buttonVo.getApi().getBody()!=null){
                    ExecutorDTO executorDTO = new ExecutorDTO();
                    UserDTO userDto = null;
                    BelongToDTO belongToDTO = null;
                    // The first pass expects the executor and real_executor values to be HashMaps
                    // with an Integer type. A failed cast or unboxing is printed, and that DTO is
                    // left null for the second pass.
                    for (Map.Entry<String, Object> stringObjectEntry : buttonVo.getApi().getBody().entrySet()) {
                        if (stringObjectEntry.getKey().equals("executor")){
                            if (stringObjectEntry.getValue()!=null){

                                try {
                                    HashMap linkedTreeMap1= (HashMap) stringObjectEntry.getValue();
                                    belongToDTO = new BelongToDTO((String) linkedTreeMap1.get("id"), (String) linkedTreeMap1.get("name"), (Integer)linkedTreeMap1.get("type"));

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }

                        }else if (stringObjectEntry.getKey().equals("real_executor")){
                            if (stringObjectEntry.getValue()!=null){
                                try {
                                    HashMap linkedTreeMap = (HashMap)stringObjectEntry.getValue();
                                    userDto = new UserDTO((String) linkedTreeMap.get("id"), (String)linkedTreeMap.get("name"));
                                }catch (Exception e){
                                    e.printStackTrace();
                                }

                            }
                        }

                    }
                    // Body parsed by Gson holds LinkedTreeMap values with Double numbers
                    if (userDto==null ||  belongToDTO==null){
                        // Runs over every entry again if either DTO is still null. A DTO built in
                        // the first pass is replaced only when this pass parses its entry without
                        // an exception.
                        for (Map.Entry<String, Object> stringObjectEntry : buttonVo.getApi().getBody().entrySet()) {
                            if (stringObjectEntry.getKey().equals("executor")){
                                if (stringObjectEntry.getValue()!=null){

                                    try {
                                        LinkedTreeMap linkedTreeMap1= (LinkedTreeMap) stringObjectEntry.getValue();
                                        Double field_type;
                                        // A missing type defaults to 1, and the Double is narrowed
                                        // with intValue, so 2.0 becomes 2.
                                        if (linkedTreeMap1.get("type")==null){
                                            field_type=1d;
                                        }else {
                                            field_type = (Double)linkedTreeMap1.get("type");
                                        }
                                        belongToDTO = new BelongToDTO((String) linkedTreeMap1.get("id"), (String) linkedTreeMap1.get("name"), field_type.intValue());

                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }

                            }else if (stringObjectEntry.getKey().equals("real_executor")){
                                if (stringObjectEntry.getValue()!=null){
                                    try {
                                        LinkedTreeMap linkedTreeMap = (LinkedTreeMap)stringObjectEntry.getValue();
                                        userDto = new UserDTO((String) linkedTreeMap.get("id"), (String)linkedTreeMap.get("name"));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }
                            }

                        }
                    }
                    // If neither pass parsed an entry, that field is set to null and the DTO is
                    // still posted.
                    executorDTO.setReal_executor(userDto);
                    executorDTO.setExecutor(belongToDTO);
                    return post(url,executorDTO,null, String.class);
                }
            }

           // An empty map, not null, is sent as the body for all other POST actions.
           return post(url,new HashMap(),null, String.class);
        }else if (method.equals("GET")){
            // GET and DELETE send no parameters and read the reply as a String.
            return get(url,null, String.class);
        } else if(method.equals("DELETE")){
            return delete(url, null,  String.class);
        }
        return "";
    }
}
