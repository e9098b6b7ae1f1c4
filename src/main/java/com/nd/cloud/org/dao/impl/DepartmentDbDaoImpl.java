/*
 * Stores and reads company department records in a local "department" table, via a database helper
 * built from the application context. batchCreateOrUpdate writes each OrgDepartment as one row
 * inside a single transaction, converting its dates to strings with OrgDateUtil. The query methods
 * build SQL, filter rows by company and by the BDel column, and turn each cursor row back into an
 * OrgDepartment through getOrgDepartment, which mirrors the column mapping of the write path.
 * Every method catches and prints its own exceptions, so callers get an empty or default result
 * rather than an error.
 */
package com.nd.cloud.org.dao.impl;

import android.content.ContentValues;
import android.util.Log;

import com.nd.cloud.org.dao.DepartmentDbDao;
import com.nd.cloud.org.database.CloudOrgDbHelper;
import com.nd.cloud.org.entity.OrgDepartment;
import com.nd.cloud.org.util.OrgDateUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.tencent.wcdb.Cursor;
import com.tencent.wcdb.database.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDbDaoImpl implements DepartmentDbDao {

    /**
     * Each method asks this helper for a writable database of its own; no connection is kept
     * between calls.
     */
    private CloudOrgDbHelper mCloudOrgDbHelper;

    public DepartmentDbDaoImpl() {
        mCloudOrgDbHelper = new CloudOrgDbHelper(AppFactory.instance().getIApfApplication().getApplicationContext());
    }

    @Override
    public void batchCreateOrUpdate(List<OrgDepartment> departments) {

        // A null or empty list returns before any database is opened.
        if (departments == null || departments.size() == 0) {
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();

            // All rows commit together: if any step throws, setTransactionSuccessful is skipped
            // and endTransaction in the finally block rolls back every row written so far.
            db.beginTransaction();
            // One ContentValues object is reused for every department and cleared after each row,
            // so no value carries over from one department into the next row.
            ContentValues initialValues = new ContentValues();

            for (OrgDepartment orgDep : departments) {
                initialValues.put("DepId", orgDep.getDepId());
                initialValues.put("BDel", orgDep.getBDel());
                initialValues.put("ComId", orgDep.getComId());
                // Dates are stored as the strings OrgDateUtil.dateToStr makes, and
                // getOrgDepartment reads them back with stringToDateTime, so both conversions must
                // agree on the format.
                initialValues.put("DAddTime", OrgDateUtil.dateToStr(orgDep.getDAddTime()));
                initialValues.put("HasChildItem", orgDep.getHasChildItem());
                initialValues.put("LCompanyOrgId", orgDep.getLCompanyOrgId());
                initialValues.put("LDepCode", orgDep.getDepCode());
                initialValues.put("LDepLeader", orgDep.getLDepLeader());
                initialValues.put("LDepLeaderName", orgDep.getLDepLeaderName());
                initialValues.put("LFDepCode", orgDep.getFDepCode());
                initialValues.put("LOrder", orgDep.getLOrder());
                initialValues.put("LUcDepCode", orgDep.getLUcDepCode());
                initialValues.put("PCount", orgDep.getPCount());
                initialValues.put("SDepLeaderPic", orgDep.getSDepLeaderPic());
                initialValues.put("SDepName", orgDep.getDepName());
                initialValues.put("SDepPhone", orgDep.getSDepPhone());
                initialValues.put("SFDepName", orgDep.getFDepName());
                initialValues.put("SPath", orgDep.getSPath());
                initialValues.put("SSpell1", orgDep.getSSpell1());
                initialValues.put("SSpell2", orgDep.getSSpell2());
                initialValues.put("dLastDate", OrgDateUtil.dateToStr(orgDep.getDLastDate()));

                // replace inserts the row, or, when it conflicts with an existing row on a unique
                // or primary key of the table, deletes that row and inserts this one.
                db.replace("department", null, initialValues);
                initialValues.clear();
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != db) {
                    // The database is ended and closed only when a transaction is open, which here
                    // is the case once beginTransaction has run.
                    if (db.inTransaction()) {
                        db.endTransaction();
                        db.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public List<OrgDepartment> queryDepartments(long comId) {
        List<OrgDepartment> result = new ArrayList<>();

        String sql = "select * from department where ComId=" + comId
                + " AND BDel = 0 Order By LOrder ASC";
        Log.i("CloudOrgSDK", "sql : " + sql);

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            result.addAll(getOrgDepartment(cursor));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
                // No transaction is begun in this method, so the close inside this branch runs
                // only if one is open on the connection.
                if (null != db) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                        db.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public List<OrgDepartment> queryChildDepartments(long comId, List<Long> parentIds) {
        List<OrgDepartment> result = new ArrayList<>();

        StringBuilder querySql = new StringBuilder();
        querySql.append("select * from ")
                .append("department")
                .append(" where BDel = 0 ");
        if (0 != comId) {
            querySql.append(" AND ComId=").append(comId);
        }

        String parentIdsStr = "";
        if (null != parentIds && parentIds.size() > 0) {
            // The parent ids are bound as parameters rather than written into the SQL text; for
            // parentIds [5, 7] the clause becomes "LFDepCode in (?,?)".
            String placeholders = makePlaceholders(parentIds.size());
            querySql.append(" AND LFDepCode in (").append(placeholders).append(")");
            for (int i = 0; i < parentIds.size(); i++) {
                // Joins the ids with commas, e.g. [5, 7] gives "5,7," before trimming.
                parentIdsStr = parentIdsStr + String.valueOf(parentIds.get(i)) + ",";
            }
            // Strips the trailing comma, giving "5,7"; the split below then yields ["5", "7"], one
            // string per placeholder in the same order.
            if (parentIdsStr.length() > 1) {
                parentIdsStr = parentIdsStr.substring(0, parentIdsStr.length() - 1);
            }
        }
        querySql.append(" Order By LOrder ASC");
        Log.i("CloudOrgSDK", "sql : " + querySql.toString());

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();
            // The same non-empty test as above decides whether arguments are passed, so the
            // placeholder count always equals the argument count.
            if (null != parentIds && parentIds.size() > 0) {
                String[] parentIdsStrArrays = parentIdsStr.split(",");
                cursor = db.rawQuery(querySql.toString(), parentIdsStrArrays);
            } else {
                cursor = db.rawQuery(querySql.toString(), null);
            }
            result.addAll(getOrgDepartment(cursor));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
                if (null != db) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                        db.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public String getLastDate(long comId) {
        String lastDate = "";

        String sql = "select * from department where ComId=" + comId
                + " Order By dLastDate DESC";
        Log.i("CloudOrgSDK", "sql : " + sql);

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            // moveToFirst is false for an empty result, which leaves lastDate as "".
            if (cursor.moveToFirst()) {
                lastDate = cursor.getString(cursor.getColumnIndex("dLastDate"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
                if (null != db) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                        db.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return lastDate;
    }

    @Override
    public List<OrgDepartment> queryDepartmentsWithPId(long comId, long parentId) {
        List<OrgDepartment> result = new ArrayList<>();

        String sql = "select * from department where ComId=" + comId
                + " AND LDepLeader = " + parentId
                + " AND BDel = 0 Order By LOrder ASC";
        Log.i("CloudOrgSDK", "sql : " + sql);

        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            db = mCloudOrgDbHelper.getWritableDatabase();
            cursor = db.rawQuery(sql, null);
            result.addAll(getOrgDepartment(cursor));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != cursor) {
                    cursor.close();
                }
                if (null != db) {
                    if (db.inTransaction()) {
                        db.endTransaction();
                        db.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Reads every remaining row of the cursor into a new OrgDepartment; the caller owns the cursor
     * and closes it afterwards.
     */
    private List<OrgDepartment> getOrgDepartment(Cursor cursor) {
        List<OrgDepartment> list = new ArrayList<>();
        // A fresh cursor starts before the first row, so moveToNext visits every row once and
        // returns false at the end, giving an empty list for no rows.
        while (cursor.moveToNext()) {
            OrgDepartment orgDepartment = new OrgDepartment();
            orgDepartment.setDepId(cursor.getLong(cursor.getColumnIndex("DepId")));
            orgDepartment.setBDel(cursor.getInt(cursor.getColumnIndex("BDel")));
            orgDepartment.setComId(cursor.getLong(cursor.getColumnIndex("ComId")));
            orgDepartment.setDAddTime(OrgDateUtil.stringToDateTime(cursor.getString(cursor.getColumnIndex("DAddTime"))));
            orgDepartment.setHasChildItem(cursor.getInt(cursor.getColumnIndex("HasChildItem")));
            orgDepartment.setLCompanyOrgId(cursor.getLong(cursor.getColumnIndex("LCompanyOrgId")));
            // The column names are not always the same as the setter names: LDepCode feeds
            // setDepCode, LFDepCode feeds setFDepCode, and SDepName and SFDepName feed setDepName
            // and setFDepName, just as in batchCreateOrUpdate.
            orgDepartment.setDepCode(cursor.getLong(cursor.getColumnIndex("LDepCode")));
            orgDepartment.setLDepLeader(cursor.getLong(cursor.getColumnIndex("LDepLeader")));
            orgDepartment.setLDepLeaderName(cursor.getString(cursor.getColumnIndex("LDepLeaderName")));
            orgDepartment.setFDepCode(cursor.getLong(cursor.getColumnIndex("LFDepCode")));
            orgDepartment.setLOrder(cursor.getInt(cursor.getColumnIndex("LOrder")));
            orgDepartment.setLUcDepCode(cursor.getLong(cursor.getColumnIndex("LUcDepCode")));
            orgDepartment.setPCount(cursor.getInt(cursor.getColumnIndex("PCount")));
            orgDepartment.setSDepLeaderPic(cursor.getString(cursor.getColumnIndex("SDepLeaderPic")));
            orgDepartment.setDepName(cursor.getString(cursor.getColumnIndex("SDepName")));
            orgDepartment.setSDepPhone(cursor.getString(cursor.getColumnIndex("SDepPhone")));
            orgDepartment.setFDepName(cursor.getString(cursor.getColumnIndex("SFDepName")));
            orgDepartment.setSPath(cursor.getString(cursor.getColumnIndex("SPath")));
            orgDepartment.setSSpell1(cursor.getString(cursor.getColumnIndex("SSpell1")));
            orgDepartment.setSSpell2(cursor.getString(cursor.getColumnIndex("SSpell2")));
            orgDepartment.setDLastDate(OrgDateUtil.stringToDateTime(cursor.getString(cursor.getColumnIndex("dLastDate"))));
            list.add(orgDepartment);
        }
        return list;
    }

    /**
     * Builds a comma-separated list of len question marks for an IN clause, e.g. len 3 gives
     * "?,?,?".
     */
    String makePlaceholders(int len) {
        // Zero or negative len throws; queryChildDepartments calls this only when the list is
        // non-empty.
        if (len < 1) {
            throw new RuntimeException("No placeholders");
        } else {
            // The capacity len * 2 - 1 is the exact output length: one "?" plus ",?" for each of
            // the other len - 1 places, so 3 gives 5 characters.
            StringBuilder sb = new StringBuilder(len * 2 - 1);
            sb.append("?");
            for (int i = 1; i < len; i++) {
                sb.append(",?");
            }
            return sb.toString();
        }
    }
}
