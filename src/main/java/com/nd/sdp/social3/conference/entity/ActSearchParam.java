/*
 * Bundles the inputs of a search request: a keyword, object types, two long values mints and
 * maxts, two count flags, paging by offset and limit, and a scope type and id. It has no Jackson
 * annotations and is not Serializable, so its snake_case field names and accessor names are all
 * that a bean mapper sees.
 */
package com.nd.sdp.social3.conference.entity;

public class ActSearchParam {
	private String keyWord;
	private String object_types;
	private boolean count_only;
	private long mints;
	private long maxts;
	private boolean count;
	/**
	 * offset and limit are 0 when never set; nothing in this class checks that they are
	 * non-negative.
	 */
	private int offset;
	private int limit;
	
	// 搜索范围字段
	private String scope_type;
	private String scope_id;

	public String getKeyWord() {
		return keyWord;
	}

	public void setKeyWord( String keyWord ) {
		this.keyWord = keyWord;
	}

	public String getObject_types() {
		return object_types;
	}

	public void setObject_types( String object_types ) {
		this.object_types = object_types;
	}

	public boolean isCount_only() {
		return count_only;
	}

	public void setCount_only( boolean count_only ) {
		this.count_only = count_only;
	}

	public long getMints() {
		return mints;
	}

	public void setMints( long mints ) {
		this.mints = mints;
	}

	public long getMaxts() {
		return maxts;
	}

	public void setMaxts( long maxts ) {
		this.maxts = maxts;
	}

	public boolean isCount() {
		return count;
	}

	public void setCount( boolean count ) {
		this.count = count;
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset( int offset ) {
		this.offset = offset;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit( int limit ) {
		this.limit = limit;
	}

	public String getScope_type() {
		return scope_type;
	}

	public void setScope_type( String scope_type ) {
		this.scope_type = scope_type;
	}

	public String getScope_id() {
		return scope_id;
	}

	public void setScope_id( String scope_id ) {
		this.scope_id = scope_id;
	}
}
