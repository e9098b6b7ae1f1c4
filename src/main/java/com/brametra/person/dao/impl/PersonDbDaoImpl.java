/*
 * Stores PersonData rows in the local uper table and reads them back by UC id, through a
 * CloudDbHelper opened on the application context. inserList writes all entries in one
 * transaction. query builds an IN clause with one bound placeholder per id. Both methods catch and
 * print their own exceptions, so a failure shows up only as rows not written or as a short or
 * empty result.
 */
package com.brametra.person.dao.impl;

import android.content.ContentValues;

import com.brametra.person.bean.PersonData;
import com.brametra.person.dao.PersonDbDao;
import com.brametra.person.db.CloudDbHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PersonDbDaoImpl implements PersonDbDao {
	private  CloudDbHelper mCloudDbHelper;
	
	public PersonDbDaoImpl(){
		mCloudDbHelper = new CloudDbHelper(AppFactory.instance().getIApfApplication().getApplicationContext());
	}

	@Override
	public void inserList(List<PersonData> personBeans) {
		if(personBeans == null || personBeans.size() == 0){
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = mCloudDbHelper.getWritableDatabase();
			//开启事务
			db.beginTransaction();
			ContentValues values = new ContentValues();
			for (PersonData user : personBeans) {
				// Entries with personId 0 are skipped and never reach the table.
				if(user.getPersonId() == 0)
					continue;
				values.put("person_id", user.getPersonId());
				values.put("uid", user.getUcId());
				values.put("user_name", user.getUserName());
				// replace inserts the row, or swaps it in when it conflicts on a unique key. The
				// single ContentValues is cleared after each entry so that no values carry over to
				// the next one.
				db.replace("uper", null, values);
				values.clear();
			}
			// This is reached only if every replace succeeded. Otherwise endTransaction in the
			// finally block rolls back every row of the batch.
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
	public List<PersonData> query(List<Long> ucids) {
		List<PersonData> personBeans = new ArrayList<>();
		if(ucids == null || ucids.isEmpty()){
			return personBeans;
		}
        Cursor cursor = null;
        SQLiteDatabase db = null;
		String sql = "select * from uper" +
                     " where uid in (" + makePlaceholders(ucids.size())+")";
		String selectArgs = "";
		try{
            db =  mCloudDbHelper.getWritableDatabase();
            // For ids [5, 7] this builds "5,7,", trims it to "5,7" and splits it into ["5","7"],
            // one argument for each "?" in "?,?".
            for(int i = 0; i < ucids.size();i++){
                selectArgs += String.valueOf(ucids.get(i))+",";
            }
            if(selectArgs.length() > 1)
                selectArgs = selectArgs.substring(0, selectArgs.length()-1);
            String[] selectionArgs = selectArgs.split(",");
            cursor = db.rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                PersonData personBean = new PersonData();
                final long perId = cursor.getLong(cursor.getColumnIndex("person_id"));
                final long uid = cursor.getLong(cursor.getColumnIndex("uid"));
				final String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                personBean.setPersonId(perId);
                personBean.setUcId(uid);
				personBean.setUserName(userName);
                personBeans.add(personBean);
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
		return personBeans;
	}

	/**
	 * Creates a String with placeholders, intended for use in a SQL "IN" phrase and ensures the
	 * number of placeholders matches the number of filters
	 */
	String makePlaceholders(int len) {
		// query returns early on an empty list, so it always passes len of at least 1.
		if (len < 1) {
			// It will lead to an invalid query anyway ..
			throw new RuntimeException("No placeholders");
		} else {
			// The capacity is exact. For example, len 3 gives five characters, "?,?,?".
			StringBuilder result = new StringBuilder(len * 2 - 1);
			result.append("?");
			for (int i = 1; i < len; i++) {
				result.append(",?");
			}
			return result.toString();
		}
	}
}
