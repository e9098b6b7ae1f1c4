/*
 * Builds the list of category items for the square page in one of two ways. getDefaultItemInfoList
 * starts from a fixed set of three component routes and keeps only those the page framework can
 * open. getItemInfoList flattens server page data across its categories. Both number the items one
 * after another from WHAT and attach an action looked up by target URI. getHotItem and the two
 * add-params methods then rewrite target URIs of items in the returned list in place.
 */
package com.nd.android.weiboui.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.pagesdk.bean.PageCategory;
import com.nd.android.pagesdk.bean.PageCategoryItem;
import com.nd.android.pagesdk.bean.PageInfo;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.business.PageCategoryFactory;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

public class SquareUtil {
    /**
     * Starting value of the per-item what counter: the first item gets this value and each later
     * item gets one more.
     */
    private static final int WHAT = 576;

    public static final String CMP_FORUM_URI = "cmp://com.nd.social.forum/forumHotSectionList";
    public static final String CMP_NEWS_URI = "cmp://com.nd.social.news/newsHomePage";
    public static final String CMP_ACTIVITY_URI = "cmp://com.nd.social.activity/actList";
    public static final String CMP_WEIBO_TOPIC_PARTITION_URI = "cmp://com.nd.social.weibo/weiboTopicsPartition";

    /**
     * The first four keys equal the host part of the matching cmp URIs above.
     */
    public static final String CMP_FORUM_KEY = "com.nd.social.forum";
    public static final String CMP_NEWS_KEY = "com.nd.social.news";
    public static final String CMP_ACTIVITY_KEY = "com.nd.social.activity";
    public static final String CMP_WEIBO_KEY = "com.nd.social.weibo";
    public static final String CMP_FAV_KEY = "com.nd.social.collection";
    public static final String CMP_IM_KEY = "com.nd.social.im";

    public static final String CMP_REWARD_KEY = "com.nd.social.playingreward";
    public static final String CMP_FLOWER_KEY = "com.nd.social.flower";

    /**
     * 默认显示的3个模块：论坛、资讯、活动
     */

    public static List<PageCategoryItem> getDefaultItemInfoList(Context context) {
        // The order of this list is the display order; each entry pairs a string resource with its
        // route.
        List<CmpItem> cmpItems = new ArrayList<>();
        cmpItems.add(new CmpItem(R.string.weibo_square_module_forum, CMP_FORUM_URI));
        cmpItems.add(new CmpItem(R.string.weibo_square_module_news, CMP_NEWS_URI));
        cmpItems.add(new CmpItem(R.string.weibo_square_module_action, CMP_ACTIVITY_URI));

        int size = cmpItems.size();
        List<PageCategoryItem> result = new ArrayList<>(size);
        int what = WHAT;
        for (CmpItem cmpItem : cmpItems) {
            // Routes the page framework reports as unavailable are skipped, and the counter
            // advances only for kept items. If the forum route is missing, news gets 576 and
            // activity gets 577, with no gap.
            if (AppFactory.instance().getIApfPage().urlAvailable(cmpItem.cmpUri)) {
                PageCategoryItem pageCategoryItem = new PageCategoryItem();
                pageCategoryItem.setItemName(context.getResources().getString(cmpItem.nameResId));

                pageCategoryItem.setTargetType(PageCategoryItem.TargetType.CMP);
                pageCategoryItem.setWhat(what);
                pageCategoryItem.setTargetUri(cmpItem.cmpUri);
                // The action is looked up by the route, so each item carries the handler for its
                // own target.
                pageCategoryItem.setExtObj(PageCategoryFactory.getPageCategoryAction(cmpItem.cmpUri));
                result.add(pageCategoryItem);
                what++;
            }
        }

        return result;
    }

    /**
     * Returns null rather than an empty list when pageData or its category list is null. The items
     * from pageData are changed in place and added by reference. They are numbered across all
     * categories, so two categories with 2 and 3 items get what values 576 to 580.
     */
    public static List<PageCategoryItem> getItemInfoList(PageInfo pageData) {
        if (null == pageData) {
            return null;
        }

        List<PageCategory> categories = pageData.getCategories();

        if (null == categories) {
            return null;
        }

        int what = WHAT;
        List<PageCategoryItem> result = new ArrayList<>();
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            List<PageCategoryItem> pageCategoryItems = categories.get(i).getItemInfos();
            // A category with a null item list is skipped and uses up no what values.
            if (null == pageCategoryItems) {
                continue;
            }
            int itemSize = pageCategoryItems.size();
            for (int j = 0; j < itemSize; j++) {
                PageCategoryItem pageCategoryItem = pageCategoryItems.get(j);
                pageCategoryItem.setExtObj(PageCategoryFactory.getPageCategoryAction(pageCategoryItem.getTargetUri()));
                // The target type is derived from the item's raw type field, not left as sent.
                pageCategoryItem.setTargetType(PageCategoryItem.TargetType.getTargetType(pageCategoryItem.getType()));
                pageCategoryItem.setWhat(what);

                result.add(pageCategoryItem);
                what++;
            }
        }

