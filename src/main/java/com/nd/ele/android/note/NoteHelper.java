/*
 * Resolves "cmp" page URIs for the note component into activity launches, and passes note queries
 * through to a gateway service. getPage turns a page name into a PageWrapper that holds an
 * activity class name. It also writes tags into the URI's own parameter map: TYPE for detail
 * pages, plus the cmp_new marker for new-style names. goPage and goPageForResult then read those
 * tags back from the same map to choose doNewPage or doOldPage, which pull the remaining
 * parameters and start the activity. getPage must therefore run before any dispatch. receiveEvent
 * answers two component events, and the Observable methods forward paging queries unchanged apart
 * from the custom id.
 */
package com.nd.ele.android.note;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.ele.android.note.customize.vod.course.VodHDCourseNoteActivity;
import com.nd.ele.android.note.http.RequestParamUtil;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;
import com.nd.ele.android.note.pages.course.CourseNoteActivity;
import com.nd.ele.android.note.pages.course.CourseNoteFragment;
import com.nd.ele.android.note.pages.detail.NoteDetailActivity;
import com.nd.ele.android.note.pages.myAndAll.MyNoteActivity;
import com.nd.ele.android.note.pages.myAndAll.all.AllNoteActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToBookList.BookListActivity;
import com.nd.ele.android.note.pages.myAndAll.my.jumpToNoteList.NoteListActivity;
import com.nd.ele.android.note.pages.test.NoteTestActivity;
import com.nd.ele.android.note.route.NoteRoute;
import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.note.util.CloudAltasManager;
import com.nd.ele.android.note.util.ToastUtils;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

/**
 * Holds only static members, so the routing state lives in the PageUri parameter maps passed in
 * rather than in this class.
 */
public class NoteHelper {

    public static final String TAG = "Note";

    /**
     * Key under which getPage stores the page kind (add, edit or view) in the URI parameter map,
     * read back by doOldPage and doNewPage.
     */
    public static final String TYPE = "type";

    public static final String TYPE_ADD = "add";//添加

    public static final String TYPE_EDIT = "edit";//编辑

    public static final String TYPE_VIEW = "view";//查看

    /**
     * Stored as both key and value by getPageForNewCmp; goPage and goPageForResult only test that
     * the key is present to pick the new rules.
     */
    public static final String TYPE_CMP_NEW = "cmp_new";//新解析规则

    /**
     * Old-style page names from here to PAGE_NAME_TEST are matched only in getPageForOldCmp.
     */
    public static final String PAGE_NAME_MY_NOTE = "my_note";//我的笔记

    public static final String PAGE_NAME_ADD_NOTE = "add_note";//新增笔记

    public static final String PAGE_NAME_EDIT_NOTE = "edit_note";//编辑笔记

    public static final String PAGE_VIEW_NOTE_DETAIL = "view_note_detail";//查看笔记详情

    public static final String PAGE_NAME_MY_NOTE_BOOK = "my_note_book";//我的单册笔记

    public static final String PAGE_NAME_TEST = "test";

    /**
     * Prefix that the CMP_PAGE constants below are built on, e.g. CMP_PAGE_MY_NOTE is this prefix
     * followed by "my_note".
     */
    public static final String URI_START = "cmp://com.nd.sdp.component.ele-note/";

    public static final String CMP_PAGE_MY_NOTE = URI_START + PAGE_NAME_MY_NOTE;

    public static final String CMP_PAGE_NOTE_ADD = URI_START + "note_add";

    public static final String CMP_PAGE_NOTE_EDIT = URI_START + "note_edit";

    public static final String CMP_PAGE_NOTE_LIST = URI_START + "note_list";

    public static final String CMP_PAGE_NOTE_ALL_LIST = URI_START + "note_all_list";

    public static final String CMP_PAGE_NOTE_DETAIL = URI_START + "note_detail";

    public static final String CMP_PAGE_VIEW_NOTE = URI_START + PAGE_VIEW_NOTE_DETAIL;

