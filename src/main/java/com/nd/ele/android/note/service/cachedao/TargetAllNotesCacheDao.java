/*
 * Wraps one cached request for all notes under a custom id and target id, and exposes it as an
 * RxJava Observable that emits one page of NoteVo. The constructor hands the real ids to the base
 * class, which turns them into this cache's API name through getInjectApiNameParams.
 * getDefaultDetailDefine builds the templated URL from the gateway and the API version.
 * fetchAllNotes fills the request parameters and calls the base asynchronous get. It keeps the
 * last string delivered from the cache or the server and, on done, parses it and emits it once.
 */
package com.nd.ele.android.note.service.cachedao;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.ele.android.note.config.ConfigData;
import com.nd.ele.android.note.http.RequestParamUtil;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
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

/**
 * 目标下所有笔记相关缓存
 */

public class TargetAllNotesCacheDao extends EleNoteAbsCacheDao<String> {

    private String mApiVersion;
    private String mCustomId;
    private String mTargetId;

    /**
     * The map passed to super reaches getInjectApiNameParams during the base constructor, before
     * the three fields below are assigned. That override must therefore rely only on its argument.
     */
    public TargetAllNotesCacheDao(String apiVersion, String customId, String targetId) {
        super(ConstructorParamMapBuilder.create()
                .addString("custom_id", RequestParamUtil.getRealCustomId(customId))
                .addString("target_id", RequestParamUtil.getRealTargetId(targetId))
                .build());
        mApiVersion = apiVersion;
        mCustomId = customId;
        mTargetId = targetId;
    }

    @Override
    protected String getResourceUri() {
        // For example, an apiVersion of "v1" gives the gateway prefix followed by "/v1/notes".
        String uri = "/{apiVersion}/notes";
        uri = uri.replace("{apiVersion}", mApiVersion);

        return AppFacCfgUtil.getInstance().getEleNoteGateWay() + uri;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {

        // Each slot here is filled from the params map built in fetchAllNotes. There, custom_id,
        // target_id and show_user_info are supplied as whole "&key=value" fragments from
        // assembleParam, not as bare values.
        String url = URLBuilder.create()
                .setBaseUrl(getResourceUri())
                .addReplaceableParamSame("page")
                .addReplaceableParamSame("size")
                .addReplaceableParamSame("order_by")
                .addReplaceableParam("custom_id")
                .addReplaceableParam("target_id")
                .addReplaceableParam("show_user_info")
                .build();
        Log.e(">>>>AllNote", url);
        return newDetailDefine()
                .withApi(url);

    }

    @Override
    protected List<String> getInjectApiNameParams(Map<String, Object> params) {
        // The fixed tag comes first, followed by a "key:value" entry for each String constructor
        // parameter. For example, ids "c1" and "t1" give ["get_all_note_in_target",
        // "custom_id:c1", "target_id:t1"] in HashMap iteration order. The base class joins these
        // with commas and hashes the result with MD5. A null map leaves only the tag.
        List<String> list = new ArrayList<>();
        list.add("get_all_note_in_target");
        List<String> paramList = getArgumentList(params);
        if (params != null && paramList != null) {
            list.addAll(paramList);
        }
        return list;
    }


    /**
     * Nothing is requested until subscription, and each subscription builds its parameters and
     * issues a new get.
     */
    public Observable<PageResult<NoteVo>> fetchAllNotes(final int order_by, final int pageIndex, final int pageSize) {
        return Observable.create(new Observable.OnSubscribe<PageResult<NoteVo>>() {
            @Override
            public void call(final Subscriber<? super PageResult<NoteVo>> subscriber) {
                RequestParamsBuilder builder = RequestParamsBuilder.create()
                        .addIntAllowEmpty("page", pageIndex)
                        .addIntAllowEmpty("size", pageSize)
                        .addNotNull("custom_id", assembleParam("custom_id", RequestParamUtil.getRealCustomId(mCustomId)))
                        .addNotNull("target_id", assembleParam("target_id", mTargetId))
                        .addIntAllowEmpty("order_by", order_by)
                        .addNotNull("show_user_info", assembleParam("show_user_info", "false"));
                // The final argument to get below asks the base to use the cache unless ConfigData
                // reports the downgrade limit.
                Map<String, Object> params = builder.build();
                Log.e(">>>>MapAllNote", new Gson().toJson(params) + ">");
                get(new IDataRetrieveListener<String>() {
                    // This state is per request. Cache and server deliveries both overwrite
                    // result, so whichever arrives later is parsed. Once done has run, later
                    // deliveries are ignored.
                    String result = "";
                    boolean hasDone = false;

                    @Override
                    public void onCacheDataRetrieve(String data, boolean flag) {
                        Log.e(">>>>>>CacheAllNote", new Gson().toJson(data) + ">" + flag);
                        if (!hasDone)
                            result = data;
                    }

                    @Override
                    public void onException(Exception e) {
                    }

                    @Override
                    public void onServerDataRetrieve(String data) {
                        Log.e(">>>>>>ServerAllNote", new Gson().toJson(data) + ">");
                        if (!hasDone)
                            result = data;
                    }

                    @Override
                    public Handler getCallBackLooperHandler() {
                        return null;
                    }

                    // 只发送一次最后拿到的结果
                    @Override
                    public void done() {
                        // The flag keeps onNext and onCompleted to a single pair even if done is
                        // called again. If no data arrived, the initial empty string is what gets
                        // parsed.
                        if (!hasDone) {
                            hasDone = true;
                            Log.e(">>>>>>RAllNote", new Gson().toJson(result) + ">");
                            PageResult<NoteVo> pageResult = JacksonUtil.readValue(result, NoteVo.class);
                            subscriber.onNext(pageResult);
                            subscriber.onCompleted();
                        }
                    }

                }, params, !ConfigData.getInstance().isDowngradeLimit());
            }
        });
    }

    @Override
    public void clearCache() {
        // Only the detail cache is cleared, because this DAO fetches solely through its detail
        // define.
        clearDetailCache();
    }

}
