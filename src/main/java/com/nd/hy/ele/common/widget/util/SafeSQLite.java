/*
 * Base class for DBFlow access that recovers when a database has not been set up with FlowManager.
 * Each query builder and save first calls reInitDbIfNeed. That method probes FlowManager for the
 * table's database and, on InvalidDBConfiguration, runs the subclass's reInitDatabase through a
 * synchronized wrapper. getDatabase does the same lookup-then-reinit for the class from
 * getDbClass. Subclasses supply both abstract methods.
 */
package com.nd.hy.ele.common.widget.util;

import android.util.Log;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.From;
import com.raizlabs.android.dbflow.sql.language.Insert;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Update;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import com.raizlabs.android.dbflow.structure.InvalidDBConfiguration;
import com.raizlabs.android.dbflow.structure.Model;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;

import java.util.List;

public abstract class SafeSQLite {

    public static final String TAG = "SafeSQLite";

    public <TModel extends Model> Insert<TModel> insert(Class<TModel> table) {
        reInitDbIfNeed(table);
        return SQLite.insert(table);
    }


    public <TModel extends Model> From<TModel> delete(Class<TModel> table) {
        reInitDbIfNeed(table);
        return SQLite.delete(table);
    }

    public <TModel extends Model> Update<TModel> update(Class<TModel> table) {
        reInitDbIfNeed(table);
        return SQLite.update(table);
    }


    public <TModel extends Model> From<TModel> select(Class<TModel> table, IProperty... properties) {
        reInitDbIfNeed(table);
        return SQLite.select(properties).from(table);
    }

    /**
     * Only a probe: the result is discarded, and the lookup throws when the table's database is
     * not registered.
     */
    public <TModel extends Model> void reInitDbIfNeed(Class<TModel> table) {
        try {
            FlowManager.getDatabaseForTable(table);
        } catch (InvalidDBConfiguration e) {
            Log.d(TAG, e.getMessage());
            // Goes through syncInitDb, so concurrent reinitializations on the same instance run
            // one at a time.
            syncInitDb();
        }
    }

    public void save(final BaseModel model) {
        // A null model is ignored without error.
        if (model == null) {
            return;
        }
        reInitDbIfNeed(model.getClass());

        model.save();
    }

    public void saveList(final List<? extends BaseModel> modelList){

        // Null or empty input returns before any transaction is opened.
        if (modelList == null || modelList.isEmpty()) {
            return;
        }

        // All models are saved in one transaction on the database from getDbClass. There is no
        // per-model reInitDbIfNeed, unlike save.
        getDatabase().executeTransaction(new ITransaction() {

            @Override
            public void execute(DatabaseWrapper databaseWrapper) {
                for (BaseModel user : modelList) {
                    user.save(databaseWrapper);
                }
            }
        });

    }
    private synchronized void syncInitDb() {
        Log.d(TAG, "reInitDatabase start");
        reInitDatabase();
        Log.d(TAG, "reInitDatabase end");
    }


    /*
    * 获取当前操作的数据库
    * */
    public DatabaseDefinition getDatabase(){
        try {
            return FlowManager.getDatabase(getDbClass());
        }catch (InvalidDBConfiguration  exception) {
            Log.d(TAG, exception.getMessage());
            // Called directly here rather than through syncInitDb, so not under the instance lock.
            // If reinitialization did not register the database, the retried lookup's exception
            // propagates to the caller.
            reInitDatabase();
            return FlowManager.getDatabase(getDbClass());
        }

    }

    /**
     * Both recovery paths retry the lookup right after this call, so it must leave the database
     * registered with FlowManager.
     */
    public abstract void reInitDatabase();
    public abstract Class<?> getDbClass();

}
