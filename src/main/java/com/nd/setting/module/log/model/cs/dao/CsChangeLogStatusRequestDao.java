/*
 * Builds the REST address for one log record and issues the PUT that updates it. The address is
 * the base uploading URL followed by log/ and the record id, with a date query appended only when
 * a date is set.
 */
package com.nd.setting.module.log.model.cs.dao;

import android.text.TextUtils;

import com.nd.setting.guide.SettingComponent;
import com.nd.setting.module.log.model.cs.CsChangeLogStatusInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class CsChangeLogStatusRequestDao extends RestDao<CsChangeLogStatusInfo> {
	private static final String FEEDBACK_OP = "log";

	private String mId;
	private String mDate;

	public CsChangeLogStatusRequestDao(String id, String date) {
		super();
		mId = id;
		mDate = date;
	}

	/**
	 * This constructor leaves mDate null, so getResourceUri adds no date query.
	 */
	public CsChangeLogStatusRequestDao(String id) {
		super();
		mId = id;
	}

	/**
	 * Public wrapper exposing the protected URI builder.
	 */
	public String getResUri() {
		return getResourceUri();
	}
	@Override
	protected String getResourceUri() {
		// Example: for id "abc" and date "x", the result is the base URL followed by
		// log/abc?date=x.
		String uri = SettingComponent.getBaseUploadingUrl()
				+ FEEDBACK_OP + "/" + mId;
		if (!TextUtils.isEmpty(mDate)) {
			uri += ("?date=" + mDate);
		}
		return uri;
	}

	@Override
	public <R> R put(final CsChangeLogStatusInfo item, final Map<String, Object> mafParamMap, final Class<R> type,
			final Map<String, Object> mafHeaderMap) throws DaoException {
		// Delegates to the overload that takes an explicit URI, so each call uses the address
		// built from mId and mDate at that moment.
		return super.put(getResourceUri(), item, mafParamMap, type, mafHeaderMap);
	}
}
