package com.nd.erp.todo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.brametra.common.sdk.loghepler.CloudLogger;
import com.nd.brametra.common.sdk.rxbus.CloudEvents;
import com.nd.brametra.common.sdk.rxbus.CloudRxBus;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.brametra.library.rbac.RbacRoleManager;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolAddActivity;
import com.nd.erp.projectpool.ui.view.activity.TodoProjectPoolDetailActivity;
import com.nd.erp.projectpool.utils.ButtonCodeUtil;
import com.nd.erp.projectpool.utils.PojectPoolActionPageUtils;
import com.nd.erp.todo.common.CloudBizJSONRequest;
import com.nd.erp.todo.common.EventConstants;
import com.nd.erp.todo.common.HttpParams;
import com.nd.erp.todo.common.TodoUtil;
import com.nd.erp.todo.entity.EnTaskIntfResponse;
import com.nd.erp.todo.provider.TaskSearchProvider;
import com.nd.erp.todo.view.MainTodoFragment;
import com.nd.erp.todo.view.ToDoListSignOutActivity;
import com.nd.erp.todo.view.activity.TodoContainerActivity;
import com.nd.erp.todo.view.activity.TodoDetailActivity;
import com.nd.erp.todo.view.fragment.MainAffairAllOrderFragment;
import com.nd.erp.todo.view.fragment.MainAffairTodayOrderFragment;
import com.nd.erp.todo.view.fragment.MainAffairTransFragment;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.Map;

import nd.erp.android.bz.BzSysFrame;
import nd.erp.sdk.ErpUserConfig;

import rx.functions.Action1;

/**
 * 待办组件入口
 */
public class ERPTodoComponent extends ComponentBase {

    private static String TAG = "ERPTodoComponent";

    /**
     * Event name fired back by fastHandleOrder with the outcome of each request; listeners must
     * subscribe to this name, since the calling event only gets its own input map back.
     */
    public static String EVENT_FAST_ORDER_RESPONSE = "com.nd.erp.todo.fastHandleOrderResponse";

