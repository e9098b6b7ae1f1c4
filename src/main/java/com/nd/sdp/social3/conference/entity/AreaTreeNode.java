/*
 * Represents one node of an area hierarchy whose child nodes sit under the sub key; Jackson builds
 * it from JSON, and it can be written to an Android Parcel. Getter and setter detection is off, so
 * Jackson reads and writes only the annotated fields and skips unknown keys. Parceling recurses
 * through the child list, so a whole subtree goes into one parcel.
 */
package com.nd.sdp.social3.conference.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.ArrayList;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AreaTreeNode implements Parcelable {

	@JsonProperty("id")
	private String mId;
	
	@JsonProperty("area_id")
	private int mAreaId;
	
	@JsonProperty("locale")
	private String mLocale;
	
	@JsonProperty("area_name")
	private String mAreaName;
	
	@JsonProperty("parent_id")
	private int mParentId;
	
	/**
	 * contentAs makes each element of sub deserialize as an AreaTreeNode, which gives the tree its
	 * recursion.
	 */
	@JsonProperty("sub")
	@JsonDeserialize(contentAs = AreaTreeNode.class)
	private ArrayList<AreaTreeNode> mAreaTreeNodes;
	
	/**
	 * Jackson uses this no-argument constructor before it fills the fields.
	 */
	public AreaTreeNode(){
		
	}
	
	/**
	 * Reads fields in exactly the order writeToParcel writes them (string, int, string, string,
	 * int, then the child list); changing one side alone corrupts every later field.
	 */
	protected AreaTreeNode(Parcel in) {
        mId = in.readString();
        mAreaId = in.readInt();
        mLocale = in.readString();
        mAreaName = in.readString();
        mParentId = in.readInt();
        // createTypedArrayList calls CREATOR for each child, so the subtree is rebuilt
        // depth-first.
        mAreaTreeNodes = in.createTypedArrayList(AreaTreeNode.CREATOR);
    }

    public static final Creator<AreaTreeNode> CREATOR = new Creator<AreaTreeNode>() {
        @Override
        public AreaTreeNode createFromParcel(Parcel in) {
            return new AreaTreeNode(in);
        }

        @Override
        public AreaTreeNode[] newArray(int size) {
            return new AreaTreeNode[size];
        }
    };
	
	public String getId() {
		return mId;
	}

	public void setId(String id) {
		this.mId = id;
	}

	public int getAreaId() {
		return mAreaId;
	}

	public void setAreaId(int areaId) {
		this.mAreaId = areaId;
	}

	public String getLocale() {
		return mLocale;
	}

	public void setLocale(String locale) {
		this.mLocale = locale;
	}

	public String getAreaName() {
		return mAreaName;
	}

	public void setAreaName(String areaName) {
		this.mAreaName = areaName;
	}

	public int getParentId() {
		return mParentId;
	}

	public void setParentId(int parentId) {
		this.mParentId = parentId;
	}

	public ArrayList<AreaTreeNode> getAreaTreeNodes() {
		return mAreaTreeNodes;
	}

	public void setAreaTreeNodes(ArrayList<AreaTreeNode> areaTreeNodes) {
		this.mAreaTreeNodes = areaTreeNodes;
	}
	
	@Override
	public int describeContents() {
		// 0 means no file descriptors are included in the parceled data.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mId);
        dest.writeInt(mAreaId);
        dest.writeString(mLocale);
        dest.writeString(mAreaName);
        dest.writeInt(mParentId);
        dest.writeTypedList(mAreaTreeNodes);
	}
}
