/*
 * Posts a batch of user exam session ids in the request body and receives the paper marks for them
 * as a list.
 */
package com.nd.sdp.eval.exam.request.api;

import com.nd.sdp.eval.exam.model.UserPaperMark;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MarkApi {

    String URL_USER_PAPER_MARKS = "v1/user_paper_marks/sessions/batch";

    @POST(URL_USER_PAPER_MARKS)
    Observable<List<UserPaperMark>> getUserPaperMarks(@Body List<String> userExamSessionIds);

}
