package com.nd.erp.todo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.brametra.person.UserSelectManager;
import com.erp.service.common.CloudPersonInfoBz;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.brametra.common.sdk.loghepler.CloudLogger;
import com.nd.brametra.library.config.environmentConfig.CloudConfigManager;
import com.nd.erp.todo.R;
import com.nd.erp.todo.TodoContext;
import com.nd.erp.todo.common.EventConstants;
import com.nd.erp.todo.common.SysContext;
import com.nd.erp.todo.entity.OftenPerson;
import com.nd.erp.todo.entity.PersonBean;
import com.nd.erp.todo.entity.PersonData;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.io.Serializable;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nd.erp.sdk.ErpUserConfig;

/**
 * 统一用户库兼容器
 */
public class UserWrapper implements Serializable {
    private static final int REQUEST_CODE_RECEIVER = 2;
    private static final int REQUEST_CODE_SOURCE = 3;
    private static final int REQUEST_CODE_CC = 4;

    /**
     * UC uid as a string; null for instances built by wrap, and getReceiverId skips such entries.
     */
    public final String id;
    public final String code;
    public final String name;

    /**
     * Stores the values as given, with no checks; any of them may be null.
     */
    public UserWrapper(String id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    /**
     * Resolves code and name by precedence; code falls back to the uid string at the end, so it is
     * never empty. The cloud branch posts synchronously over REST and the other branch calls the
     * org manager, so construction can block on I/O.
     */
    public UserWrapper(User user) {
        this.id = String.valueOf(user.getUid());

        List<Long> uids = new ArrayList<>();
        uids.add(user.getUid());

        // Nickname is the starting name; when uc_version is non-zero it is replaced by the org
        // real name.
        String userName = user.getNickName();
        String userId = null;
        //是否用 workid 替换 userid
        boolean isUseWorkId = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.userlibrary", "isWorkId", false);
        // uc_version 为 0 或空时直接读取用户的组织扩展信息，否则通过组织接口获取
        String ucVersion = AppFactory.instance().getEnvironment("uc_version", "0");
        if ("0".equals(ucVersion) || "".equals(ucVersion)) {
            // Cloud server: code is the person id from the REST lookup, which yields "" on no data
            // or failure and so falls through to the uid fallback below.
            if (TodoContext.isCloudServerUrl()) {
                userId = getPersonId(uids);
            } else if (isUseWorkId) {
                //先用 workid
                Map<String, Object> orgExInfo = user.getOrgExInfo();
                // The cast expects workid to be stored as a String; any other type would throw
                // ClassCastException.
                userId = (String) orgExInfo.get("workid");
                //如果 workid 没有则用 uid
                userId = TextUtils.isEmpty(userId) ? id : userId;
            } else {
                Map<String, Object> orgExInfo = user.getOrgExInfo();
                userId = (String) orgExInfo.get("org_user_code");
            }
            // Name fallback when the nickname is empty.
            if (TextUtils.isEmpty(userName)) {
                userName = (String) user.getOrgExInfo().get("real_name");
            }
        } else {
            // Exceptions from the org service are only printed, so userId and userName keep
            // whatever was set before the throw and the fallbacks after this block still apply.
            try {
                UserInfo userInfo = Org.getIOrgManager().getUserInfo(user.getUid());
                final Map<String, Object> extInfo = userInfo.getExtInfo();
                // Real name overrides the nickname here; if it is empty, the ext-info real_name
                // and then the nickname are tried.
                userName = userInfo.getRealName();
                String workCode = null;
                if (TodoContext.isCloudServerUrl()) {
                    workCode = getPersonId(uids);
                } else if (isUseWorkId) {
                    //先用 workid
                    workCode = (String) user.getOrgExInfo().get("workid");
                    //如果 workid 没有则用 uid
                    workCode = TextUtils.isEmpty(workCode) ? id : workCode;
                } else {
                    workCode = (String) user.getOrgExInfo().get("org_user_code");
                }
                userId = workCode;
                // Second fallback when the configured code source produced nothing.
                if (TextUtils.isEmpty(userId)) {
                    userId = userInfo.getOrgUserCode(); // orgUserCode
                }
                if (TextUtils.isEmpty(userName)) {
                    userName = (String) extInfo.get("real_name");
                }
            } catch (OrgException e) {
                e.printStackTrace();
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }

        // Example: uid 1001 on a cloud server whose lookup returned no data gives personId "" and
        // so code "1001".
        if (TextUtils.isEmpty(userId)) {
            userId = String.valueOf(user.getUid());
        }

        if (TextUtils.isEmpty(userName)) {
            userName = user.getNickName();
        }
        this.code = userId;
        this.name = userName;
    }

    public UserWrapper(OrgPeople orgPeople) {
        // id comes from the UC peocode and code from the person id, both turned into strings.
        this.id = String.valueOf(orgPeople.getLUcPeocode());
        this.code = String.valueOf(orgPeople.getPersonId());
        this.name = orgPeople.getSPersonName();
    }

    public UserWrapper(OftenPerson orgPeople) {
        this.id = orgPeople.getUcUid();
        this.code = orgPeople.getsPersonCode();
        this.name = orgPeople.getsPersonName();
    }

    /**
     * The null id means such wrappers take no part in getReceiverId or in picker preselection.
     */
    public static UserWrapper wrap(String code, String name) {
        return new UserWrapper(null, code, name);
    }

    /**
     * Only the first data entry is used. The result is "" when the response is empty or a
     * DaoException occurs, never an exception to the caller.
     */
    private String getPersonId(List<Long> uids) {
        String personId = "";
        try {
            PersonDao personDao = new PersonDao();
            PersonBean personInfo = personDao.getPersonInfo(uids);
            if (personInfo != null && personInfo.getData() != null && personInfo.getData().size() > 0) {
                PersonData personData = personInfo.getData().get(0);
                personId = personData.getPersonId() + "";
            }
        } catch (DaoException e) {
            e.printStackTrace();
        }
        return personId;
    }

    /**
     * Any failure, including a non-numeric id (NumberFormatException) or a failing constructor, is
     * caught and yields null.
     */
    public static UserWrapper id2User(String userId) {
        try {
            User user = UCDaoFactory.getInstance().newUserDao().get(Long.valueOf(userId), null);
            return new UserWrapper(user);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * parseLong runs outside the try, so a non-numeric id throws to the caller. A failure while
     * fetching or wrapping leaves an empty or partly filled list. Order follows the list returned
     * by User.getUserInfo.
     */
    public static ArrayList<UserWrapper> id2Users(List<String> userIds) {
        ArrayList<UserWrapper> users = new ArrayList<>();
        long[] uids = new long[userIds.size()];
        for (int i = 0; i < userIds.size(); i++) {
            uids[i] = Long.parseLong(userIds.get(i));
        }

        try {
            List<User> userList = User.getUserInfo(uids, null);
            for (User user : userList) {
                users.add(new UserWrapper(user));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return users;
    }

    /**
     * Joins at most three names. Example: A, B, C, D gives "A,B,C", which is then passed with the
     * total count 4 into the erp_todo_addtodo_more format string. Three or fewer names are just
     * joined with commas.
     */
    public static String getDisplayUserName(List<UserWrapper> receivers, Context context) {

        // 构造userName进行UI显示，避免过长，最多显示3个
        boolean isShowLess = false;
        List<String> nameList = new ArrayList<>();
        for (UserWrapper userWrapper : receivers) {
            nameList.add(userWrapper.name);
        }

        if (nameList.size() > 3) {
            isShowLess = true;
        }

        // subList is a view of nameList; only the first three names are joined.
        List<String> tmpList = isShowLess ? nameList.subList(0, 3) : nameList;
        String userName = TextUtils.join(",", tmpList);
        if (isShowLess) {
            Resources resources = context.getResources();
            userName = String.format(Locale.getDefault(), resources.getString(R.string.erp_todo_addtodo_more), userName, nameList.size());
        }
        return userName;
    }

    /**
     * 获取用于存储的接收人id
     */
    @NonNull
    public static String getReceiverId(List<UserWrapper> users) {
        // Example: ids "1", null, "2" give "1,2". The startActivityForUsers methods pass this
        // string as the picker preselection.
        String result = "";
        if (users == null || users.size() == 0) {
            return result;
        }
        List<String> ids = new ArrayList<>();
        for (UserWrapper user : users) {
            if (user.id != null) {
                ids.add(user.id);
            }
        }
        return TextUtils.join(",", ids);
    }

    /**
     * 获取接收人名字
     */
    @NonNull
    public static String getReceiverName(List<UserWrapper> users) {
        // Null names are passed to TextUtils.join as they are.
        String result = "";
        if (users == null || users.size() == 0) {
            return result;
        }
        List<String> names = new ArrayList<>();
        for (UserWrapper user : users) {
            names.add(user.name);
        }
        return TextUtils.join(",", names);
    }

    /**
     * 获取用于展示的接收人code
     */
    @NonNull
    public static List<String> getReceiverCode(List<UserWrapper> users) {
        // Returns a new mutable list even for null or empty input; entries may be null codes.
        if (users == null || users.size() == 0) {
            return new ArrayList<>();
        }
        List<String> codes = new ArrayList<>();
        for (UserWrapper user : users) {
            codes.add(user.code);
        }
        return codes;
    }


    /**
     * 获取用于存储的接收人Code
     */
    public static String getReceiverCodeStr(List<UserWrapper> users) {
        // Same content as getReceiverCode, joined with commas; returns "" rather than null for
        // null or empty input.
        String result = "";
        if (users == null || users.size() == 0) {
            return result;
        }
        List<String> codes = new ArrayList<>();
        for (UserWrapper user : users) {
            codes.add(user.code);
        }
        return TextUtils.join(",", codes);
    }

    public static void startActivityForUser(final Activity activity, @Nullable String title, int requestCode) {
        // Flag defaults to true, which uses UserSelectManager; false opens the nduc-selector
        // single-choice page. onUserChoice reads the same flag to parse the result.
        boolean isCommon = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", EventConstants.USER_SELECT_KEY, true);
        if (isCommon) {
            UserSelectManager.getInstance().contactChoose(activity, title, requestCode);
        } else {
            // A null title becomes an empty title parameter. The one-argument URLEncoder.encode
            // uses the platform default charset.
            title = title == null ? "" : URLEncoder.encode(title);
            AppFactory.instance().getIApfPage().goPageForResult(new PageUri("cmp://com.nd.sdp.component.nduc-selector/choose_user_single" + "?title=" + title + "&showGroup=0&autoPop=1"), new ICallBackListener() {
                @Override
                public int getRequestCode() {
                    return requestCode;
                }

                @Override
                public Activity getActivityContext() {
                    return activity;
                }
            });
        }
    }

    /**
     * A title of 0 means no title, since 0 is never a valid resource id. getContext() must be
     * non-null, so the fragment has to be attached when this is called.
     */
    public static void startActivityForUser(final Fragment fragment, @StringRes int title, int requestCode) {
        String strTitle = null;
        if (title != 0) {
            strTitle = fragment.getContext().getResources().getString(title);
        }
        boolean isCommon = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", EventConstants.USER_SELECT_KEY, true);
        if (isCommon) {
            UserSelectManager.getInstance().contactChoose(fragment, strTitle, requestCode);
        } else {
            strTitle = strTitle == null ? "" : URLEncoder.encode(strTitle);
            AppFactory.instance().getIApfPage().goPageForResult(new PageUri("cmp://com.nd.sdp.component.nduc-selector/choose_user_single" + "?title=" + strTitle + "&showGroup=0&autoPop=1"), new ICallBackListener() {
                @Override
                public int getRequestCode() {
                    return requestCode;
                }

                @Override
                public Activity getActivityContext() {
                    // The activity is looked up each time the callback is queried, not captured at
                    // call time.
                    return fragment.getActivity();
                }
            });
        }
    }


    public static void startActivityForUsers(final Activity activity, List<UserWrapper> users, final int requestCode, @StringRes int title) {
        boolean isCommon = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", EventConstants.USER_SELECT_KEY, true);
        String strTitle = null;
        if (title != 0) {
            strTitle = activity.getResources().getString(title);
        }
        // Default selection is enabled only for non-cloud servers and is passed to
        // contactChooseMulti.
        boolean selectDefault = !TodoContext.isCloudServerUrl();
        // Preselects the current receivers by uid; wrappers with null ids are left out.
        String selectUids = getReceiverId(users);
        if (isCommon) {
            UserSelectManager.getInstance().contactChooseMulti(activity, strTitle, null, selectUids, 0, 1, selectDefault, requestCode);
        } else {
            PageUri pageUri = new PageUri("cmp://com.nd.sdp.component.nduc-selector/choose_user_multi");
            Map<String, String> params = new HashMap<>();
            // strTitle may be null here when no title resource was given.
            params.put("title", strTitle);
            params.put("showGroup", "0");
            // Preselection parameters are sent only when there is at least one uid.
            if (!TextUtils.isEmpty(selectUids)) {
                params.put("selectedIds", selectUids);
                params.put("selectedIdsType", "2");
            }
            pageUri.setParam(params);
            // Multi-select uses AppFactory.goPageForResult directly, whereas single-select goes
            // through getIApfPage().
            AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                @Override
                public int getRequestCode() {
                    return requestCode;
                }

                @Override
                public Activity getActivityContext() {
                    return activity;
                }
            });
        }
    }

    public static void startActivityForUsers(final Fragment fragment, List<UserWrapper> users, final int requestCode, @StringRes int title) {
        boolean isCommon = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", EventConstants.USER_SELECT_KEY, true);
        boolean selectDefault = !TodoContext.isCloudServerUrl();
        String strTitle = null;
        if (title != 0) {
            strTitle = fragment.getContext().getResources().getString(title);
        }
        String selectUids = getReceiverId(users);
        if (isCommon) {
            UserSelectManager.getInstance().contactChooseMulti(fragment, strTitle, null, selectUids, 0, 1, selectDefault, requestCode);
        } else {
            PageUri pageUri = new PageUri("cmp://com.nd.sdp.component.nduc-selector/choose_user_multi");
            Map<String, String> params = new HashMap<>();
            params.put("title", strTitle);
            params.put("showGroup", "0");
            if (!TextUtils.isEmpty(selectUids)) {
                params.put("selectedIds", selectUids);
                params.put("selectedIdsType", "2");
            }
            pageUri.setParam(params);
            AppFactory.instance().goPageForResult(pageUri, new ICallBackListener() {
                @Override
                public int getRequestCode() {
                    return requestCode;
                }

                @Override
                public Activity getActivityContext() {
                    return fragment.getActivity();
                }
            });
        }
    }

    /**
     * Parses the result by the same flag used to open the picker. The common picker returns a
     * "uid" string or a "uids" list; the component picker returns a serialized "user" or a long
     * array "user_ids". Only the first user is kept, and null is returned when nothing resolves.
     */
    public static UserWrapper onUserChoice(Intent data) {
        boolean isCommon = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", EventConstants.USER_SELECT_KEY, true);
        if (isCommon) {
            if (data.hasExtra("uid")) {
                return UserWrapper.id2User(data.getStringExtra("uid"));
            } else {
                ArrayList<UserWrapper> users = UserWrapper.id2Users(data.getStringArrayListExtra("uids"));
                if (users != null && users.size() > 0) {
                    return users.get(0);
                }
            }
        } else {
            if (data.hasExtra("user")) {
                com.nd.uc.account.bean.User user = (com.nd.uc.account.bean.User) data.getSerializableExtra("user");
                if (user != null) {
                    // Only the uid of the returned user is used; id2User fetches the user again so
                    // code and name are resolved the same way as in the constructor.
                    return UserWrapper.id2User(String.valueOf(user.getUid()));
                }
            } else {
                long[] uids = data.getLongArrayExtra("user_ids");
                if (!CollectionUtils.isEmpty(uids)) {
                    List<String> uidList = new ArrayList<>();
                    for (long uid : uids) {
                        uidList.add(String.valueOf(uid));
                    }
                    ArrayList<UserWrapper> users = UserWrapper.id2Users(uidList);
                    if (users != null && users.size() > 0) {
                        return users.get(0);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The common path returns id2Users as it is, possibly empty. The component path logs the
     * Intent and returns an empty list when "user_ids" is missing or empty.
     */
    public static List<UserWrapper> onUsersChoice(Intent data) {
        boolean isCommon = CloudConfigManager.getInstance().getComPropertyBool("com.nd.erp.todo", EventConstants.USER_SELECT_KEY, true);
        if (isCommon) {
            return UserWrapper.id2Users(data.getStringArrayListExtra("uids"));
        } else {
            long[] uids = data.getLongArrayExtra("user_ids");
            if (!CollectionUtils.isEmpty(uids)) {
                List<String> uidList = new ArrayList<>();
                for (long uid : uids) {
                    uidList.add(String.valueOf(uid));
                }
                return UserWrapper.id2Users(uidList);
            }
        }
        CloudLogger.d("ErpTodo", "uids empty,Intent data=" + data.toString());
        return new ArrayList<>();
    }

    public static ArrayList<String> onGetChoiceUids(Intent data) {
        // Raw uid strings with no lookup; null when the extra is absent.
        return data.getStringArrayListExtra("uids");
    }


    public static String getCurrentUserId() {

        // On cloud servers the person id is returned, matching the code the User constructor
        // resolves there.
        if (TodoContext.isCloudServerUrl()) {
            return CloudPersonInfoBz.getPersonId();
        }
        return CloudPersonInfoBz.getUserId();
    }

    public static String getCurrentUserName() {

        if (TodoContext.isCloudServerUrl()) {
            return CloudPersonInfoBz.getPersonName();
        }
        return CloudPersonInfoBz.getOrgUserName();
    }

    public static String getCurrentUserDepartmentCode() {

        // Department comes from cloud person info on cloud servers and from ERP user config
        // otherwise; the same split applies to the department name below.
        if (TodoContext.isCloudServerUrl()) {
            return CloudPersonInfoBz.getDeptId();
        }
        return ErpUserConfig.getInstance().getErpDepartmentCode();
    }

    public static String getCurrentUserDepartmentName() {

        if (TodoContext.isCloudServerUrl()) {
            return CloudPersonInfoBz.getDeptName();
        }
        return ErpUserConfig.getInstance().getErpDepartmentName();
    }

    static class BaseDao<T> extends RestDao<T> {
        @Override
        protected String getResourceUri() {
            // Built from SysContext.serverUrl on every call, so a changed server URL takes effect
            // for later requests.
            return String.format("%s/api/brametra/OrganizationWithoutLoginApi/PostPersonIdsByUCIDs.ashx", SysContext.serverUrl);
        }
    }

    static class PersonDao extends BaseDao<PersonBean> {
        public PersonBean getPersonInfo(List<Long> uids) throws DaoException {
            // Posts the uid list as the request body and parses the response into PersonBean; the
            // StringBuilder produces the same URI string.
            return post(new StringBuilder(getResourceUri()).toString(), uids, null, PersonBean.class);
        }
    }
}
