/*
 * Stores and reads organization people rows in the "people" table of a WCDB database opened
 * through CloudOrgDbHelper. Writes go through batchCreateOrUpdate, which first normalizes the
 * first-letter and spelling fields with fixedPinyin and then replaces rows inside one transaction.
 * Reads build SQL text, run it with rawQuery and turn each cursor row back into an OrgPeople
 * through getOrgPeople. Dates are stored as strings through OrgDateUtil. Each public method opens
 * its database from the single helper field, and most readers print exceptions and return whatever
 * was collected before the failure.
 */
package com.nd.cloud.org.dao.impl;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.Log;

import com.nd.cloud.base.util.BaseUtil;
import com.nd.cloud.base.util.PinyinHelper;
import com.nd.cloud.org.dao.PeropleDbDao;
import com.nd.cloud.org.database.CloudOrgDbHelper;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.cloud.org.util.OrgDateUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 人员数据库操作实现类
 */
public class PeropleDbDaoImpl implements PeropleDbDao {

    /**
     * Created once in the constructor from the application context supplied by AppFactory; each
     * public method gets its database from it rather than keeping one open between calls.
     */
    private CloudOrgDbHelper mCloudOrgDbHelper;

    public PeropleDbDaoImpl() {
        mCloudOrgDbHelper = new CloudOrgDbHelper(AppFactory.instance().getIApfApplication().getApplicationContext());
    }

