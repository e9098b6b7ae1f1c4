/*
 * Turns org user records into serializable uid, code and name triples, and looks them up by id
 * through the Org manager. A single id goes through getUserInfo. An id list goes through
 * getUserInfos, and a list longer than 50 is cut into chunks of at most 50 whose results are
 * joined in order. OrgException and DaoException are printed and swallowed, so a single lookup
 * returns null and a batch returns whatever chunks succeeded. Whether the work id outranks the org
 * user code comes from a config flag that is read on every construction.
 */
package com.brametra.person;

import android.text.TextUtils;

import com.erp.service.common.CloudConfigManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CloudUcUser implements Serializable {
    private String ucUid;
    private String ucCode;
    private String ucName;

    /**
     * Component id and property key of the boolean config flag read in the UserInfo constructor;
     * the flag is false when unset.
     */
    private final static String COMID = "com.nd.erp.userlibrary";
    private final static String KEY = "isWorkId";

    public CloudUcUser(String ucUid, String ucCode, String uName) {
        this.ucUid = ucUid;
        this.ucCode = ucCode;
        this.ucName = uName;
    }

    /**
     * The name falls back from real name to nickname. The code comes from the ext-info work id
     * when the flag is on, else from the org user code, and finally from the uid, so ucCode is
     * never empty after this constructor.
     */
    public CloudUcUser(UserInfo userInfo) {
        ucUid = String.valueOf(userInfo.getUid());
        ucName = userInfo.getRealName();
        if (TextUtils.isEmpty(ucName)) {
            ucName = userInfo.getNickName();
        }
        if (CloudConfigManager.getInstance().getComPropertyBool(COMID, KEY, false)) {
            // A missing workid key gives null, which TextUtils.isEmpty treats like an empty
            // string, so the org user code is used instead.
            ucCode = (String) userInfo.getExtInfo().get("workid");
            if (TextUtils.isEmpty(ucCode)) {
                ucCode = userInfo.getOrgUserCode();
            }
        } else {
            ucCode = userInfo.getOrgUserCode();
        }
        if (TextUtils.isEmpty(ucCode)) {
            ucCode = ucUid;
        }
    }

    public String getUcUid() {
        return ucUid;
    }

    public void setUcUid(String ucUid) {
        this.ucUid = ucUid;
    }

    public String getUcCode() {
        return ucCode;
    }

    public void setUcCode(String ucCode) {
        this.ucCode = ucCode;
    }

    public String getUcName() {
        return ucName;
    }

    public void setUcName(String ucName) {
        this.ucName = ucName;
    }

    /**
     * A null or empty id returns null without a lookup; any other id is parsed as a decimal long.
     */
    public static CloudUcUser id2User(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        } else {
            return id2User(Long.parseLong(id));
        }
    }

    public static CloudUcUser id2User(long id) {
        try {
            UserInfo userInfo = Org.getIOrgManager().getUserInfo(id);
            CloudUcUser cloudUcUser = new CloudUcUser(userInfo);
            return cloudUcUser;
        } catch (OrgException e) {
            e.printStackTrace();
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each string is parsed in order into a Long; a null or empty list gives a new empty list,
     * never null.
     */
    public static List<CloudUcUser> idString2Users(List<String> idArray) {
        if (idArray != null && idArray.size() > 0) {
            List<Long> ids = new ArrayList<Long>();
            for (int i = 0; i < idArray.size(); i++) {
                ids.add(Long.parseLong(idArray.get(i)));
            }
            return id2Users(ids);
        } else {
            return new ArrayList<CloudUcUser>();
        }
    }

    /**
     * The threshold of 50 equals the chunk size used in id2UserMore, so no single getUserInfos
     * call receives more than 50 ids.
     */
    public static List<CloudUcUser> id2Users(List<Long> idArray) {
        if (idArray == null) {
            return new ArrayList<CloudUcUser>();
        }
        if (idArray.size() > 50) {
            return id2UserMore(idArray);
        } else {
            return id2UserNormal(idArray);
        }
    }

    /**
     * If getUserInfos throws or returns null, the list stays empty; the result is never null.
     */
    private static List<CloudUcUser> id2UserNormal(List<Long> idArray) {
        ArrayList<CloudUcUser> users = new ArrayList<CloudUcUser>();
        if (idArray != null && idArray.size() > 0) {
            try {
                List<UserInfo> userInfos = Org.getIOrgManager().getUserInfos(idArray);
                if (userInfos != null) {
                    for (UserInfo item : userInfos) {
                        users.add(new CloudUcUser(item));
                    }
                }
            } catch (OrgException e) {
                e.printStackTrace();
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
        return users;
    }

    private static List<CloudUcUser> id2UserMore(List<Long> idArray) {
        return dealBySubList(idArray, 50);
    }

    private static List<CloudUcUser> dealBySubList(List<Long> listLong, int size) {
        ArrayList<CloudUcUser> listCloudUcUser = new ArrayList<>();
        int listSize = listLong.size();
        // Example: 120 ids with size 50 give num 2, plus 1 for the remainder of 20, so the chunks
        // end at 50, 100 and 120. A chunk that fails adds nothing while the others still add.
        int afterMod = listSize % size;
        int num = listSize / size;
        if (afterMod != 0) {
            ++num;
        }
        int start = 0;
        int end = 0;
        for (int i = 0; i < num; i++) {
            if (i == num - 1) {
                // the last chunk is a full one when the size divides evenly
                end = end + (afterMod != 0 ? afterMod : size);
            } else {
                end = end + size;
            }
            // The subList view is copied into its own ArrayList before the lookup, and start moves
            // to end, so chunks neither overlap nor skip ids.
            listCloudUcUser.addAll(id2UserNormal(new ArrayList<Long>(listLong.subList(start, end))));
            start = end;
        }
        return listCloudUcUser;
    }
}
