/*
 * Describes one option of a vote, mapped both ways: Jackson binds it to JSON and OrmLite stores it
 * as a row of the "vote_item_w" table. The option id, dentry id and text each have a database
 * column. The checked flag is mapped only for JSON and is kept in memory, so it is not stored in
 * the table.
 */
package com.nd.android.weibo.bean.vote;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * 投票选项
 */
@DatabaseTable(tableName = "vote_item_w")
public class VoteItem extends MicroblogBaseType {

	private static final long serialVersionUID = 4607117804520986078L;

	// 选项id，在表决下唯一
	@JsonProperty("it_id")
	@DatabaseField(columnName = "it_id")
	private long itemId;

	/**
	 * The "it_id" key here matches the key used by VoteResult and the ids listed in VoteUser, so
	 * an option can be paired with its tally and with a user's picks.
	 */
	public long getItemId() {
		return itemId;
	}

	public void setItemId(long itemId) {
		this.itemId = itemId;
	}

	/**
	 * The same name serves as the JSON key and as the column name.
	 */
	@JsonProperty("dentry_id")
	@DatabaseField(columnName = "dentry_id")
	private String dentryId;

	public String getDentryId() {
		return dentryId;
	}

	public void setDentryId(String dentryId) {
		this.dentryId = dentryId;
	}

	// 选项名称
	@JsonProperty("item_text")
	@DatabaseField(columnName = "item_text")
	private String itemText;

	public String getItemText() {
		return itemText;
	}

	public void setItemText(String itemText) {
		this.itemText = itemText;
	}

	@JsonProperty("ic")
	private boolean isCheck;

	@JsonIgnore
	public boolean isCheck() {
		return isCheck;
	}

	/**
	 * The setter is named setIsCheck while the getter is isCheck, so the two do not follow one
	 * bean property name.
	 */
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

}
