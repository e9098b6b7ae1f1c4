/*
 * Read-side note service that returns note books, note pages, note details and note user lists as
 * Observables. Several queries choose their source per call: a cache DAO when
 * CacheDaoClearManager's switch is on, otherwise the GateWayApi. Most note-page queries pass the
 * page through a user-info fill step and then a null check that raises BizException. Only the
 * cache branches add RxUtil.applySchedulers; the network branches return the API observable with
 * no scheduler change.
 */
package com.nd.ele.android.note.service.manager;

import com.nd.ele.android.note.http.RequestParamUtil;
import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.service.cachedao.MyNotesCacheDao;
import com.nd.ele.android.note.service.cachedao.NoteDetailCacheDao;
import com.nd.ele.android.note.service.cachedao.NoteUserListCacheDao;
import com.nd.ele.android.note.service.cachedao.TargetAllNotesCacheDao;
import com.nd.ele.android.note.service.cachedao.mgr.CacheDaoClearManager;
import com.nd.ele.android.note.service.exception.BizException;
import com.nd.ele.android.note.util.RxUtil;
import com.nd.ele.android.note.util.dataConvert.EleNoteDataConvertUtil;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class GateWayManager extends BaseManager implements NoteDataLayer.GateWayService {

    public GateWayManager() {
    }

    /**
     * 获取我的笔记本列表
     *
     * @param pageIndex 页码
     * @param pageSize  记录数量
     * @return 分页
     */
    @Override
    public Observable<PageResult<NoteBookVo>> getMyNoteBooks(int pageIndex, int pageSize) {

        // This is a straight pass-through, with no cache branch, no user-info fill and no null
        // check.
        return getGateWayApi().getMyNoteBooks(pageIndex, pageSize);
    }

    /**
     * 获取我的全部笔记
     *
     * @param pageIndex 页码
     * @param pageSize  记录数量
     * @return 分页
     */
    @Override
    public Observable<PageResult<NoteVo>> getMyAllNotes(int pageIndex, int pageSize) {

        // The switch is read each time this method is called, so changing it affects only
        // Observables built afterwards.
        if (isCacheDaoEnable()) {
            // Step order matters here: the fill step runs before the null check, so a null page
            // coming from either the DAO or the fill step ends as BizException.
            return new MyNotesCacheDao().getMyNotes(pageIndex, pageSize)
                    .flatMap(fillNotePageResultUserInfoFlatMap())
                    .doOnNext(checkPageResultNoteVo())
                    .compose(RxUtil.applySchedulers());
        } else {
            // This is the four-argument gateway overload, called with a null first argument.
            return getGateWayApi().getMyNotes(null, pageIndex, pageSize, false)
                    .flatMap(fillNotePageResultUserInfoFlatMap())
                    .doOnNext(checkPageResultNoteVo());
        }
    }

    /**
     * 获取我的笔记
     *
     * @param targetId   目标对象ID
     * @param customId   自定义ID
     * @param targetType 对象类型
     * @param pageIndex  页码
     * @param pageSize   记录数量
     * @return 分页
     */
    @Override
    public Observable<PageResult<NoteVo>> getMyNotes(String targetId, String customId, String targetType, int pageIndex, int pageSize) {

        if (isCacheDaoEnable()) {
            // The DAO receives the raw customId; only the network branch converts it with
            // RequestParamUtil.getRealCustomId.
            return new MyNotesCacheDao(targetId, customId, targetType).getMyNotes(pageIndex, pageSize)
                    .flatMap(fillNotePageResultUserInfoFlatMap())
                    .doOnNext(checkPageResultNoteVo())
                    .compose(RxUtil.applySchedulers());
        } else {
            return getGateWayApi().getMyNotes(targetId, RequestParamUtil.getRealCustomId(customId), targetType, pageIndex, pageSize, false)
                    .flatMap(fillNotePageResultUserInfoFlatMap())
                    .doOnNext(checkPageResultNoteVo());
        }
    }

    /**
     * 获取我的全部笔记，不走缓存也不填充用户信息
     *
     * @param pageIndex 页码
     * @param pageSize  记录数量
     * @return 分页
     */
    @Override
    @Deprecated
    public Observable<PageResult<NoteVo>> getMyNotesNum(int pageIndex, int pageSize) {

        // This sends the same request as the network branch of getMyAllNotes but returns the raw
        // page. A null page is emitted as is, with no BizException and no user info.
        return getGateWayApi().getMyNotes(null, pageIndex, pageSize, false);
    }

    /**
     * 获取笔记本及其子笔记本列表
     *
     * @param noteBookId 笔记本ID
     * @param customId   实体id
     * @return 笔记本信息
     */
    @Override
    public Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(String noteBookId, String customId) {

        return getGateWayApi().getNoteBookAndChildren(noteBookId, customId);
    }

    /**
     * 根据笔记本ID获取笔记列表
     *
     * @param noteBookId 笔记本ID
     * @param pageIndex  页码
     * @param pageSize   记录数量
     * @return 笔记分页
     */
    @Override
    public Observable<PageResult<NoteVo>> getNotesByNoteBookId(String noteBookId, int pageIndex, int pageSize) {

        // Pass-through with no user-info fill, so the notes come back as the gateway sends them.
        return getGateWayApi().getNotesByNoteBookId(noteBookId, pageIndex, pageSize);
    }

    /**
     * 获取目标相关的笔记
     *
     * @param targetId   目标对象ID
     * @param customId   自定义ID
     * @param targetType 对象类型
     * @param keyword    关键字
     * @param pageIndex  页码
     * @param pageSize   记录数量
     * @param orderBy    排序方式
     * @return 笔记分页
     */
    @Override
    public Observable<PageResult<NoteVo>> searchNotes(String targetId, String customId, String targetType, String keyword, int pageIndex, int pageSize, int orderBy) {

        // User info is filled here, but there is no cache branch and no null-page check, and
        // customId is sent unconverted, unlike in fetchAllNotes.
        return getGateWayApi().searchNotes(targetId, customId, targetType, keyword, pageIndex, pageSize, orderBy, false)
                .flatMap(fillNotePageResultUserInfoFlatMap());
    }

    /**
     * 获取笔记详情
     *
     * @param customId 自定义ID
     * @param noteId   笔记ID
     * @return 笔记详情
     */
    @Override
    public Observable<NoteVo> getNoteByNoteId(String customId, String noteId) {

        if (isCacheDaoEnable()) {
            // Note details skip the user-info fill and the null check on both branches.
            return new NoteDetailCacheDao(customId).getNoteByNoteId(noteId).compose(RxUtil.<NoteVo>applySchedulers());
        } else {
            return getGateWayApi().getNoteByNoteId(customId, false, noteId);
        }
    }

    /**
     * 获取笔记用户列表
     *
     * @param targetId   目标对象ID
     * @param customId   自定义ID
     * @param targetType 对象类型
     * @param pageIndex  页码
     * @return 笔记用户列表
     */
    @Override
    public Observable<NoteUserListVo> getNoteUserListVo(String targetId,
                                                        String customId,
                                                        int targetType,
                                                        int pageIndex) {

        if (isCacheDaoEnable()) {
            // The DAO takes targetType as a String, so an int such as 3 is passed as "3", while
            // the network branch keeps the int.
            return new NoteUserListCacheDao(targetId, customId, String.valueOf(targetType)).getNotesUserList(pageIndex).compose(RxUtil.<NoteUserListVo>applySchedulers());
        } else {

            return getGateWayApi().getNoteUserListVo(targetId, customId, targetType, pageIndex);
        }
    }

    @Override
    public Observable<PageResult<NoteVo>> fetchAllNotes(String targetId, String customId, String targetType, int pageIndex, int pageSize, int orderBy) {

        if (isCacheDaoEnable()) {

            // orderBy is forwarded to the DAO, so cached pages and network pages receive the same
            // sort argument.
            return new TargetAllNotesCacheDao(targetId, customId, targetType).fetchAllNotes(pageIndex, pageSize, orderBy)
                    .flatMap(fillNotePageResultUserInfoFlatMap())
                    .doOnNext(checkPageResultNoteVo())
                    .compose(RxUtil.<PageResult<NoteVo>>applySchedulers());
        } else {

            // Reuses the gateway's searchNotes request with a null keyword and a converted
            // customId.
            return getGateWayApi().searchNotes(targetId, RequestParamUtil.getRealCustomId(customId), targetType, null, pageIndex, pageSize, orderBy, false)
                    .flatMap(fillNotePageResultUserInfoFlatMap())
                    .doOnNext(checkPageResultNoteVo());
        }
    }

    /**
     * Delegates to CacheDaoClearManager's shared switch; NoteManager reads the same switch through
     * its own copy of this helper.
     */
    private static boolean isCacheDaoEnable() {

        return CacheDaoClearManager.isCacheDaoEnable();
    }

    /**
     * Each page is wrapped in a new Observable that, when flatMap subscribes to it, calls
     * EleNoteDataConvertUtil.fillNotePageResultUserInfo, emits that one result and completes.
     */
    private Func1<PageResult<NoteVo>, Observable<PageResult<NoteVo>>> fillNotePageResultUserInfoFlatMap() {

        return new Func1<PageResult<NoteVo>, Observable<PageResult<NoteVo>>>() {
            @Override
            public Observable<PageResult<NoteVo>> call(final PageResult<NoteVo> pageResult) {

                return Observable.create(new Observable.OnSubscribe<PageResult<NoteVo>>() {
                    @Override
                    public void call(Subscriber<? super PageResult<NoteVo>> subscriber) {

                        // Whatever the util returns is emitted, including null, and the next step
                        // tests it.
                        subscriber.onNext(EleNoteDataConvertUtil.fillNotePageResultUserInfo(pageResult));
                        subscriber.onCompleted();
                    }
                });
            }
        };
    }

    /**
     * Because this runs inside doOnNext, the thrown BizException reaches subscribers as onError
     * rather than as a crash on the emitting thread.
     */
    private Action1<PageResult<NoteVo>> checkPageResultNoteVo() {

        return new Action1<PageResult<NoteVo>>() {
            @Override
            public void call(PageResult<NoteVo> pageResultNoteVo) {

                if (pageResultNoteVo == null) {
                    // The single-String constructor leaves code at 0 and errorKind null, and the
                    // text is the app's network-error string resource.
                    throw new BizException(AppContextUtils.getContext().getResources().getString(com.nd.ele.android.note.data.R.string.ele_note_dat_network_error));
                }

            }
        };
    }
}
