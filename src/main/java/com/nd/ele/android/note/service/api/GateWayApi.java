/*
 * Retrofit interface mapping note-gateway GET endpoints to rx Observables. The constants at the
 * end hold the relative paths and the query or path parameter names, so the annotations and the
 * cache DAOs spell them the same way. Paths holding braces are filled by @Path arguments: an
 * apiVersion of "v2" turns "/{apiVersion}/notes" into "/v2/notes". Overloads of getMyNotes and
 * searchNotes differ by that leading version argument.
 */
package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.NoteBookAndChildrenVo;
import com.nd.ele.android.note.model.NoteBookVo;
import com.nd.ele.android.note.model.NoteUserListVo;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PageResult;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface GateWayApi {

    /**
     * 获取当前用户某个目标下的笔记
     */
    @GET(URL_MY_NOTE)
    Observable<PageResult<NoteVo>> getMyNotes(@Query(TARGET_ID) String targetId, @Query(PAGE) int page, @Query(SIZE) int size, @Query(SHOW_USER_INFO) boolean showUserInfo);


    /**
     * This versioned overload also sends custom_id. With apiVersion "v1" it resolves to the same
     * path as URL_MY_NOTE.
     */
    @GET(URL_API_VERSION_MY_NOTES)
    Observable<PageResult<NoteVo>> getMyNotes(@Path("apiVersion") String apiVersion, @Query(CUSTOM_ID) String strank3CustomId, @Query(TARGET_ID) String targetId,
                                              @Query(PAGE) int page, @Query(SIZE) int size, @Query(SHOW_USER_INFO) boolean showUserInfo);


    /**
     * The search overload with a version lets the caller choose the path segment.
     */
    @GET(URL_API_VERSION_NOTES)
    Observable<PageResult<NoteVo>> searchNotes(@Path("apiVersion") String apiVersion, @Query(CUSTOM_ID) String strank3CustomId,
                                               @Query(TARGET_ID) String targetId, @Query(KEY_WORD) String keyWord,
                                               @Query(ORDER_BY) int orderBy, @Query(PAGE) int page,
                                               @Query(SIZE) int size, @Query(SHOW_USER_INFO) boolean show_user_info);


    /**
     * Without the version argument, search is fixed to /v1/notes and otherwise sends the same
     * query parameters.
     */
    @GET(URL_NOTES)
    Observable<PageResult<NoteVo>> searchNotes(@Query(CUSTOM_ID) String strank3CustomId,
                                               @Query(TARGET_ID) String targetId, @Query(KEY_WORD) String keyWord,
                                               @Query(ORDER_BY) int orderBy, @Query(PAGE) int page,
                                               @Query(SIZE) int size, @Query(SHOW_USER_INFO) boolean show_user_info);

    //获取当前课程的用户信息
    @GET(URL_NOTES_USER_LIST)
    Observable<NoteUserListVo> getNoteUserListVo(@Query(CUSTOM_ID) String customId,
                                                 @Query(TARGET_ID) String targetId,
                                                 @Query(COURSE_TYPE) int courseType,
                                                 @Query(SIZE) int size);




    // 获取NoteBooks列表
    @GET(URL_MY_BOOK)
    Observable<PageResult<NoteBookVo>> getMyNoteBooks(@Query(PAGE) int page, @Query(SIZE) int size);

    // 获取NoteBookAndChildren列表
    @GET(URL_BOOK_AND_CHILDREN)
    Observable<NoteBookAndChildrenVo> getNoteBookAndChildren(@Path(NOTE_BOOK_ID) String notebook_id,
                                                             @Query(UNIT_ID) String unit_id);

    // 获取某个笔记本中我的笔记
    @GET(URL_BOOK_MY_NOTES)
    Observable<PageResult<NoteVo>> getNotesByNoteBookId(@Path(NOTE_BOOK_ID) String notebook_id,
                                                        @Query(PAGE) int page, @Query(SIZE) int size);

    // 获取笔记详情
    @GET(URL_GET_NOTE_BY_NOTE_ID)
    Observable<NoteVo> getNoteByNoteId(@Path(NOTE_ID) String noteId, @Query(SHOW_USER_INFO) boolean show_user_info, @Query(UPDATE_TIME) String updateTime);

    /**
     * The paths are relative: Retrofit's endpoint, or in the cache DAOs the gateway string, is put
     * in front. The single-note path uses v2 while the other fixed paths use v1.
     */
    String URL_MY_NOTE = "/v1/my_notes";
    /**
     * 获取笔记列表
     */
    String URL_NOTES = "/v1/notes";

    /**
     * 获取单个笔记信息
     */
    String URL_GET_NOTE_BY_NOTE_ID = "/v2/notes/{" + GateWayApi.NOTE_ID + "}";

    /**
     * 笔记用户列表
     */
    String URL_NOTES_USER_LIST = "/v1/notes/user_list";

    /**
     * 笔记本
     */
    String URL_MY_BOOK = "/v1/my_notebooks";
    String URL_BOOK_AND_CHILDREN = "/v1/notebooks/{" + GateWayApi.NOTE_BOOK_ID + "}/noteBookAndChildren";
    /**
     * This uses the same notebook placeholder as the path above, ending in my_notes.
     */
    String URL_BOOK_MY_NOTES = "/v1/notebooks/{" + GateWayApi.NOTE_BOOK_ID + "}/my_notes";

    /**
     * /{api_version}/my_notes
     * api_version：指示当前调用的API版本，格式：v1、v2、v3...
     */
    String URL_API_VERSION_MY_NOTES = "/{apiVersion}/my_notes";
    /**
     * /{api_version}/notes
     * api_version：指示当前调用的API版本，格式：v1、v2、v3...
     */
    String URL_API_VERSION_NOTES = "/{apiVersion}/notes";

    /**
     * These strings are the exact wire names of the query and path parameters. UPDATE_TIME is
     * camelCase ("updateTime") while the rest use snake_case.
     */
    String NOTE_BOOK_ID = "notebook_id";
    String NOTE_ID = "note_id";
    String PAGE = "page";
    String SIZE = "size";
    String KEY_WORD = "keyword";
    String COURSE_TYPE = "course_type";
    String CUSTOM_ID = "custom_id";
    String TARGET_ID = "target_id";
    String SHOW_USER_INFO = "show_user_info";
    String UNIT_ID = "unit_id";
    String ORDER_BY = "order_by";
    String UPDATE_TIME = "updateTime";

}
