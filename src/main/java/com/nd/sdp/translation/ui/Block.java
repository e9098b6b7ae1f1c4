/*
 * Linked list of items that carries an index string, which the adapters use both as the group
 * header and as the lookup key.
 */
package com.nd.sdp.translation.ui;

import java.util.LinkedList;

/**
 * Data block
 */
public class Block<T extends Filtrable> extends LinkedList<T> {

    protected String index;

    protected Block(String index){
        super();
        this.index = index;
    }

    public String getIndex() {
        return index;
    }
}
