/*
 * Cache-backed lookup of one note by id, built on EleNoteAbsCacheDao with NoteVo payloads. The
 * note id goes into both the constructor map, which getInjectApiNameParams turns into a
 * "get_note_by_note_id" api-name list, and the v2 note path. getNoteByNoteId wraps the cache get
 * in an Observable that emits the latest cache or server NoteVo once, on done. It fails the stream
 * only when an exception arrives before any cached data.
 */
package com.nd.ele.android.note.service.cachedao;

import android.os.Handler;

import com.nd.ele.android.note.config.ConfigData;
import com.nd.ele.android.note.model.NoteVo;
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

public class NoteDetailCacheDao extends EleNoteAbsCacheDao<NoteVo> {
    /**
     * The note id also fills the {note_id} path segment.
     */
    private String mNoteId;

    public NoteDetailCacheDao(String noteId) {
        super(ConstructorParamMapBuilder.create()
                .addString(GateWayApi.NOTE_ID, noteId)
                .build());
        mNoteId = noteId;
    }

    @Override
    protected String getResourceUri() {
        String gateWay = AppFacCfgUtil.getInstance().getEleNoteGateWay();
        String realNoteId = GateWayApi.URL_GET_NOTE_BY_NOTE_ID;
        // A note id "123" gives "/v2/notes/123", which is then prefixed with the gateway.
        realNoteId = realNoteId.replace("{" + GateWayApi.NOTE_ID + "}", mNoteId);
        return gateWay + realNoteId;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // show_user_info and updateTime are replaceable query parameters on the note's own path.
        String api = URLBuilder.create()
                .setBaseUrl(getResourceUri())
                .addReplaceableParam(GateWayApi.SHOW_USER_INFO)
                .addReplaceableParam(GateWayApi.UPDATE_TIME)
                .build();
        return newDetailDefine()
                .withApi(api);
    }

    @Override
    protected List<String> getInjectApiNameParams(Map<String, Object> constructorParamMap) {
        List<String> apiList = new ArrayList<>();
        apiList.add("get_note_by_note_id");
        List<String> apiParams = getArgumentList(constructorParamMap);
        // The constructor-map arguments follow the fixed name and are added when the map is
        // non-null.
        if (constructorParamMap != null) {
            apiList.addAll(apiParams);
        }
        return apiList;
    }

    public Observable<NoteVo> getNoteByNoteId(final String updateTime) {
        return Observable.create(new Observable.OnSubscribe<NoteVo>() {
            @Override
            public void call(final Subscriber<? super NoteVo> subscriber) {
                // show_user_info uses the three-argument assembleParam with true and the value
                // "false". updateTime uses the two-argument form.
                Map<String, Object> paramMap = RequestParamsBuilder.create()
                        .addNotNull(GateWayApi.SHOW_USER_INFO, assembleParam(true, GateWayApi.SHOW_USER_INFO, String.valueOf(false)))
                        .addNotNull(GateWayApi.UPDATE_TIME, assembleParam(GateWayApi.UPDATE_TIME, updateTime))
                        .build();
                NoteDetailCacheDao.this.get(new IDataRetrieveListener<NoteVo>() {
                    // result starts as an empty NoteVo, so a done with no data emits that object
                    // rather than null.
                    NoteVo result = new NoteVo();

                    @Override
                    public void onCacheDataRetrieve(NoteVo data, boolean isOneSetDataSource) {
                        if (!hasDone) {
                            result = data;
                            // hasCache records that cached data arrived, so a later exception
                            // leaves emission to done().
                            hasCache = true;
                        }
                    }

                    boolean hasDone = false;
                    boolean hasCache = false;

                    @Override
                    public void onServerDataRetrieve(NoteVo data) {
                        if (!hasDone) {
                            this.result = data;
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                        // Cached data, which comes before a failure, is still emitted by done().
                        if (!hasDone && !hasCache) {
                            // Setting hasDone here stops a later done() from emitting after
                            // onError.
                            hasDone = true;
                            subscriber.onError(e);
                        }
                    }


                    @Override
                    public Handler getCallBackLooperHandler() {
                        return null;
                    }

                    @Override
                    public void done() {
                        // 只向订阅者回调一次
                        if (!hasDone) {
                            // hasDone guards against a second onNext and onCompleted if done() is
                            // called again.
                            hasDone = true;
                            subscriber.onNext(result);
                            subscriber.onCompleted();
                        }
                    }

                }, paramMap, !ConfigData.getInstance().isDowngradeLimit());
            }
        });
    }

    @Override
    public void clearCache() {
        clearDetailCache();
    }
}
