package com.nd.uc.account.internal.database.handler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.response.auth.LoginResponse;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.util.JsonUtil;

import java.io.IOException;

/**
 * Keeps the signed-in accounts across restarts: one row per account type ("person", "org",
 * "guest") holding its login response, its encrypt type and its client login time.
 */
public class LoginAccountDbDao {

    private static final String DB_NAME = "nduc_login_account.db";
    private static final String TABLE = "login_account";

    private SQLiteOpenHelper mHelper;

    private synchronized SQLiteDatabase db() {
        if (mHelper == null) {
            Context context = NdUcDagger.instance.getCommonCmp().getContext();
            mHelper = new SQLiteOpenHelper(context, DB_NAME, null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE " + TABLE + " (account_type TEXT PRIMARY KEY, login_response TEXT NOT NULL, "
                            + "encrypt_type INTEGER NOT NULL, client_login_time INTEGER NOT NULL)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return mHelper.getWritableDatabase();
    }

    public void saveInfo(LoginResponse response) throws NdUcSdkException {
        ContentValues values = new ContentValues();
        values.put("account_type", response.getAccountType());
        try {
            values.put("login_response", JsonUtil.obj2json(response));
        } catch (IOException e) {
            throw new NdUcSdkException("NDUC/DB_ERROR", e.getMessage(), e);
        }
        values.put("encrypt_type", response.getEncryptType());
        values.put("client_login_time", response.getClientLoginTime());
        db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public LoginResponse queryByType(String accountType) throws NdUcSdkException {
        Cursor cursor = db().query(TABLE, new String[]{"login_response", "encrypt_type", "client_login_time"},
                "account_type = ?", new String[]{accountType}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            LoginResponse response = JsonUtil.json2pojo(cursor.getString(0), LoginResponse.class);
            response.setEncryptType(cursor.getInt(1));
            response.setClientLoginTime(cursor.getLong(2));
            return response;
        } catch (IOException e) {
            throw new NdUcSdkException("NDUC/DB_ERROR", e.getMessage(), e);
        } finally {
            cursor.close();
        }
    }

    public void updateLoginAccountTime(String accountType, long serverTime, long clientTime) throws NdUcSdkException {
        LoginResponse response = queryByType(accountType);
        if (response == null) {
            return;
        }
        response.setServerTime(serverTime);
        response.setClientLoginTime(clientTime);
        saveInfo(response);
    }

    public void deleteByType(String accountType) throws NdUcSdkException {
        db().delete(TABLE, "account_type = ?", new String[]{accountType});
    }

    public void deleteAll() throws NdUcSdkException {
        db().delete(TABLE, null, null);
    }
}
