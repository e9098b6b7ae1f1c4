/*
 * Keeps a per-user local SQLite copy of people orders and their feedback in step with server sync
 * batches, and reads filtered order lists back. savePeopleOrders runs a batch's adds, updates,
 * deletes and feedback through syncPeopleOrder and syncFeedBacks inside one transaction on the
 * shared db field, then stores the batch's sync markers in per-user config. getList builds a UNION
 * query from the caller's role, a status filter and a name keyword, and maps rows by column
 * position through getEntityOrder. Every read and write is scoped by the current user's id in the
 * userID column, and the private writers rely on savePeopleOrders having opened db.
 */
package com.nd.erp.todo.service.da;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.nd.erp.todo.entity.EnPeopleFeedback;
import com.nd.erp.todo.entity.EnPeopleOrder;
import com.nd.erp.todo.entity.EnPeopleOrders;
import com.nd.erp.todo.view.UserWrapper;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.common.SyncDatabaseHelper;
import nd.erp.sdk.util.DateHelper;

public class DaPeopleOrder {
    /**
     * Column names for the order table; the userID column that scopes rows to a user is declared
     * with the feedback columns below and is used by both tables.
     */
    private static final String TABLE_NAME = "WPeopleOrder";
    private static final String CODE = "code";
    private static final String XMNAME = "sXmName";// 项目名称
    private static final String STATE = "sState";
    private static final String MARK = "sMark";
    private static final String LXMPERCENT = "lXMPercent";// 工作量
    private static final String DEPDEMANDTEMP = "sDepDemandTemp"; // 上层部门
    private static final String DDEMDATE = "dDemDate";
    private static final String SINDEPCODE = "sInDepCode";
    private static final String SINPERSONCODE = "sInPersoncode";
    private static final String SINPERSONID = "SInPersonUcUid";
    private static final String SOUPERSONID = "SOuPersonUcUid";
    private static final String SPERSONID = "SPersonUcUid";
    private static final String SINNAME = "sMpeople";
    private static final String SPROJECTNAME = "ProjectName";
    private static final String SOUDEPCODE = "sOuDepCode";//被安排上层部门
    private static final String SOUPERSONCODE = "sOuPersonCode";//被安排上层人员
    private static final String SOUPEOPLE = "sOuPeople";//被安排上层DepName
    private static final String LFCODE = "lFcode";
    private static final String DELAYTIMES = "lDelayTimes";
    private static final String ORDERCLASS = "sOrderClass";//订单类型
    private static final String SINPERSONNAME = "sInPersonName";
    private static final String SPERSONCODE = "sPersoncode";

    /**
     * Feedback table, whose rows are matched on lcode plus userID; the order table also uses the
     * XMCODE, LTYPE and DDATE names declared in this group.
     */
    private static final String BACK_TABLE = "YPeopleFeedback";
    private static final String AUTOCODE = "autoCode";
    private static final String LCODE = "lcode";
    private static final String SMEMO = "sMemo";
    private static final String DDATE = "dDate";
    private static final String DFTIME = "dFTime";
    private static final String DFDATE = "dFdate";
    private static final String XMCODE = "sXmCode";
    private static final String LTYPE = "lType";
    private static final String USERID = "userID";

    /**
     * Operation kinds passed to syncPeopleOrder; COMORDER takes the same update-only path as
     * UPDATEORDER.
     */
    private static final int ADDORDER = 0;
    private static final int UPDATEORDER = 1;
    private static final int DELORDER = 2;
    private static final int COMORDER = 3;
    /**
     * getList sorts by the requested completion date when its anchor equals this value, and by the
     * submission date (dDate) otherwise.
     */
    private static final int ANCHOR_REFRESHDEFAULT = 0;

    /**
     * Opened by savePeopleOrders or getList and read by syncPeopleOrder and syncFeedBacks, so
     * those helpers only have a valid handle during a save; the synchronized public methods keep
     * two callers from swapping it mid-use.
     */
    private SyncDatabaseHelper databaseHelper = null;
    private SQLiteDatabase db;


