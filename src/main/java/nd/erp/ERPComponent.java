/*
 * Plugs the ERP pages and events into the app-factory component framework. onInit opens a per-user
 * preference store, and afterInit registers five events and a key-value data provider. goPage
 * turns page names either into Intents, which it launches itself, or into forwards to other
 * components' page routes. getPage returns activity or fragment wrappers for embedding, and
 * goPageForResult forwards one edit page with a result listener. receiveEvent dispatches the
 * registered events to handler methods. Two of those handlers post to the server on an io thread
 * and report back on the main thread through a toast, a log entry or another event.
 */
package nd.erp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.brametra.remind.view.activity.RemindSubsActivity;
import com.erp.android.R;
import com.erp.android.entity.EnGetMobile;
import com.erp.android.entity.EnTaskIntfResponse;
import com.erp.android.provider.AIManagerSubscriberProvider;
import com.erp.android.utils.ErpUtils;
import com.erp.android.utils.PreferenceUtil;
import com.erp.android.view.activity.BrameTraMainWorkActivity;
import com.erp.android.view.activity.ErpFrontToolActivity;
import com.erp.android.view.activity.ErpMainWorkActivity;
import com.erp.android.view.activity.ErpToolActivity;
import com.erp.android.view.activity.OtherPagerWebViewActivity;
import com.erp.android.view.fragment.AffairTransactionToolFragment;
import com.erp.android.view.fragment.ErpMainWorkBenchFragment;
import com.erp.android.view.fragment.ErpToolFragment;
import com.erp.service.cache.DiskLruCacheHelper;
import com.nd.brametra.common.sdk.loghepler.CloudLogger;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;

