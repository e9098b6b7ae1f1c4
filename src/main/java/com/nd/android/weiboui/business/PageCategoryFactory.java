/*
 * Picks a page-category behavior from a URL. URLs containing 'com.nd.social.news' get an action
 * that shows counts and badges, and all others get one that hides both. Both actions answer
 * whether a URL is registered by asking AppFactory's page registry.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

public class PageCategoryFactory {

    public static IPageCategoryAction getPageCategoryAction(String url) {

        // An empty or null URL yields null, so callers must null-check the action before using it.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        IPageCategoryAction action = null;
        if (url.contains("com.nd.social.news")) {
            action = new PageCategoryNewsItem();
        } else {
            action = new PageCategoryOtherItem();
        }

        return action;
    }

    public interface IPageCategoryAction {

        public boolean isCmpRegister(String url);

        public boolean isShowCount();

        public boolean isShowBadget();

    }

    public static class PageCategoryNewsItem implements IPageCategoryAction {

        @Override
        public boolean isCmpRegister(String url) {
            // Both implementations use this same registry check, so they differ only in whether
            // counts and badges are shown.
            return AppFactory.instance().getIApfPage().urlAvailable(url);
        }

        @Override
        public boolean isShowCount() {
            return true;
        }

        @Override
        public boolean isShowBadget() {
            return true;
        }

    }

    public static class PageCategoryOtherItem implements IPageCategoryAction {

        @Override
        public boolean isCmpRegister(String url) {
            return AppFactory.instance().getIApfPage().urlAvailable(url);
        }

        @Override
        public boolean isShowCount() {
            return false;
        }

        @Override
        public boolean isShowBadget() {
            return false;
        }

    }

}
