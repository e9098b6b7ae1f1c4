// Stand-in for DBFlow (com.raizlabs.android.dbflow), which Maven Central does not serve: the members that the
// built code calls, over Android's SQLite.
package com.raizlabs.android.dbflow.config;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.raizlabs.android.dbflow.sql.migration.Migration;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.container.ModelContainerAdapter;
import com.raizlabs.android.dbflow.structure.database.AndroidDatabase;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.transaction.ITransaction;
import com.raizlabs.android.dbflow.structure.database.transaction.Transaction;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * One database: its tables' adapters and its migrations. The file is opened on first use; a new
 * file gets every table, an older version runs the migrations of each later version.
 */
public abstract class DatabaseDefinition {
    protected final Map<Integer, List<Migration>> migrationMap = new TreeMap<>();
    protected final Map<Class<?>, ModelAdapter<?>> modelAdapters = new LinkedHashMap<>();
    protected final Map<Class<?>, ModelContainerAdapter<?>> modelContainerAdapters = new LinkedHashMap<>();
    protected final List<Class<?>> models = new ArrayList<>();
    protected final Map<String, Class<?>> modelTableNames = new LinkedHashMap<>();
    private SQLiteOpenHelper helper;

    public abstract Class<?> getAssociatedDatabaseClassFile();

    public abstract String getDatabaseName();

    public abstract int getDatabaseVersion();

    /** Whether the database enforces foreign keys; the stand-in leaves SQLite's default. */
    public boolean isForeignKeysSupported() {
        return false;
    }

    /** Whether the file is checked for corruption on open; the stand-in checks none. */
    public boolean areConsistencyChecksEnabled() {
        return false;
    }

    /** Whether a backup copy of the file is kept; the stand-in keeps none. */
    public boolean backupEnabled() {
        return false;
    }

    /** Whether the database lives in memory only; the stand-in's databases are files. */
    public boolean isInMemory() {
        return false;
    }

    protected <T> void addModelAdapter(ModelAdapter<T> adapter, DatabaseHolder holder) {
        holder.putDatabaseForTable(adapter.getModelClass(), this);
        modelAdapters.put(adapter.getModelClass(), adapter);
    }

    protected void addMigration(int version, Migration migration) {
        List<Migration> list = migrationMap.get(version);
        if (list == null) {
            list = new ArrayList<>();
            migrationMap.put(version, list);
        }
        list.add(migration);
    }

    /**
     * Only the helper's creation holds this definition's lock: a thread that held it while waiting for the database
     * would block a thread whose open transaction that database waits for.
     */
    public DatabaseWrapper getWritableDatabase() {
        SQLiteOpenHelper openHelper;
        synchronized (this) {
            if (helper == null) {
                helper = new SQLiteOpenHelper(FlowManager.getContext(), getDatabaseName() + ".db", null, getDatabaseVersion()) {
                    @Override
                    public void onCreate(SQLiteDatabase db) {
                        for (ModelAdapter<?> adapter : new ArrayList<>(modelAdapters.values())) {
                            db.execSQL(adapter.getCreationQuery());
                        }
                    }

                    @Override
                    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                        AndroidDatabase wrapper = new AndroidDatabase(db);
                        for (Map.Entry<Integer, List<Migration>> entry : migrationMap.entrySet()) {
                            if (entry.getKey() > oldVersion && entry.getKey() <= newVersion) {
                                for (Migration migration : entry.getValue()) {
                                    migration.onPreMigrate();
                                    migration.migrate(wrapper);
                                    migration.onPostMigrate();
                                }
                            }
                        }
                    }
                };
            }
            openHelper = helper;
        }
        AndroidDatabase wrapper = new AndroidDatabase(openHelper.getWritableDatabase());
        for (ModelAdapter<?> adapter : new ArrayList<>(modelAdapters.values())) {
            wrapper.execSQL(adapter.getCreationQuery());
        }
        return wrapper;
    }

    /** Runs the work in one transaction of this database, now. */
    public void executeTransaction(ITransaction transaction) {
        new Transaction.Builder(transaction, this).build().executeSync();
    }

    public Transaction.Builder beginTransactionAsync(ITransaction transaction) {
        return new Transaction.Builder(transaction, this);
    }
}
