/*
 * Reads and writes a user's sync timestamps and personal date range as string values through
 * BzUserKeyPairConfig, one key per value. Each getter fetches the entry for userCode under a fixed
 * key and parses it with DateHelper.buildDate. Each setter formats a Date with DateHelper and
 * stores it under the same key, so a getter only sees what its matching setter wrote. The keys
 * dLastSyncToServerDataTime, dLastSyncTime and dLastSyncDataTime are independent, and dBeginTime
 * with dEndTime form the pair behind updateTimes and getTimes.
 */
package nd.erp.android.da;

import android.text.TextUtils;

import java.util.Date;

import nd.erp.android.bz.BzUserKeyPairConfig;
import nd.erp.android.entity.EnUserKeyPairConfig;
import nd.erp.sdk.util.DateHelper;

/**
 * 登陆人
 */
public class DaLoginUser {

    /**
     * 取得最后一次向服务器同步数据的时间
     *
     * @return
     */
    public Date getLastSyncToServerDataTime(String userCode) {
        Date d = null;
        // A missing entry leaves d null, so the caller gets null both when the key was never set
        // and when its stored value is empty.
        EnUserKeyPairConfig model = BzUserKeyPairConfig.getUserKeyPairConfig(userCode, "dLastSyncToServerDataTime");
        if (model != null) {
            String str = model.getValue();
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            d = DateHelper.buildDate(str);
        }
        return d;
    }


    /**
     * 设置最后一次向服务器同步数据的时间
     *
     * @param date
     * @return
     */
    public boolean setLastSyncToServerDataTime(String userCode, Date date) {
        try {
            // Any exception from formatting or storing is printed and reported as false rather
            // than thrown to the caller.
            BzUserKeyPairConfig.setUserKeyPairConfig(userCode, "dLastSyncToServerDataTime", DateHelper.DateTimeFormat(date));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * 取得最后一次从服务器同步数据的时间
     *
     * @param userCode
     * @return
     */
    public Date getLastSyncTime(String userCode) {
        Date d = null;
        EnUserKeyPairConfig model = BzUserKeyPairConfig.getUserKeyPairConfig(userCode, "dLastSyncTime");
        if (model != null) {
            String str = model.getValue();
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            d = DateHelper.buildDate(str);
        }
        return d;
    }


    /**
     * 设置最后一次从服务器同步数据的时间
     *
     * @param userCode
     * @return
     */
    public boolean setLastSyncTime(String userCode) {
        try {
            // Unlike the other setters, this one takes no date: the stamp is the current device
            // time at the moment this line runs.
            BzUserKeyPairConfig.setUserKeyPairConfig(userCode, "dLastSyncTime", DateHelper.DateTimeFormat(new Date()));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * 取得最后一次从服务器同步数据的时间
     *
     * @param userCode
     * @return
     */
    public Date getLastSyncDataTime(String userCode) {
        Date d = null;
        // Reads dLastSyncDataTime, a key kept apart from dLastSyncTime even though both are
        // described as the last sync from the server.
        EnUserKeyPairConfig model = BzUserKeyPairConfig.getUserKeyPairConfig(userCode, "dLastSyncDataTime");
        if (model != null) {
            String str = model.getValue();
            if (TextUtils.isEmpty(str)) {
                return null;
            }
            d = DateHelper.buildDate(str);
        }
        return d;
    }


    /**
     * 设置最后一次从服务器同步数据的时间
     *
     * @param date
     * @return
     */
    public boolean setLastSyncDataTime(String userCode, Date date) {
        try {
            BzUserKeyPairConfig.setUserKeyPairConfig(userCode, "dLastSyncDataTime", DateHelper.DateTimeFormat(date));
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }


    /**
     * 更新本人时间段
     *
     * @param dates
     * @return
     */
    public boolean updateTimes(String userCode, Date[] dates) {
        // dates must hold at least two elements, index 0 for the begin time and index 1 for the
        // end time. Exceptions are not caught here, so true is returned only after both writes
        // finish.
        BzUserKeyPairConfig.setUserKeyPairConfig(userCode, "dBeginTime", DateHelper.DateFormat(dates[0]));
        BzUserKeyPairConfig.setUserKeyPairConfig(userCode, "dEndTime", DateHelper.DateFormat(dates[1]));
        return true;
    }


    /**
     * 取得本人时间段
     *
     * @param userCode
     * @return
     */
    public String[] getTimes(String userCode) {
        String[] dates = new String[2];
        EnUserKeyPairConfig beginTime = BzUserKeyPairConfig.getUserKeyPairConfig(userCode, "dBeginTime");
        EnUserKeyPairConfig endTime = BzUserKeyPairConfig.getUserKeyPairConfig(userCode, "dEndTime");
        // Both entries must exist; if either is missing, or the begin value is empty, the caller
        // gets a two-element array of nulls, so check dates[0] before use.
        if (beginTime != null && endTime != null) {
            String sBeginTime = beginTime.getValue();
            String sEndTime = endTime.getValue();
            if (TextUtils.isEmpty(sBeginTime)) {
                return dates;
            }
            dates[0] = sBeginTime;
            dates[1] = sEndTime;
        }
        return dates;
    }
}
