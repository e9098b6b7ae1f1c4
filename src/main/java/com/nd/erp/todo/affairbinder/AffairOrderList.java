package com.nd.erp.todo.affairbinder;

import java.util.List;

/**
 * A page of the user's affair orders.
 */
public class AffairOrderList {
    private List<AffairOrderBean> items;
    private int total;

    public List<AffairOrderBean> getItems() {
        return items;
    }

    public void setItems(List<AffairOrderBean> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
