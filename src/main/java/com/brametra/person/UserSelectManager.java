/*
 * Opens the contact chooser pages (single pick, multi pick and an org-tree multi pick) for a
 * result, from either an Activity or a Fragment. Activity overloads put the parameters in a map on
 * a PageUri and call goPageForResult with an inline ICallBackListener that returns the caller's
 * request code and activity. Fragment overloads build the same page URI with a query string and
 * start FragmentTransitActivity for result from the fragment. That activity opens the page and
 * relays its result, so the result reaches the fragment's onActivityResult. The short overloads
 * only fill defaults into the full ones.
 */
package com.brametra.person;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.HashMap;
import java.util.Map;

public class UserSelectManager {

    private static UserSelectManager mInstance;

    private UserSelectManager() {

    }

    public static UserSelectManager getInstance() {
        if (null == mInstance) {
            synchronized (UserSelectManager.class) {
                if (null == mInstance) {
                    mInstance = new UserSelectManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 打开通讯录选择成员策略
     */
    public void contactChoose(final Activity activity, String title, final int requestCode) {
        // Defaults are autoPop 0, showVOrg 1 and focusOnSearch 0; the NoOrg variant below differs
        // only in showVOrg 0.
        contactChoose(activity, title, 0,1,0, requestCode);
    }
    public void contactChooseNoOrg(final Activity activity, String title,final int requestCode) {
        contactChoose(activity, title, 0,0,0, requestCode);
    }
    /**
     * 打开通讯录选择成员策略
     */
    public void contactChoose(final Activity activity, String title, int autoPop, int showVOrg,int focusOnSearch,
                              final int requestCode) {
        // Every flag is sent as a decimal string, and the title only when it is non-empty. The
        // inline listener gives the framework the caller's request code and activity as the target
        // for the result.
        PageUri uri = new PageUri("cmp://com.nd.social.im/contact_choose");
        Map<String, String> pageParam = new HashMap<>();
        if (!TextUtils.isEmpty(title)) {
            pageParam.put("title", title);
        }
        pageParam.put("autoPop", String.valueOf(autoPop));
        pageParam.put("showVOrg", String.valueOf(showVOrg));
        pageParam.put("focusOnSearch", String.valueOf(focusOnSearch));
        uri.setParam(pageParam);
        AppFactory.instance().getIApfPage().goPageForResult(uri , new ICallBackListener() {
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


    public void contactChoose(final Fragment fragment, String title, final int requestCode) {
        contactChoose(fragment, title, 0,1,0, requestCode);
    }

    public void contactChooseNoOrg(final Fragment fragment, String title, final int requestCode) {
        contactChoose(fragment, title, 0,0,0, requestCode);
    }

    public void contactChoose(final Fragment fragment, String title, int autoPop, int showVOrg,int focusOnSearch,
                              final int requestCode) {
        // This overload sends the same parameters as the Activity overload but packs them into the
        // URI query, because FragmentTransitActivity opens the page from a string extra.
        StringBuilder builder = new StringBuilder("cmp://com.nd.social.im/contact_choose");
        // The placeholder 1=1 starts the query, so every later parameter can be appended with a
        // leading ampersand.
        builder.append("?1=1");
        if (!TextUtils.isEmpty(title)) {
            // Only the title is URI-encoded; the numeric flags need no encoding.
            builder.append("&title=").append(Uri.encode(title));
        }
        builder.append("&autoPop=").append(autoPop).append("&showVOrg=").append(showVOrg)
                .append("&focusOnSearch=").append(focusOnSearch);
        Intent intent = new Intent(fragment.getActivity(), FragmentTransitActivity.class);
        // These extra keys match KEY_GO_PAGE_REQUEST_CODE and KEY_GO_PAGE_URI in
        // FragmentTransitActivity. The request code is passed both here, so the transit activity
        // reports it to the framework, and to startActivityForResult, so the relayed result
        // reaches this fragment under the same code.
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("goPageUri", builder.toString());
        fragment.startActivityForResult(intent, requestCode);
    }


    /**
     * 打开通讯录选择成员策略
     */
    public void contactChooseMulti(final Activity activity, String title, String selUids, final int requestCode) {
        // The caller's selUids goes into the full overload's checkUids slot with selUids null, so
        // the page receives these ids as checkUids; the four-string overload below passes both
        // through unchanged.
        contactChooseMulti(activity, title, null, selUids, 0, 1, false, requestCode);
    }

    public void contactChooseMultiNoOrg(final Activity activity, String title, String selUids,final int requestCode) {
        contactChooseMulti(activity, title, null, selUids, 0, 0, false, requestCode);
    }
    /**
     * 打开通讯录选择成员策略
     */
    public void contactChooseMulti(final Activity activity, String title, String selUids, String checkUids, final int requestCode) {
        // Both id strings pass through unchanged, with no limit and showVOrg 1.
        contactChooseMulti(activity, title, selUids, checkUids, 0, 1, false, requestCode);
    }

    /**
     * 打开通讯录选择成员策略
     */
    public void contactChooseMulti(final Activity activity, String title, String selUids, int limitSize,
                                   final int requestCode) {
        // Here too the ids land in checkUids; limitSize caps the selection only when it is
        // positive.
        contactChooseMulti(activity, title, null, selUids, limitSize, 1, false, requestCode);
    }

    /**
     * 打开通讯录选择成员策略
     */
    public void contactChooseMultiByGroup(final Activity activity, String title, String selUids,
                                          final int requestCode) {
        // The ByGroup overloads mirror the plain ones but set byGroup true, which adds the
        // group-select contactSelectProvider parameter.
        contactChooseMulti(activity, title, null, selUids, 0, 1, true, requestCode);
    }

    /**
     * 打开通讯录选择成员策略
     */
    public void contactChooseMultiByGroup(final Activity activity, String title, String selUids, String checkUids,
                                          final int requestCode) {
        contactChooseMulti(activity, title, selUids, checkUids, 0, 1, true, requestCode);
    }

    /**
     * 打开通讯录选择成员策略
     */
    public void contactChooseMultiByGroup(final Activity activity, String title, String selUids, int limitSize,
                                          final int requestCode) {
        // The ByGroup overload that takes a limit also routes its ids into checkUids.
        contactChooseMulti(activity, title, null, selUids, limitSize, 1, true, requestCode);
    }

    /**
     * 打开通讯录选择成员策略
     */
    public void contactChooseMulti(final Activity activity, String title, String selUids, String checkUids,
                                   int limitSize, int showVOrg, boolean byGroup, final int requestCode) {
        // Title, selUids and checkUids are sent only when non-empty, and limitSize only when above
        // 0, so zero or a negative value leaves limitSize out; showVOrg is always sent.
        PageUri uri = new PageUri("cmp://com.nd.social.im/contact_choose_multi");
        Map<String, String> pageParam = new HashMap<>();
        if (!TextUtils.isEmpty(title)) {
            pageParam.put("title", title);
        }
        if (byGroup) {
            pageParam.put("contactSelectProvider", "com.nd.erp.groupselect");
        }
        if (!TextUtils.isEmpty(selUids)) {
            pageParam.put("selUids", selUids);
        }
        if (!TextUtils.isEmpty(checkUids)) {
            pageParam.put("checkUids", checkUids);
        }
        if (limitSize > 0) {
            pageParam.put("limitSize", String.valueOf(limitSize));
        }
        pageParam.put("showVOrg", String.valueOf(showVOrg));
        uri.setParam(pageParam);
        AppFactory.instance().getIApfPage().goPageForResult(uri, new ICallBackListener() {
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
     * The Fragment overloads repeat the Activity defaults and the same shift of selUids into
     * checkUids.
     */
    public void contactChooseMulti(final Fragment fragment, String title, String selUids, final int requestCode) {
        contactChooseMulti(fragment, title, null, selUids, 0, 1, false, requestCode);
    }

    public void contactChooseMultiNoOrg(final Fragment fragment, String title, String selUids,
                                final int requestCode) {
        contactChooseMulti(fragment, title, null, selUids, 0, 0, false, requestCode);
    }

    public void contactChooseMulti(final Fragment fragment, String title, String selUids, String checkUids, final int requestCode) {
        contactChooseMulti(fragment, title, selUids, checkUids, 0, 1, false, requestCode);
    }

    public void contactChooseMulti(final Fragment fragment, String title, String selUids, int limitSize,
                                   final int requestCode) {
        contactChooseMulti(fragment, title, null, selUids, limitSize, 1, false, requestCode);
    }

    public void contactChooseMultiByGroup(final Fragment fragment, String title, String selUids,
                                          final int requestCode) {
        contactChooseMulti(fragment, title, null, selUids, 0, 1, true, requestCode);
    }

    public void contactChooseMultiByGroup(final Fragment fragment, String title, String selUids, String checkUids,
                                          final int requestCode) {
        contactChooseMulti(fragment, title, selUids, checkUids, 0, 1, true, requestCode);
    }

    public void contactChooseMultiByGroup(final Fragment fragment, String title, String selUids, int limitSize,
                                          final int requestCode) {
        contactChooseMulti(fragment, title, null, selUids, limitSize, 1, true, requestCode);
    }

    public void contactChooseMulti(final Fragment fragment, String title, String selUids, String checkUids,
                                   int limitSize, int showVOrg, boolean byGroup, final int requestCode) {
        StringBuilder builder = new StringBuilder("cmp://com.nd.social.im/contact_choose_multi");
        // allowEmpty=0 opens the query and is sent on every Fragment call, though the Activity
        // overload never sends it.
        builder.append("?allowEmpty=0");
        if (!TextUtils.isEmpty(title)) {
            builder.append("&title=").append(Uri.encode(title));
        }
        if (byGroup) {
            builder.append("&contactSelectProvider=").append("com.nd.erp.groupselect");
        }
        if (!TextUtils.isEmpty(selUids)) {
            // The id lists are appended without encoding, unlike the title.
            builder.append("&selUids=").append(selUids);
        }
        if (!TextUtils.isEmpty(checkUids)) {
            builder.append("&checkUids=").append(checkUids);
        }
        if (limitSize > 0) {
            builder.append("&limitSize=").append(limitSize);
        }
        builder.append("&showVOrg=").append(showVOrg);
        // Launches through FragmentTransitActivity with the same extras and request code handling
        // as the single-choose Fragment overload.
        Intent intent = new Intent(fragment.getActivity(), FragmentTransitActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("goPageUri", builder.toString());
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 选择多个成员
     */
    public void chooseUserMulti(final Activity activity, String title, String selUids, String checkUids,
                                final int requestCode) {
        // A limitSize of 0 means no limitSize parameter is sent.
        chooseUserMulti(activity, title, selUids, checkUids, 0, requestCode);
    }

    public void chooseUserMulti(final Activity activity, String title, String selUids, String checkUids,
                                int limitSize, final int requestCode) {
        // This chooser page always receives rootMyOrg 1 and, unlike the contact choosers, no
        // showVOrg or provider parameter.
        PageUri uri = new PageUri("cmp://com.nd.sdp.component.im-orgtree-plugin/choose_user_multi");
        Map<String, String> pageParam = new HashMap<>();
        pageParam.put("rootMyOrg", "1");
        if (!TextUtils.isEmpty(title)) {
            pageParam.put("title", title);
        }
        if (!TextUtils.isEmpty(selUids)) {
            pageParam.put("selUids", selUids);
        }
        if (!TextUtils.isEmpty(checkUids)) {
            pageParam.put("checkUids", checkUids);
        }
        if (limitSize > 0) {
            pageParam.put("limitSize", String.valueOf(limitSize));
        }
        uri.setParam(pageParam);
        AppFactory.instance().getIApfPage().goPageForResult(uri, new ICallBackListener() {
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

    public void chooseUserMulti(final Fragment fragment, String title, String selUids, String checkUids,
                                final int requestCode) {
        chooseUserMulti(fragment, title, selUids, checkUids, 0, requestCode);
    }

    public void chooseUserMulti(final Fragment fragment, String title, String selUids, String checkUids,
                                int limitSize, final int requestCode) {
        // The two concatenated literals form the same page URI as the Activity overload.
        StringBuilder builder = new StringBuilder("cmp://com.nd.sdp.component" + ".im-orgtree-plugin/choose_user_multi");
        // rootMyOrg=1 opens the query, so later parameters can start with an ampersand.
        builder.append("?rootMyOrg=1");
        if (!TextUtils.isEmpty(title)) {
            builder.append("&title=").append(Uri.encode(title));
        }
        if (!TextUtils.isEmpty(selUids)) {
            builder.append("&selUids=").append(selUids);
        }
        if (!TextUtils.isEmpty(checkUids)) {
            builder.append("&checkUids=").append(checkUids);
        }
        if (limitSize > 0) {
            builder.append("&limitSize=").append(limitSize);
        }
        // The result flows back through FragmentTransitActivity to this fragment under
        // requestCode.
        Intent intent = new Intent(fragment.getActivity(), FragmentTransitActivity.class);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("goPageUri", builder.toString());
        fragment.startActivityForResult(intent, requestCode);
    }

}