    /**
     * 构造方法
     */
    public DaPeopleOrder() {
        // Only the helper is created here; no database is opened until savePeopleOrders or getList
        // runs.
        this.databaseHelper = new SyncDatabaseHelper(AppFactory.instance().getIApfApplication().getApplicationContext());
    }

    /**
     * 【保存】 默认
     *
     * @param lastConfirmDatas
     */
    public synchronized void savePeopleOrders(EnPeopleOrders lastConfirmDatas, String module) {
        // A null batch writes nothing and leaves the stored sync markers untouched.
        if (lastConfirmDatas == null) {
            return;
        }
        db = this.databaseHelper.getWritableDatabase();
        // All order and feedback writes of one batch share this transaction: any exception below
        // is caught, setTransactionSuccessful is then skipped, and endTransaction in the finally
        // block rolls every write back.
        db.beginTransaction();
        try {
            // 增加订单信息
            for (EnPeopleOrder enOrder : lastConfirmDatas.getAddOrders()) {
                syncPeopleOrder(enOrder, ADDORDER);
            }
            // 修改订单
            List<EnPeopleOrder> updateOrderDatas = lastConfirmDatas.getUpdateOrders();
            if (updateOrderDatas != null)
                for (EnPeopleOrder enOrder : updateOrderDatas) {

                    syncPeopleOrder(enOrder, UPDATEORDER);
                }

            // 删除订单
            List<EnPeopleOrder> delOrderDatas = lastConfirmDatas.getDeleteOrders();
            if (delOrderDatas != null)
                for (EnPeopleOrder enOrder : delOrderDatas) {
                    // Deletes run after adds and updates, so an order that appears in both the add
                    // and delete lists of one batch ends up removed.
                    syncPeopleOrder(enOrder, DELORDER);
                }

            List<EnPeopleFeedback> enPeopleFeedbacks = lastConfirmDatas.getFeedBacks();
            if (enPeopleFeedbacks != null)
                for (EnPeopleFeedback enPeopleFeedback : enPeopleFeedbacks) {
                    // Feedback rows are written after all order changes, inside the same
                    // transaction.
                    syncFeedBacks(enPeopleFeedback);
                }

            // Reached only if no step threw, including feedback writes.
            db.setTransactionSuccessful();

            // 保存本次同步标记
            if (TextUtils.isEmpty(module)) {
                // With no module the markers go to the current user's default config; each one is
                // written only when the batch carries it, so a null code keeps the previous
                // marker. These writes come after the transaction is marked successful, so a
                // failure here still lets the order data commit while the remaining markers are
                // skipped.
                if (lastConfirmDatas.getLastSyncConfirmCode() != null) {
                    BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("LastSyncConfirmCode",
                            lastConfirmDatas
                                    .getLastSyncConfirmCode());
                }
                if (lastConfirmDatas.getLastSyncCode() != null) {
                    BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("LastSyncCode",
                            lastConfirmDatas.getLastSyncCode());
                }
                if (lastConfirmDatas.getLastSyncFeedbackCode() != null) {
                    BzUserKeyPairConfig.setUserKeyPairConfigForCurrentUser("LastSyncFeedbackCode",
                            lastConfirmDatas
                                    .getLastSyncFeedbackCode());
                }
            } else {
                if (lastConfirmDatas.getLastSyncConfirmCode() != null) {
                    // With a module, markers are stored under a key built as current user id,
                    // underscore, module name; for example user 123 and module sign give 123_sign,
                    // keeping each module's sync position separate.
                    BzUserKeyPairConfig.setUserKeyPairConfig(UserWrapper.getCurrentUserId() + "_" + module, "LastSyncConfirmCode",
                            lastConfirmDatas
                                    .getLastSyncConfirmCode());
                }
                if (lastConfirmDatas.getLastSyncCode() != null) {
                    BzUserKeyPairConfig.setUserKeyPairConfig(UserWrapper.getCurrentUserId() + "_" + module, "LastSyncCode",
                            lastConfirmDatas.getLastSyncCode());
                }
                if (lastConfirmDatas.getLastSyncFeedbackCode() != null) {
                    BzUserKeyPairConfig.setUserKeyPairConfig(UserWrapper.getCurrentUserId() + "_" + module, "LastSyncFeedbackCode",
                            lastConfirmDatas
                                    .getLastSyncFeedbackCode());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // After beginTransaction has succeeded the transaction is still open here on every
                // path, so this ends it, committing or rolling back, and then closes the database.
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
     * 【保存】单个订单
     *
     * @param enOrder
     * @param type
     * @throws Exception
     */
    private void syncPeopleOrder(EnPeopleOrder enOrder, int type) throws Exception {
        // Deletion needs only the code and the current user, so it returns before any column
        // values are built.
        if (type == DELORDER) {
            String condition = CODE + " = ? AND " + USERID + " = ?";
            PlutoSqliteInstrumentation.delete(db, TABLE_NAME, condition, new String[]{String.valueOf(enOrder.getCode()), UserWrapper.getCurrentUserId()});
            return;
        }
        ContentValues values = new ContentValues();
        values.put(CODE, enOrder.getCode());
        values.put(XMNAME, (enOrder.getXmName()));
        values.put(XMCODE, enOrder.getXmCode());
        values.put(LTYPE, (enOrder.getLType()));
        values.put(MARK, enOrder.getMark());
        // A null state is stored as an empty string rather than NULL.
        String sState = (enOrder.getState() == null ? "" : enOrder.getState());
        values.put(STATE, sState);
        values.put(LXMPERCENT, enOrder.getlXMPercent());
        // Dates are stored as text in this pattern, trailing space included; getEntityOrder parses
        // them back with DateHelper.buildDate.
        values.put(DDEMDATE, DateHelper.format("yyyy-MM-dd HH:mm:ss ", enOrder.getDemDate()));
        values.put(DEPDEMANDTEMP, enOrder.getDepDemandTemp());
        values.put(SINDEPCODE, enOrder.getsInDepCode());
        values.put(SINPERSONCODE, enOrder.getsInPersoncode());
        values.put(SINNAME, enOrder.getsMPeople());
        values.put(SOUDEPCODE, enOrder.getsOuDepCode());
        values.put(SOUPERSONCODE, enOrder.getsOuPersonCode());
        values.put(SOUPEOPLE, enOrder.getsOuPeople());
        values.put(LFCODE, enOrder.getlFcode());
        values.put(DELAYTIMES, enOrder.getDelayTimes());
        values.put(ORDERCLASS, enOrder.getOrderClass());
        // The arranger name and person code are put only when non-empty, so an update carrying
        // blanks keeps the values already stored in those columns.
        if (!TextUtils.isEmpty(enOrder.getsInPersonName()))
            values.put(SINPERSONNAME, enOrder.getsInPersonName());
        if (!TextUtils.isEmpty(enOrder.getPersonCode()))
            values.put(SPERSONCODE, enOrder.getPersonCode());
        values.put(DDATE, DateHelper.format("yyyy-MM-dd HH:mm:ss ", enOrder.getDDate()));
        values.put(SINPERSONID, enOrder.getSInPersonUcUid());
        values.put(SPERSONID, enOrder.getSPersonUcUid());
        values.put(SOUPERSONID, enOrder.getSOuPersonUcUid());
        values.put(SPROJECTNAME, enOrder.getProjectName());


        // Adds act as upserts: an existing row for this code and user is updated, otherwise a new
        // row is inserted.
        if (type == ADDORDER) {
            //insert
            String checkSql = " select " + MARK + " from " + TABLE_NAME + " where " + CODE + " =  ? AND " + USERID + " = ? ";
            Cursor cursor = PlutoSqliteInstrumentation.rawQuery(db, checkSql, new String[]{String.valueOf(enOrder.getCode()), UserWrapper.getCurrentUserId()});
            try {
                cursor.moveToFirst();


                // 新订单下来的时候，如果原数据库中已经有这个订单就更新，没有就直接插入
                String condition = CODE + " = ? AND " + USERID + " = ?";

                // A row counts as present only if it exists and its sMark is non-null; a matching
                // row with a NULL mark takes the insert path.
                if (cursor.getCount() > 0 && cursor.getString(0) != null) {
                    PlutoSqliteInstrumentation.update(db, TABLE_NAME, values, condition, new String[]{String.valueOf(enOrder.getCode()), UserWrapper.getCurrentUserId()});
                } else {
                    // userID is set only on insert; updates match on it and never rewrite it.
                    values.put(USERID, UserWrapper.getCurrentUserId());
                    PlutoSqliteInstrumentation.insert(db, TABLE_NAME, null, values);
                }
            } finally {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        } else if (type == UPDATEORDER || type == COMORDER) {

            // update
            String condition = CODE + " = ? AND " + USERID + " = ?";
            // Updates never insert: if no row matches this code and user, num is 0 and the order
            // is not stored.
            int num = PlutoSqliteInstrumentation.update(db, TABLE_NAME, values, condition, new String[]{String.valueOf(enOrder.getCode()), UserWrapper.getCurrentUserId()});
            System.out.println(num);
        }


    }

    /**
     * 【保存】反馈
     *
     * @param enPeopleFeedback
     * @throws Exception
     */
    private void syncFeedBacks(EnPeopleFeedback enPeopleFeedback) throws Exception {
        // Like the add path of syncPeopleOrder, feedback is an upsert keyed by lcode and the
        // current user.
        ContentValues values = new ContentValues();
        values.put(AUTOCODE, enPeopleFeedback.getAutoCode());
        values.put(LCODE, enPeopleFeedback.getLcode());
        values.put(SMEMO, enPeopleFeedback.getsMemo());
        values.put(DFDATE, DateHelper.format("yyyy-MM-dd HH:mm:ss ", enPeopleFeedback.getdFdate()));
        // dFTime may be null and is then stored as NULL, while dFdate is passed to the formatter
        // without a null check.
        String feedbackDFTime = enPeopleFeedback.getdFTime() == null ? null : DateHelper.format("yyyy-MM-dd HH:mm:ss ", enPeopleFeedback.getdFTime());
        values.put(DFTIME, feedbackDFTime);

        // 筛选条件
        String checkSql = " select * " + " from " + BACK_TABLE + " where " + LCODE + " = " + "?" + " AND " + USERID + " = " + "?";

        Cursor cursor = null;
        try {
            cursor = PlutoSqliteInstrumentation.rawQuery(db, checkSql, new String[]{String.valueOf(enPeopleFeedback.getLcode()), UserWrapper.getCurrentUserId()});
            // The feedback counts as existing only when the first column of the matched row is
            // non-null; an empty result or a NULL there leads to an insert tagged with the current
            // user.
            cursor.moveToFirst();

            // 已有该反馈时更新,没有的时候直接插入。
            if (cursor.getCount() > 0 && cursor.getString(0) != null) {

                String condition = LCODE + " = ? AND " + USERID + " = ?";

                PlutoSqliteInstrumentation.update(db, BACK_TABLE, values, condition, new String[]{String.valueOf(enPeopleFeedback.getLcode()), UserWrapper.getCurrentUserId()});
            } else {
                values.put(USERID, UserWrapper.getCurrentUserId());
                PlutoSqliteInstrumentation.insert(db, BACK_TABLE, null, values);
            }
        } finally {
            if (cursor != null) {
                PlutoSqliteInstrumentation.cursorClose(cursor);
            }
        }

    }

    /**
     * The ordinal of each constant, written as a decimal digit, is what defaultDate looks for in
     * the filter string: all 0, uncomfirm 1, cancel 2, stop 3, doing 4, complete 5, end 6, done 7.
     */
    private enum listConditionFilter {
        all, uncomfirm, cancel, stop, doing, complete, end, done
    }

    /**
     * 按订单状态过滤条件拼接【查询】语句
     */
    private String defaultDate(String sql, String currFilter) {
        // Appends an AND clause on sMark chosen by which ordinal digits appear anywhere in
        // currFilter; an empty or null filter leaves sql unchanged.
        if (TextUtils.isEmpty(currFilter))
            return sql;
        // Digit 0 takes precedence and returns at once; its clause is true for every non-NULL
        // sMark, whether or not it is one of the closed marks 20, 60, 90 or 99, so only rows with
        // a NULL mark are dropped.
        if (currFilter.contains(listConditionFilter.all.ordinal() + "")) {
            return sql + " AND (" + "(" + MARK + " !=20 AND " + MARK + " !=60 " + " AND " + MARK
                    + " !=90  AND " + MARK + " !=99)" +
                    // 20 取消 60 完成 90 关闭 99 终止
                    " OR " + "(" + MARK + " =20 or " + MARK + " =60 or " + MARK + " =90 or " + MARK
                    + " =99)" +
                    ") ";
        }
        // Each selected status appends its mark tests followed by a trailing OR, and the substring
        // below cuts the last two characters to remove that final OR; for example currFilter "1,2"
        // yields AND ( sMark='10' OR (sMark='20') ).
        sql = sql + " AND ( ";
        if (currFilter.contains(listConditionFilter.uncomfirm.ordinal() + "")) {
            sql = sql + " " + MARK + "='10'" + " OR";
        }
        if (currFilter.contains(listConditionFilter.stop.ordinal() + "")) {
            sql = sql + " " + MARK + "='55'" + " OR";
        }
        if (currFilter.contains(listConditionFilter.doing.ordinal() + "")) {
            // The doing status covers the in-progress marks 30, 40, 45, 50, 70 and 80.
            sql = sql + " " + MARK + "='30'" + " OR " + MARK + "='40'" + " OR " + MARK + "='45'"
                    + " OR " + MARK + "='50'" + " OR " + MARK + "='70'"
                    + " OR " + MARK + "='80'" + " OR";
        }
        if (currFilter.contains(listConditionFilter.cancel.ordinal() + "")) {
            sql = sql + " (" + MARK + "='20')" + " OR";
        }
        if (currFilter.contains(listConditionFilter.complete.ordinal() + "")) {
            sql = sql + " (" + MARK + "='60')" + " OR";
        }
        if (currFilter.contains(listConditionFilter.end.ordinal() + "")) {
            sql = sql + " (" + MARK + "='99')" + " OR";
        }
        if (currFilter.contains(listConditionFilter.done.ordinal() + "")) {
            sql = sql + " (" + MARK + "='90')" + " OR";
        }
        sql = sql.substring(0, sql.length() - 2);
        sql = sql + " ) ";
        return sql;
    }

    // 查询
    public synchronized List<EnPeopleOrder> getList(int user, int type, String keyAmount, String key, String filter, int anchor, String userId) {

        // Returns orders for one role: user 0 matches sPersoncode and user 1 matches
        // sOuPersonCode, compared against userId when it is given, with single quotes doubled, or
        // against the current user id otherwise.
        db = databaseHelper.getWritableDatabase();
        String condition;

        if (!TextUtils.isEmpty(userId)) {
            condition = userId.replace("'", "''");
        } else {
            condition = UserWrapper.getCurrentUserId();
        }
        List<EnPeopleOrder> result = new ArrayList<EnPeopleOrder>();

        String querySqlList = "SELECT * FROM " + TABLE_NAME + " WHERE ";
        // The first SELECT lists rows for the chosen role, narrowed by the status filter and the
        // keyword.
        if (user == 0)
            querySqlList = "SELECT * FROM " + TABLE_NAME + " WHERE " + " " + SPERSONCODE + " = '" + condition + "'" + " ";
        else if (user == 1)
            querySqlList = "SELECT * FROM " + TABLE_NAME + " WHERE " + " " + SOUPERSONCODE + " = '" + condition + "'" + " ";

        // The status clause is applied only when the first comma-separated item of filter is 0,
        // and it is built from keyAmount, not from filter; for example filter "0,x" with keyAmount
        // "4" restricts this SELECT to in-progress marks.
        if (filter != null && !filter.equals("") && // 状态类的查询
                filter.split(",")[0].equals("0")) {
            querySqlList = defaultDate(querySqlList, keyAmount);
        }

        // 订单的查询语句
        if (!key.equals("")) {
            // key must be non-null; a non-empty key adds a substring match on the project name,
            // with single quotes doubled so the literal stays closed, and the same test is
            // repeated in each SELECT.
            querySqlList = querySqlList + " AND " + XMNAME + " LIKE '%" + "" + key.replace("'", "''") + "" + "%'";
        }
        querySqlList = querySqlList + " AND " + USERID + " = '" + UserWrapper.getCurrentUserId() + "'";

        // 合并特定状态的订单
        querySqlList = querySqlList + " UNION";
        // The second SELECT adds rows regardless of the status filter: for user 0 cancelled orders
        // (mark 20) and mark 50 orders in state 06001 or 06004, for any other user value orders
        // with mark 10. UNION drops rows returned by more than one SELECT.
        querySqlList = querySqlList + " SELECT * FROM " + TABLE_NAME + " WHERE ";
        if (user == 0) {
            querySqlList = querySqlList + " " + SPERSONCODE + " = '" + condition + "'" + " ";
        } else if (user == 1) {
            querySqlList = querySqlList + " " + SOUPERSONCODE + " = '" + condition + "'" + " ";
        }

        if (user == 0) {
            querySqlList = querySqlList + " AND (" + MARK + " = '20' OR (" + MARK + " = '50' AND "
                    + "(" + STATE + " = '" + "06001" + "' OR " + STATE + " = '" + "06004" + "')" + ")" + ")";
        } else {
            querySqlList = querySqlList + " AND " + MARK + " = '10'";
        }
        if (!key.equals("")) {
            querySqlList = querySqlList + " AND " + XMNAME + " LIKE '%" + "" + key.replace("'", "''") + "" + "%'";
        }
        querySqlList = querySqlList + " AND " + USERID + " = '" + UserWrapper.getCurrentUserId() + "'";
        // 结束

        if (user != 1) {
            // Except for role 1, a third SELECT adds the person's orders with mark 60, again
            // ignoring the status filter.
            querySqlList = querySqlList + " UNION";
            querySqlList = querySqlList + " SELECT * FROM " + TABLE_NAME + " WHERE ";
            querySqlList = querySqlList + " " + SPERSONCODE + " = '" + condition + "'" + " ";
            querySqlList = querySqlList + " AND " + MARK + " = '60'";
            if (!key.equals("")) {
                querySqlList = querySqlList + " AND " + XMNAME + " LIKE '%" + "" + key.replace("'", "''") + "" + "%'";
            }
            querySqlList = querySqlList + " AND " + USERID + " = '" + UserWrapper.getCurrentUserId() + "'";
        }

        // This ORDER BY follows the last SELECT and so sorts the whole UNION result, newest first.
        if (anchor == ANCHOR_REFRESHDEFAULT) {
            querySqlList = querySqlList + " ORDER BY " + " " + DDEMDATE + " DESC";
        } else {
            querySqlList = querySqlList + " ORDER BY " + " " + DDATE + " DESC";
        }

        Cursor cursor = null;

        // Any exception while querying or reading is printed and the rows mapped so far are
        // returned, so a failure yields a partial or empty list rather than an error.
        try {
            Log.i("DaPeopleOrder", " sql : " + querySqlList);
            // Every value is inlined into the statement text, so no bind arguments are passed.
            cursor = PlutoSqliteInstrumentation.rawQuery(db, querySqlList, null);
            cursor.moveToFirst();
            while (cursor.isAfterLast() == false) {
                EnPeopleOrder enOrder = getEntityOrder(cursor);
                result.add(enOrder);
                cursor.moveToNext();
            }

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            try {
                if (cursor != null) {
                    PlutoSqliteInstrumentation.cursorClose(cursor);
                }
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                    db.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 【查询】mapping
     *
     * @param cursor
     * @return
     */
    private EnPeopleOrder getEntityOrder(Cursor cursor) {
        // Reads by column position, so it depends on the table's exact column order: positions 12,
        // 15 and 18 are skipped, and a reordered table would shift every later field. A NULL
        // sState becomes "0", and code is read as an int and turned back into a string.
        EnPeopleOrder enPeopleOrder = new EnPeopleOrder();
        // 6. code INTEGER PRIMARY KEY,/*编号*/
        enPeopleOrder.setCode(cursor.getInt(0) + "");
        // 7. sXmName TEXT,/*项目名称*/
        enPeopleOrder.setXmName(cursor.getString(1));
        // 8. sMark TEXT,/*订单状态*/
        enPeopleOrder.setMark(cursor.getString(2));
        // 9. sState TEXT,/*流转状态*/
        enPeopleOrder.setState(cursor.getString(3) == null ? "0" : cursor.getString(3));
        // 10. lXMPercent REAL,/*本次工作量*/
        enPeopleOrder.setlXMPercent(cursor.getInt(4));
        // 11. dDemDate TEXT,/*要求完成时间*/
        enPeopleOrder.setDemDate(DateHelper.buildDate((cursor.getString(5))));
        // 12. sDepDemandTemp TEXT,/*上层部门/人员*/
        enPeopleOrder.setDepDemandTemp(cursor.getString(6));
        // 13. sInDepCode TEXT,/*来源部门Code*/
        enPeopleOrder.setsInDepCode(cursor.getString(7));
        // 14. sInPersoncode TEXT,/*来源人员CODE*/
        enPeopleOrder.setsInPersoncode(cursor.getString(8));
        // 15. sMpeople TEXT,/*来源部门名称*/
        enPeopleOrder.setsMPeople(cursor.getString(9));
        // 16. sOuDepCode TEXT,/*被安排部门code*/
        enPeopleOrder.setsOuDepCode(cursor.getString(10));
        // 17. sOuPersonCode TEXT,/*被安排人代码*/
        enPeopleOrder.setsOuPersonCode(cursor.getString(11));
        // 19. sOuPeople TEXT,/*被安排部门名称*/
        enPeopleOrder.setsOuPeople(cursor.getString(13));
        // 20. lFcode INTEGER,/*父项目编号*/
        enPeopleOrder.setlFcode(cursor.getInt(14));
        // 22. sXmCode TEXT,/*项目代码*/
        enPeopleOrder.setXmCode(cursor.getString(16));
        // 23. lType TEXT,/*项目的种类字段*/
        enPeopleOrder.setLType(cursor.getString(17));

        // 25.dDate 订单提交时间
        enPeopleOrder.setDDate(DateHelper.buildDate((cursor.getString(19))));
        // 26.被安排人延迟次数
        enPeopleOrder.setDelayTimes(cursor.getInt(20));
        // 27.订单来源
        enPeopleOrder.setOrderClass(cursor.getString(21));
        // 28. 安排人
        enPeopleOrder.setsInPersonName(cursor.getString(22));
        // Positions 23 to 27 fill the person code, the three UcUid fields and the project name,
        // the same fields syncPeopleOrder writes from the entity.
        enPeopleOrder.setPersonCode(cursor.getString(23));

        enPeopleOrder.setSInPersonUcUid(cursor.getString(24));

        enPeopleOrder.setSPersonUcUid(cursor.getString(25));

        enPeopleOrder.setSOuPersonUcUid(cursor.getString(26));

        enPeopleOrder.setProjectName(cursor.getString(27));


        return enPeopleOrder;
    }


}
