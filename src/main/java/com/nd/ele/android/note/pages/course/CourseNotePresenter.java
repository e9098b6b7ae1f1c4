/*
 * Drives a course note list screen for a view it holds until detachView. start picks which note
 * list to load. Each fetch reads paging from the view, runs the request through the shared
 * transformer, and passes results, errors and completion back to the view. The target id and
 * custom id given to the constructor set the scope of each query, and two flags chosen before
 * start pick the path when the view sets no list type. Praise, excerpt, delete and report call the
 * note service and post note-change events on the event bus, and every subscriber callback that
 * touches the view first checks it is still attached.
 */
package com.nd.ele.android.note.pages.course;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.nd.ele.android.note.NoteHelper;
import com.nd.ele.android.note.R;
import com.nd.ele.android.note.constant.NoteEvent;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.model.UserInfoDisplay;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.BuryPointUtils;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.CommonUtil;
import com.nd.ele.android.note.util.dataConvert.EleNoteDataConvertUtil;
import com.nd.ele.android.note.viewModel.NoteItemViewModel;
import com.nd.hy.android.commons.bus.EventBus;

import rx.Observable;
import rx.Subscriber;

public class CourseNotePresenter implements CourseNoteContract.Presenter {

    /**
     * Passed as the count to the gateway in fetchNoteUserListVo, so at most this many avatar
     * entries are asked for.
     */
    private static final int USER_COUNT = 3; // 头像列表的显示个数

    private Context mContext;
    private NoteDataLayer.GateWayService mGateWayService;
    private NoteDataLayer.NoteService mNoteService;
    private CourseNoteContract.View mView;

    /**
     * Applied with compose to every gateway and note service request here; fetchCurrentUserInfo is
     * the only request subscribed without it.
     */
    private Observable.Transformer mTransformer;

    private String mCustomType;// 笔记对应业务类型
    private String mCustomId;
    private String mTargetId;
    /**
     * Passed as is to the note list queries and mapped to a number in fetchNoteUserListVo.
     */
    private String mApiVersion;

    /**
     * Both flags are read only by start when the view does not fetch by list type; they default to
     * false, so a new presenter loads the public list until a setter says otherwise.
     */
    private boolean mHasStudyYet;//当前用户是否学习了该课程
    private boolean isUserNoteLimit;//是否只显示自己的笔记列表

    /**
     * Stores its collaborators and ids without checks; the view can later be cleared by
     * detachView, while services and transformer stay for the presenter's whole life.
     */
    public CourseNotePresenter(Context Context, CourseNoteContract.View view, Observable.Transformer transformer,
                               final NoteDataLayer.GateWayService service, final NoteDataLayer.NoteService noteService, String targetId,
                               String customId, String customType, String apiVersion) {
        this.mContext = Context;
        this.mView = view;
        this.mGateWayService = service;
        this.mNoteService = noteService;
        this.mTransformer = transformer;
        this.mTargetId = targetId;
        this.mCustomId = customId;
        this.mCustomType = customType;
        this.mApiVersion = apiVersion;
    }


    @Override
    public void start() {
        // Treated as a non pull-down load, so a network error is reported with isPullDownRefresh
        // false.
        start(false);
    }

    @Override
    public void start(boolean isPullDownRefresh) {
        // Once detached, nothing is fetched at all.
        if (!isNotNull()) {
            return;
        }

        // 根据列表类型判断按targetId还是按customId拉取笔记
        if(mView.isFetchDataByListType()) {
            // The list type names both scope (own or all notes) and key (custom id or target id);
            // an empty type, or one outside these four values, loads nothing.
            String mListType = mView.getCurrentListType();
            if (!TextUtils.isEmpty(mListType)) {
                switch (mListType) {
                    case "MY_NOTE_LIST_BY_CUSTOM_ID":
                        fetchMyNotesAtCustomId(isPullDownRefresh);
                        break;

                    case "MY_NOTE_LIST_BY_TARGET_ID":
                        fetchMyNotesAtTargetId(isPullDownRefresh);
                        break;

                    case "ALL_NOTE_LIST_BY_CUSTOM_ID":
                        fetchAllNotesAtCustomId(isPullDownRefresh);
                        break;

                    case "ALL_NOTE_LIST_BY_TARGET_ID":
                        fetchAllNotesAtTargetId(isPullDownRefresh);
                        break;
                    default:
                }
            }
        }else{
            // 如果已学习过该课程，或者只显示自己的笔记列表，则只加载自己的数据
            if (mHasStudyYet || isUserNoteLimit) {
                // Each path starts two requests one after another without waiting; the own-notes
                // path adds the current user's avatar and signature, the public path the avatar
                // row.
                fetchMyNotesAtTargetId(isPullDownRefresh);
                fetchCurrentUserInfo();
            } else {// 未学习过该课程时请求全部笔记数据
                // 公共区笔记列表
                fetchAllNotesAtTargetId(isPullDownRefresh);
                // 头像列表的数据
                fetchNoteUserListVo();
            }
        }
    }