    /**
     * Points at a different component than URI_START, with guest mode turned off through its query
     * parameter.
     */
    public static final String CMP_PAGE_LOGIN = "cmp://com.nd.sdp.uc_component/login?open_guest_mode=false";

    /**
     * New-style names from here to PAGE_NAME_NOTE_ALL_LIST are the only ones isNewCmp accepts and
     * getPageForNewCmp maps.
     */
    public static final String PAGE_NAME_NOTE_LIST = "note_list";//笔记列表

    public static final String PAGE_NAME_NOTE_EDIT = "note_edit";//编辑笔记

    public static final String PAGE_NAME_NOTE_ADD = "note_add";//新增笔记

    public static final String PAGE_NAME_NOTE_DETAIL = "note_detail";//笔记详情

    public static final String PAGE_NAME_NOTE_ALL_LIST = "note_all_list";//全部笔记
    //page的key---start
    private static final String PAGE_ACTIVITY = "page_activity";

    /**
     * Keys of the otherData map that goPage and goPageForResult assemble and doNewPage unpacks;
     * which keys are present depends on the for-result flag.
     */
    private static final String PAGE_CONTEXT = "page_context";

    private static final String PAGE_PAGEURI = "page_pageuri";

    private static final String PAGE_PAGEWRAPPER = "page_pagewrapper";

    private static final String PAGE_REQUEST_CODE = "page_request_code";
    //page的key---end

    /**
     * 是否是新的cmp解析模式（按页面名判断），使用新的对接依赖模式
     *
     * @param data
     * @return true：是新cmp解析模式
     */
    private static boolean isNewCmp(PageUri data) {
        // Exactly these five names count as new; old names such as "add_note" or "my_note", and a
        // null URI, give false.
        return data != null
                && (PAGE_NAME_NOTE_ADD.equals(data.getPageName())
                || PAGE_NAME_NOTE_EDIT.equals(data.getPageName())
                || PAGE_NAME_NOTE_DETAIL.equals(data.getPageName())
                || PAGE_NAME_NOTE_LIST.equals(data.getPageName())
                || PAGE_NAME_NOTE_ALL_LIST.equals(data.getPageName()));

    }

    /**
     * Returns false on a null context or URI, on a null component, or when no page matches;
     * otherwise the launch result. getPage is called twice, and the first call already writes the
     * tags into the parameter map.
     */
    public static boolean goPage(Context context, PageUri pageUri, final ComponentBase component) {
        if (context == null || pageUri == null || getPage(context, pageUri, component) == null) {
            return false;
        }
        // Guarantees that getParam below returns a map, so the old path can read keys without a
        // null check.
        makeParamMapNotNull(pageUri);//防止找不到pageuri 的参数
        PageWrapper wrapper = getPage(context, pageUri, component);//组装Pagewrapper
        if (wrapper == null) {//reuturn 的pagewrapper为空则不能进行跳转
            return false;
        }
        Map<String, String> map = pageUri.getParam();
        // Only getPageForNewCmp adds this key, so its presence routes new-style names to doNewPage
        // and every old name to doOldPage.
        if (map != null && map.containsKey(TYPE_CMP_NEW)) {//新解析机制
            Map<String, Object> otherData = new HashMap<>();
            otherData.put(PAGE_PAGEURI, pageUri);
            otherData.put(PAGE_CONTEXT, context);
            otherData.put(PAGE_PAGEWRAPPER, wrapper);
            return doNewPage(map, otherData, false);
        }
        return doOldPage(context, pageUri, wrapper, map);
    }

