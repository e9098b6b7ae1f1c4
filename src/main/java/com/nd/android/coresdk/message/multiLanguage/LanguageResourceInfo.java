/*
 * Holds one translated resource string for one language and resource id, stored as a row of its
 * table through the ORM annotations below. The three-argument constructor builds the primary key
 * from language and resId. equals and hashCode compare by that key, so callers can drop duplicate
 * entries before saving.
 */
package com.nd.android.coresdk.message.multiLanguage;

import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.annotation.Column;
import com.nd.android.coresdk.common.orm.frame.annotation.Id;
import com.nd.android.coresdk.common.orm.frame.annotation.NoAutoIncrement;
import com.nd.android.coresdk.common.orm.frame.annotation.NotNull;
import com.nd.android.coresdk.common.orm.frame.annotation.Table;

@Table(name = LanguageResourceInfo.TABLE_NAME, execAfterTableCreated = LanguageResourceInfo.TABLE_INDEX)
public class LanguageResourceInfo {
	
	public static final String TABLE_NAME = "LanguageResourceInfo";	
	/**
	 * Index on the language column, which every resource lookup in the database operator filters
	 * by.
	 */
	public static final String TABLE_INDEX = "create index index_%s on %s (language)";
	
	public static final String COLUMN_SRC = "src";
	public static final String COLUMN_RES_ID = "resId";
	public static final String COLUMN_LANGUAGE = "language";
	
	public static final String COLUMN_ID = "id";
	
	@Column(column = COLUMN_ID)
    @Id
    @NoAutoIncrement
    @NotNull
	private String id = null;
	@Column(column = COLUMN_LANGUAGE)
	@NotNull
	private String language;
	@Column(column = COLUMN_RES_ID)
	@NotNull
	private String resId;
	@Column(column = COLUMN_SRC)
	private String src;
	
	public LanguageResourceInfo() {
		super();
	}
	
	
	/**
	 * The key is language followed directly by resId, so "en" and "101" give "en101". If either is
	 * null or empty, id stays null, and the cache's save method skips such entries.
	 */
	public LanguageResourceInfo(String language, String resId, String src) {
		super();
		this.language = language;
		this.resId = resId;
		this.src = src;

		if (!TextUtils.isEmpty(language) && !TextUtils.isEmpty(resId)) {
			this.id = this.language + this.resId;
		}
	}
	
	/**
	 * Two entries are equal only when both have a non-null id and the ids match. An entry with a
	 * null id equals nothing, not even itself.
	 */
	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		if (o instanceof LanguageResourceInfo) {
			String othId = ((LanguageResourceInfo) o).id;
			if (null != othId && null != id) {

				return id.equals(othId);
			}
		}
		return false;
	}
	
	public String getId() {
		return id;
	}
	
	public String getLanguage() {
		return language;
	}
	
	public String getResId() {
		return resId;
	}
	
	public String getSrc() {
		return src;
	}

	/**
	 * Falls back to the identity hash when id is null, which matches such entries being equal to
	 * nothing.
	 */
	@Override
	public int hashCode() {
		if (null == id) {
			return super.hashCode();
		}
		return id.hashCode();
	}
}
