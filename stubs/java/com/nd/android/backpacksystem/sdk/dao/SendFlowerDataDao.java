// Stand-in for the maker's backpack SDK (not served by any registry): the flowers sent to and by the user, kept on the
// device for the batch give-back. A record of flowers to the user is open (status 0) until it is given back
// (status 1); the give-back list's level 0 holds all open records, 1 those never given back before, 2 the others.
package com.nd.android.backpacksystem.sdk.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.backpacksystem.sdk.bean.SendFlowerData;
import com.nd.android.backpacksystem.sdk.bean.SendFlowerPostData;
import com.nd.android.backpacksystem.sdk.helper.SendFlowerDbHelper;

import java.util.ArrayList;
import java.util.List;

public final class SendFlowerDataDao {
    private static final SendFlowerDataDao INSTANCE = new SendFlowerDataDao();
    private static final String[] LEVELS = {"", " AND rebate_total_amount = 0", " AND rebate_total_amount > 0"};

    private SendFlowerDataDao() {
    }

    public static SendFlowerDataDao getInstance() {
        return INSTANCE;
    }

    private static SQLiteDatabase db() {
        return SendFlowerDbHelper.getInstance().getWritableDatabase();
    }

    /** The open records of flowers sent to uid, newest first. */
    public List<SendFlowerData> getRebateFlowerData(String uid, long offset, long limit, int level) throws java.sql.SQLException {
        List<SendFlowerData> result = new ArrayList<>();
        try (Cursor c = db().rawQuery("SELECT from_uid, to_uid, amount, status, failed, last_time, rebate_total_amount, birth"
                        + " FROM send_flower_data WHERE to_uid = ? AND status = 0" + LEVELS[Math.max(0, Math.min(level, 2))]
                        + " ORDER BY last_time DESC LIMIT ? OFFSET ?",
                new String[]{uid, String.valueOf(limit), String.valueOf(offset)})) {
            while (c.moveToNext()) {
                SendFlowerData data = new SendFlowerData();
                data.setFromUid(c.getString(0));
                data.setToUid(c.getString(1));
                data.setMount(c.getInt(2));
                data.setStatus(c.getInt(3));
                data.setFailed(c.getInt(4));
                data.setLastTime(c.getLong(5));
                data.setRebateTotalAmount(c.getInt(6));
                data.setBirth(c.getString(7));
                result.add(data);
            }
        } catch (SQLException e) {
            throw new java.sql.SQLException(e);
        }
        return result;
    }

    public void insertOrUpdateList(List<SendFlowerData> list) throws java.sql.SQLException {
        try {
            for (SendFlowerData data : list) {
                ContentValues values = new ContentValues();
                values.put("from_uid", data.getFromUid());
                values.put("to_uid", data.getToUid());
                values.put("amount", data.getMount());
                values.put("status", data.getStatus());
                values.put("failed", data.getFailed());
                values.put("last_time", data.getLastTime());
                values.put("rebate_total_amount", data.getRebateTotalAmount());
                values.put("birth", data.getBirth());
                db().insertWithOnConflict("send_flower_data", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
        } catch (SQLException e) {
            throw new java.sql.SQLException(e);
        }
    }

    public void deleteOneUserFlowerData(String uid) throws java.sql.SQLException {
        try {
            db().delete("send_flower_data", "to_uid = ? OR from_uid = ?", new String[]{uid, uid});
        } catch (SQLException e) {
            throw new java.sql.SQLException(e);
        }
    }

    /** Marks the records of the people in the batches as given back. */
    public void updateRebateStatus(List<SendFlowerPostData> batches) throws java.sql.SQLException {
        for (SendFlowerPostData batch : batches) {
            setStatus(batch, 1);
        }
    }

    /** Opens the records of the people in the batch again (their give-back failed). */
    public void revertRebateData(SendFlowerPostData batch) throws java.sql.SQLException {
        setStatus(batch, 0);
    }

    private void setStatus(SendFlowerPostData batch, int status) throws java.sql.SQLException {
        try {
            for (SendFlowerPostData.SendFlowerPostDataItem item : batch.getItems()) {
                ContentValues values = new ContentValues();
                values.put("status", status);
                db().update("send_flower_data", values, "from_uid = ?", new String[]{item.getUid()});
            }
        } catch (SQLException e) {
            throw new java.sql.SQLException(e);
        }
    }

    /** Keeps the birthday of the sender of data; the number of records changed. */
    public int updateBirth(SendFlowerData data) throws java.sql.SQLException {
        try {
            ContentValues values = new ContentValues();
            values.put("birth", data.getBirth());
            return db().update("send_flower_data", values, "from_uid = ?", new String[]{data.getFromUid()});
        } catch (SQLException e) {
            throw new java.sql.SQLException(e);
        }
    }
}
