/*
 * Builds the title-bar menu entries as an RxJava Observable. On each subscription it queries the
 * data center for key-value providers matching a filter and parses each provider's JSON array into
 * TitleMenu_FromProvider entries. A first map step appends at most one bug-feedback entry, and a
 * second map step appends dynamically registered menus whose URL is not yet in the list. The
 * bug-feedback step prefers config-central values, fetches and caches them on demand while
 * hadeQueryBugfeedInfo is false, and otherwise falls back to component config; that static flag is
 * shared by all subscriptions.
 */
package com.nd.module_im.viewInterface.recentConversation.titlemenu;

import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.appFactoryComponent.IMConfigCentralManager;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_AddBug;
import com.nd.module_im.viewInterface.recentConversation.titlemenu.impl.TitleMenu_FromProvider;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class DynTitleMenuUtils {
    /**
     * getTitleMenuOb compares the filter against this value to pick the JSON key; any other filter
     * reads the recent-contact key.
     */
    public static final String CONTACT_TITLE_MENU_PROVIDER_FILTER = "com.nd.social.im.GetXContactListTitleMenuItem";
    private static final String RECENT_CONTACT_TITLE_MENU_PROVIDER_FILTER = "com.nd.social.im.GetRecentContactTitleMenuItem";
    private static boolean hadeQueryBugfeedInfo = false;//true 则初始化ConfigCentral 则初始化过了，反之没有,如果彻底没有初始化ConfigCentral 则手动去获取数据，然后塞到ConfigCentral 里去

    //未指定sortName时使用的排序前缀
    public static char MENU_SORT_NAME_START = '|';

    /**
     * Observable.create defers the work, so providers and config are read at subscribe time, and
     * each subscription builds a fresh list.
     */
    public static Observable<List<ITitleMenu>> getTitleMenuOb(final String provideFilter) {
        return Observable.create(new Observable.OnSubscribe<List<ITitleMenu>>() {
            @Override
            public void call(Subscriber<? super List<ITitleMenu>> subscriber) {
                List<ITitleMenu> titleMenuList = new ArrayList<ITitleMenu>();
                //从数据中心查询的数据
                List<IKvDataProvider> providers = AppFactory.instance().getDataCenter()
                        .queryKvProviderByFilter(provideFilter);

                // Any filter other than the contact one, including the recent-contact default,
                // reads GetRecentContactTitleMenuItem from each provider.
                String key = CONTACT_TITLE_MENU_PROVIDER_FILTER.equals(provideFilter) ? "GetXContactListTitleMenuItem" : "GetRecentContactTitleMenuItem";
                //从providers中获得Json数据再转化成titleMenuList
                if (providers != null) {
                    for (IKvDataProvider provider : providers) {
                        String jsonStr = provider.getString(key);

                        // A provider with no string under the key contributes nothing, and the
                        // loop moves on to the next provider.
                        if (TextUtils.isEmpty(jsonStr)) {
                            Logger.e("DynTitleMenuUtils", "empty json");
                            continue;
                        }

                        // A malformed array or entry jumps to the catch below: items already added
                        // from this provider stay, later items in its array are dropped, and the
                        // remaining providers are still read.
                        try {
                            JSONArray jsonArray = new JSONArray(jsonStr);
                            JSONObject jobj;
                            int size = jsonArray.length();
                            for (int i = 0; i < size; ++i) {
                                jobj = jsonArray.getJSONObject(i);

                                String cmpId = jobj.optString("cmpId");
                                int iconResId = jobj.optInt("icon");
                                String url = jobj.optString("url");
                                int titleResId = jobj.optInt("title");
                                // An absent showAsAction becomes 0, which
                                // TitleMenu_FromProvider.getShowAsAction turns into
                                // SHOW_AS_ACTION_NEVER.
                                int showAsAction = jobj.has("showAsAction") ? jobj.optInt("showAsAction") : 0;

                                // optInt yields 0 for a missing or non-numeric field, so entries
                                // without a url, title resource or icon resource are logged and
                                // skipped.
                                if (TextUtils.isEmpty(url) || titleResId == 0 || iconResId == 0) {
                                    Logger.e("DynTitleMenuUtils", "json " + jsonStr);
                                    continue;
                                }

                                TitleMenu_FromProvider titleMenu = new TitleMenu_FromProvider(cmpId, iconResId, url, titleResId);
                                titleMenu.setShowAsAction(showAsAction);
                                // Without an explicit sortName the key is the prefix, the letter a
                                // and the label, e.g. the label Scan gives |aScan; if resolving
                                // the label throws, only |a is used.
                                if (jobj.has("sortName")) {
                                    titleMenu.setSortName(jobj.optString("sortName"));
                                } else {
                                    try {
                                        titleMenu.setSortName(MENU_SORT_NAME_START + "a" + titleMenu.getLabel(IMGlobalVariable.getContext()));
                                    } catch (Throwable e) {
                                        //获得名称的地方出现异常，则只用前缀排序
                                        titleMenu.setSortName(MENU_SORT_NAME_START + "a");
                                    }
                                }
                                // contains relies on TitleMenu_FromProvider.equals, so an entry
                                // with the same cmpId, icon, url and title is added only once,
                                // whether it repeats in one array or comes from another provider.
                                if (!titleMenuList.contains(titleMenu)) {
                                    titleMenuList.add(titleMenu);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                subscriber.onNext(titleMenuList);
                subscriber.onCompleted();
            }
        })
                .map(new Func1<List<ITitleMenu>, List<ITitleMenu>>() {
                    @Override
                    public List<ITitleMenu> call(List<ITitleMenu> ts) {

                        // Config-central values win, and returning here keeps the comconfig
                        // fallback from adding a second feedback entry.
                        if (checkAndShowBugFeedForConfigCentral(ts)) {
                            return ts;
                        }

                        //没初始化
                        if (!hadeQueryBugfeedInfo) {
                            // This blocks the current thread until the config arrives. The flag
                            // turns true only on a successful fetch, so a failed fetch is tried
                            // again on the next subscription.
                            queryAndSaveBugFeedInfo();
                            if (checkAndShowBugFeedForConfigCentral(ts)) {
                                return ts;
                            }
                        }

                        //走comconfig逻辑
                        checkAndShowBugFeedForComConfig(ts);

                        return ts;
                    }
                })
                .map(new Func1<List<ITitleMenu>, List<ITitleMenu>>() { //将动态注册的菜单项添加到列表中
                    @Override
                    public List<ITitleMenu> call(List<ITitleMenu> iTitleMenus) {
                        DynTitleMenuFactory rcTitleMenuFactory = DynTitleMenuFactory.getInstance();
                        //动态菜单项
                        List<ITitleMenu> dynTitleMenus = rcTitleMenuFactory.getDynTitleMenus();
                        boolean isContained;
                        // A dynamic menu is appended only when no entry already in the list has an
                        // equal URL, so provider entries win over dynamic ones. Subclasses that
                        // keep TitleMenu_Base.getUrl report an empty string here.
                        for (ITitleMenu menu : dynTitleMenus) {
                            isContained = false;
                            for (ITitleMenu sysATitleMenu : iTitleMenus) {
                                if (sysATitleMenu.getUrl().equals(menu.getUrl())) {
                                    isContained = true;
                                    break;
                                }
                            }
                            if (!isContained) { //系统菜单中不存在此项动态菜单，则增加此项
                                iTitleMenus.add(menu);
                            }
                        }
                        return iTitleMenus;
                    }
                });

    }

    /**
     * Shortcut that uses the recent-contact provider filter.
     */
    public static Observable<List<ITitleMenu>> getTitleMenuOb() {
        return getTitleMenuOb(RECENT_CONTACT_TITLE_MENU_PROVIDER_FILTER);
    }

    /**
     * Loads the im component's config properties and copies the feedback name and uid, when
     * present, into the IMConfigCentralManager caches read by checkAndShowBugFeedForConfigCentral.
     * String.valueOf turns a key mapped to null into the text null.
     */
    private static void queryAndSaveBugFeedInfo() {
        Map<String, Object> map = null;
        try {
            // first() waits for the config observable's first item; an error or an empty stream
            // lands in the catch and leaves map null.
            map = IMConfigCentralManager.getConfigProperties("com.nd.social:im").toBlocking().first();
            hadeQueryBugfeedInfo = true;
        } catch (Exception e) {
            e.printStackTrace();
            hadeQueryBugfeedInfo = false;
        }

        if (map == null) {
            return;
        }

        if (map.containsKey("im_bug_feedback_name")) {
            IMConfigCentralManager.putBugFeedBackNameCache(String.valueOf(map.get("im_bug_feedback_name")));
        }

        if (map.containsKey("im_bug_feedback_uid")) {
            IMConfigCentralManager.putBugFeedBackUidCache(String.valueOf(map.get("im_bug_feedback_uid")));
        }
    }

    /**
     * @return return true 代表逻辑闭合，不会继续执行判断comconfg 逻辑
     */
    private static boolean checkAndShowBugFeedForConfigCentral(List<ITitleMenu> titles) {
        // Both name and uid must be non-empty; on success the AddBug entry is appended to the
        // passed list in place.
        String bugFeedName = IMConfigCentralManager.getBugFeedName();
        String bugFeedUid = IMConfigCentralManager.getBugFeedUid();

        boolean isNeedShow = !TextUtils.isEmpty(bugFeedUid) && !TextUtils.isEmpty(bugFeedName);

        if (isNeedShow) {
            titles.add(new TitleMenu_AddBug(bugFeedName, bugFeedUid));
            return true;
        }

        return false;
    }


    /**
     * Applies the same rule as the config-central check but reads IMComConfig; as the last step,
     * its return value is ignored by the caller.
     */
    private static boolean checkAndShowBugFeedForComConfig(List<ITitleMenu> titles) {
        String bugFeedName = IMComConfig.getBugFeedBackName();
        String bugFeedUid = IMComConfig.getBugFeedBackUid();

        boolean isNeedShow = !TextUtils.isEmpty(bugFeedUid) && !TextUtils.isEmpty(bugFeedName);

        if (isNeedShow) {
            titles.add(new TitleMenu_AddBug(bugFeedName, bugFeedUid));
            return true;
        }

        return false;
    }
}
