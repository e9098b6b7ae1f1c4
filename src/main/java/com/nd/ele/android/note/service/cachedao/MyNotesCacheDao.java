/*
 * Cache-backed fetch of the current user's notes for one custom id and target id, built on
 * EleNoteAbsCacheDao with a raw String payload. The constructor puts the converted ids into the
 * base class's constructor map, and getInjectApiNameParams turns that map into an api-name list
 * headed by "get_my_notes". getResourceUri joins the gateway with the versioned my_notes path, and
 * getDefaultDetailDefine adds replaceable query parameters to it. getMyNotes wraps the cache get
 * in an Observable, keeps the latest cache or server string, and on done parses it into
 * PageResult<NoteVo> for one emission.
 */
package com.nd.ele.android.note.service.cachedao;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.ele.android.note.config.ConfigData;
import com.nd.ele.android.note.http.RequestParamUtil;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.cachedao.abs.EleNoteAbsCacheDao;
import com.nd.ele.android.note.service.cachedao.args.ConstructorParamMapBuilder;
import com.nd.ele.android.note.service.cachedao.args.request.RequestParamsBuilder;
import com.nd.ele.android.note.service.cachedao.args.request.URLBuilder;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.ele.android.note.util.JacksonUtil;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class MyNotesCacheDao extends EleNoteAbsCacheDao<String> {

    /**
     * "v1" is the default version used when the no-argument constructor is chosen.
     */
    public static final String VERSION_1 = "v1";

    private String mApiVersion = VERSION_1;
    private String mCustomId;
    private String mTargetId;

    /**
     * This passes a null constructor map and leaves the ids null; only the default version is set.
     */
    public MyNotesCacheDao() {
        super(null);
    }
    /**
     * The constructor map gets the ids after getRealCustomId and getRealTargetId, but the fields
     * keep the raw values. getMyNotes later converts mCustomId again and sends mTargetId
     * unconverted.
     */
    public MyNotesCacheDao(String apiVersion,String customId, String targetId) {
        super(ConstructorParamMapBuilder.create()
                .addString(GateWayApi.CUSTOM_ID, RequestParamUtil.getRealCustomId(customId))
                .addString(GateWayApi.TARGET_ID, RequestParamUtil.getRealTargetId(targetId))
                .build());
        mApiVersion = apiVersion;
        mCustomId = customId;
        mTargetId = targetId;
    }

    @Override
    protected String getResourceUri() {
        // The version replaces the {apiVersion} placeholder, so "v1" yields "/v1/my_notes", which
        // is then prefixed with the gateway from AppFacCfgUtil.
        String resourceUri = GateWayApi.URL_API_VERSION_MY_NOTES;
        String realApiVersion = mApiVersion;
        resourceUri = resourceUri.replace("{apiVersion}", realApiVersion);
        String gateWay = AppFacCfgUtil.getInstance().getEleNoteGateWay();
        return gateWay + resourceUri;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Page and size are added with addReplaceableParamSame, while the id and flag parameters
        // use addReplaceableParam. The resulting string becomes the api of the detail data source.
        String api = URLBuilder.create()
                .setBaseUrl(getResourceUri())
                .addReplaceableParamSame(GateWayApi.PAGE)
                .addReplaceableParamSame(GateWayApi.SIZE)
                .addReplaceableParam(GateWayApi.CUSTOM_ID)
                .addReplaceableParam(GateWayApi.TARGET_ID)
                .addReplaceableParam(GateWayApi.SHOW_USER_INFO)
                .build();
        Log.e(">>>>MyNote", api);
        return newDetailDefine()
                .withApi(api);
    }

    @Override
    protected List<String> getInjectApiNameParams(Map<String, Object> constructorParamMap) {
        // The fixed name comes first, then the arguments derived from the constructor map. A null
        // argument list adds nothing.
        List<String> apiList = new ArrayList<>();
        apiList.add("get_my_notes");
        List<String> apiParams = getArgumentList(constructorParamMap);
        if (apiParams != null) {
            apiList.addAll(apiParams);
        }
        return apiList;
    }

    /**
     * The request starts only when the Observable is subscribed, and each subscription issues its
     * own get.
     */
    public Observable<PageResult<NoteVo>> getMyNotes(final int page, final int size) {
        return Observable.create(new Observable.OnSubscribe<PageResult<NoteVo>>() {
            @Override
            public void call(final Subscriber<? super PageResult<NoteVo>> subscriber) {
                // show_user_info is always sent as "false". Each id value passes through
                // assembleParam before addNotNull.
                Map<String, Object> params = RequestParamsBuilder.create()
                        .addIntAllowEmpty(GateWayApi.PAGE, page)
                        .addIntAllowEmpty(GateWayApi.SIZE, size)
                        .addNotNull(GateWayApi.CUSTOM_ID, assembleParam(GateWayApi.CUSTOM_ID, RequestParamUtil.getRealCustomId(mCustomId)))
                        .addNotNull(GateWayApi.TARGET_ID, assembleParam(GateWayApi.TARGET_ID, mTargetId))
                        .addNotNull(GateWayApi.SHOW_USER_INFO, assembleParam(GateWayApi.SHOW_USER_INFO, String.valueOf(false)))
                        .build();
                Log.e(">>>>MapMyNote", new Gson().toJson(params) + ">");
                // The third argument to get is the negation of ConfigData's downgrade-limit flag.
                MyNotesCacheDao.this.get(new IDataRetrieveListener<String>() {
                    // result starts as "", so a done with no data parses an empty string.
                    String result = "";

                    @Override
                    public void onCacheDataRetrieve(String data, boolean isOneSetDataSource) {
                        Log.e(">>>>>>CacheMyNote", new Gson().toJson(data) + ">" + isOneSetDataSource);
                        // Each arriving payload overwrites result until done runs. After that,
                        // later cache or server data is ignored.
                        if (!hasDone) {
                            this.result = data;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(String data) {
                        Log.e(">>>>>>ServerMyNote", new Gson().toJson(data) + ">");
                        if (!hasDone) {
                            this.result = data;
                        }
                    }

                    // This is an instance field of the listener, so it is initialized before any
                    // callback despite where it is declared.
                    boolean hasDone = false;

                    @Override
                    public void done() {
                        // 只向订阅者回调一次
                        if (!hasDone) {
                            hasDone = true;
                            Log.e(">>>>>>RMyNote", new Gson().toJson(result) + ">");
                            // JacksonUtil reads the whole stored string as a page of NoteVo.
                            PageResult<NoteVo> noteVoPageResult = JacksonUtil.readValue(result, NoteVo.class);
                            subscriber.onNext(noteVoPageResult);
                            subscriber.onCompleted();
                        }
                    }

                    // Exceptions are not passed on. The subscriber is notified only through
                    // done().
                    @Override
                    public void onException(Exception e) {

                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        // No handler is returned, so no callback looper is named here.
                        return null;
                    }
                }, params, !ConfigData.getInstance().isDowngradeLimit());


            }
        });

    }

    /**
     * Only the detail cache is cleared.
     */
    @Override
    public void clearCache() {
        clearDetailCache();
    }
}
