package com.nd.sdp.eval.pract.storage;

import com.nd.sdp.eval.pract.request.dao.CustomPractRecordDao;
import com.nd.sdp.eval.pract.storage.wield.migrate.Migration_1_2;
import com.nd.sdp.spanner.room.BaseDatabase;
import com.nd.sdp.spanner.room.annotate.RoomRule;

/**
 * 自定义练习数据库
 */

@RoomRule(
        name = "edu_eval_pract.db",
        mainThread = true,
        migrations = {
                Migration_1_2.class
        }
)
public abstract class BizDatabase extends BaseDatabase {

    /**
     * 使用自定义练习记录dao类
     *
     * @return dao类
     */
    public abstract CustomPractRecordDao useCustomPractRecordDao();
}
