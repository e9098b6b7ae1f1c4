/*
 * Plain holder for one sort option: a display name, an integer type code and a Boolean accepted
 * flag that can be null, all changeable through setters after construction.
 */
package com.nd.hy.android.sdp.qa.constant.sort;

public class SortItem {

	private String itemName;

	/**
	 * Boxed so it can be null; subclasses can leave it unset, and then getAccepted returns null
	 * rather than false.
	 */
	private Boolean isAccepted;

	public SortItem(String itemName, int type, Boolean isAccepted) {
		this.itemName = itemName;
		this.type = type;
		this.isAccepted = isAccepted;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public Boolean getAccepted() {
		return isAccepted;
	}

	public void setAccepted(Boolean accepted) {
		isAccepted = accepted;
	}

	public String getItemName() {
		return itemName;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	private int type;

}