        return result;
    }

    /**
     * True only when targetUri is non-empty and AppFactory returns a registered component for it.
     */
    public static boolean isCmpRegister(String targetUri) {
        if (TextUtils.isEmpty(targetUri)) {
            return false;
        }

        return AppFactory.instance().getComponent(targetUri) != null;
    }

    /**
     * 为热门item追加范围参数
     */

    public static List<PageCategoryItem> addParamsInHavaHot(MicroblogScope scope, List<PageCategoryItem> list) {
        // Only a scope whose branch equals 17 gets parameters. A null scope, any other branch, a
        // null list or a list without a hot item returns the list untouched.
        if (scope == null) {
            return list;
        }

        if (scope.branch != (short) 17) {
            return list;
        }

        if (list == null) {
            return list;
        }

        PageCategoryItem categoryItem = getHotItem(list);

        if (categoryItem == null) {
            return list;
        }

        String targetUri = categoryItem.getTargetUri();

        // With scopeType 2 and scopeId 9, the hot route becomes
        // weiboHotPage?scope_type=2&scope_id=9 on the same item object.
        StringBuilder sb = new StringBuilder(targetUri);

        sb.append("?");
        sb.append("scope_type");
        sb.append("=");
        sb.append(scope.scopeType);
        sb.append("&");
        sb.append("scope_id");
        sb.append("=");
        sb.append(scope.scopeId);

        categoryItem.setTargetUri(sb.toString());

        return list;

    }

    /**
     * 如果是从话题进入微博，则将话题页Id传给“微博”，以便“微博编辑页”默认选中该话题
     */

    public static List<PageCategoryItem> addBizContextParamsInHavaHot(String bizContextId,List<PageCategoryItem> list) {
        // Unlike addParamsInHavaHot, this appends to every non-null item with a non-empty target
        // URI, not only the hot one, and edits the items in place.
        if (list == null) {
            return list;
        }

        if (TextUtils.isEmpty(bizContextId)) {
            return list;
        }

        for(PageCategoryItem categoryItem : list){
            if(categoryItem == null){
                continue;
            }

            String targetUri = categoryItem.getTargetUri();
            if(TextUtils.isEmpty(targetUri)){
                continue;
            }

            StringBuilder sb = new StringBuilder(targetUri);

            // Uses '&' when the URI already has a query. So ...?scope_type=2&scope_id=9 becomes
            // ...&bizContextId=abc, while a plain route gains ?bizContextId=abc.
            if(targetUri.contains("?")){
                sb.append("&");
            }else{
                sb.append("?");
            }
            sb.append("bizContextId");
            sb.append("=");
            sb.append(bizContextId);

            categoryItem.setTargetUri(sb.toString());
        }

        return list;

    }
    /**
     * 获取热门item
     */

    public static PageCategoryItem getHotItem(List<PageCategoryItem> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (PageCategoryItem categoryItem : list) {
            // Matches by exact equality with the hot-page route, so a URI already extended with
            // query parameters no longer matches. Returns the first match, or null.
            if ("cmp://com.nd.social.weibo/weiboHotPage".equals(categoryItem.getTargetUri())) {
                return categoryItem;
            }

        }
        return null;
    }

    /**
     * Pairs a display-name string resource with a component route; only getDefaultItemInfoList
     * uses it.
     */
    private static class CmpItem {
        public int nameResId;
        public String cmpUri;

        public CmpItem(int nameResId, String cmpUri) {
            this.nameResId = nameResId;
            this.cmpUri = cmpUri;
        }
    }

    public static String handlerBizContextId(String topicId) {
        // Null and empty both become an empty string; any other value is returned unchanged.
        if (TextUtils.isEmpty(topicId)) {
            return "";
        }
        return topicId;
    }

}
