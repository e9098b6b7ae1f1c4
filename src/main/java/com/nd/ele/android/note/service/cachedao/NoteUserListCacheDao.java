/*
 * Cache-backed fetch of the note user list for one custom id and target id, built on
 * EleNoteAbsCacheDao with NoteUserListVo payloads. Only the converted custom and target ids enter
 * the constructor map, which getInjectApiNameParams turns into an api-name list headed by
 * "get_notes_user_list". The course type is sent only as a request parameter. getNotesUserList
 * wraps the cache get in an Observable that emits the latest cache or server value once, on done.
 * It fails the stream only when an exception comes while no value is held.
 */
package com.nd.ele.android.note.service.cachedao;

import android.os.Handler;
import android.util.Log;

import com.google.gson.Gson;
import com.nd.ele.android.note.config.ConfigData;
import com.nd.ele.android.note.http.RequestParamUtil;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.service.api.GateWayApi;
import com.nd.ele.android.note.service.cachedao.abs.EleNoteAbsCacheDao;
import com.nd.ele.android.note.service.cachedao.args.ConstructorParamMapBuilder;
import com.nd.ele.android.note.service.cachedao.args.request.RequestParamsBuilder;
import com.nd.ele.android.note.service.cachedao.args.request.URLBuilder;
import com.nd.ele.android.note.util.AppFacCfgUtil;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * 笔记（用户信息列表）缓存层
 */
public class NoteUserListCacheDao extends EleNoteAbsCacheDao<NoteUserListVo> {
    private String mCustomId;
    private String mTargetId;
    /**
     * The course type is kept as a string and sent as course_type. It is not part of the
     * constructor map.
     */
    private String mCourseType;

    /**
     * The fields keep the raw ids, while the constructor map holds the values from getRealCustomId
     * and getRealTargetId.
     */
    public NoteUserListCacheDao(String customId, String targetId, String courseType) {
        super(ConstructorParamMapBuilder.create()
                .addString(GateWayApi.CUSTOM_ID, RequestParamUtil.getRealCustomId(customId))
                .addString(GateWayApi.TARGET_ID, RequestParamUtil.getRealTargetId(targetId))
                .build());
        mCustomId = customId;
        mTargetId = targetId;
        mCourseType = courseType;
    }

    @Override
    protected String getResourceUri() {
        // The path has no version segment; the gateway is put in front of /v1/notes/user_list.
        String resourceUri = GateWayApi.URL_NOTES_USER_LIST;
        String gateWay = AppFacCfgUtil.getInstance().getEleNoteGateWay();
        return gateWay + resourceUri;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Size is added with addReplaceableParamSame, while custom id, target id and course type
        // use addReplaceableParam.
        String api = URLBuilder.create()
                .setBaseUrl(getResourceUri())
                .addReplaceableParamSame(GateWayApi.SIZE)
                .addReplaceableParam(GateWayApi.CUSTOM_ID)
                .addReplaceableParam(GateWayApi.TARGET_ID)
                .addReplaceableParam(GateWayApi.COURSE_TYPE)
                .build();
        Log.e(">>>>MyNote", api);
        return newDetailDefine()
                .withApi(api);
    }

    @Override
    protected List<String> getInjectApiNameParams(Map<String, Object> constructorParamMap) {
        // The fixed name comes first, then any arguments from the constructor map, skipped when
        // the list is null.
        List<String> apiList = new ArrayList<>();
        apiList.add("get_notes_user_list");
        List<String> apiParams = getArgumentList(constructorParamMap);
        if (apiParams != null) {
            apiList.addAll(apiParams);
        }
        return apiList;
    }

    public Observable<NoteUserListVo> getNotesUserList(final int size) {
        return Observable.create(new Observable.OnSubscribe<NoteUserListVo>() {
            @Override
            public void call(final Subscriber<? super NoteUserListVo> subscriber) {
                // The custom id is converted again with getRealCustomId, while target id and
                // course type go through unconverted. All of them pass through assembleParam.
                Map<String, Object> params = RequestParamsBuilder.create()
                        .addIntAllowEmpty(GateWayApi.SIZE, size)
                        .addNotNull(GateWayApi.CUSTOM_ID, assembleParam(GateWayApi.CUSTOM_ID, RequestParamUtil.getRealCustomId(mCustomId)))
                        .addNotNull(GateWayApi.TARGET_ID, assembleParam(GateWayApi.TARGET_ID, mTargetId))
                        .addNotNull(GateWayApi.COURSE_TYPE, assembleParam(GateWayApi.COURSE_TYPE, mCourseType))
                        .build();
                Log.e(">>>>MapMyNote", new Gson().toJson(params) + ">");
                NoteUserListCacheDao.this.get(new IDataRetrieveListener<NoteUserListVo>() {
                    // result starts null, so a done with no data calls onNext with null.
                    NoteUserListVo result;

                    @Override
                    public void onCacheDataRetrieve(NoteUserListVo data, boolean isOneSetDataSource) {
                        Log.e(">>>>>>CacheMyNote", new Gson().toJson(data) + ">" + isOneSetDataSource);
                        if (!hasDone) {
                            // Cache and server data both overwrite result until done runs.
                            this.result = data;
                        }
                    }

                    @Override
                    public void onServerDataRetrieve(NoteUserListVo data) {
                        Log.e(">>>>>>ServerMyNote", new Gson().toJson(data) + ">");
                        if (!hasDone) {
                            this.result = data;
                        }
                    }

                    boolean hasDone = false;

                    @Override
                    public void done() {
                        // 只向订阅者回调一次
                        if (!hasDone) {
                            // hasDone makes the emission happen once, whatever order the remaining
                            // callbacks take.
                            hasDone = true;
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // Cached data, which comes before a failure, is still emitted by done().
                        if (!hasDone && result == null) {
                            // result == null serves as the "nothing received" test, so a null
                            // cache payload still lets an exception end the stream with onError.
                            // Setting hasDone keeps done() from emitting afterwards.
                            hasDone = true;
                            subscriber.onError(e);
                        }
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
