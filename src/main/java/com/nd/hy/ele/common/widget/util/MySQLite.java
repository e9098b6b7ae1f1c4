/*
 * Base for database helpers built on DBFlow: a subclass names its database class through
 * getDbClass, and the methods forward to DBFlow's query builders or save models. The query methods
 * return builders that run nothing until the caller executes them. saveList groups its saves into
 * one transaction on the database that getDbClass resolves.
 */
package com.nd.hy.ele.common.widget.util;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Insert;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

/**
 * 数据库操作抽象类
 */
public abstract class MySQLite {

    public static final String TAG = "SafeSQLite";

    public abstract Class<?> getDbClass();

    public <TModel extends Model> Insert<TModel> insert(Class<TModel> table) {
        return SQLite.insert(table);
    }

    public <TModel extends Model> From<TModel> delete(Class<TModel> table) {
        return SQLite.delete(table);
    }

    public <TModel extends Model> Update<TModel> update(Class<TModel> table) {
        return SQLite.update(table);
    }

    public <TModel extends Model> From<TModel> select(Class<TModel> table, IProperty... properties) {
        return SQLite.select(properties).from(table);
    }

    /**
     * A null model is skipped silently.
     */
    public void save(BaseModel model) {
        if(model == null) {
            return;
        }
        model.save();
    }

    public void saveList(final List<? extends BaseModel> modelList) {
        // Null and empty lists return before any transaction is opened.
        if(modelList == null || modelList.isEmpty()) {
            return;
        }
        getDatabase().executeTransaction(new ITransaction() {
            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (BaseModel model:modelList) {
                    // Each save goes through the transaction's wrapper, so all rows are written in
                    // the same transaction.
                    model.save(databaseWrapper);
                }
            }
        });
    }

    public DatabaseDefinition getDatabase() {
        // Looks the database up again on every call, from the class the subclass returns.
        return FlowManager.getDatabase(getDbClass());
    }
}
