package com.nd.ele.android.exp.data.service.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.ele.android.exp.data.model.AnswerMarkInfo;
import com.nd.ele.android.exp.data.model.UserAnswerBody;
import com.nd.ele.android.exp.data.service.DataLayer;
import com.nd.hy.android.commons.data.ObjectMapperUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

/**
 * The player's answer store on the device: the answers
 * that the user gave, by the paper answer (the body's session id) and question, until they are submitted. The
 * marks are not kept: {@link AnswerMarkInfo} carries no paper to keep them under, and no caller reads them.
 */
public class AnswerDbManager implements DataLayer.AnswerDbService {

    private static final String TABLE = "user_answer_body";
    private final SQLiteOpenHelper mHelper;

    public AnswerDbManager(Context context) {
        mHelper = new SQLiteOpenHelper(context, "ele_exp_answer.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (paper_id TEXT NOT NULL, question_id TEXT NOT NULL,"
                        + " body TEXT NOT NULL, PRIMARY KEY (paper_id, question_id))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public Observable<Boolean> saveUserAnswerBody(UserAnswerBody userAnswerBody) {
        try {
            ContentValues values = new ContentValues();
            values.put("paper_id", userAnswerBody.getSessionId());
            values.put("question_id", userAnswerBody.getQuestionId());
            values.put("body", ObjectMapperUtils.getMapperInstance().writeValueAsString(userAnswerBody));
            return Observable.just(mHelper.getWritableDatabase()
                    .insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) >= 0);
        } catch (Exception e) {
            return Observable.error(e);
        }
    }

    @Override
    public Observable<List<UserAnswerBody>> getUserAnswerBodyList(String paperId) {
        List<UserAnswerBody> bodies = new ArrayList<>();
        try (Cursor cursor = mHelper.getReadableDatabase().query(TABLE, new String[]{"body"}, "paper_id = ?",
                new String[]{paperId}, null, null, null)) {
            while (cursor.moveToNext()) {
                bodies.add(ObjectMapperUtils.getMapperInstance().readValue(cursor.getString(0), UserAnswerBody.class));
            }
        } catch (Exception e) {
            return Observable.error(e);
        }
        return Observable.just(bodies);
    }

    @Override
    public Observable<Boolean> deleteUserAnswerBody(String paperId, List<String> questionIdList) {
        int deleted = 0;
        for (String questionId : questionIdList) {
            deleted += mHelper.getWritableDatabase().delete(TABLE, "paper_id = ? AND question_id = ?",
                    new String[]{paperId, questionId});
        }
        return Observable.just(deleted > 0);
    }

    @Override
    public Observable<Boolean> saveUserMark(AnswerMarkInfo answerMarkInfo) {
        return Observable.just(false);
    }

    @Override
    public Observable<List<AnswerMarkInfo>> getUserMarkList(String paperId) {
        return Observable.just(new ArrayList<>());
    }

    @Override
    public Observable<Boolean> deleteUserMark(String paperId) {
        return Observable.just(false);
    }
}
