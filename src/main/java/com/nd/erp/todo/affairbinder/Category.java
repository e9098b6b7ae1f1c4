package com.nd.erp.todo.affairbinder;

/**
 * A heading row of the affair lists: its code (1 time, 2 orders, 4 projects) picks the icon, its name is shown.
 */
public class Category {
    private int code;
    private String name;

    public Category(int code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