import nd.erp.android.common.BizJSONRequest;
import nd.erp.android.util.net.HttpParams;
import nd.erp.sdk.util.PDescHelper;
import nd.erp.sdk.util.ToastHelper;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ERPComponent extends ComponentBase {


    /**
     * getPage reads this parameter to choose between the activity and fragment form of a page.
     * When it is absent, getPage uses TAB_PAGE_TYPE_ACTIVITY.
     */
    public static final String TAB_PAGE_TYPE_KEY="page_type_key";
    public static final String TAB_PAGE_TYPE_ACTIVITY="activity";
    public static final String TAB_PAGE_TYPE_FRAGMENT="fragment";


    @Override
    public void onInit() {

        // The preference store name is scoped to the current user, so uid 42 gives "42_workbench".
        // This needs a logged-in user, because getCurrentUser() and getUser() are dereferenced
        // with no checks.
        CurrentUser curUser = UCManager.getInstance().getCurrentUser();
        PreferenceUtil.init(getContext(),curUser.getUser().getUid()+"_workbench");//工作台rn 本地key值获取

    }
    private DiskLruCacheHelper mLruCacheHelper;

    @Override
    public void afterInit() {
        super.afterInit();
        // Each registration uses the same string for the event and the handler name, and
        // receiveEvent compares against those strings. Renaming an event means changing its
        // matching branch there too.
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/fastHandleOrder", getId(), "fastHandleOrder", true);
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/goPointReceive", getId(), "goPointReceive", true);
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/goFastPlaceOrder", getId(), "goFastPlaceOrder", true);
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/handleSOP", getId(), "handleSOP", true);
        AppFactory.instance().registerEvent(getContext(), "com.nd.social.ERP/getUserPhoneNubmerEvent", getId(), "getUserPhoneNubmerEvent", true);

        AppFactory.instance().getDataCenter().addKvDataProvider(new AIManagerSubscriberProvider(getContext().getResources().getString(R.string.erp_main_remind_im_msg_subscriber)));
    }



    /**
     * Branches that build an Intent fall through to the shared launch code at the end. Branches
     * that forward to another component's route return early, and unknown page names do nothing.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
        Intent intat = null;
        String pageName = pageUri.getPageName();
        Log.d("ERPComponent","goPage pageName:"+pageName);
        if ("erpMain".equals(pageName)) {
            intat = new Intent(context, ErpMainWorkActivity.class);
            intat.putExtra("level", "1");
        } else if ("personalAffairPool".equals(pageName)){
            // personalAffairPool opens the same activity as erpMain but adds uid and tool extras.
            // A missing uid becomes an empty string.
            Map<String, String> params = pageUri.getParam();
            String uid = getParam(params, "uid", "");
            intat = new Intent(context, ErpMainWorkActivity.class);
            intat.putExtra("uid", uid);
            intat.putExtra("level", "1");
            intat.putExtra("tool","1");
        } else if ("working_platform".equals(pageName)){
            intat = new Intent(context, BrameTraMainWorkActivity.class);
            intat.putExtra("level", "1");
        } else if ("workMain".equals(pageName)){//工作台
            intat = new Intent(context, ErpMainWorkActivity.class);
            intat.putExtra("level", "1");
        } else if ("allTools".equals(pageName)){//全部工具
            intat = new Intent(context, ErpToolActivity.class);
        }else if("attendance".equals(pageName)){

            AppFactory.instance().goPage(context, "cmp://com.nd.erp.atnd/atndMain");
            return ;
        }else if("todo".equals(pageName)){

            AppFactory.instance().goPage(context, "cmp://com.nd.erp.todo/todoMain");
            return ;
        }else if("timeMgr".equals(pageName)){

            AppFactory.instance().goPage(context, "cmp://com.nd.erp.timetable/mainPage");
            return ;
        }else if("timeViewPage".equals(pageName)){
            // -1 marks "no affair". The int getParam throws NumberFormatException on non-numeric
            // text, and the catch swallows it. For example, affairCode=abc keeps -1 and nothing
            // opens, while affairCode=7 with isIM=x opens with isIM still 1.
            int affairCode = -1;
            int isIM = 1;
            try {
                 affairCode =  getParam(pageUri.getParam(),"affairCode",-1);
                 isIM = getParam(pageUri.getParam(),"isIM",1);
            } catch (Exception e){
                e.printStackTrace();
            }

            if (-1 == affairCode){
                return ;

            } else {
                // These values are URL-decoded by getParam and are null when absent, which %s
                // prints as the text "null".
                String viewDate = getParam(pageUri.getParam(),"viewDate");
                String userCode = getParam(pageUri.getParam(),"userCode");
                String uri = String.format("cmp://com.nd.erp.timetable/timeViewPage?affairCode=%d&isIM=%d&viewDate=%s&userCode=%s",affairCode,isIM,viewDate,userCode);
                AppFactory.instance().goPage(getContext(), uri);

            }


        } else if ("pointReceive".equals(pageName)){
            AppFactory.instance().goPage(context, "cmp://com.nd.erp.myhabit/pointReceive");
            return ;
        } else if ("todoDetail".equals(pageName)){

            // A missing code key puts the literal text "null" into the route.
            AppFactory.instance().goPage(context, String.format("cmp://com.nd.erp.todo/todoDetail?code=%s",pageUri.getParam().get("code")));
            return ;
        }else if ("fastPlaceOrder".equals(pageName)){

            // These values go into the route exactly as received, with no decoding or encoding.
            // The timeViewPage branch differs, because it decodes through getParam.
            String title = pageUri.getParam().get("title");
            String uid = pageUri.getParam().get("uid");
            String uname = pageUri.getParam().get("uname");
            String uri = String.format("cmp://com.nd.erp.todo/fastPlaceOrder?title=%s&uid=%s&uname=%s", title, uid, uname);
            AppFactory.instance().goPage(context, uri);
            return ;
        }   else if ("fillAttendanceOrder".equals(pageName)){
            // If the parameter map cannot be read, the catch leaves sType null, and the
            // concatenation below appends "null".
            String sType = null;
            try {
                sType = pageUri.getParam().get("OrderType");
            } catch (Exception e) {
                e.printStackTrace();
            }
            String uri = "cmp://com.nd.erp.atnd/fillAttendanceOrder?OrderType="+sType;
            AppFactory.instance().goPage(context, uri);

            return ;
        }else if("erpOtherMsgJump".equals(pageName)){
            // erpOtherMsgJump returns null for the cases it handles itself (the mobile forward and
            // the questionnaire route), so the null check below ends the method for those cases.
            intat =  erpOtherMsgJump(pageUri);

        }else if("msgSubscription".equals(pageName)){
            intat = new Intent(context,RemindSubsActivity.class);
        }else {
            return;
        }

        if (intat == null) {
            return;
        }

        // An activity started from a non-Activity context, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intat.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intat);
    }

    /**
     * isMobile 1 or 2 forwards all parameters to a page route and returns null. Otherwise the
     * decrypted ToUrl decides between a questionnaire route (also null) and a web-view Intent
     * built from weburl. The caller's parameter map is changed here: code or weburl is removed and
     * sid is added.
     */
    public Intent erpOtherMsgJump(PageUri pageUri){
        Map<String,String> param = pageUri.getParam();
        Intent intent = null;

        if("1".equals(param.get("isMobile"))||"2".equals(param.get("isMobile"))){
            StringBuilder sbUrl = new StringBuilder();
            // The first key writes the route prefix in place of a separator, so entries a=1 and
            // b=2 give prefix?a=1&b=2 in the map's iteration order. Values are appended unencoded.
            for (String key:param.keySet()){
                if (sbUrl.length() != 0){
                    sbUrl.append("&");
                }else {
                    sbUrl.append("cmp://com.nd.erp.esop/erpOtherMsgJump?");
                }
                sbUrl.append(key);
                sbUrl.append("=");
                sbUrl.append(param.get(key));
            }

            AppFactory.instance().goPage(getContext(), sbUrl.toString());


            return intent;
        } else {
            String sDefUrl = "";

            try {
                // If decryption fails, the URL is left as an empty string, and that skips the
                // questionnaire branch below.
                sDefUrl =  PDescHelper.decrypt(param.get("ToUrl"));

            } catch (Exception e) {
                sDefUrl = "";
                e.printStackTrace();
            }

            // This branch is taken only when the questionnaire component is installed and the
            // decrypted target contains "Question". It routes only when code is non-empty, and it
            // returns null either way.
            if(AppFactory.instance().getComponent("com.nd.erp.questionnaire") != null && !TextUtils.isEmpty(sDefUrl) && sDefUrl.contains("Question")){//问卷跳转
                String code =  param.remove("code");
                if(!TextUtils.isEmpty(code)){
                    String uri = String.format("cmp://com.nd.erp.questionnaire/answer_question?code=%s",code);
                    AppFactory.instance().goPage(getContext(), uri);
                }
                return intent;
            }

            // Removing weburl here keeps it out of the query string that is built from the
            // remaining parameters below.
            String url =  param.remove("weburl");

            try {
                url = URLDecoder.decode(url,"UTF-8");
            } catch (Exception e){
                e.printStackTrace();
            }

            // sid is computed from the decoded base URL before any query is appended, and is then
            // sent as one of the appended parameters.
            param.put("sid",ErpUtils.getAuthHeader("GET", url));

            StringBuilder sbParam = new StringBuilder();
            for(String key: param.keySet()){
                if(sbParam.length() > 0){
                    sbParam.append("&");
                }
                sbParam.append(key+"="+param.get(key));
            }

            // Existing queries are extended rather than restarted. For example, a base ending in
            // page?x=1 with parameters a=1 and sid=s becomes page?x=1&a=1&sid=s.
            if(url.contains("?")){
                url = url + "&" + sbParam;
            } else {
                url = url + "?" + sbParam ;
            }
            intent = new Intent(getContext(), OtherPagerWebViewActivity.class);
            intent.putExtra("hideTitle",false);
            intent.putExtra("link",url);
            intent.putExtra("title", "示例协同工作平台");
            return intent;
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        String pageName = pageUri.getPageName();
        Map<String, String> params = pageUri.getParam();
        // When there is no type parameter, the activity form is used, which matches what goPage
        // would launch.
        String pageTypeKey = TAB_PAGE_TYPE_ACTIVITY;
        if (null != params && null != params.get(TAB_PAGE_TYPE_KEY)) {
            pageTypeKey = params.get(TAB_PAGE_TYPE_KEY);
        }

        Log.d("ERPComponent","goPage pageName:"+pageName+" pageTypeKey :"+pageTypeKey);

        PageWrapper page = null;

        if ("erpMain".equals(pageName)) {

            if (TAB_PAGE_TYPE_ACTIVITY.equals(pageTypeKey)) {
                page = new PageWrapper(ErpMainWorkActivity.class.getName());
            } else if (TAB_PAGE_TYPE_FRAGMENT.equals(pageTypeKey)) {
                page = new PageWrapper(AffairTransactionToolFragment.class.getName());
            }

        } else if ("working_platform".equals(pageName)){

            if (TAB_PAGE_TYPE_ACTIVITY.equals(pageTypeKey)) {
                page = new PageWrapper(BrameTraMainWorkActivity.class.getName());
            } else if (TAB_PAGE_TYPE_FRAGMENT.equals(pageTypeKey)) {
                page = new PageWrapper(ErpMainWorkBenchFragment.class.getName());
            }

        } else if ("workMain".equals(pageName)){
            if (TAB_PAGE_TYPE_ACTIVITY.equals(pageTypeKey)) {
                page = new PageWrapper(ErpMainWorkActivity.class.getName());
            } else if (TAB_PAGE_TYPE_FRAGMENT.equals(pageTypeKey)) {
                page = new PageWrapper(ErpMainWorkBenchFragment.class.getName());
            }

        } else if ("allTools".equals(pageName)){
            if (TAB_PAGE_TYPE_ACTIVITY.equals(pageTypeKey)) {
                page = new PageWrapper(ErpFrontToolActivity.class.getName());
            } else if (TAB_PAGE_TYPE_FRAGMENT.equals(pageTypeKey)) {
                page = new PageWrapper(ErpToolFragment.class.getName());
            }

        }

        return page;
    }



    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        String pageName = pageUri.getPageName();
        if ("timeEditPage".equals(pageName)){

            String enSchedule = getParam(pageUri.getParam(),"EnAffair");
            String viewDate = getParam(pageUri.getParam(),"viewDate");

            String uri = String.format("cmp://com.nd.erp.timetable/timeEditPage?EnAffair=%s&viewDate=%s",Uri.encode(enSchedule),Uri.encode(viewDate));
            AppFactory.instance().goPageForResult(new PageUri(uri), iCallBackListener);
        }

    }

    @Override
    public void loginInEvent(MapScriptable dataMap) {
        super.loginInEvent(dataMap);

    }

    @Override
    public void logOutEvent(MapScriptable dataMap) {
        super.logOutEvent(dataMap);

    }

    /**
     * Returns the incoming map unchanged as the event result.
     */
    public MapScriptable goPointReceive(Context context, MapScriptable ps) {

        String uri = "cmp://com.nd.erp.myhabit/pointReceive";
        AppFactory.instance().goPage(context, uri);

        return ps;
    }


    @Override
    protected MapScriptable receiveEvent(Context context, String EventId, MapScriptable ps) {
        if ("goPointReceive".equals(EventId)) {
            return goPointReceive(context, ps);
        } else if ("fastHandleOrder".equals(EventId)) {
            return fastHandleOrder(context, ps);
        } else if ("goFastPlaceOrder".equals(EventId)) {
            return goFastPlaceOrder(context, ps);
        }else if ("handleSOP".equals(EventId)) {
            return handleSOP(context, ps);
        }else if("getUserPhoneNubmerEvent".equals(EventId)){
            return getUserPhoneNubmerEvent(context,ps);
        }
        return super.receiveEvent(context, EventId, ps);
    }

    /**
     * Returns ps at once, and the POST finishes later on an io thread. Because ps is captured and
     * changed in the background (sid is removed), the caller's map is altered after this method
     * returns.
     */
    public MapScriptable fastHandleOrder(Context context, final MapScriptable ps) {
        Observable.create(new Observable.OnSubscribe<EnTaskIntfResponse>() {
            @Override
            public void call(Subscriber<? super EnTaskIntfResponse> subscriber) {

                // Any incoming sid is dropped so that the one computed below is the only sid sent.
                if (ps.containsKey("sid")) {
                    ps.remove("sid");
                }

                String apiUrl = CloudConfigManager.getInstance().getIoa() + "/order/K1_frmTaskInterface.aspx";
                HttpParams postParams = new HttpParams();

                // Every remaining entry is copied into the form as its toString() value.
                for (Object objKey : ps.keySet()) {
                    String key = objKey.toString();
                    postParams.add(key, ps.get(objKey).toString());
                }

                try {

                    // The auth value is derived from the full endpoint URL, so it must be computed
                    // after apiUrl is built.
                    postParams.add("sid",ErpUtils.getAuthHeader("GET",apiUrl));
                    EnTaskIntfResponse authResp = BizJSONRequest.sendForEntity(apiUrl, postParams,EnTaskIntfResponse.class);


                    // The response goes to onNext on the main thread. Exceptions go to onError,
                    // which shows their message as a toast.
                    subscriber.onNext(authResp);
                    subscriber.onCompleted();

                } catch (Exception err) {

                    CloudLogger.e("goFastHandleOrder", "[goFastHandleOrder]" + err.getMessage());
                    err.printStackTrace();
                    subscriber.onError(err);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EnTaskIntfResponse>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.displayToastWithQuickClose(getContext(), e.getMessage());

                    }

                    @Override
                    public void onNext(EnTaskIntfResponse result) {

                        // Only a status other than "200" shows the server message; success, or a
                        // null result, is silent.
                        if (result != null && !"200".equals(result.getstatus())) {
                            ToastHelper.displayToastWithQuickClose(getContext(), result.getmsg());
                        }

                    }
                });

        return ps;
    }


    /**
     * Looks up the mobile number for ps's workId off the main thread. When the result is 1, the
     * number is stored in ps under "mobile" and event_receive_erp_mobile_number is triggered with
     * that same map, so listeners get the original keys plus mobile. Other results and errors are
     * only logged.
     */
    public MapScriptable getUserPhoneNubmerEvent(Context context, final MapScriptable ps) {
        Observable.create(new Observable.OnSubscribe<EnGetMobile>() {
            @Override
            public void call(Subscriber<? super EnGetMobile> subscriber) {


                String apiUrl = CloudConfigManager.getInstance().getIoa() + "/ajax/a0_frmajaxFor91U.aspx?action=GetPersonMobile";
                HttpParams postParams = new HttpParams();

               // workId is read from the map captured by the event, so it reflects the map's
               // contents when the background work runs.
               String workId = (String) ps.get("workId");


                postParams.add("sperson", workId);

                postParams.add("sid",ErpUtils.getAuthHeader("GET",apiUrl));

                try {


                    EnGetMobile authResp = BizJSONRequest.sendForEntity(apiUrl, postParams,EnGetMobile.class);


                    subscriber.onNext(authResp);
                    subscriber.onCompleted();

                } catch (Exception err) {

                    CloudLogger.e("getUserPhoneNubmerEvent", "[getUserPhoneNubmerEvent]" + err.getMessage());
                    err.printStackTrace();
                    subscriber.onError(err);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<EnGetMobile>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        CloudLogger.e("getUserPhoneNubmerEvent", "[getUserPhoneNubmerEvent]" + e.getMessage());

                    }

                    @Override
                    public void onNext(EnGetMobile result) {

                        if (result != null && result.getResult() == 1) {
                            ps.put("mobile",result.getMobile());
                            AppFactory.instance().triggerEvent(context, "event_receive_erp_mobile_number", ps);
                        }

                    }
                });

        return ps;
    }

    public MapScriptable goFastPlaceOrder(Context context, MapScriptable ps) {

        // Missing or null values become empty strings, so the route always carries all three keys.
        // For example, only title=abc gives title=abc&uid=&uname=.
        String title = getParamStr(ps, "title");
        if(TextUtils.isEmpty(title)){
            title = "";
        }

        String uid = getParamStr(ps, "uid");
        if(TextUtils.isEmpty(uid)){
            uid = "";
        }

        String uname = getParamStr(ps, "uname");
        if(TextUtils.isEmpty(uname)){
            uname = "";
        }

        String uri = String.format("cmp://com.nd.erp.todo/fastPlaceOrder?title=%s&uid=%s&uname=%s",title,uid,uname);
        AppFactory.instance().goPage(context, uri);

        return ps;
    }
    /**
     * Always forwards with isMobile=1 and empty weburl and ToUrl values, which sends
     * erpOtherMsgJump's receiver down its mobile path. An absent pageCode, pkey or title is
     * appended as the text "null".
     */
    public MapScriptable handleSOP(Context context, MapScriptable ps) {
        if (ps == null)
            return null;
        StringBuilder sbUrl = new StringBuilder();
        sbUrl.append("cmp://com.nd.erp.esop/erpOtherMsgJump?");
        sbUrl.append("pageCode=").append(ps.get("pageCode")).append("&");
        sbUrl.append("pkey=").append(ps.get("pkey")).append("&");
        sbUrl.append("isMobile=").append("1").append("&");
        sbUrl.append("title=").append(ps.get("title")).append("&");
        sbUrl.append("weburl=").append("").append("&");
        sbUrl.append("ToUrl=");
        AppFactory.instance().goPage(getContext(), sbUrl.toString());

        return ps;
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Any failure, including a missing key that makes toString() throw, returns null instead of
     * propagating.
     */
    String getParamStr(MapScriptable ps, String key) {
        String result = null;
        try {
            result = ps.get(key).toString();
        } catch (Exception e) {

        }
        return result;
    }

    /**
     * An absent key gives null rather than a default.
     */
    private String getParam(Map<String, String> param, String key) {
        return getParam(param, key, null);
    }

    /**
     * Returns the default when the map is null, the key is empty, or the key is absent. A present
     * key with an empty value is returned as it is, not replaced by the default. Non-empty values
     * are URL-decoded, so a%20b becomes "a b".
     */
    private String getParam(Map<String, String> param, String key,
                                   String defaultValue) {
        if (param == null || TextUtils.isEmpty(key) || !param.containsKey(key)) {
            return defaultValue;
        }
        String value = param.get(key);
        if (!TextUtils.isEmpty(value)) {
            value = Uri.decode(value);
        }
        return value;
    }

    /**
     * Unlike the String overload, this does no decoding. A present value must parse as an int, or
     * Integer.valueOf throws NumberFormatException, which also happens for a null value. For
     * example, "7" gives 7, and callers wrap the call in try/catch.
     */
    private int getParam(Map<String, String> param, String key,
                                int defaultValue) {
        if (param == null || TextUtils.isEmpty(key) || !param.containsKey(key)) {
            return defaultValue;
        }
        String value = param.get(key);

        return Integer.valueOf(value);
    }

}
