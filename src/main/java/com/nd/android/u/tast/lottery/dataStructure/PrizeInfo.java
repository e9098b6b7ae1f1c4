/*
 * Prize display entry holding an id that is 0 until set, an image URL, and a label that starts
 * empty rather than null.
 */
package com.nd.android.u.tast.lottery.dataStructure;

public class PrizeInfo {

	private long id=0;
	private String imageUrl;
	private String label = "";
	public long getId() {
		return id;
	}
	public String getLabel() {
		return label;
	}
	public String getImageUrl() {
		return imageUrl;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setRank(int rank) {
	}
	
	
	
}
