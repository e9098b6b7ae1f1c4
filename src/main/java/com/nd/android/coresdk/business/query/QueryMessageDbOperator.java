/*
 * Saves and reads QueryMessage rows in the default IM database through the ORM's DbUtils. Both
 * methods report failure instead of throwing: a null input, a missing DbUtils or a DbException all
 * give false or null, and DbExceptions are logged.
 */
package com.nd.android.coresdk.business.query;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.android.coresdk.common.tools.ErrorUtils;

public class QueryMessageDbOperator {

    /**
     * Returns true only when saveOrUpdate on messages_cache completes. A null message, a null
     * DbUtils or a DbException all return false.
     */
    public static boolean save(QueryMessage message) {
        if (message == null) {
            return false;
        }

        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils != null) {
            try {
                dbUtils.saveOrUpdate(message,QueryMessage.TABLE_NAME);
            } catch (DbException e) {
                e.printStackTrace();
                ErrorUtils.logger("QueryMessageDbOperator",e);
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null for a null or empty id, a missing database, a failed query or no matching row.
     */
    public static QueryMessage query(String convMsgId) {
        if (TextUtils.isEmpty(convMsgId)) {
            return null;
        }

        DbUtils dbUtils = IMDbUtils.createDefaultIM();
        if (dbUtils != null) {
            try {
                // Filters only on conv_msg_id, not on conversation id, so the first row ordered by
                // that column is returned if several conversations share the id.
                WhereBuilder whereBuilder = WhereBuilder.b(QueryMessage.MSG_ID, "=", convMsgId);
                QueryMessage queryMessage = dbUtils.findFirst(Selector.from(QueryMessage.class)
                        .where(whereBuilder)
                        .orderBy(QueryMessage.MSG_ID, true)
                        .limit(1)
                );

                return queryMessage;
            } catch (DbException e) {
                e.printStackTrace();
                ErrorUtils.logger("QueryMessageDbOperator",e);
                return null;
            }
        } else {
            return null;
        }
    }

}
