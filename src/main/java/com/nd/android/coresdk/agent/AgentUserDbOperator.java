/*
 * Database access for AgentUser rows in the common IM database, with lookup and delete keyed by
 * the uri column.
 */
package com.nd.android.coresdk.agent;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.CommonIMDbOperator;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;

public class AgentUserDbOperator extends CommonIMDbOperator<AgentUser> {

    @Override
    protected void createDb() {
        this.mDbUtils = IMDbUtils.createDefaultCommon();
    }

    public AgentUserDbOperator() {
        this.mTableName = AgentUser.TABLE_NAME;
    }

    /**
     * A null or empty uri returns null with no query; otherwise the first row with that uri, and
     * since uri is the primary key there is at most one.
     */
    AgentUser findByUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        return findFirstBySelector(Selector.from(AgentUser.class).where("uri", "=", uri));
    }

    /**
     * Unlike findByUri there is no empty check, so the delete runs with whatever uri is passed.
     */
    public void delete(String uri){
        deleteByBuilder(WhereBuilder.b("uri", "=", uri));
    }
}
