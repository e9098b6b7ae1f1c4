// Stand-in for the maker's backpack SDK (not served by any registry): the flower messages that the user set, kept on the
// device (type 0 asks for flowers, 1 thanks for them).
package com.nd.android.backpacksystem.sdk.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nd.android.backpacksystem.sdk.bean.FlowerMsgSet;
import com.nd.android.backpacksystem.sdk.helper.SendFlowerDbHelper;

public class FlowerMsgSetDao {

    public FlowerMsgSet getData(long uid, int type) {
        try (Cursor c = SendFlowerDbHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT msg_type, msg_text, msg_path, md5, size, duration, update_time FROM flower_msg_set WHERE uid = ? AND type = ?",
                new String[]{String.valueOf(uid), String.valueOf(type)})) {
            if (!c.moveToFirst()) {
                return null;
            }
            FlowerMsgSet set = new FlowerMsgSet();
            set.setUid(uid);
            set.setType(type);
            set.setMsgType(c.getInt(0));
            set.setMsgText(c.getString(1));
            set.setMsgPath(c.getString(2));
            set.setMd5(c.getString(3));
            set.setSize(c.getLong(4));
            set.setDuration(c.getLong(5));
            set.setUpadateTime(c.getLong(6));
            return set;
        }
    }

    public void saveData(FlowerMsgSet set) {
        ContentValues values = new ContentValues();
        values.put("uid", set.getUid());
        values.put("type", set.getType());
        values.put("msg_type", set.getMsgType());
        values.put("msg_text", set.getMsgText());
        values.put("msg_path", set.getMsgPath());
        values.put("md5", set.getMd5());
        values.put("size", set.getSize());
        values.put("duration", set.getDuration());
        values.put("update_time", System.currentTimeMillis());
        SendFlowerDbHelper.getInstance().getWritableDatabase().insertWithOnConflict("flower_msg_set", null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delData(long uid, int type) {
        SendFlowerDbHelper.getInstance().getWritableDatabase().delete("flower_msg_set", "uid = ? AND type = ?",
                new String[]{String.valueOf(uid), String.valueOf(type)});
    }
}