    /**
     * Writes every person with replace, which is SQLite's INSERT OR REPLACE, so a row that
     * collides with an existing one on a unique constraint overwrites it rather than failing. All
     * rows share one transaction, so the batch is saved as a whole or not at all.
     */
    @Override
    public void batchCreateOrUpdate(List<OrgPeople> orgPeoples) {
        // Null or empty input returns before the database is opened, so no transaction is started.
        if (orgPeoples == null || orgPeoples.size() == 0) {
            return;
        }

        //人员首字母进行特殊处理
        fixedPinyin(orgPeoples);
        // fixedPinyin has already changed the caller's OrgPeople objects in place, so callers see
        // the trimmed or generated spelling fields after this method returns.
        SQLiteDatabase db = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();
            db.beginTransaction();
            // One ContentValues is reused for every row and cleared after each replace, so a value
            // set for one person cannot carry over to the next.
            ContentValues values = new ContentValues();
            for (OrgPeople item : orgPeoples) {
                values.put("PersonId", item.getPersonId());
                values.put("ComId", item.getComId());
                // Dates are written as text from OrgDateUtil.dateToStr, and getOrgPeople parses
                // them back with stringToDateTime, so both sides must agree on the format.
                values.put("DAddTime", OrgDateUtil.dateToStr(item.getDAddTime()));
                values.put("DByDate", OrgDateUtil.dateToStr(item.getDByDate()));
                values.put("dLastDate", OrgDateUtil.dateToStr(item.getDLastDate()));
                values.put("DYgBirthday", OrgDateUtil.dateToStr(item.getDYgBirthday()));
                values.put("LCharge", item.getLCharge());
                values.put("LDepCode", item.getLDepCode());
                values.put("LFlag", item.getLFlag());
                values.put("LOrder", item.getLOrder());
                values.put("LState", item.getLState());
                values.put("LUserRight", item.getLUserRight());
                values.put("LZwCode", item.getLZwCode());
                values.put("SByDate", item.getSByDate());
                values.put("SDegree", item.getSDegree());
                values.put("SDepName", item.getSDepName());
                values.put("SEmail", item.getSEmail());
                values.put("SFirstSpell", item.getSFirstSpell());
                values.put("SMajor", item.getSMajor());
                values.put("SPersonCode", item.getSPersonCode());
                values.put("SSchool", item.getSSchool());
                values.put("SSpell1", item.getSSpell1());
                values.put("SSpell2", item.getSSpell2());
                values.put("SWhGrade", item.getSWhGrade());
                values.put("SYgBirthday", item.getSYgBirthday());
                values.put("SYgSex", item.getSYgSex());
                values.put("SZwName", item.getSZwName());
                values.put("sHeadPic", item.getsHeadPic());
                values.put("LUcPeocode", item.getLUcPeocode());
                values.put("Password", item.getPassword());
                values.put("SPersonName", item.getSPersonName());
                values.put("SYgMobile", item.getSYgMobile());
                db.replace("people", null, values);
                values.clear();
            }
            // Marking success here is what makes endTransaction commit; if any replace throws,
            // control skips this line and the whole batch is rolled back.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Unlike most readers, a failure is rethrown unchecked so the caller learns the batch
            // was not saved; the finally block still ends the transaction first.
            throw new RuntimeException(e);
        }finally {
            try {
                // A null db means getWritableDatabase itself failed, so there is nothing to end or
                // close.
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets pcount on every department row to the number of people rows whose ldepcode equals that
     * row's depid. The statement has no WHERE clause, so all departments are recounted in one
     * pass. Unlike getDepartmentPersons, this count ignores LFlag and LState.
     */
    @Override
    public void updateDepartment(long depId) {
        SQLiteDatabase db = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();
            db.beginTransaction();

            // SQLite compares identifiers case-insensitively, so ldepcode and depid refer to the
            // same columns written elsewhere as LDepCode and DepId.
            StringBuilder sql1 = new StringBuilder();
            sql1.append("update ").append("department")
                    .append(" set pcount= ").append(" (select count(1) from ").append("people")
                    .append(" where ldepcode=depid)");
            Log.i("CloudOrgSDK", "sql : " + sql1.toString());
            db.execSQL(sql1.toString());
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // Errors are only printed, so the caller cannot tell whether the counts were
            // refreshed; the completion log in finally runs either way.
            e.printStackTrace();
        }finally {
            try {
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.i("CloudOrgSDK", "更新完成 ");
        }
    }

    /**
     * Maps the DepId of each department row whose lFDepCode equals depId and whose ComId equals
     * comId to its count of people with LFlag 1 and an LState other than 2 or 3. For example, rows
     * 11 and 12 with three and zero such people give {"11"=3, "12"=0}. A department with no people
     * still appears because the count comes from a subquery. No matching rows give an empty map.
     */
    @Override
    public Map<String, Long> getDepartmentPersons(long comId, long depId) {
        Map<String, Long> reps = new HashMap<>();
        StringBuilder sql = new StringBuilder();
        // comId and depId are longs appended as text, so only numbers enter the SQL here.
        sql.append("select DepId, (select count(1) from ").append("people")
                .append("  where LDepCode = DepId and LFlag = 1 and LState != 2 and LState != 3) AS count from ").append("department")
                .append(" where lFDepCode = ").append(depId)
                .append(" and ComId = ").append(comId);
        Log.i("CloudOrgSDK", "sql : " + sql.toString());

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();
            // The read runs inside a transaction that is marked successful and then ended in
            // finally.
            db.beginTransaction();
            cursor = db.rawQuery(sql.toString(), null);
            while (cursor.moveToNext()) {
                // Concatenating with an empty string turns the long key into its decimal text, so
                // callers look entries up by string, such as "11" rather than 11L.
                reps.put(cursor.getLong(cursor.getColumnIndex("DepId")) + "", cursor.getLong(cursor.getColumnIndex("count")));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return reps;
    }

    /**
     * Builds a select over people with LFlag 1 always required, plus an optional name search,
     * company, department list, state and ordering. User text is passed as bound ? arguments,
     * added to selectionArgs in the same order as their clauses. Exceptions are printed, not
     * thrown.
     */
    @Override
    public List<OrgPeople> queryByDepId(long comId, String DepId, String queryType, String state, String query,
                                        String orderBy, String order, String[] args) {
        List<OrgPeople> orgPeoples = new ArrayList<>();
        List<String> selectionArgs = new ArrayList<>();

        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append("people")
                .append(" where LFlag = 1 ");
        if (!TextUtils.isEmpty(query)) {
            // The %% escapes produce a literal percent on each side, so query "li" becomes the
            // LIKE pattern "%li%", matching the text anywhere in the column.
            String like = String.format("%%%s%%", query);
            // Text that BaseUtil.isChinese accepts is matched only against SPersonName. Any other
            // text is also tried against both spelling columns, and each placeholder needs its own
            // bound copy of the pattern.
            if (BaseUtil.isChinese(like)) {
                sql.append(" AND SPersonName like ?");
                selectionArgs.add(like);
            } else {
                sql.append(" AND ( SSpell1 like ?")
                        .append(" OR SSpell2 like ?")
                        .append(" OR SPersonName like ?").append(")");
                selectionArgs.add(like);
                selectionArgs.add(like);
                selectionArgs.add(like);
            }
        }
        // A comId of 0 or -1 adds no company filter, so people from every company can match.
        if (0 != comId && -1 != comId) {
            sql.append(" AND ComId = ").append(comId);
        }
        if (!TextUtils.isEmpty(DepId)) {
            // DepId is a comma-separated list: "5,7" yields "LDepCode in (?,?)" with "5" and "7"
            // bound. Pieces are not trimmed. An input such as "," splits to an empty array, so
            // makePlaceholders throws outside the try block and the exception reaches the caller.
            String[] depIds = DepId.split(",");
            String holders = makePlaceholders(depIds.length);
            sql.append(" AND LDepCode in (").append(holders).append(")");
            Collections.addAll(selectionArgs, depIds);
            /** 特殊处理： queryType为2时，表明是查询全部人员，需要查询无部门人员部门ID为0 */
        } else if (String.valueOf(2).equals(queryType)) {
            sql.append(" AND LDepCode = 0");
        }

        // A given state is bound and matched exactly. Without one, rows in states 2 and 3 are
        // excluded, the same default used by queryAll and getDepartmentPersons.
        if (!TextUtils.isEmpty(state)) {
            sql.append(" AND LState = ?");
            selectionArgs.add(state);
        } else {
            sql.append(" AND LState != ").append(3);
            sql.append(" AND LState != ").append(2);
        }
        if (!TextUtils.isEmpty(orderBy)) {
            // Any order value other than "desc" in any letter case, including null, sorts
            // ascending.
            boolean isASC = "desc".equalsIgnoreCase(order) ? false : true;
            // A column name cannot be bound as a parameter, so quoteIdentifier wraps orderBy in
            // double quotes and it is read as one identifier.
            sql.append(" Order By ").append(quoteIdentifier(orderBy)).append(isASC ? " ASC" : " DESC");
        }

        Log.i("CloudOrgSDK", "sql : " + sql.toString());

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();
            db.beginTransaction();
            cursor = db.rawQuery(sql.toString(),
                    selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[0]));
            orgPeoples.addAll(getOrgPeople(cursor));
            db.setTransactionSuccessful();
        } catch (Exception e) {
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return orgPeoples;
    }

    /**
     * Returns the company's people with LFlag 1, either in exactly the given state or, when state
     * is empty, in any state except 2 and 3. Unlike queryByDepId, comId is always applied, so 0 or
     * -1 match only those literal values.
     */
    @Override
    public List<OrgPeople> queryAll(long comId, String state, String[] args) {
        List<OrgPeople> orgPeoples = new ArrayList<>();
        String[] selectionArgs = null;

        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append("people")
                .append(" where LFlag = 1 ");

        if (TextUtils.isEmpty(state)) {
            sql.append(" AND ComId=").append(comId)
                    .append(" AND LState != ").append(3)
                    .append(" AND LState != ").append(2);
        } else {
            sql.append(" AND ComId=").append(comId)
                    .append(" AND LState=?");
            selectionArgs = new String[]{state};
        }

        Log.i("CloudOrgSDK", "sql : " + sql.toString());

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();
            cursor = db.rawQuery(sql.toString(), selectionArgs);
            orgPeoples.addAll(getOrgPeople(cursor));
        } catch (Exception e) {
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return orgPeoples;
    }

    /**
     * Looks up one person by PersonId among rows with LFlag 1 and returns the first match, or null
     * when there is none. Database errors are rethrown wrapped in RuntimeException instead of
     * being printed as in the list queries.
     */
    @Override
    public OrgPeople getPeopleById(long userid) {
        List<OrgPeople> orgPeoples = new ArrayList<>();

        StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append("people")
                .append(" where LFlag = 1 AND ").append(" PersonId = ").append(userid);

        Log.i("CloudOrgSDK", "sql : " + sql.toString());

        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();
            cursor = db.rawQuery(sql.toString(), null);
            orgPeoples.addAll(getOrgPeople(cursor));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                    db.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If several rows share the PersonId, the first row the cursor returns wins; without ORDER
        // BY, SQLite picks the order.
        return (orgPeoples != null && orgPeoples.size() > 0) ? orgPeoples.get(0) : null;
    }

    /**
     * Returns the dLastDate text of the company's first row after a descending sort on that
     * column, or an empty string when there are no rows or an error occurs. Rows are not filtered
     * by LFlag or LState. The sort compares text, so the result is the latest date only as far as
     * the stored format sorts in time order.
     */
    @Override
    public String getLastDate(long ComId) {
        String sql = "select * from people where ComId=" + ComId + " Order By dLastDate DESC";
        Log.i("CloudOrgSDK", "sql : " + sql);

        String lastDate = "";
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst()) {
                // SQLite sorts NULL below every other value, so the first row holds NULL only when
                // every row of the company does, and getString then yields null instead of the
                // empty default.
                lastDate = cursor.getString(cursor.getColumnIndex("dLastDate"));
            }
        } catch (Exception e) {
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
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return lastDate;
    }


    /**
     * Doubles each embedded double quote, SQL's escape inside a quoted identifier, so a"b becomes
     * "a""b" and cannot end the quoting early. A null name throws NullPointerException.
     */
    private static String quoteIdentifier(String name) {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    /**
     * Returns len question marks joined by commas: 3 gives "?,?,?", and the capacity len*2-1 is
     * exactly that length. A zero or negative len throws before any SQL is run.
     */
    String makePlaceholders(int len) {
        if (len < 1) {
            // It will lead to an invalid query anyway ..
            throw new RuntimeException("No placeholders");
        } else {
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }

    /**
     * Reads from the cursor's current position onward, so callers pass a fresh cursor positioned
     * before the first row. Each row becomes a new OrgPeople, with columns looked up by name and
     * date columns parsed back from text. The cursor is not closed here; each caller closes it in
     * its own finally block.
     */
    private List<OrgPeople> getOrgPeople(Cursor cursor) {
        List<OrgPeople> orgPeoples = new ArrayList<>();
        while (cursor.moveToNext()) {
            OrgPeople people = new OrgPeople();
            people.setPersonId(cursor.getLong(cursor.getColumnIndex("PersonId")));
            people.setComId(cursor.getLong(cursor.getColumnIndex("ComId")));
            people.setDAddTime(OrgDateUtil.stringToDateTime(cursor.getString(cursor.getColumnIndex("DAddTime"))));
            people.setDByDate(OrgDateUtil.stringToDateTime(cursor.getString(cursor.getColumnIndex("DByDate"))));
            people.setDLastDate(OrgDateUtil.stringToDateTime(cursor.getString(cursor.getColumnIndex("dLastDate"))));
            people.setDYgBirthday(OrgDateUtil.stringToDateTime(cursor.getString(cursor.getColumnIndex("DYgBirthday"))));

            people.setLCharge(cursor.getString(cursor.getColumnIndex("LCharge")));
            people.setLDepCode(cursor.getLong(cursor.getColumnIndex("LDepCode")));
            people.setLFlag(cursor.getLong(cursor.getColumnIndex("LFlag")));
            people.setLOrder(cursor.getLong(cursor.getColumnIndex("LOrder")));
            people.setLState(cursor.getInt(cursor.getColumnIndex("LState")));
            people.setLUserRight(cursor.getInt(cursor.getColumnIndex("LUserRight")));
            people.setLZwCode(cursor.getLong(cursor.getColumnIndex("LZwCode")));

            people.setSByDate(cursor.getString(cursor.getColumnIndex("SByDate")));
            people.setSDegree(cursor.getString(cursor.getColumnIndex("SDegree")));
            people.setSDepName(cursor.getString(cursor.getColumnIndex("SDepName")));
            people.setSEmail(cursor.getString(cursor.getColumnIndex("SEmail")));
            people.setSFirstSpell(cursor.getString(cursor.getColumnIndex("SFirstSpell")));
            people.setSMajor(cursor.getString(cursor.getColumnIndex("SMajor")));
            people.setSPersonCode(cursor.getString(cursor.getColumnIndex("SPersonCode")));
            people.setSSchool(cursor.getString(cursor.getColumnIndex("SSchool")));
            people.setSSpell1(cursor.getString(cursor.getColumnIndex("SSpell1")));
            people.setSSpell2(cursor.getString(cursor.getColumnIndex("SSpell2")));
            people.setSWhGrade(cursor.getString(cursor.getColumnIndex("SWhGrade")));
            people.setSWhGrade(cursor.getString(cursor.getColumnIndex("SWhGrade")));
            people.setSYgBirthday(cursor.getString(cursor.getColumnIndex("SYgBirthday")));
            people.setSYgSex(cursor.getString(cursor.getColumnIndex("SYgSex")));
            people.setSZwName(cursor.getString(cursor.getColumnIndex("SZwName")));
            people.setSHeadPic(cursor.getString(cursor.getColumnIndex("sHeadPic")));
            people.setLUcPeocode(cursor.getLong(cursor.getColumnIndex("LUcPeocode")));
            people.setPassword(cursor.getString(cursor.getColumnIndex("Password")));
            people.setSPersonName(cursor.getString(cursor.getColumnIndex("Password")));
            people.setSPersonName(cursor.getString(cursor.getColumnIndex("SPersonName")));
            people.setSYgMobile(cursor.getString(cursor.getColumnIndex("SYgMobile")));
            orgPeoples.add(people);
        }
        return orgPeoples;
    }

    /**
     * 针对个别首字母不正确的拼音进行处理
     */
    private void fixedPinyin(List<OrgPeople> peoples) {
        // If a person already has a first letter, it is cut to its first character. Otherwise the
        // first letter is derived from the pinyin of SPersonName, which also fills an empty
        // SSpell1 with the full pinyin. For example, if PinyinHelper returns "zhangsan", SSpell1
        // gets "zhangsan" when empty and SFirstSpell gets "z".
        if (peoples == null) {
            return;
        }
        for (OrgPeople item : peoples) {

            //已有首字母时只保留第一个字符
            if (!TextUtils.isEmpty(item.getSFirstSpell())) {
                if (item.getSFirstSpell().length() > 1) {
                    item.setSFirstSpell(item.getSFirstSpell().substring(0, 1));
                }
                // continue skips the name conversion, so SSpell1 stays empty for a person who
                // already has a first letter but no spelling.
                continue;
            }

            String temp = null;
            if (!TextUtils.isEmpty(item.getSPersonName())) {
                temp = PinyinHelper.toPinyin(null, item.getSPersonName());
                if (TextUtils.isEmpty(item.getSSpell1())) {
                    item.setSSpell1(temp);
                }
                // temp is cut only after SSpell1 has taken the full value, so the spelling keeps
                // the whole string while the first-letter field gets one character.
                if (temp != null && temp.length() > 1) {
                    temp = temp.substring(0, 1);
                }
            }

            // "#" covers both an empty name and an empty conversion result, so SFirstSpell is
            // never left empty after this method.
            if (TextUtils.isEmpty(temp)) {
                temp = "#";
            }

            item.setSFirstSpell(temp);
        }
    }
}
