package com.nd.ele.android.note.service.api;

import com.nd.ele.android.note.model.Note;
import com.nd.ele.android.note.model.NoteForCreate;
import com.nd.ele.android.note.model.NoteForUpdate;
import com.nd.ele.android.note.model.NotePraise;
import com.nd.ele.android.note.model.NoteReport;
import com.nd.ele.android.note.model.NoteVo;
import com.nd.ele.android.note.model.PagerResult;

import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * Retrofit endpoints of the note service (its base is the "ele_note_api_host" setting): the calls that change notes.
 * Query and path names are GateWayApi's.
 */
public interface NoteApi {

    @POST(URL_NOTES)
    Observable<NoteVo> addNote(@Body NoteForCreate noteForCreate);

    @PUT(URL_NOTE)
    Observable<NoteVo> updateNote(@Path(GateWayApi.NOTE_ID) String noteId, @Body NoteForUpdate noteForUpdate);

    @DELETE(URL_NOTE)
    Observable<String> deleteNote(@Path(GateWayApi.NOTE_ID) String noteId);

    /** Copies another user's note into the current user's notes. */
    @POST(URL_NOTE + "/excerpt")
    Observable<Note> doNoteExcerpt(@Path(GateWayApi.NOTE_ID) String excerptNoteId);

    @POST(URL_NOTE + "/praise")
    Observable<NotePraise> doPraise(@Path(GateWayApi.NOTE_ID) String noteId);

    @DELETE(URL_NOTE + "/praise")
    Observable<NotePraise> cancelPraise(@Path(GateWayApi.NOTE_ID) String noteId);

    @POST(URL_NOTE + "/report")
    Observable<NoteReport> reportNote(@Path(GateWayApi.NOTE_ID) String noteId);

    @GET(URL_REPORTS)
    Observable<PagerResult<NoteReport>> searchReportNote(@Query(GateWayApi.TARGET_ID) String targetId,
                                                         @Query(GateWayApi.CUSTOM_ID) String customId,
                                                         @Query(GateWayApi.PAGE) int page,
                                                         @Query(GateWayApi.SIZE) int size,
                                                         @Query(GateWayApi.ORDER_BY) String orderBy,
                                                         @Query(GateWayApi.KEY_WORD) String keyWord);

    String URL_NOTES = "/v1/notes";
    String URL_NOTE = "/v1/notes/{" + GateWayApi.NOTE_ID + "}";
    String URL_REPORTS = "/v1/note_reports";
}
