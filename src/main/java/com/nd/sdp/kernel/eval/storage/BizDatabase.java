/*
 * Declares the Room database described by the RoomRule annotation, with one accessor per DAO.
 * BizDatabase_Impl supplies the schema and the DAO instances.
 */
package com.nd.sdp.kernel.eval.storage;

import com.nd.sdp.kernel.eval.request.dao.ExamJournalDao;
import com.nd.sdp.kernel.eval.request.dao.ExamSessionDao;
import com.nd.sdp.spanner.room.BaseDatabase;
import com.nd.sdp.spanner.room.annotate.RoomRule;

@RoomRule( name= "edu_eval_core.db",mainThread = true)
public abstract class BizDatabase extends BaseDatabase {

    public abstract ExamJournalDao useExamJournalDao();

    public abstract ExamSessionDao useExamSessionDao();

}