    /**
     * Reads every parameter up front, then branches on the wrapper's class name. A wrapper naming
     * any other class, such as NoteTestActivity, falls through and still returns true without
     * launching anything here.
     */
    private static boolean doOldPage(Context context, PageUri
            pageUri, PageWrapper wrapper, Map<String, String> map) {
        //内容
        String noteId = map.get("id");//笔记ID
        String targetId = map.get("target_id");
        String source = map.get("biz_url");
        // Only target_name is read with URL decoding; the other values are taken raw from the map.
        String targetName = pageUri.getParamHaveURLDecoder("target_name");//课件名称
        String recordInfo = map.get("biz_data");
        String triggerEventParam = map.get("other_data");//触发事件参数
        String customType = map.get("custom_type");//自定义类型
        String source_data = map.get("biz_view");//跳转的url
        String context_id = map.get("context_id");
        String noteBookId = map.get("note_book_id"); //笔记本ID
        String noteBookName = map.get("note_book_name");//笔记本Name
        String triggerEventName = map.get("trigger_event_name_prefix");
        String originTriggerEventName = map.get("trigger_event_name");//触发事件Name
        String unitId = map.get("unit_id");
        String from = map.get("from");
        // Always null, because dispatchDisplayThemeByPageParam ignores its map.
        String displayTheme = dispatchDisplayThemeByPageParam(map);

        Class activityClass = NoteDetailActivity.class;
        // PageWrapper carries a class name string, so the branches compare names rather than Class
        // objects.
        if (activityClass.getName().equals(wrapper.getClassName())) {
            NoteVo note = new NoteVo();
            // Set earlier by getPageForOldCmp: "add_note" gives add, "edit_note" gives edit and
            // "view_note_detail" gives view.
            String pageType = map.get(TYPE);
            boolean isEdit = false;//是否为编辑
            // Adding needs no note id; the new note is opened with the target and biz values from
            // the URI.
            if (TYPE_ADD.equals(pageType)) {
                note.setOpen(true);
                note.setTargetId(targetId);
                note.setBizView(source_data);
                note.setBizData(recordInfo);
                note.setTargetName(targetName);

            } else if (TYPE_EDIT.equals(pageType)) {
                // The edit path takes its id from "id", while the view path below reads "note_id".
                if (TextUtils.isEmpty(noteId)) {
                    ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_add_note_format_error));
                    Log.d(TAG, "note id is Empty. ");
                    return false;
                }
                note.setId(noteId);
                // -123L is stored when no user id is supplied; the view path uses the same value
                // for an empty user_id.
                note.setUserId(-123L);
                isEdit = true;
            } else if (TYPE_VIEW.equals(pageType)) {
                noteId = map.get("note_id");
                if (TextUtils.isEmpty(noteId)) {
                    ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_add_note_format_error));
                    Log.d(TAG, "note id is Empty. ");
                    return false;
                }
                // Example: user_id "42" gives 42L, missing or "" gives -123L, and "abc" shows the
                // format-error toast and returns false.
                String user_id = map.get("user_id");
                if (TextUtils.isEmpty(user_id)) {
                    note.setUserId(-123L);
                } else {
                    // A user_id that is non-empty but not a number is rejected as a format error.
                    try {
                        note.setUserId(Long.valueOf(user_id));
                    } catch (NumberFormatException e) {
                        ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_add_note_format_error));
                        Log.d(TAG, "user_id is not a number. ");
                        return false;
                    }
                }
                note.setId(noteId);
                isEdit = true;
            }

            // Edit and view set isEdit to true and add keeps it false. The fourth boolean after
            // isEdit is false here, whereas every doNewPage call passes true.
            NoteRoute.jumpToNoteDetail(context, note, customType, source, context_id, triggerEventParam, originTriggerEventName, isEdit, false, true, false, displayTheme);
        } else if (MyNoteActivity.class.getName().equals(wrapper.getClassName())) {//是否是打开MyNoteActivity
            // An empty or missing "from" is sent as "unknown".
            MyNoteActivity.launch(context, targetId, source, true, TextUtils.isEmpty(from) ? "unknown" : from);
        } else if (BookListActivity.class.getName().equals(wrapper.getClassName())) {
            // Both ids are required. The log names each missing one, so if both are empty it reads
            // "unit_id is Empty. note_book_id is Empty. ".
            if (TextUtils.isEmpty(unitId)
                    || TextUtils.isEmpty(noteBookId)) {
                ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_open_book_format_error));
                Log.d(TAG, (TextUtils.isEmpty(unitId) ? "unit_id is Empty. " : "") + (TextUtils.isEmpty(noteBookId) ? "note_book_id is Empty. " : ""));
                return false;
            }
            // getPageForOldCmp picks BookListActivity only when unit_id is non-empty, so normally
            // only the book id can fail the check above.
            BookListActivity.launch(context, unitId, noteBookId, noteBookName, triggerEventName, source);
        } else if (NoteListActivity.class.getName().equals(wrapper.getClassName())) {
            // NoteListActivity is chosen when unit_id is empty, so only the book id is checked.
            if (TextUtils.isEmpty(noteBookId)) {
                ToastUtils.displayLong(context, context.getResources().getString(R.string.ele_note_open_book_format_error));
                Log.d(TAG, "note_book_id is Empty.");
                return false;
            }
            NoteListActivity.launch(context, noteBookId, noteBookName, triggerEventName, source);
        }

        return true;
    }

    /**
     * Supports only new-style pages; an old-style name resolves to a wrapper but still returns
     * false without launching. The listener supplies both the activity and the request code.
     */
    public static boolean goPageForResult(PageUri pageUri, final ICallBackListener callBackListener, ComponentBase component) {
        // The activity from the listener is what getPage checks, so a null activity makes getPage
        // return null and this returns false.
        if (callBackListener == null || pageUri == null
                || getPage(callBackListener.getActivityContext(), pageUri, component) == null) {
            return false;
        }
        makeParamMapNotNull(pageUri);
        Activity activityContext = callBackListener.getActivityContext();
        PageWrapper wrapper = getPage(activityContext, pageUri, component);
        if (wrapper == null) {
            return false;
        }
        Map<String, String> map = pageUri.getParam();
        if (map != null && map.containsKey(TYPE_CMP_NEW)) {
            Map<String, Object> otherData = new HashMap<>();
            otherData.put(PAGE_PAGEURI, pageUri);
            otherData.put(PAGE_ACTIVITY, activityContext);
            otherData.put(PAGE_PAGEWRAPPER, wrapper);
            // The request code is boxed into the map; doNewPage unboxes it with an int cast.
            otherData.put(PAGE_REQUEST_CODE, callBackListener.getRequestCode());
            return doNewPage(map, otherData, true);
        }
        return false;
    }

    /**
     * 使用新的对接依赖机制跳转页面
     */
    private static boolean doNewPage(Map<String, String> map, Map<String, Object> otherData, boolean isForResult) {
        PageUri pageUri = (PageUri) otherData.get(PAGE_PAGEURI);
        PageWrapper wrapper = (PageWrapper) otherData.get(PAGE_PAGEWRAPPER);
        Activity activity = null;
        Context context = null;
        int requestCode = 0;
        if (isForResult) {
            activity = (Activity) otherData.get(PAGE_ACTIVITY);
            // Unboxing needs PAGE_REQUEST_CODE to be present, which goPageForResult always puts
            // when isForResult is true.
            requestCode = (int) otherData.get(PAGE_REQUEST_CODE);
        } else {
            context = (Context) otherData.get(PAGE_CONTEXT);
        }

        String customId = map.get("custom_id");
        String targetId = map.get("target_id");
        String targetName = pageUri.getParamHaveURLDecoder("target_name");
        String customType = map.get("custom_type");

        Class activityClass = NoteDetailActivity.class;

        if (activityClass.getName().equals(wrapper.getClassName())) {
            NoteVo note = new NoteVo();
            String pageType = map.get(TYPE);
            boolean isEdit = false;
            String noteId = map.get("note_id");

            // Always null, as in the old path.
            String displayTheme = dispatchDisplayThemeByPageParam(map);
            if (TYPE_ADD.equals(pageType)) {
                // Unlike the old path, biz data here comes from URL-decoded "biz_param" rather
                // than "biz_data", and the custom id is also stored on the note.
                String source_id = map.get("context_id");
                String source = map.get("biz_url");
                String recordInfo = pageUri.getParamHaveURLDecoder("biz_param");
                String source_data = map.get("biz_view");//跳转的url
                note.setOpen(true);
                note.setTargetId(targetId);
                note.setTargetName(targetName);
                note.setCustomId(customId);
                note.setBizData(recordInfo);
                note.setBizView(source_data);
                // The plain launch passes null for the two trigger-event arguments that the old
                // path fills.
                if (isForResult) {
                    NoteRoute.jumpToNoteDetailForResult(activity, note, customType, source, source_id, requestCode, isEdit, false, true, true, displayTheme);
                } else {
                    NoteRoute.jumpToNoteDetail(context, note, customType, source, source_id, null, null, isEdit, false, true, true, displayTheme);
                }

            } else if (TYPE_EDIT.equals(pageType)) {
                // Both edit and view read "note_id" in the new rules.
                if (TextUtils.isEmpty(noteId)) {
                    // The toast uses whichever of activity or context is non-null for this mode.
                    ToastUtils.displayLong(isForResult ? activity : context,
                            (isForResult ? activity.getResources() : context.getResources()).getString(R.string.ele_note_add_note_format_error));
                    return false;
                }
                note.setId(noteId);
                note.setUserId(-123L);
                isEdit = true;
                if (isForResult) {
                    // Edit and view pass null source and context id, so they are not forwarded as
                    // in add.
                    NoteRoute.jumpToNoteDetailForResult(activity, note, customType, null, null, requestCode, isEdit, false, true, true, displayTheme);
                } else {
                    NoteRoute.jumpToNoteDetail(context, note, customType, null, null, null, null, isEdit, false, true, true, displayTheme);
                }

            } else if (TYPE_VIEW.equals(pageType)) {
                if (TextUtils.isEmpty(noteId)) {
                    ToastUtils.displayLong(isForResult ? activity : context,
                            (isForResult ? activity.getResources() : context.getResources()).getString(R.string.ele_note_add_note_format_error));
                    return false;
                }
                String user_id = map.get("user_id");
                if (TextUtils.isEmpty(user_id)) {
                    note.setUserId(-123L);
                } else {
                    // A non-numeric user_id is rejected as a format error. Only an
                    // empty or missing value falls back to -123.
                    try {
                        note.setUserId(Long.valueOf(user_id));
                    } catch (NumberFormatException e) {
                        ToastUtils.displayLong(isForResult ? activity : context,
                                (isForResult ? activity.getResources() : context.getResources()).getString(R.string.ele_note_add_note_format_error));
                        return false;
                    }
                }
                note.setId(noteId);
                isEdit = true;
                if (isForResult) {
                    NoteRoute.jumpToNoteDetailForResult(activity, note, customType, null, null, requestCode, isEdit, false, true, true, displayTheme);
                } else {
                    NoteRoute.jumpToNoteDetail(context, note, customType, null, null, null, null, isEdit, false, true, true, displayTheme);
                }
            } else {
                // 未知类型仍然打开详情页
                if (isForResult) {
                    NoteRoute.jumpToNoteDetailForResult(activity, note, customType, null, null, requestCode, isEdit, false, true, true, displayTheme);
                } else {
                    NoteRoute.jumpToNoteDetail(context, note, customType, null, null, null, null, isEdit, false, true, true, displayTheme);
                }
            }

        } else if (AllNoteActivity.class.getName().equals(wrapper.getClassName())) {
            // The origin and the "v1" value are fixed strings and are not taken from the URI.
            String from = "from_course_to_show_activity";
            if (isForResult) {
                // The two launch methods take different argument lists: the plain launch has an
                // extra null between "from" and "v1".
                AllNoteActivity.launchForResult(activity, customId, targetId, from, "v1", targetName, requestCode, true);
            } else {
                AllNoteActivity.launch(context, customId, targetId, from, null, "v1", targetName, true);
            }
        } else if (CourseNoteActivity.class.getName().equals(wrapper.getClassName()) || VodHDCourseNoteActivity.class.getName().equals(wrapper.getClassName())) {
            // isOld selects the VodHD activity for each launch below.
            boolean isOld = VodHDCourseNoteActivity.class.getName().equals(wrapper.getClassName());
            // In for-result mode nothing is launched for course note pages, yet the method still
            // returns true.
            if (!isForResult) {
                String isSignUp = map.get("is_sign_up");
                String isHideCommitBtn = map.get("is_hide_commit_btn");
                String contextId = map.get("context_id");
                // Example: with is_hide_commit_btn "0" and context_id "c1", the long form with biz
                // values is used; with "1" or an empty context_id, the short six-argument form is
                // used.
                if (!"1".equals(isHideCommitBtn) && !TextUtils.isEmpty(contextId)) {
                    String target = map.get("biz_url");
                    String bizParam = pageUri.getParamHaveURLDecoder("biz_param");
                    String bizUrl = map.get("biz_view");//跳转的url
                    if (isOld) {
                        VodHDCourseNoteActivity.launch(context, customId, targetId, targetName, customType, isSignUp, contextId, target, bizParam, bizUrl);
                    } else {
                        CourseNoteActivity.launch(context, customId, targetId, targetName, customType, isSignUp, contextId, target, bizParam, bizUrl);
                    }
                } else {
                    if (isOld) {
                        VodHDCourseNoteActivity.launch(context, customId, targetId, targetName, customType, isSignUp);
                    } else {
                        CourseNoteActivity.launch(context, customId, targetId, targetName, customType, isSignUp);
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns null for null arguments, a protocol other than "cmp", or an unmatched page name. As
     * a side effect it fills a missing parameter map and writes the TYPE and cmp_new tags that the
     * dispatch methods depend on. The component is checked for null but not otherwise used.
     */
    public static PageWrapper getPage(Context context, PageUri pageUri, ComponentBase component) {
        if (pageUri == null || context == null || component == null) {
            return null;
        }
        makeParamMapNotNull(pageUri);//防止找不到pageuri 的参数
        String protocol = pageUri.getProtocol();
        // Remains null for non-cmp protocols, which makes goPage return false.
        PageWrapper wrapper = null;
        if ("cmp".equals(protocol)) {
            if (isNewCmp(pageUri)) {
                return getPageForNewCmp(pageUri);
            } else {
                return getPageForOldCmp(pageUri);
            }
        }
        return wrapper;
    }

    /**
     * Writes into the parameter map without a null check; it relies on getPage having run
     * makeParamMapNotNull first.
     */
    private static PageWrapper getPageForOldCmp(PageUri pageUri) {
        PageWrapper wrapper = null;
        if (PAGE_NAME_MY_NOTE.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(MyNoteActivity.class.getName(), pageUri);
        } else if (PAGE_NAME_ADD_NOTE.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
            Map<String, String> map = pageUri.getParam();
            map.put(TYPE, TYPE_ADD);
        } else if (PAGE_NAME_EDIT_NOTE.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
            Map<String, String> map = pageUri.getParam();
            map.put(TYPE, TYPE_EDIT);
        } else if (PAGE_VIEW_NOTE_DETAIL.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
            Map<String, String> map = pageUri.getParam();
            map.put(TYPE, TYPE_VIEW);
        } else if (PAGE_NAME_MY_NOTE_BOOK.equals(pageUri.getPageName())) {
            // Example: unit_id "u1" opens BookListActivity, while a missing or empty unit_id opens
            // NoteListActivity.
            if (pageUri.getParam() == null || TextUtils.isEmpty(pageUri.getParam().get("unit_id"))) {
                wrapper = new PageWrapper(NoteListActivity.class.getName(), pageUri);
            } else {
                wrapper = new PageWrapper(BookListActivity.class.getName(), pageUri);
            }
        } else if (PAGE_NAME_TEST.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(NoteTestActivity.class.getName(), pageUri);
        }
        return wrapper;
    }

    /**
     * 获取新cmp解析模式生成的PageWrapper
     *
     * @param pageUri PageUri
     */
    private static PageWrapper getPageForNewCmp(PageUri pageUri) {
        PageWrapper wrapper = null;
        Map<String, String> map = pageUri.getParam();
        // The marker is written before name matching; isNewCmp lets only the five matched names
        // reach here, so each of them gets a wrapper.
        map.put(TYPE_CMP_NEW, TYPE_CMP_NEW);
        if (PAGE_NAME_NOTE_LIST.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(CourseNoteActivity.class.getName(), pageUri);
        } else if (PAGE_NAME_NOTE_ADD.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
            map.put(TYPE, TYPE_ADD);
        } else if (PAGE_NAME_NOTE_EDIT.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
            map.put(TYPE, TYPE_EDIT);
        } else if (PAGE_NAME_NOTE_DETAIL.equals(pageUri.getPageName())) {
            wrapper = new PageWrapper(NoteDetailActivity.class.getName(), pageUri);
            map.put(TYPE, TYPE_VIEW);
        } else if (PAGE_NAME_NOTE_ALL_LIST.equals(pageUri.getPageName())) {
            // Its return value is discarded and is always null.
            dispatchDisplayThemeByPageParam(map);
            wrapper = new PageWrapper(AllNoteActivity.class.getName(), pageUri);
        }
        return wrapper;
    }

    /**
     * map参数容错处理，不可以为空，目的是为了不影响后期逻辑处理
     *
     * @param pageUri
     */
    private static void makeParamMapNotNull(PageUri pageUri) {
        // A null URI is ignored, since getPage and goPage both test it separately.
        if (pageUri == null) {
            return;
        }
        if (pageUri.getParam() == null) {
            Map<String, String> map = new HashMap<>();
            // A one-entry placeholder map, so later reads of real keys return null instead of
            // throwing and later puts have a map to write into.
            map.put("notnull", "notnull");
            pageUri.setParam(map);
        }
    }

    // 不按页面参数区分主题，始终返回null
    private static String dispatchDisplayThemeByPageParam(Map<String, String> map) {
        return null;
    }

    public static Observable<PageResult<NoteVo>> getObservableMyNotes(NoteDataLayer.GateWayService gateWayService,
                                                                      String keyword,
                                                                      String targetId,
                                                                      String bizView,
                                                                      int pageNum,
                                                                      int pageSize) {
        // A direct pass-through; the page number and size go to the gateway unchanged.
        return gateWayService.getMyNotes(keyword, targetId, bizView, pageNum, pageSize);
    }

    public static Observable<PageResult<NoteVo>> getObservableSearchNotes(NoteDataLayer.GateWayService gateWayService,
                                                                          String keyword,
                                                                          String customId,
                                                                          String targetId,
                                                                          String bizView,
                                                                          int pageNo,
                                                                          int pageSize,
                                                                          int source_type) {
        // Only the custom id is converted, via RequestParamUtil.getRealCustomId, before the search
        // is sent.
        return gateWayService.searchNotes(keyword, RequestParamUtil.getRealCustomId(customId), targetId, bizView, pageNo, pageSize, source_type);
    }

    /**
     * Event names are matched case-insensitively. The first event returns a map holding the
     * fragment's class name; the second only records the click and returns null, as do unknown
     * events.
     */
    public static MapScriptable receiveEvent(Context context, String eventName, MapScriptable data) {
        if ("event_request_new_note_class".equalsIgnoreCase(eventName)) {
            MapScriptable result = new MapScriptable();
            // The canonical name is used, so a caller can look the class up by its dotted name.
            result.put("class_name", CourseNoteFragment.class.getCanonicalName());
            return result;
        } else if ("event_note_homepage_gotocourse_clickandload".equalsIgnoreCase(eventName)) {
            CloudAltasManager.homepageGotocourseClickandload();
        }
        return null;
    }

    public static Observable<PageResult<NoteVo>> fetchAllNotes(NoteDataLayer.GateWayService gateWayService, String keyword, String targetId, String bizView, int pageNo,
                                                               int pageSize, int source_type) {
        // A direct pass-through that also forwards source_type to the gateway.
        return gateWayService.fetchAllNotes(keyword, targetId, bizView, pageNo, pageSize, source_type);
    }
}
