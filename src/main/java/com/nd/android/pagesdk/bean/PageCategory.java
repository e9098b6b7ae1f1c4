package com.nd.android.pagesdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of a page: its name and its items, in order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageCategory {
    @JsonProperty("category_name")
    private String categoryName;
    @JsonProperty("items")
    private List<PageCategoryItem> itemInfos = new ArrayList<>();

    public String getCategoryName() {
        return categoryName;
    }

    public List<PageCategoryItem> getItemInfos() {
        return itemInfos;
    }
}
