/*
 * Builds request paths under the tags resource and sends them through the inherited get, post and
 * delete calls, which map each response onto the class passed in. Every method starts from
 * getResourceUri, so changing it moves all endpoints together, and no state is kept between calls.
 */
package com.nd.android.weibo.dao.tag;

import android.text.TextUtils;

import com.nd.android.weibo.bean.tag.BestSignRandomTags;
import com.nd.android.weibo.bean.tag.BestSignTag;
import com.nd.android.weibo.bean.tag.BestSignTags;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class BestSignTagDao extends RestDao<BestSignTags> {

	public BestSignTags getRecommendedBestSignTags(String scope_type, int max) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		builder.append(File.separator).append("recommended");
		builder.append("?scope_type=").append(scope_type);
		// A max of zero or less leaves the parameter out of the query; max 5 with scope_type X
		// gives "recommended?scope_type=X&max=5".
		if (max > 0) {
			builder.append("&max=").append(max);
		}
		return get(builder.toString(), null, BestSignTags.class);
	}

	public BestSignRandomTags getRandomBestSignTags(String scope_type, String scope_id, boolean contain_custom, int max)
			throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri());
		builder.append(File.separator).append("random");
		builder.append("?contain_custom=").append(contain_custom);
		builder.append("&scope_type=").append(scope_type);
		// Only a non-empty scope_id is sent, while contain_custom is always sent, as "true" or
		// "false".
		if (!TextUtils.isEmpty(scope_id)) {
			builder.append("&scope_id=").append(scope_id);
		}
		if (max > 0) {
			builder.append("&max=").append(max);
		}
		return get(builder.toString(), null, BestSignRandomTags.class);
	}

	@SuppressWarnings("unchecked")
	public HashMap<String, Integer> getTagsCount(List<String> tags) throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri()).append("/count");
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The list goes in the body as a String array under tag_name, and the raw HashMap result
		// is cast unchecked to name-to-count pairs.
		map.put("tag_name", tags.toArray(new String[tags.size()]));
		return post(builder.toString(), map, null, HashMap.class);
	}

	public BestSignTag updateOrSaveBestSignTag(String id, String name)
			throws DaoException {
		StringBuilder builder = new StringBuilder(getResourceUri()).append(
				"/custom");
		HashMap<String, Object> map = new HashMap<String, Object>();
		// Without an id the body holds only name.
		if (!TextUtils.isEmpty(id))
			map.put("id", id);
		map.put("name", name);
		return post(builder.toString(), map, null, BestSignTag.class);
	}

    public BestSignTag delBestSignTag(String id) throws DaoException {
        StringBuilder builder = new StringBuilder(getResourceUri()).append(
                "/custom/").append(id);
        return delete(builder.toString(), null, BestSignTag.class);
    }

    @Override
	protected String getResourceUri() {
		// Base for every path above; the ${MicroBlogUrl} placeholder is returned unexpanded.
		return "${MicroBlogUrl}tags";
	}

}
