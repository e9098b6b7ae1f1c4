/*
 * Serializable record of one user's prize pick: who picked which prize in which category, with
 * display data, a status flag and an error code. The fields are plain properties behind getters
 * and setters; nothing validates them or ties them together.
 */
package com.nd.android.u.tast.lottery.dataStructure;

import java.io.Serializable;

public class LotUserData implements Serializable {

	/**
	 * Fixed at 1 so Java serialization accepts stored copies while the class shape stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * The long ids here, including cate_id, start at 0, so an unset id reads as 0.
	 */
	private long id=0;/*获奖ID*/
	private long uid=0;/*用户ID*/
	private long prize_id=0;/*奖项ID*/
	private int rank;/*奖项排名*/
	private String prize_name;/*奖项名称*/
	private String imageId;/*奖品CSID*/
	private long cate_id=0;/*分类ID*/
	private String headImg;/*头像*/
	private String user_name;/*用户名*/
	/**
	 * Starts as an empty string while the other strings start null, so the department needs no
	 * null check unless setDepart(null) is called.
	 */
	private String depart="";/*部门*/
	private String short_name;/*分类名称*/
	/**
	 * Kept exactly as set; no date parsing happens here.
	 */
	private String create_dt;/*拾取时间*/
	/**
	 * flag and errorcode are raw ints with no constants defined in this class, and both are 0
	 * until set.
	 */
	private int flag;/*奖品状态*/
	private int errorcode;/*如果出错时的错误码*/
	private String comment;/*拾取说明*/
	public long getCate_id() {
		return cate_id;
	}
	public String getComment() {
		return comment;
	}
	public String getCreate_dt() {
		return create_dt;
	}
	public String getDepart() {
		return depart;
	}
	public int getErrorcode() {
		return errorcode;
	}
	public int getFlag() {
		return flag;
	}
	public String getHeadImg() {
		return headImg;
	}

	public long getId() {
		return id;
	}

	public String getImageId() {
		return imageId;
	}

	public long getPrize_id() {
		return prize_id;
	}
	public String getPrize_name() {
		return prize_name;
	}
	public int getRank() {
		return rank;
	}
	
	public String getShort_name() {
		return short_name;
	}
	public long getUid() {
		return uid;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setCate_id(long cateId) {
		cate_id = cateId;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setCreate_dt(String createDt) {
		create_dt = createDt;
	}
	public void setDepart(String depart) {
		this.depart = depart;
	}
	public void setErrorcode(int errorcode) {
		this.errorcode = errorcode;
	}
	public void setFlag(int flag) {
		this.flag = flag;
	}
	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setImageId(String imageId){
		this.imageId = imageId;
	}
	public void setPrize_id(long prizeId) {
		prize_id = prizeId;
	}
	public void setPrize_name(String prizeName) {
		prize_name = prizeName;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	
	public void setShort_name(String shortName) {
		short_name = shortName;
	}
	public void setUid(long uid) {
		this.uid = uid;
	}
	public void setUser_name(String userName) {
		user_name = userName;
	}
}
