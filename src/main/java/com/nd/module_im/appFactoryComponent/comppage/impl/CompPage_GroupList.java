/*
 * Backs the "group_list" page and reads the configuration used by group screens. goPage opens
 * GroupsActivityStyle2, and getGroupMenuInfo builds menu entries from the page's "menu" config
 * group. A lazily filled static cache turns the "im_group_type_menu" setting into two ordered
 * GroupTag lists, one for menus and one for tabs. getOriIMGroupTypeMenu supplies the raw setting,
 * and getGroupTypeTab forces the cache to be built before it returns the tab list.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.group.activity.GroupsActivityStyle2;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupTag;

public class CompPage_GroupList extends CompPage_Base {
    public static final String PAGE_CHAT_ID = "cmp://com.nd.social.im/group_list";
    private static final String PAGE_GROUP_LIST = "group_list";
    /**
     * Raw setting cached after the first read; the value "" records a lookup that found nothing.
     */
    static String oriImGroupTypeMenu;
    /**
     * Built together with iMGroupTypeTab by getIMGroupTypeMenuArray and reused after that.
     */
    static List<GroupTag> iMGroupTypeMenus;

    /**
     * Tab list; it differs from the menu list only for the combined '|' token, which adds one tab
     * but three menu entries.
     */
    static List<GroupTag> iMGroupTypeTab;

    @Override
    public void goPage(Context context, PageUri loyoutPageUri) {
        GroupsActivityStyle2.startThisActivity(context);
    }

    /**
     * Returns null when the page has no config bean or no menu items. Otherwise it returns a list,
     * which can be empty if filtering drops every entry.
     */
    public static List<GroupMenuInfo> getGroupMenuInfo() {
        List<GroupMenuInfo> infos = null;
        IConfigBean bean = IMComConfig.getPageConfigBean(CompPage_GroupList.PAGE_CHAT_ID);
        if (bean == null) {
            return null;
        }

        int grpCnt = bean.getGroupItemCount("menu");
        if (grpCnt == 0) {
            return null;
        }

        infos = new ArrayList<>();
        // Entries keep their config order. The title and URI of each entry are read with the same
        // index i, so skipping one entry never mixes up the others.
        for (int i = 0; i < grpCnt; i++) {
            String name = bean.getProperty("menu", i, "title");
            String cmp = bean.getProperty("menu", i, "pageuri");

            // Items without a title are dropped before any URL check is made.
            if (TextUtils.isEmpty(name)) {
                continue;
            }
            if (!AppFactory.instance().getIApfPage().urlAvailable(cmp)) {
                continue;
            }

            if (cmp.startsWith("react://")) {
                PageUri uri = new PageUri(cmp);
                String pluginName = uri.getPlugin();
                if (!IMComConfig.isComponentAvailable(pluginName)) {
                    continue;
                }
            }

            GroupMenuInfo info = new GroupMenuInfo();
            info.name = name;
            info.cmp = cmp;
            infos.add(info);
        }

        return infos;
    }

    public static List<GroupTag> getIMGroupTypeMenuArray() {
        // Both lists are rebuilt if either one is null, so they always come from the same parse.
        // Once built, later calls return the cached lists without reading the config again.
        if (iMGroupTypeMenus == null || iMGroupTypeTab == null) {
            iMGroupTypeTab = new ArrayList<>();
            iMGroupTypeMenus = new ArrayList<>();
            String menuStr = getOriIMGroupTypeMenu();
            // An empty or unset setting falls back to "0,4".
            if (TextUtils.isEmpty(menuStr)) {
                menuStr = "0,4";
            }
            String[] menuStrArray = menuStr.split(",");
            // Each comma-separated token is compared as a string with the decimal value of each
            // known GroupTag. Matching is exact, so a token with a space around it matches
            // nothing. Tokens that match no branch are ignored, duplicates give duplicate entries,
            // and the lists follow the order of the setting.
            for (String s : menuStrArray) {
                // Branches are tried in order. The combined token must be exactly three values
                // joined by '|' with no spaces; it adds FAMOUS_TEACHER, FAMOUS_TEACHER_JY and
                // STUDIO_EXPERT to the menus, but only FAMOUS_TEACHER to the tabs.
                if (String.valueOf(GroupTag.GROUP.getValue()).equals(s)) {
                    iMGroupTypeMenus.add(GroupTag.GROUP);
                    iMGroupTypeTab.add(GroupTag.GROUP);
                } else if (String.valueOf(GroupTag.DISCUSSION.getValue()).equals(s)) {
                    iMGroupTypeMenus.add(GroupTag.DISCUSSION);
                    iMGroupTypeTab.add(GroupTag.DISCUSSION);
                } else if (String.valueOf(GroupTag.DEPARTMENT.getValue()).equals(s)) {
                    iMGroupTypeMenus.add(GroupTag.DEPARTMENT);
                    iMGroupTypeTab.add(GroupTag.DEPARTMENT);
                } else if (String.valueOf(GroupTag.RECOMMEND.getValue()).equals(s)) {
                    iMGroupTypeMenus.add(GroupTag.RECOMMEND);
                    iMGroupTypeTab.add(GroupTag.RECOMMEND);
                } else if (String.valueOf(GroupTag.COURSE.getValue()).equals(s)) {
                    iMGroupTypeMenus.add(GroupTag.COURSE);
                    iMGroupTypeTab.add(GroupTag.COURSE);
                } else if (String.valueOf(GroupTag.AiService.getValue()).equals(s)) {
                    iMGroupTypeMenus.add(GroupTag.AiService);
                    iMGroupTypeTab.add(GroupTag.AiService);
                } else if (String.valueOf(GroupTag.CLASS_GROUP.getValue()).equals(s)) {
                    iMGroupTypeMenus.add(GroupTag.CLASS_GROUP);
                    iMGroupTypeTab.add(GroupTag.CLASS_GROUP);
                } else if (String.valueOf(GroupTag.HOME_SCHOOL.getValue()).equals(s)) {
                    iMGroupTypeMenus.add(GroupTag.HOME_SCHOOL);
                    iMGroupTypeTab.add(GroupTag.HOME_SCHOOL);
                } else if (String.valueOf(GroupTag.FAMOUS_TEACHER.getValue()).equals(s)) {
                    iMGroupTypeMenus.add(GroupTag.FAMOUS_TEACHER);
                    iMGroupTypeTab.add(GroupTag.FAMOUS_TEACHER);
                } else if (String.valueOf(GroupTag.FAMOUS_TEACHER_JY.getValue()).equals(s)) {
                    iMGroupTypeMenus.add(GroupTag.FAMOUS_TEACHER);
                    iMGroupTypeTab.add(GroupTag.FAMOUS_TEACHER);
                } else if ((GroupTag.FAMOUS_TEACHER.getValue() + "|" + GroupTag.FAMOUS_TEACHER_JY.getValue() + "|"
                        + GroupTag.STUDIO_EXPERT.getValue()).equals(s)) {
                    // 纳入名师工作室及专家
                    iMGroupTypeMenus.add(GroupTag.FAMOUS_TEACHER);
                    iMGroupTypeMenus.add(GroupTag.FAMOUS_TEACHER_JY);
                    iMGroupTypeMenus.add(GroupTag.STUDIO_EXPERT);

                    // 纳入名师
                    iMGroupTypeTab.add(GroupTag.FAMOUS_TEACHER);
                }
            }
        }
        return iMGroupTypeMenus;
    }

    /**
     * Called only for its side effect of filling both caches; its return value is discarded.
     */
    public static List<GroupTag> getGroupTypeTab() {
        getIMGroupTypeMenuArray();
        return iMGroupTypeTab;
    }

    /**
     * Reads "im_group_type_menu" from the "im_group_type_menu_item" group of the group-list page
     * config.
     */
    public static String getOriIMGroupTypeMenu() {
        if (oriImGroupTypeMenu == null) {
            oriImGroupTypeMenu = IMComConfig.getGroupProperty(PAGE_CHAT_ID, "im_group_type_menu",
                    "im_group_type_menu_item");
        }
        // Caching "" instead of null stops later calls from repeating a lookup that found nothing.
        if (oriImGroupTypeMenu == null) {
            oriImGroupTypeMenu = "";
        }
        return oriImGroupTypeMenu;
    }

    @Override
    public String getPageName() {
        return PAGE_GROUP_LIST;
    }

    /**
     * Holder for one configured menu entry: the display title and the page URI that the entry
     * opens.
     */
    public static class GroupMenuInfo {
        public String name;
        public String cmp;
    }
}