    @Override
    public void afterInit() {
        super.afterInit();
        //调用base data服务
        if (!TodoContext.isCloudServerUrl()) {
            BzSysFrame.asyncImportBaseDataIfNeed();
        }
        
        // 注册待办搜索提供者
        SearchManager.INSTANCE.registerSearchProvider("erp_task",  TaskSearchProvider.class);

        // Each registration maps a framework event to the id that receiveEvent switches on, so the
        // fourth argument here must match the ids checked there.
        AppFactory.instance().registerEvent(getContext(), "com.nd.erp.todo/fastHandleOrder", getId(), "fastHandleOrder", true);

        AppFactory.instance().registerEvent(getContext(), "com.nd.erp.todo/goFastPlaceOrder", getId(), "goFastPlaceOrder", true);
        AppFactory.instance().registerEvent(getContext(),"AppAffairPoolFinishApproval",getId(),"onEventBCSAudit",true);

        // Clearing the stored id makes UserIdHelper.getUserId fall back to the logged-in user's
        // uid until getPage sets a new one.
        CloudRxBus.init().setEvent("userIdNeedReset").onNext(new Action1<CloudEvents<?>>() {
            @Override
            public void call(CloudEvents<?> cloudEvents) {
                UserIdHelper.getInstance().setUserId("");
            }
        }).create(this);
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Chooses a target activity by page name, copies the relevant URI parameters into extras, then
     * starts it at the end; unknown page names do nothing. The affairActionPage branch starts its
     * own activity and returns early, skipping the shared launch below.
     */
    @Override
    public void goPage(Context ctx, PageUri pageUri) {
        // 离职处理
        if(RbacRoleManager.getInstance().isDismission()){
            return;
        }

        Intent intent;
        String cpt = pageUri.getPageName();
        if("debugTodo".equals(cpt)
                || "todo".equals(cpt)
                || "todoMain".equals(cpt)) {
            // 待办界面
            intent = new Intent(ctx, TodoContainerActivity.class);
            Map<String, String> params = pageUri.getParam();
            if(params != null) {
                String finish = params.get("finishAfterSuccess");
                intent.putExtra("finishAfterSuccess", "1".equals(finish));
            }
        } else if("createAffair".equals(cpt)) {//创建事务

            // When the USER_AFFAIR_KEY setting is off (default false), creating an affair opens
            // the project-pool add screen; when on, it opens the container activity with title and
            // executor pre-filled.
            if(!CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", EventConstants.USER_AFFAIR_KEY, false)){
                //事务池云端单
                intent = new Intent(ctx,TodoProjectPoolAddActivity.class);
                Map<String, String> params = pageUri.getParam();
                if(params!=null){
                    try {
                        // title, taskDesc and taskFiles arrive URL-encoded and are decoded, while
                        // executorUids is passed as is; a missing encoded value becomes "" rather
                        // than null.
                        intent.putExtra("title", decodeParam(params.get("title")));
                        intent.putExtra("executorUids", params.get("executorUids"));
                        intent.putExtra("taskDesc", decodeParam(params.get("taskDesc")));
                        intent.putExtra("taskFiles", decodeParam(params.get("taskFiles")));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }else{
                intent = new Intent(ctx,TodoContainerActivity.class);
                Map<String, String> params = pageUri.getParam();
                if(params!=null){
                    try {
                        intent.putExtra("finishAfterSuccess", "1".equals(params.get("finishAfterSuccess")));
                        // The same parameter names map to different extras here: title becomes
                        // content and executorUids becomes personCode.
                        intent.putExtra("content", decodeParam(params.get("title")));
                        intent.putExtra("personCode", params.get("executorUids"));
                        intent.putExtra("personValue", params.get("uname"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

            }
        } else if("affairDetail".equals(cpt)) {//事务池详情

            intent = new Intent(ctx, TodoProjectPoolDetailActivity.class);
            Map<String, String> params = pageUri.getParam();
            if(params != null) {
                intent.putExtra("taskId", params.get("taskId"));
            }

        } else if("fastPlaceOrder".equals(cpt)) {//快速记录事务
            intent = new Intent(ctx, TodoContainerActivity.class);
            Map<String, String> params = pageUri.getParam();
            if(params != null) {
                intent.putExtra("finishAfterSuccess", "1".equals(params.get("finishAfterSuccess")));
                // Unlike createAffair, this page reads uid rather than executorUids and does not
                // URL-decode the title.
                intent.putExtra("content", params.get("title"));
                intent.putExtra("personCode", params.get("uid"));
                intent.putExtra("personValue", params.get("uname"));
            }
        }
        else if("todoDetail".equals(cpt)) {

            intent = new Intent(ctx, TodoDetailActivity.class);
            if (pageUri.getParam() != null) {
                // A non-empty "code" wins over "orderCode"; with code absent or "", orderCode is
                // used, which may itself be null.
                if (!TextUtils.isEmpty(pageUri.getParam().get("code"))) {
                    intent.putExtra("EnPeopleOrder_id",pageUri.getParam().get("code"));
                }else{
                    intent.putExtra("EnPeopleOrder_id",pageUri.getParam().get("orderCode"));
                }
            }
        }
        else if ("todoList".equals(cpt)) {
            intent = new Intent(ctx, ToDoListSignOutActivity.class);
        }
        else if("affairDetailPage".equals(cpt)){
            String taskId = pageUri.getParam() != null ? pageUri.getParam().get("taskId") : null;
            CloudLogger.i(TAG," taskId = " + taskId);
            intent = new Intent(ctx,TodoProjectPoolDetailActivity.class);
            intent.putExtra("taskId",taskId);

        }
        else if("affairActionPage".equals(cpt)){
            Map<String, String> params = pageUri.getParam();
            // A null map or missing taskId yields "", so the emptiness check below rejects it
            // together with a missing action.
            String taskId = params != null && params.get("taskId") != null ? params.get("taskId") : "";
            String actionType = params != null ? params.get("action") : null;
            CloudLogger.i(TAG," taskId = " + taskId + " actionType = " + actionType);
            if(TextUtils.isEmpty(actionType) || TextUtils.isEmpty(taskId) ){
                Toast.makeText(ctx,"跳转参数有误,请检查配置",Toast.LENGTH_SHORT).show();
                return ;
            }
            // A non-zero local code means the action type is known and its action screen opens
            // directly; 0 sends the user to the task detail page instead.
            int localCode = ButtonCodeUtil.getLocalCodeByActionType(actionType);
            if(localCode != 0){
                if(ctx instanceof Activity){
                    PojectPoolActionPageUtils.startActWithTaskdetail((Activity)ctx,localCode,taskId,null,0);
                }else{
                    PojectPoolActionPageUtils.startActWithTaskdetail(AppFactory.instance().getCurrentActivityContext(),localCode,taskId,null,0);
                }
            }else{//如果ActionType不正确则前往任务详情页
                Intent detailIntent = new Intent(ctx,TodoProjectPoolDetailActivity.class);
                if(pageUri.getParam() != null){
                    detailIntent.putExtra("taskId",taskId);
                }
                if(!(ctx instanceof Activity)) {
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                ctx.startActivity(detailIntent);
            }
            return;

        }
        else {
            return;
        }

        if(intent == null) {
            return ;
        }

        // Starting an activity from a non-Activity context such as the application requires a new
        // task, otherwise Android throws.
        if(!(ctx instanceof Activity)) {
            // 如果context不是activity，需要设置Intent.FLAG_ACTIVITY_NEW_TASK标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        ctx.startActivity(intent);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    /**
     * Stores the caller's "uid" (or "" when absent) as the current user id before resolving the
     * page, so every call resets it even when null is returned. Known page names map to wrapped
     * class names; debugTodo instead launches the container activity through goPage and returns
     * null.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String cpt = pageUri.getPageName();
        String uid = pageUri.getParam() == null ? null : pageUri.getParam().get("uid");
        if(uid == null) {
            uid = "";
        }
        UserIdHelper.getInstance().setUserId(uid);
        if("debugTodo".equals(cpt)) {
            goPage(context, pageUri);
        } else if (cpt.equals("MainTodoFragment")) {
            return new PageWrapper(MainTodoFragment.class.getName());
        } else if(cpt.equals("MainAffairOrderFragment")){
            return new PageWrapper(MainAffairAllOrderFragment.class.getName());
        } else if(cpt.equals("MainAffairOrderBackLogFragment")){
            return new PageWrapper(MainAffairTodayOrderFragment.class.getName());
        } else if(cpt.equals("MainTransFragment")){
            return new PageWrapper(MainAffairTransFragment.class.getName());
        } else if(cpt.equals("todoMain")) {
            return new PageWrapper(TodoContainerActivity.class.getName());
        } else {
            return null;
        }

        return null;
    }

    @Override
    public void loginEvent(MapScriptable mapScriptable) {
        super.loginEvent(mapScriptable);

    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);

        ErpUserConfig.getInstance().notifyLogout();
    }

    /**
     * Dismissed users get the parameters back unchanged with no handling. The two fast-order ids
     * return their own results; onEventBCSAudit is rebroadcast on the EventBus and then, like
     * unknown ids, passed to the base class.
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String id, MapScriptable ps) {
        //离职处理
        if(RbacRoleManager.getInstance().isDismission()){
            return ps;
        }

        if ("fastHandleOrder".equals(id)) {
            return fastHandleOrder(context, ps);
        }else if("goFastPlaceOrder".equals(id)){
            return goFastPlaceOrder(context, ps);
        } else if("onEventBCSAudit".equals(id)){
            Logger.i("ErpTodo","receiveEvent: onEventBCSAudit");
            EventBus.postEvent("onEventBCSAudit");
        }

        return super.receiveEvent(context, id, ps);
    }

    /**
     * Returns ps at once while the request runs on a background thread; the result arrives later
     * as EVENT_FAST_ORDER_RESPONSE carrying the order's code, status and type plus a success flag.
     * ps itself is modified on that thread after this returns.
     */
    public MapScriptable fastHandleOrder(Context context, final MapScriptable ps) {
        ThreadUtil.runBackground(new Runnable() {
            @Override
            public void run() {
                // Any incoming sid is dropped so that the one computed from the auth header below
                // is the only sid sent.
                if (ps.containsKey("sid")){
                    ps.remove("sid");
                }
                String url;
                if (TodoContext.isCloudServerUrl()) {
                    url = TodoContext.getServerHost() + "/oa/task/home/index";
                } else {
                    url = TodoContext.getServerHost() + "/order/K1_frmTaskInterface.aspx";
                }
                HttpParams params = new HttpParams();
                Iterator it = ps.keySet().iterator();
                while(it.hasNext()) {
                    Object key = it.next();
                    Object value = ps.get(key);
                    // Null values are skipped; every other value is sent in its toString form.
                    if (value != null) {
                        params.add(key.toString(), value.toString());
                    }
                }

                try {
                    // The sid is an auth header computed for GET on the final URL, so it must come
                    // after url is chosen.
                    params.add("sid", TodoUtil.getAuthHeader("GET", url));
                    EnTaskIntfResponse response = CloudBizJSONRequest.sendForEntity(url, params, EnTaskIntfResponse.class);
                    boolean verify = false;
                    if (response != null) {
                        // Statuses "200" and "400" both count as handled, e.g. "400" gives success
                        // 1 while "500" gives success 0; any non-200 status is logged with the
                        // order's code and status.
                        verify = (response.getstatus().equals("200") || response.getstatus().equals("400"));
                        if (!response.getstatus().equals("200")) {
                            Log.i(TAG, "code:" + ps.get("code") + ",status:" + ps.get("status"));
                        }
                    }
                    MapScriptable map = new MapScriptable<>();
                    map.put("code",ps.get("code"));
                    map.put("status",ps.get("status"));
                    map.put("type",ps.get("type"));
                    // With a null response neither branch runs, so the event carries no success
                    // key at all.
                    if (verify) {
                        map.put("success",1);
                    }
                    if (!verify && response != null) {
                        map.put("success",0);
                    }
                    AppFactory.instance().getIApfEvent().triggerEvent(getContext(), EVENT_FAST_ORDER_RESPONSE,map);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "Exception:" + e.getMessage());
                    MapScriptable map = new MapScriptable<>();
                    map.put("code",ps.get("code"));
                    map.put("status",ps.get("status"));
                    map.put("type",ps.get("type"));
                    map.put("success",0);
                    AppFactory.instance().getIApfEvent().triggerEvent(getContext(), EVENT_FAST_ORDER_RESPONSE,map);
                }
            }
        });

        return ps;
    }

    /**
     * Opens the container activity pre-filled from the event's uid, uname and title, then returns
     * the parameters unchanged.
     */
    public MapScriptable goFastPlaceOrder(Context context, MapScriptable scriptable){
        Intent intent =  new Intent(context, TodoContainerActivity.class);
        try {
            intent.putExtra("finishAfterSuccess", "1".equals(scriptable.get("finishAfterSuccess")));
            intent.putExtra("personCode", scriptable.get("uid") != null ? scriptable.get("uid").toString() : null);
            intent.putExtra("personValue", scriptable.get("uname") != null ? scriptable.get("uname").toString() : null);
            // A missing title throws on toString and is swallowed, so the activity still starts
            // without content while extras set above remain.
            intent.putExtra("content",scriptable.get("title").toString());
        }catch (Exception e){}
        if(!(context instanceof Activity)) {
            // 如果context不是activity，需要设置Intent.FLAG_ACTIVITY_NEW_TASK标志
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        return scriptable;
    }

    /**
     * Returns "" for null and the decoded text otherwise, e.g. "a%20b" and "a+b" both become "a
     * b"; if decoding fails, such as on a malformed "%" sequence, the raw value is returned.
     */
    private static String decodeParam(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return value;
        }
    }

}
