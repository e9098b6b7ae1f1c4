// Stand-in for the maker's common-resource user helper (not served by any registry): the signed-in
// user's id and the name shown for a user: that of the user's record in the organisation SDK, else, for the signed-in
// user, the nickname, else the uid, also in the record that getUser gives where the organisation SDK has none.
package com.nd.sdp.cq.commonres.user;

import android.text.TextUtils;
import android.widget.TextView;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class UserAdapterHelper {

    private UserAdapterHelper() {
    }

    public static long getCurrentUserUid() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /** Whether the app runs as a guest, with no user signed in. */
    public static boolean isGuestMode() {
        return UCManager.getInstance().isGuest();
    }

    public static void displayUser(long uid, TextView textView) {
        UserInfo user = getUser(uid);
        textView.setText(user == null || TextUtils.isEmpty(user.getDisplayName()) ? String.valueOf(uid) : user.getDisplayName());
    }

    /** The signed-in user's nickname for that user, else the uid. */
    private static String accountName(long uid) {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        User user = currentUser == null ? null : currentUser.getUser();
        return user != null && user.getUid() == uid && !TextUtils.isEmpty(user.getNickName())
                ? user.getNickName() : String.valueOf(uid);
    }

    /**
     * The user's organisation record; where the organisation SDK has none, the user's record as the account knows it:
     * the uid and the name that displayUser shows (null where the lookup fails or for no user).
     */
    public static UserInfo getUser(long uid) {
        UserInfo info;
        try {
            info = Org.getIOrgManager().getUserInfo(0, uid);
        } catch (OrgException e) {
            return null;
        }
        if (info == null && uid > 0) {
            info = new UserInfo();
            info.setUid(uid);
            info.setNickName(accountName(uid));
        }
        return info;
    }

    /** The user's record, as getUser gives it. */
    public static UserInfo getUserInfoFromCache(long uid) {
        return getUser(uid);
    }

    /** The organisation records of the users that the organisation SDK has. */
    public static List<UserInfo> getUsers(List<Long> uids) {
        try {
            return Org.getIOrgManager().getUserInfos(uids);
        } catch (OrgException | com.nd.smartcan.frame.exception.DaoException e) {
            return new java.util.ArrayList<>();
        }
    }

    /** The user's name; none (null) for a user whose record the organisation SDK lacks. */
    public static String getDisplayName(UserInfo userInfo) {
        return userInfo == null ? null : userInfo.getDisplayName();
    }

    /** Lets the caller change the name shown for a user. */
    public interface DisplayNameListener {
        CharSequence filter(String nickName, UserInfo userInfo);
    }

    /** As displayUser(uid, textView), through the listener. */
    public static void displayUser(long uid, TextView textView, DisplayNameListener listener) {
        displayUser(uid, textView);
        textView.setText(listener.filter(textView.getText().toString(), null));
    }

    /** As displayUser(uid, textView), with the given name where the helper knows no other. */
    public static void displayUser(long uid, TextView textView, String defaultName) {
        displayUser(uid, textView);
        if (!TextUtils.isEmpty(defaultName) && String.valueOf(uid).contentEquals(textView.getText())) {
            textView.setText(defaultName);
        }
    }

    /** As displayUser(uid, textView, defaultName), through the listener. */
    public static void displayUser(long uid, TextView textView, String defaultName, DisplayNameListener listener) {
        displayUser(uid, textView, defaultName);
        textView.setText(listener.filter(textView.getText().toString(), null));
    }

    /** Whether a birthday written as Date.toString() writes it falls on today (lunar birthdays are not told apart). */
    public static boolean isBirthdayToday(String birthday, boolean lunar) {
        if (TextUtils.isEmpty(birthday)) {
            return false;
        }
        try {
            return isToday(new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US).parse(birthday));
        } catch (ParseException e) {
            return false;
        }
    }

    public static boolean isBirthdayToday(UserInfo userInfo) {
        return userInfo != null && userInfo.getBirthday() != null && isToday(userInfo.getBirthday());
    }

    private static boolean isToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        return day.get(Calendar.MONTH) == today.get(Calendar.MONTH)
                && day.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH);
    }

    /** The user's organisation record, fetched when subscribed (null where the organisation SDK has none). */
    public static rx.Observable<UserInfo> getUserObservable(final long uid) {
        return rx.Observable.fromCallable(new java.util.concurrent.Callable<UserInfo>() {
            @Override
            public UserInfo call() {
                return getUser(uid);
            }
        });
    }
}
