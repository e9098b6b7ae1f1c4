// Stand-in for the maker's backpack SDK (not served by any registry): whom the user sent flowers to today, kept on the device.
package com.nd.android.backpacksystem.sdk.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.backpacksystem.sdk.bean.FlowerSendStatus;
import com.nd.android.backpacksystem.sdk.helper.SendFlowerDbHelper;

import java.util.Calendar;

public class FlowerSendStatusDao {

    /** Whether uid sent flowers to targetUid today; null when never. */
    public FlowerSendStatus getData(long uid, long targetUid) {
        try (Cursor c = SendFlowerDbHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT send_time FROM flower_send_status WHERE uid = ? AND target_uid = ?",
                new String[]{String.valueOf(uid), String.valueOf(targetUid)})) {
            return c.moveToFirst() ? new FlowerSendStatus(isToday(c.getLong(0))) : null;
        }
    }

    private static boolean isToday(long time) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
    }

    public void saveData(long uid, long targetUid, long sendTime) {
        ContentValues values = new ContentValues();
        values.put("uid", uid);
        values.put("target_uid", targetUid);
        values.put("send_time", sendTime);
        SendFlowerDbHelper.getInstance().getWritableDatabase().insertWithOnConflict("flower_send_status", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }
}
