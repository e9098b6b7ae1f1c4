/*
 * Keeps one shared SQLite helper for the "erp" database, stored per organization: the file lives
 * at dbPath/companyCode/erp.db. getInstance compares the current organization id with the one the
 * instance was built for, and on a change closes the old helper and builds a new one. Both static
 * paths must be set before construction because the constructor and getDatabasePath read them.
 * createOrOpenDatabase opens an existing file or creates it and runs onDBCreate, and onDBUpgrade
 * patches the schema when the stored version is older.
 */
package nd.erp.android.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.smartcan.appfactory.AppFactory;

import java.io.File;
import java.util.UUID;

import nd.erp.android.app.NDLog;
import nd.erp.sdk.ErpUserConfig;
import nd.erp.sdk.data.DefDBHelper;
import nd.erp.sdk.data.ISQLiteAsset;
import nd.erp.sdk.error.SQLiteAssetException;

public class BizDatabaseHelper extends DefDBHelper implements ISQLiteAsset {

    private static final String TAG = BizDatabaseHelper.class.getSimpleName();
    /**
     * Together with companyCode, records which organization the live instance belongs to; both
     * change only inside getInstance.
     */
    private static BizDatabaseHelper instance = null;
    private Context context;
    private static String DB_NAME = "erp";
    private static final int DB_VERSION = 50;
    private static String dbPath = null;
    private static String companyCode = "";

    private BizDatabaseHelper(Context context) {
        super(context, DB_NAME, dbPath, null, DB_VERSION);
        this.setHandler(this);
        this.context = context;
    }

    /**
     * Synchronized on the class, so concurrent callers cannot close an instance another thread is
     * building. Calling with an unchanged organization returns the same object.
     */
    public synchronized static BizDatabaseHelper getInstance() {
        String uc_org_code = String.valueOf(ErpUserConfig.getInstance()
                .getUcOrganizationId());

        if (instance == null || !TextUtils.equals(uc_org_code, companyCode)) {
            // 先寻找外部直接
            File cacheDir = AppFactory.instance().getApplicationContext().getExternalFilesDir("database");

            // 找不到外部缓存目录
            if (cacheDir == null) {
                // getExternalFilesDir returns null when external storage is unavailable, so the
                // private internal directory is used instead.
                cacheDir = AppFactory.instance().getApplicationContext()
                                     .getDir("databases", Context.MODE_PRIVATE);
            }
            // Assigned before the constructor runs because super() receives dbPath and
            // getDatabasePath combines it with companyCode; organization "123" yields
            // <dbPath>/123/erp.db.
            BizDatabaseHelper.dbPath = cacheDir.getAbsolutePath();
            BizDatabaseHelper.companyCode = uc_org_code;

            // The old helper is closed so its database handle for the previous organization is
            // released before the replacement opens.
            if (instance != null) {
                instance.close();
                instance = null;
            }

            instance = new BizDatabaseHelper(AppFactory.instance().getApplicationContext());
        }

        return instance;
    }

    public static String getDatabaseName() {
        return DB_NAME;
    }
    
    public SQLiteDatabase getDatabase() {
        return this.db;
    }
    
    @Override
    public void onDBCreate(SQLiteDatabase db) {
        /*针对数据库monitor*/
        PlutoSqliteInstrumentation.execSQL(db,"create table if not exists db_guid(guid text)");
        // Writes one random UUID row, giving each newly created database file its own identifier.
        PlutoSqliteInstrumentation.execSQL(db,"insert into db_guid(guid) select '" + UUID.randomUUID().toString() + "'");
    }

    @Override
    public void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only version 49 is migrated; it gains the four WPeopleOrder columns, and any other older
        // version gets no schema change here.
        if (oldVersion == 49) {
            PlutoSqliteInstrumentation.execSQL(db,"ALTER TABLE WPeopleOrder ADD SInPersonUcUid TEXT");

            PlutoSqliteInstrumentation.execSQL(db,"ALTER TABLE WPeopleOrder ADD SPersonUcUid TEXT");

            PlutoSqliteInstrumentation.execSQL(db,"ALTER TABLE WPeopleOrder ADD SOuPersonUcUid TEXT");

            PlutoSqliteInstrumentation.execSQL(db,"ALTER TABLE WPeopleOrder ADD ProjectName TEXT");
        }
    }
    
    @Override
    public SQLiteDatabase createOrOpenDatabase(boolean forceUpgrade)
            throws SQLiteAssetException {
        // An existing file is opened read-write; forceUpgrade closes and reopens that handle.
        SQLiteDatabase returnable = returnDatabase();
        
        if (returnable != null) {
            if (forceUpgrade) {
                NDLog.w(TAG, "forcing database upgrade!");
                returnable.close();
                returnable = returnDatabase();
            }
        } else {
            // mkdirs creates the per-organization folder first, since openOrCreateDatabase does
            // not create parent directories.
            new File(getDatabasePath()).mkdirs();
            returnable = SQLiteDatabase.openOrCreateDatabase(getDatabasePath() + DB_NAME + ".db", null);
            onDBCreate(returnable);
        }
        return returnable;
    }
    
    private SQLiteDatabase returnDatabase() {
        SQLiteDatabase db = null;
        try {
            String path = this.getDatabasePath() + DB_NAME + ".db";
            // A missing file returns null so the caller takes the create branch; open errors are
            // logged and also return null.
            if (new File(path).exists() == false) {
                return null;
            }
            db = SQLiteDatabase.openDatabase(path, null,SQLiteDatabase.OPEN_READWRITE);
            NDLog.i(TAG, "successfully opened database " + DB_NAME);
            return db;
        } catch (Exception e) {
            NDLog.w(TAG, "could not open database " + DB_NAME + " - "
                    + e.getMessage());
            return null;
        }
    }
    
    private String getDatabasePath() {
        return dbPath + "/" + companyCode + "/";
    }
}
