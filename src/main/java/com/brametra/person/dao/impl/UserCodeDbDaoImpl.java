/*
 * Stores code and uid pairs in the local upercoder table and looks uids up by code, through a
 * CloudDbHelper opened on the application context. inserUserCode writes the whole list in one
 * transaction. queryUserCode binds each code to its own placeholder in an IN clause. Exceptions
 * are caught and printed in both methods, so a failure shows up only as rows not written or as a
 * short or empty result.
 */
package com.brametra.person.dao.impl;

import android.content.ContentValues;

import com.brametra.person.bean.WordIdAndId;
import com.brametra.person.dao.UserCodeDbDao;
import com.brametra.person.db.CloudDbHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class UserCodeDbDaoImpl implements UserCodeDbDao {
	private  CloudDbHelper mCloudDbHelper;
	
	public UserCodeDbDaoImpl(){
		mCloudDbHelper = new CloudDbHelper(AppFactory.instance().getIApfApplication().getApplicationContext());
	}
	
	@Override
	public void inserUserCode(List<WordIdAndId> wors) {
		if(wors == null || wors.size() == 0){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = mCloudDbHelper.getWritableDatabase();
			//开启事务
			db.beginTransaction();
			ContentValues values = new ContentValues();
			for (WordIdAndId user : wors) {
				// Entries whose uid is 0 are skipped, so no row without a uid is written.
				if(user.getUid() == 0)
					continue;
				values.put("usercode", user.getsPersonCode());
				values.put("uid", user.getUid());
				// replace inserts the row, or swaps it in on a unique-key conflict. The shared
				// ContentValues is cleared after each entry so that no values leak into the next
				// one.
				db.replace("upercoder", null, values);
				values.clear();
			}
			// If any replace throws, this line is skipped and endTransaction rolls back the whole
			// batch.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (db != null && db.inTransaction()) {
					db.endTransaction();
					db.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public List<WordIdAndId> queryUserCode(List<String> userCodes) {
		List<WordIdAndId> wordIdAndIds = new ArrayList<>();
		if(userCodes == null || userCodes.isEmpty()){
			return wordIdAndIds;
		}
        Cursor cursor = null;
        SQLiteDatabase db = null;
		String sql = "select * from upercoder" +
                     " where usercode in (" + makePlaceholders(userCodes.size())+")";
		String selectArgs = "";
		try{
            db =  mCloudDbHelper.getWritableDatabase();
            // Joins the codes with commas, for example "A1,B2,", and drops the last comma; the
            // codes themselves, one per placeholder, are the bind arguments.
            for(int i = 0; i < userCodes.size();i++){
                selectArgs += userCodes.get(i)+",";
            }
            if(selectArgs.length() > 1)
                selectArgs = selectArgs.substring(0, selectArgs.length()-1);
            String[] selectionArgs = userCodes.toArray(new String[0]);
            cursor = db.rawQuery(sql, selectionArgs);
            // Rows come back in whatever order the table yields, not in the order of userCodes,
            // and a code with no row is simply missing from the result.
            while (cursor.moveToNext()) {
                WordIdAndId wordIdAndId = new WordIdAndId();
                final String useCode = cursor.getString(cursor.getColumnIndex("usercode"));
                final long uid = cursor.getLong(cursor.getColumnIndex("uid"));
                wordIdAndId.setsPersonCode(useCode);
                wordIdAndId.setUid(uid);
                wordIdAndIds.add(wordIdAndId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
				if (db != null && db.inTransaction()) {
					db.endTransaction();
					db.close();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
		return wordIdAndIds;
	}

	/**
	 * Creates a String with placeholders, intended for use in a SQL "IN" phrase and ensures the
	 * number of placeholders matches the number of filters
	 */
	String makePlaceholders(int len) {
		// queryUserCode returns early on an empty list, so from there len is always at least 1.
		if (len < 1) {
			// It will lead to an invalid query anyway ..
			throw new RuntimeException("No placeholders");
		} else {
			// For example, len 2 gives a capacity of 3, which holds "?,?" exactly.
			StringBuilder result = new StringBuilder(len * 2 - 1);
			result.append("?");
			for (int i = 1; i < len; i++) {
				result.append(",?");
			}
			return result.toString();
		}
	}
}
