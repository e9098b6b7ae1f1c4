package com.nd.android.coresdk.common.dbUpgrade.impl.upgrade;

import com.nd.android.coresdk.common.dbUpgrade.interfaces.IDbUpgrade;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.table.TableInfo;
import com.nd.android.coresdk.conversation.ConversationBean;
import com.nd.android.coresdk.message.impl.IMMessage;

/**
 * Upgrades the message database to version 30: the messages and conversation tables get the columns they lack.
 */
public class UpgradeTo30 implements IDbUpgrade {
    @Override
    public boolean upgrade(DbUtils dbUtils) {
        if (dbUtils == null) {
            return false;
        }
        TableInfo.addMissingColumns(dbUtils, IMMessage.class, IMMessage.TABLE_NAME);
        TableInfo.addMissingColumns(dbUtils, ConversationBean.class, ConversationBean.TABLE_NAME);
        return true;
    }
}
