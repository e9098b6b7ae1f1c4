/*
 * Declares the module's local database. The RoomRule annotation sets its file name, the
 * main-thread setting and the Migration_1_2 step, and the abstract methods expose five DAOs of the
 * same types the managers obtain from DaoClient.
 */
package com.nd.sdp.eval.exam.storage;

import com.nd.sdp.eval.exam.request.dao.AnswerInteractiveModeDao;
import com.nd.sdp.eval.exam.request.dao.EvalUserDataBackupDao;
import com.nd.sdp.eval.exam.request.dao.ExamLastTimeTipDao;
import com.nd.sdp.eval.exam.request.dao.ExamPassedTipDao;
import com.nd.sdp.eval.exam.request.dao.OnlineExamDao;
import com.nd.sdp.eval.exam.storage.wield.migrate.Migration_1_2;
import com.nd.sdp.spanner.room.BaseDatabase;
import com.nd.sdp.spanner.room.annotate.RoomRule;

@RoomRule(
        name = "edu_eval_exam.db",
        mainThread = true,
        migrations = {Migration_1_2.class}
)
public abstract class BizDatabase extends BaseDatabase {
    public BizDatabase() {
    }

    // Every accessor is abstract, so a DAO can only be reached through a concrete database
    // instance, not through this class itself.
    public abstract AnswerInteractiveModeDao useAnswerInteractiveModeDao();

    public abstract EvalUserDataBackupDao useEvalUserDataBackupDao();

    public abstract OnlineExamDao useOnlineExamDao();

    public abstract ExamPassedTipDao useExamPassedTipDao();

    public abstract ExamLastTimeTipDao useExamLastTimeTipDao();
}
