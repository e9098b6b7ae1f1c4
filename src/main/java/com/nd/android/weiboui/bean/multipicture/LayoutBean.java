/*
 * Holds one multi-picture layout option as mapped by Jackson from JSON: its grid of rows and
 * columns, the cell spacing, the cell and sticker cell lists, its icons and a layout URI.
 * setLayoutBean copies every field from another instance. equalesLayouBean tests whether two
 * instances name the same layout. The class is Serializable, so each field type it holds must stay
 * serializable for an instance to be written out.
 */
package com.nd.android.weiboui.bean.multipicture;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 布局选择Bean
 */
public class LayoutBean implements Serializable{
	/**
	 * Fixed serial version, so serialized instances still load after compatible changes to the
	 * fields.
	 */
	private static final long serialVersionUID = -3825321394270466792L;
	/**
     * name 名字
     */
    @JsonProperty("name")
    private String name;

    /**
     * id
     */
    @JsonProperty("id")
    private String id;
    
    /**
     * icon 普通图标
     */
    @JsonProperty("icon")
    private String icon;

    /**
     * pressedIcon 选中图标
     */
    @JsonProperty("pressedIcon")
    private String pressedIcon;

    /**
     * imageCount 图片数量
     */
    @JsonProperty("imageCount")
    private int imageCount;

    /**
     * rowCount 图片行数
     */
    @JsonProperty("rowCount")
    private int rowCount;

    /**
     * columCount 图片列数
     */
    @JsonProperty("columCount")
    private int columCount;

    /**
     * cellSpace
     */
    @JsonProperty("cellSpace")
    private int cellSpace;

    /**
     * list  具体格子 lt(left+top) rt(right+top) lb(left+bottom) rb(right+bottom)
     */
    @JsonProperty("cellLayouts")
    private List<CellBean> cellLayouts;
    
    /**
     * 布局地址
     */
    @JsonProperty("layout_uri")
    private String layoutUri;
    
    /**
     * 颜值贴图bean
     */
    @JsonProperty("tietuLayouts")
    private List<CellBean> tietuLayouts;
    
    public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public int getColumCount() {
        return columCount;
    }

    public void setColumCount(int columCount) {
        this.columCount = columCount;
    }

    public int getCellSpace() {
        return cellSpace;
    }

    public void setCellSpace(int cellSpace) {
        this.cellSpace = cellSpace;
    }

    public List<CellBean> getCellLayouts() {
        return cellLayouts;
    }

    public void setCellLayouts(List<CellBean> cellLayouts) {
        this.cellLayouts = cellLayouts;
    }

    public String getPressedIcon() {
        return pressedIcon;
    }

    public void setPressedIcon(String pressedIcon) {
        this.pressedIcon = pressedIcon;
    }

	public String getLayoutUri() {
		return layoutUri;
	}

	public void setLayoutUri(String layoutUri) {
		this.layoutUri = layoutUri;
	}

    public List<CellBean> getTietuLayouts() {
        return tietuLayouts;
    }

    public void setTietuLayouts(List<CellBean> tietuLayouts) {
        this.tietuLayouts = tietuLayouts;
    }

	/**
	 * Copies every field from the given instance onto this one. The argument must not be null. The
	 * cellLayouts and tietuLayouts lists are shared by reference rather than copied, so changing a
	 * list through either object changes it for both.
	 */
	public void setLayoutBean(LayoutBean layoutBean){
		this.name = layoutBean.name;
		this.id = layoutBean.id;
		this.icon = layoutBean.icon;
		this.pressedIcon = layoutBean.pressedIcon;
		this.imageCount = layoutBean.imageCount;
		this.rowCount = layoutBean.rowCount;
		this.columCount = layoutBean.columCount;
		this.cellSpace = layoutBean.cellSpace;
		this.cellLayouts = layoutBean.cellLayouts;
		this.layoutUri = layoutBean.layoutUri;
        this.tietuLayouts = layoutBean.tietuLayouts;
	}
	
	/**
	 * 判断是否是同一个布局
	 * @param layoutBean
	 */
	public boolean equalesLayouBean(LayoutBean layoutBean){
		// Identity is decided by layoutUri first, and by id only when layoutUri is null or empty.
		// For example, with layoutUri empty and id "7", any layout whose id is "7" matches,
		// whatever its URI. The argument must not be null once either key is set.
		if(!TextUtils.isEmpty(this.layoutUri)){
			return this.layoutUri.equals(layoutBean.getLayoutUri());
		}else if(!TextUtils.isEmpty(this.id)){
			return this.id.equals(layoutBean.getId());
		}else{
			// With neither key set, the layout matches nothing, not even itself.
			return false;
		}
	}
}