    @Override
    public void detachView() {
        // Callbacks still pending after this see a null view through isNotNull and leave the UI
        // alone.
        if(mView != null){
            mView = null;
        }
    }

    @Override
    public void fetchMyNotesAtTargetId(final boolean isPullDownRefresh) {
        // Page 0 and size 10 apply only when no view is attached; otherwise the view's paging
        // decides.
        int page_num = 0;
        int page_size = 10;
        if (isNotNull()) {
            page_num = mView.getPageIndex();
            page_size = mView.getPageSize();
        }
        // Captured for the callback so showNotes gets true for page 0 and false for any later
        // page, e.g. page 2 gives false.
        final int pageNum = page_num;
        // Uses mTargetId as the target, while fetchMyNotesAtCustomId passes mCustomId in both
        // positions.
        NoteHelper.getObservableMyNotes(mGateWayService, mApiVersion, mCustomId, mTargetId, page_num,
                page_size)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error the loading state is ended before the error is shown; in RxJava
                        // onCompleted does not follow onError, so failed loads clear the status
                        // only here.
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                            mView.showNetError(isPullDownRefresh, e);
                        }
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> noteVos) {
                        if (isNotNull()) {
                            mView.showNotes(noteVos, pageNum == 0);
                        }
                    }
                });
    }

    /**
     * 获取当前用户在customId下的笔记列表
     *
     * @param isPullDownRefresh
     */
    @Override
    public void fetchMyNotesAtCustomId(final boolean isPullDownRefresh) {
        int page_num = 0;
        int page_size = 10;
        if (isNotNull()) {
            page_num = mView.getPageIndex();
            page_size = mView.getPageSize();
        }
        final int pageNum = page_num;
        // Passes mCustomId for both the custom and the target argument, so the query covers the
        // whole custom scope rather than one target.
        NoteHelper.getObservableMyNotes(mGateWayService, mApiVersion, mCustomId, mCustomId, page_num,
                page_size)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                            mView.showNetError(isPullDownRefresh, e);
                        }
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> noteVos) {
                        if (isNotNull()) {
                            mView.showNotes(noteVos, pageNum == 0);
                        }
                    }
                });
    }

    /**
     * 课程笔记公共列表
     *
     * @param isPullDownRefresh
     */
    @Override
    public void fetchAllNotesAtTargetId(final boolean isPullDownRefresh) {
        int page_num = 0;
        int page_size = 10;
        if (isNotNull()) {
            page_num = mView.getPageIndex();
            page_size = mView.getPageSize();
        }
        final int pageNum = page_num;

        // defaultIfEmpty(null) means a request that completes with no page still calls onNext once
        // with null before onCompleted.
        NoteHelper.fetchAllNotes(mGateWayService, mApiVersion, mCustomId, mTargetId, 0,
                page_num,
                page_size).defaultIfEmpty(null).compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                            mView.showNetError(isPullDownRefresh, e);
                        }
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> noteVos) {
                        if (isNotNull()) {
                            mView.showNotes(noteVos, pageNum == 0);

                            // Public lists also report the total count; a null page shows 0
                            // instead of leaving an earlier total on screen.
                            if(noteVos != null) {
                                mView.showTotalNum(noteVos.getCount());
                            }else{
                                mView.showTotalNum(0);
                            }
                        }
                    }
                });
    }

    @Override
    public void fetchAllNotesAtCustomId(final boolean isPullDownRefresh) {
        int page_num = 0;
        int page_size = 10;
        if (isNotNull()) {
            page_num = mView.getPageIndex();
            page_size = mView.getPageSize();
        }
        final int pageNum = page_num;

        // Same as fetchAllNotesAtTargetId except that mCustomId is given as both custom and target
        // argument.
        NoteHelper.fetchAllNotes(mGateWayService, mApiVersion, mCustomId, mCustomId, 0,
                page_num,
                page_size).defaultIfEmpty(null).compose(mTransformer)
                .subscribe(new Subscriber<PageResult<NoteVo>>() {
                    @Override
                    public void onCompleted() {
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                            mView.showNetError(isPullDownRefresh, e);
                        }
                    }

                    @Override
                    public void onNext(PageResult<NoteVo> noteVos) {
                        if (isNotNull()) {
                            mView.showNotes(noteVos, pageNum == 0);

                            if(noteVos != null) {
                                mView.showTotalNum(noteVos.getCount());
                            }else{
                                mView.showTotalNum(0);
                            }
                        }
                    }
                });
    }

    /**
     * 拉取用户个人头像和签名
     */
    @Override
    public void fetchCurrentUserInfo() {
        // Subscribed without mTransformer, unlike the list requests; a failure is shown as a non
        // pull-down network error.
        EleNoteDataConvertUtil.getCurrentUserInfo()
                .subscribe(new Subscriber<UserInfoDisplay>() {
                    @Override
                    public void onCompleted() {
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                            mView.showNetError(false, e);
                        }
                    }

                    @Override
                    public void onNext(UserInfoDisplay display) {
                        if (isNotNull()) {
                            mView.showUserInfo(display);
                        }
                    }
                });
    }

    @Override
    public void setHasStudyYet(boolean hasStudyYet) {
        mHasStudyYet = hasStudyYet;
    }

    @Override
    public void setUserNoteLimit(boolean isUserNoteLimit) {
        this.isUserNoteLimit = isUserNoteLimit;
    }

    @Override
    public void fetchNoteUserListVo() {
        // Maps the api version to a number: "v2" in any letter case gives 2, while "v1", null or
        // any other value keeps 1.
        int dataVersion = 1;
        if (!"v1".equalsIgnoreCase(mApiVersion)) {
            if ("v2".equalsIgnoreCase(mApiVersion)) {
                dataVersion = 2;
            }
        }
        // 默认拉取前USER_COUNT个用户数据
        mGateWayService.getNoteUserListVo(mCustomId, mTargetId, dataVersion, USER_COUNT)
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteUserListVo>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors and completion are ignored, so a failed avatar request shows nothing
                    // and leaves the loading state to the notes request started beside it.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(NoteUserListVo vo) {
                        if (isNotNull()) {
                            mView.showUsersAvatar(vo);
                        }
                    }
                });
    }


    @Override
    public void doOrCancelPraise(final NoteItemViewModel data, TextView view) {
        // Nothing happens for a null item or when CommonUtil.needLogin returns true.
        if (data == null) {
            return;
        }
        if (CommonUtil.needLogin(mContext)) {
            return;
        }

        // The branch reads the praise flag before it is switched below: a praised item sends a
        // cancel, an unpraised one plays the animation and sends a praise, and both pass data so a
        // failure can undo the switch.
        if (data.isHasPraised()) {
            cancelPraise(data.getNoteId(), data.getTargetId(), data.getCustomId(), data.isMyNote(), data);
        }
        else {
            startAnimation(view);
            doPraise(data.getNoteId(), data.getTargetId(), data.getCustomId(), data.isMyNote(), data);
        }

        // The local state and count change right away; if the request fails, the switch is
        // undone and the change is broadcast again.
        data.switchIPraisedAndUpdateNum();//切换点赞状态并更新点赞数

        // Posted after 500 ms on a Handler bound to the calling thread's Looper, so this method
        // must run on a thread that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                                   new NoteEvent().setNote(data.getData()).setType("ele_note_cmp.edit_note"));
            }

        }, 500);
    }

    /**
     * A null view simply gets no animation.
     */
    private void startAnimation(TextView view) {
        if (view != null) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.ele_note_praise_anim);
            view.startAnimation(animation);
        }
    }

    /**
     * Switching a second time returns the praise flag and count to their state before
     * doOrCancelPraise; the restored note is then broadcast. A null model, as from the public
     * entry points, has nothing to undo.
     */
    private void revertPraise(NoteItemViewModel data) {
        if (data == null) {
            return;
        }
        data.switchIPraisedAndUpdateNum();
        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                           new NoteEvent().setNote(data.getData()).setType("ele_note_cmp.edit_note"));
    }

    /**
     * Public form without a model, so a failed request changes no local state.
     */
    @Override
    public void doPraise(String id, String targetId, String customId, boolean myNote) {
        doPraise(id, targetId, customId, myNote, null);
    }

    private void doPraise(String id, String targetId, String customId, boolean myNote,
                          final NoteItemViewModel data) {
        // Failures undo the local praise switch of data, if given; analytics are recorded only
        // when the service emits a result.
        mNoteService.doPraise(id, targetId, customId, myNote)
                .compose(mTransformer)
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        revertPraise(data);
                    }

                    @Override
                    public void onNext(Object o) {
                        BuryPointUtils.praiseSuccess(mContext);
                        CloudAltasManager.homepageLikeClick();
                    }
                });
    }

    @Override
    public void cancelPraise(final String id, String targetId, String customId, boolean myNote) {
        cancelPraise(id, targetId, customId, myNote, null);
    }

    private void cancelPraise(final String id, String targetId, String customId, boolean myNote,
                              final NoteItemViewModel data) {
        // Failures undo the local praise switch of data, if given; analytics are recorded only
        // when the service emits a result.
        mNoteService.cancelPraise(id, targetId, customId, myNote)
                .compose(mTransformer).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                revertPraise(data);
            }

            @Override
            public void onNext(Object o) {
                BuryPointUtils.cancelPraiseSuccess(mContext);
                CloudAltasManager.homepageCancellikeClick();
            }
        });
    }



    @Override
    public void doNoteExcerpt(NoteItemViewModel model) {
        if (CommonUtil.needLogin(mContext)) {
            return;
        }

        //更新点赞数、摘录数
        if (model != null && !model.getData().getHasExcerpted()) {

            //摘录时若尚未点赞，则同时点赞
            if (!model.isHasPraised()) {
                // This praise goes through the public form without a model, and the item's praise
                // flag is not switched here, so a failure changes nothing locally.
                doPraise(model.getNoteId(), model.getTargetId(), model.getCustomId(), model.isMyNote());
            }

            // Unlike praise, the UI switch and the change event happen at once, before the excerpt
            // request, and are undone if it fails.
            model.switchIExceptedAndUpdateUI();
            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                               new NoteEvent().setNote(model.getData()).setType("ele_note_cmp.edit_note"));

            //异步执行摘录逻辑
            mNoteService.doNoteExcerpt(model.getNoteId())
                    .compose(mTransformer)
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            model.setIExceptedNum(false);
                            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                                               new NoteEvent().setNote(model.getData()).setType("ele_note_cmp.edit_note"));
                        }

                        @Override
                        public void onNext(Object o) {
                            // A null result records no excerpt analytics, though the request did
                            // not fail.
                            if (null == o) {
                                return;
                            }
                            CloudAltasManager.allNotesExcerptClick();
                        }
                    });

        }
    }

    @Override
    public void confirmToDelete(NoteItemViewModel model) {
        if (CommonUtil.needLogin(mContext)) {
            return;
        }

        // Both the model and its note must exist before the view is asked to confirm; the deletion
        // itself is done by doDeleteNote with the note handed to the dialog.
        if (model == null || model.getData() == null) {
            return;
        }

        NoteVo note = model.getData();

        mView.showDelConfirmDialog(note);
    }

    @Override
    public void doDeleteNote(final NoteVo note) {
        //nullpointer check
        if (note == null) {
            return;
        }
        String noteId = note.getId();
        String noteTargetId = note.getTargetId();
        String noteCustomId = note.getCustomId();

        // fire request
        mNoteService.deleteNote(noteId, noteTargetId, noteCustomId)
                .defaultIfEmpty(null)
                .compose(mTransformer)
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(String s) {
                        EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE",
                                           new NoteEvent().setNote(note).setType("ele_note_cmp.del_note"));
                    }
                });


    }

    @Override
    public void confirmToReport(NoteItemViewModel model) {
        if (CommonUtil.needLogin(mContext)) {
            return;
        }

        if (model == null || model.getData() == null) {
            return;
        }

        mView.showReportConfirmDialog(model);
    }

    @Override
    public void doReportNote(final NoteItemViewModel noteVM) {
        if (CommonUtil.needLogin(mContext)) {
            return;
        }
        final NoteVo note = noteVM.getData();
        // Only the note id is sent with the report.
        mNoteService.reportNote(note.getId())
                .compose(mTransformer)
                .subscribe(new Subscriber<NoteReport>() {
                    @Override
                    public void onCompleted() {
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isNotNull()) {
                            mView.setViewStatusCompleted();
                            mView.updateNoteAfterReport(false, note);
                        }
                    }

                    @Override
                    public void onNext(NoteReport noteReport) {
                        // The item is marked reported whatever the response, even when it is null.
                        noteVM.notifyHasReported(true);
                        // The count read is the one held before this report, so adding one counts
                        // this report: 3 earlier reports plus this one reach 4 and a del_note
                        // event is posted, the same type doDeleteNote posts; 2 earlier give 3 and
                        // nothing is posted.
                        if (note.getReportCount() + 1 >= 4) {
                            //>= 4 时隐藏该笔记
                            EventBus.postEvent("ele_note_cmp.EVENT_NOTE_CHANGE", new NoteEvent().setNote(note)
                                                       .setType("ele_note_cmp.del_note"));
                        }
                        if (isNotNull()) {
                            // A null response is shown to the view as false, the same as an error.
                            mView.updateNoteAfterReport(noteReport == null ? false : true, note);
                        }
                    }
                });
    }


    /**
     * True while a view is attached; detachView makes it false for good.
     */
    private boolean isNotNull() {
        return mView != null;
    }

}
