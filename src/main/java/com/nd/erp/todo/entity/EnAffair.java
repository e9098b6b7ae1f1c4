package com.nd.erp.todo.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The type En affair.
 */
public class EnAffair implements Serializable {
    /**
     * Fields sit next to their accessors. Every getter substitutes "" or an empty list for null.
     */
    private String name;

    /**
     * Gets name.
     *
     * @return the name
     */
    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Sets name.
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    private String code;

    /**
     * Gets code.
     *
     * @return the code
     */
    public String getCode() {
        return code == null ? "" : code;
    }

    /**
     * Sets code.
     *
     * @param code the code
     */
    public void setCode(String code) {
        this.code = code;
    }

    private String module;

    /**
     * Gets module.
     *
     * @return the module
     */
    public String getModule() {
        return module == null ? "" : module;
    }

    /**
     * Sets module.
     *
     * @param module the module
     */
    public void setModule(String module) {
        this.module = module;
    }

    private List<EnAffairItem> items;

    /**
     * Gets items.
     *
     * @return the items
     */
    public List<EnAffairItem> getItems() {
        // A null list gives a new empty list each call that is not stored, so additions to it are
        // lost.
        return items == null ? new ArrayList<>() : items;
    }

    /**
     * Sets items.
     *
     * @param items the items
     */
    public void setItems(List<EnAffairItem> items) {
        this.items = items;
    }
}
