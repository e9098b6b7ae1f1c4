/*
 * Builds a paged query for a content library: callers fill the page, content types, catalog ids,
 * sort, free and study-state filters through setters, and the content library SDK reads them back
 * through the IContentLibRequest getters. The nested Catalog holds groups of ids (CItems);
 * getCatalogString turns it into JSON for the request, and toString joins the filter values into
 * one plain string. QueryExtra carries a single app_type value.
 */
package com.nd.hy.ele.channel.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.ele.channel.util.JacksonUtil;
import com.nd.sdp.android.safetycompliance.sdk.contentlib.imodel.IContentLibRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 渠道_区块post实体
 */

public class ChannelPostVo implements Serializable, IContentLibRequest {
    //资源库ID
    private String libraryId;
    //页码
    @JsonProperty("page_no")
    private int pageNo;
    //每页条数
    @JsonProperty("page_size")
    private int pageSize;

    //资源类型列表
    @JsonProperty("content_types")
    private List<String> contentTypes;

    //分类的id集合
    @JsonProperty("catalog")
    private Catalog catalog;

    //排序类型
    @JsonProperty("sort_type")
    private int sortType;

    //用户组列表
    @JsonProperty("group_names")
    private List<String> groupNames;

    //扩展字段
    @JsonProperty("query_extra")
    private QueryExtra queryExtra;

    //是否免费
    @JsonProperty("is_free")
    private Boolean free;

    //学习状态
    @JsonProperty("time_status")
    private Integer timeStatus;

    /**
     * Free-form key/value extras with no JSON annotation; they reach the SDK only through
     * getExtraMap.
     */
    private Map<String, String> extraMap;

    @Override
    public String toString() {
        // Concatenates catalog ids, then free, then sortType, then timeStatus, with no separators.
        // For catalog groups [a,b] and [c], free true, sortType 2 and timeStatus null, the result
        // is abctrue2null. A null timeStatus is appended as the word null, while a null catalog or
        // a null free is skipped.
        String requestParam = "";
        if (catalog != null) {
            requestParam += catalog.toString();
        }
        if (free != null) {
            requestParam += free;
        }
        requestParam += sortType;
        requestParam += timeStatus;
        return requestParam;
    }

    public static class CItems implements Serializable {
        @JsonProperty("ids")
        private List<String> ids;

        public List<String> getIds() {
            return ids;
        }

        public void setIds(List<String> ids) {
            this.ids = ids;
        }

        @Override
        public String toString() {
            // Joins this group's ids with no separator, giving an empty string when the list is
            // null or empty.
            String str = "";
            if (ids != null && ids.size() > 0) {
                for (String id : ids) {
                    str += id;
                }
            }
            return str;
        }
    }

    public static class Catalog implements Serializable {
        @JsonProperty("items")
        private List<CItems> items;

        public List<CItems> getItems() {
            return items;
        }

        public void setItems(List<CItems> items) {
            this.items = items;
        }

        /**
         * Flattens the ids of every group into a new list in group order, so [a,b] and [c] give
         * [a,b,c]; a null or empty items list gives an empty list.
         */
        public List<String> getAllIds() {
            List<String> _ids = new ArrayList<>();
            if (this.items != null && this.items.size() > 0) {
                for (CItems cItems : items) {
                    _ids.addAll(cItems.getIds());
                }
            }
            return _ids;
        }

        @Override
        public String toString() {
            String str = "";
            if (items != null && items.size() > 0) {
                for (CItems cItems : items) {
                    str += cItems.toString();
                }
            }
            return str;
        }
    }

    public static class QueryExtra implements Serializable {
        @JsonProperty("app_type")
        private String app_type;

        public String getApp_type() {
            return app_type;
        }

        public void setApp_type(String app_type) {
            this.app_type = app_type;
        }
    }

    public void setLibraryId(String libraryId) {
        this.libraryId = libraryId;
    }

    @Override
    public String getLibraryId() {
        return libraryId;
    }

    @Override
    public List<String> getContentTypes() {
        return contentTypes;
    }

    public void setContentTypes(List<String> contentTypes) {
        this.contentTypes = contentTypes;
    }

    @Override
    public Boolean getFree() {
        return free;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }

    @Override
    public Integer getTimeStatus() {
        return timeStatus;
    }

    public void setTimeStatus(Integer timeStatus) {
        this.timeStatus = timeStatus;
    }

    public List<String> getGroupNames() {
        return groupNames;
    }

    public void setGroupNames(List<String> groupNames) {
        this.groupNames = groupNames;
    }

    @Override
    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public QueryExtra getQueryExtra() {
        return queryExtra;
    }

    public void setQueryExtra(QueryExtra queryExtra) {
        this.queryExtra = queryExtra;
    }

    /**
     * Same sort value as getSortType, but as a primitive int; getSortType boxes it for the
     * interface and so never returns null.
     */
    public int getSortTypeValue() {
        return sortType;
    }

    @Override
    public Integer getSortType() {
        return sortType;
    }

    @Override
    public String getCatalogString() {
        // Serializes only when there is at least one group; the annotations name the keys items
        // and ids. Null is returned for a missing or empty catalog and also when serialization
        // throws, after the stack trace is printed, so callers cannot tell the two apart.
        if (catalog != null && catalog.getItems() != null && catalog.getItems().size() > 0) {
            try {
                return JacksonUtil.obj2json(catalog);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public Map<String, String> getExtraMap() {
        return extraMap;
    }

    public void setExtraMap(Map<String, String> extraMap) {
        this.extraMap = extraMap;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Fixed at true for every instance of this request.
     */
    @Override
    public boolean isPagingReturn() {
        return true;
    }

    public Catalog getCatalog() {
        return catalog;
    }

    public void setCatalog(Catalog catalog) {
        this.catalog = catalog;
    }
}
