/*
 * Holds a user's id, organisation code and real name, and carries user selections to and from the
 * contact chooser pages. The startActivityForUser(s) methods open the single or multi chooser,
 * either directly for an Activity or through ShadowActivity for a Fragment. onUserChoice and
 * onUsersChoice turn the chooser's returned uid extras into wrappers via the account client. The
 * getReceiver helpers flatten a selection into comma-joined ids, comma-joined names or a code
 * list, and the ids also preselect users when the multi chooser is reopened.
 */
package com.nd.erp.attendance;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserWrapper implements Serializable {

    public final String id;
    public final String code;
    public final String name;

    public UserWrapper(String id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
    }

    /**
     * Takes code and name from the user's organisation extra info under the org_user_code and
     * real_name keys, cast to String.
     */
    public UserWrapper(User user) {
        id = String.valueOf(user.getUid());
        code = (String) user.getOrgExInfo().get("org_user_code");
        name = (String) user.getOrgExInfo().get("real_name");
    }

    /**
     * The id stays null.
     */
    public static UserWrapper wrap(String code, String name) {
        return new UserWrapper(null, code, name);
    }


    /**
     * Returns null instead of throwing when the id is null or not a valid long, or when the lookup
     * fails; the exception is only printed.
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
     * Every id is parsed before the try, so a non-numeric id throws NumberFormatException out of
     * this method. A failing lookup is caught and yields whatever wrappers were built before it,
     * possibly none. A null list gives an empty list.
     */
    public static ArrayList<UserWrapper> id2Users(List<String> ids) {
        ArrayList<UserWrapper> list = new ArrayList<>();
        if (ids == null) {
            return list;
        }
        long[] uidArray = new long[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            uidArray[i] = Long.parseLong(ids.get(i));
        }
        try {
            for (User user : User.getUserInfo(uidArray, null)) {
                list.add(new UserWrapper(user));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Joins ids with commas, e.g. wrappers with ids 12 and 34 give 12,34. A null or empty list
     * gives an empty string, which the chooser launchers take as nothing to preselect.
     */
    public static String getReceiverId(List<UserWrapper> list) {
        if (list == null || list.size() == 0) {
            return "";
        }

        ArrayList<String> ids = new ArrayList<>();
        for (UserWrapper user : list) {
            ids.add(user.id);
        }
        return TextUtils.join(",", ids);
    }

    /**
     * Same joining as getReceiverId, but over names.
     */
    public static String getReceiverName(List<UserWrapper> list) {
        if (list == null || list.size() == 0) {
            return "";
        }

        ArrayList<String> ids = new ArrayList<>();
        for (UserWrapper user : list) {
            ids.add(user.name);
        }
        return TextUtils.join(",", ids);
    }


    /**
     * Returns a new list of codes in input order, empty for a null or empty input.
     */
    public static List<String> getReceiverCode(List<UserWrapper> list) {
        if (list == null || list.size() == 0) {
            return new ArrayList<>();
        }

        ArrayList<String> codes = new ArrayList<>();
        for (UserWrapper user : list) {
            codes.add(user.code);
        }
        return codes;
    }

    /**
     * Builds the multi-chooser URI by hand: the title is URL-encoded, while checkUids carries the
     * comma-joined ids unencoded. The fragment starts ShadowActivity with the same request code
     * that ShadowActivity then reports for the chooser, so the selection comes back to the
     * fragment's onActivityResult.
     */
    public static void startActivityForUsers(Fragment fragment, List<UserWrapper> list, String title, final int requestCode) {

        StringBuilder builder = new StringBuilder("cmp://com.nd.social.im/contact_choose_multi");
        builder.append("?");
        builder.append("contactSelectProvider").append("=").append("com.nd.erp.groupselect");

        if (!TextUtils.isEmpty(title)) {
            builder.append("&").append("title").append("=").append(Uri.encode(title));
        }

        String receiverId = getReceiverId(list);
        if (!TextUtils.isEmpty(receiverId)) {
            builder.append("&").append("checkUids").append("=").append(receiverId);
        }
        Intent intent = new Intent(fragment.getActivity(), ShadowActivity.class);
        intent.putExtra(ShadowActivity.KEY_GO_PAGE_REQUEST_CODE, requestCode);
        intent.putExtra(ShadowActivity.KEY_GO_PAGE_URI, builder.toString());
        fragment.startActivityForResult(intent, requestCode);

    }

    /**
     * Opens the same multi chooser directly through AppFactory, passing title, provider and
     * preselected ids as PageUri params instead of a query string. The listener supplies the
     * activity and request code, so ShadowActivity is not involved.
     */
    public static void startActivityForUsers(final Activity activity, List<UserWrapper> list, String title, final int requestCode) {
        String strUri;
        strUri =  "cmp://com.nd.social.im/contact_choose_multi";
        PageUri uri = new PageUri(strUri);
        Map<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(title)) {
            param.put("title", title);
        }

        param.put("contactSelectProvider","com.nd.erp.groupselect");
        if (!TextUtils.isEmpty(UserWrapper.getReceiverId(list))) {
            param.put("checkUids", UserWrapper.getReceiverId(list));
        }
        uri.setParam(param);
        AppFactory.instance().goPageForResult(uri, new ICallBackListener() {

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

    public static void startActivityForUser(Fragment fragment, String title, final int requestCode) {

        StringBuilder builder = new StringBuilder("cmp://com.nd.social.im/contact_choose");
        if (!TextUtils.isEmpty(title)) {
            // The title is the only query parameter, so when present it opens the query with ?.
            builder.append("?");
            builder.append("title").append("=").append(Uri.encode(title));
        }
        Intent intent = new Intent(fragment.getActivity(), ShadowActivity.class);
        intent.putExtra(ShadowActivity.KEY_GO_PAGE_REQUEST_CODE, requestCode);
        intent.putExtra(ShadowActivity.KEY_GO_PAGE_URI, builder.toString());
        fragment.startActivityForResult(intent, requestCode);

    }

    public static void startActivityForUser(final Activity activity, String title, final int requestCode) {
        String strUri;
        strUri =  "cmp://com.nd.social.im/contact_choose";
        PageUri uri = new PageUri(strUri);
        Map<String, String> map = new HashMap<>();
        if (!TextUtils.isEmpty(title)) {
            map.put("title", title);
        }
        uri.setParam(map);
        AppFactory.instance().goPageForResult(uri, new ICallBackListener() {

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

    /**
     * Expects the chooser's result intent to carry the chosen id as the uid string extra; returns
     * null when that extra is absent or the lookup fails.
     */
    public static UserWrapper onUserChoice(Intent intent) {
        return id2User(intent.getStringExtra("uid"));
    }

    /**
     * Reads the uids string list extra; a missing extra yields an empty list.
     */
    public static List<UserWrapper> onUsersChoice(Intent intent) {
        return id2Users(intent.getStringArrayListExtra("uids"));
    }


}
