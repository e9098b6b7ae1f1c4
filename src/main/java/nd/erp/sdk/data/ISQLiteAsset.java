package nd.erp.sdk.data;

import android.database.sqlite.SQLiteDatabase;

import nd.erp.sdk.error.SQLiteAssetException;

/**
 * What the database helper hands to its owner: creating, upgrading and opening the database.
 */
public interface ISQLiteAsset {

    void onDBCreate(SQLiteDatabase db);

    void onDBUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    SQLiteDatabase createOrOpenDatabase(boolean forceUpgrade) throws SQLiteAssetException;
}
