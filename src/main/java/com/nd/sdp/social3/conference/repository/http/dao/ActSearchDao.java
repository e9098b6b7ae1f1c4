/*
 * Searches activities. The ActSearchParam given to the constructor is turned into the path each
 * time getPath runs, so one instance always searches with that one set of parameters. get fetches
 * the result wrapper and unwraps each item's "activity" object into a flat list of ActivityEntity.
 * With no parameters, the path is just "/search".
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.social3.conference.entity.ActSearchParam;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ActSearchDao extends BasicRestDao<ActSearchDao.ActSearchResultList> {

    /**
     * Read by getPath on every request and never replaced.
     */
    private final ActSearchParam mActSearchParam;

    public ActSearchDao(ActSearchParam actSearchParam) {
        mActSearchParam = actSearchParam;
    }

    /**
     * Returns null, not an empty list, when the response or its items are null or empty. Otherwise
     * the list keeps the server's order and has one entry per item.
     */
    public List<ActivityEntity> get(String bizContext) throws DaoException {
        Map<String, Object> options = getOptions(bizContext);
        // All query values are already inside the path, so no parameter map is passed.
        ActSearchResultList actSearchResultList = super.get(null, options);
        List<ActivityEntity> actList = null;
        if (actSearchResultList != null && actSearchResultList.getSearchResultList() != null
                && !actSearchResultList.getSearchResultList().isEmpty()) {
            final List<ActSearchResult> activities = actSearchResultList.getSearchResultList();
            actList = new ArrayList<>(activities.size());
            for (ActSearchResult activity : activities) {
                actList.add(activity.getActivityModule());
            }
        }
        return actList;
    }

    @Override
    protected String getPath() {
        final StringBuilder path = new StringBuilder()
                .append("/search");
        if (mActSearchParam == null) {
            return path.toString();
        }
        if (!TextUtils.isEmpty(mActSearchParam.getKeyWord())) {
            path.append("?keyword=")
                    .append(mActSearchParam.getKeyWord());
        }
        if (!TextUtils.isEmpty(mActSearchParam.getObject_types())) {
            path.append("&object_types=")
                    .append(mActSearchParam.getObject_types());
        }
        // When count_only is set, both count_only=true and $count=true are appended.
        if (mActSearchParam.isCount_only()) {
            path.append("&count_only=true");
        }
        // A value of 0 means mints is not set, and the same holds for maxts below.
        if (mActSearchParam.getMints() != 0) {
            path.append("&mints=")
                    .append(mActSearchParam.getMints());
        }
        if (mActSearchParam.getMaxts() != 0) {
            path.append("&maxts=")
                    .append(mActSearchParam.getMaxts());
        }
        if (mActSearchParam.isCount_only()) {
            path.append("&$count=true");
        }
        // limit and offset are always appended. That guarantees at least one "&", so indexOf below
        // never returns -1.
        path.append("&$limit=")
                .append(mActSearchParam.getLimit());
        path.append("&$offset=")
                .append(mActSearchParam.getOffset());

        if (!TextUtils.isEmpty(mActSearchParam.getScope_id())) {
            path.append("&scope_id=")
                    .append(mActSearchParam.getScope_id());
        }
        if (!TextUtils.isEmpty(mActSearchParam.getScope_type())) {
            path.append("&scope_type=")
                    .append(mActSearchParam.getScope_type());
        }
        // With no keyword, the first "&" becomes "?". For example, limit 20 and offset 0 turn
        // "/search&$limit=20&$offset=0" into "/search?$limit=20&$offset=0".
        if (TextUtils.isEmpty(mActSearchParam.getKeyWord())) {
            path.setCharAt(path.indexOf("&"), '?');
        }

        return path.toString();
    }

    /**
     * <pre>
     * {
     * 	"items": [
     * 		{
     * 			"activity": {
     * 				"auditing_count": 0,
     *          }
     *      }
     * ]
     * }
     * </pre>
     */
    public static class ActSearchResultList {

        /**
         * Filled from the top-level "items" array of the search response.
         */
        @JsonProperty("items")
        private List<ActSearchResult> mSearchResultList;

        public List<ActSearchResult> getSearchResultList() {
            return mSearchResultList;
        }

        void setSearchResultList(List<ActSearchResult> searchResultList) {
            mSearchResultList = searchResultList;
        }
    }

    /**
     * One search hit. Only its nested "activity" object is mapped.
     */
    public static class ActSearchResult {

        @JsonProperty("activity")
        private ActivityEntity mActivityModule;

        public ActivityEntity getActivityModule() {
            return mActivityModule;
        }

        void setActivityModule(ActivityEntity activityModule) {
            mActivityModule = activityModule;
        }
    }
}
